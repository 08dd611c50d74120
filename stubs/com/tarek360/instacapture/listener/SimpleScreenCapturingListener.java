/*
 * Stand-in for Instacapture's SimpleScreenCapturingListener: the callbacks of one screen capture, each empty until
 * overridden.
 */
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public abstract class SimpleScreenCapturingListener {
    public void onCaptureFailed(Throwable e) {
    }

    public void onCaptureComplete(Bitmap bitmap) {
    }
}
