/*
 * Reads the current OpenGL framebuffer into the int buffer as RGBA bytes and then counts down the
 * latch, so a waiting thread knows the pixels are ready; it needs a thread whose EGL context is
 * current, and it flushes and finishes pending GL work before reading.
 */
package screenshot2

import android.opengl.GLES10
import java.nio.IntBuffer
import java.util.concurrent.CountDownLatch
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class PixelReader(
    val width: Int,
    val height: Int,
    val buffer: IntBuffer,
    private val latch: CountDownLatch
) : Runnable {

    override fun run() {
        val egl = EGLContext.getEGL() as EGL10
        egl.eglWaitGL()

        val context = egl.eglGetCurrentContext()
        val gl = context.gl as GL10

        gl.glFinish()
        try {
            Thread.sleep(200)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        gl.glReadPixels(0, 0, width, height, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, buffer)

        latch.countDown()
    }
}
