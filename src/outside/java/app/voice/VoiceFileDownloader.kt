/*
 * Copies an HTTP response body to a file in destDirectory on the background thread, then hands the
 * result to the speech engine's listener on the main thread. A successful file is appended to
 * pendingFiles and is played at once only if the queue was empty. A null result logs an error
 * instead.
 */
package app.voice

import android.os.AsyncTask
import http.ResponseData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import speech.SpeechEngine
import speech.SpeechListener

class VoiceFileDownloader(destDirectory: String, callback: SpeechEngine) :
  AsyncTask<Any?, Any, Any?>() {
  companion object {
    @JvmField
    var fileCounter = 0
  }

  val destDirectory: String
  val prefix = ""
  val extension = "mp3"
  val callback: DownloadCallback

  interface DownloadCallback {
  }

  init {
    this.destDirectory = destDirectory
    // The SpeechEngine is stored as a DownloadCallback and cast back in onPostExecute to reach its
    // listener.
    this.callback = callback
  }

  override fun doInBackground(vararg objects: Any?): Any? {
    // Anything other than a ResponseData in the first argument throws ClassCastException.
    val data: ResponseData? = (if (objects.isNotEmpty()) objects[0] else null) as ResponseData?
    if (data != null) {
      try {

        val localFile = File(
            destDirectory + File.separator + prefix + (if (fileCounter++ > 0) fileCounter else "") + "." + extension
        )
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
          inputStream = data.content()
            .byteStream()
          outputStream = FileOutputStream(localFile)
          val buf = ByteArray(4096)
          var read = 0
          while (read != -1) {
            read = inputStream!!.read(buf)
            if (read != -1) {
              outputStream.write(buf, 0, read)
            }
          }
          outputStream.flush()
          return localFile
        } catch (ignored: Exception) {
        } finally {
          inputStream?.close()
          outputStream?.close()
        }
      } catch (ignored: IOException) {
      }
    }
    return null
  }

  override fun onPostExecute(obj: Any?) {
    val downloadedFile: File? = obj as File?
    if (downloadedFile == null) {
      val speechListener: SpeechListener = (callback as SpeechEngine).listener
      SpeechListener.logError(speechListener, "There was an error downloading the voice files.")
    } else {
      val speechListener: SpeechListener = (callback as SpeechEngine).listener
      // Emptiness is checked before adding, so only a file arriving at an empty queue starts
      // playback.
      if (speechListener.pendingFiles.isEmpty()) {
        speechListener.startPlayback(downloadedFile)
      }
      speechListener.pendingFiles.add(downloadedFile)
    }
  }
}
