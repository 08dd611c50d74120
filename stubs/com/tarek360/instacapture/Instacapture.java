/*
 * Stand-in for Instacapture (com.tarek360.instacapture.Instacapture): captures an activity's screen by drawing its
 * window's decor view into a bitmap, on the main looper after the current work, and hands the bitmap to the listener.
 */
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

public final class Instacapture {
    private Instacapture() {
    }

    public static void capture(final Activity activity, final SimpleScreenCapturingListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View view = activity.getWindow().getDecorView();
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                listener.onCaptureFailed(new IllegalStateException("The screen has no size to capture"));
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onCaptureComplete(bitmap);
        });
    }
}
