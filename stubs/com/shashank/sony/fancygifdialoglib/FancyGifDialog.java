/*
 * Stand-in for FancyGifDialog (com.shashank.sony.fancygifdialoglib): a plain dialog with the picture (the first
 * frame of the gif resource), title, message and a positive button that closes it and calls the listener.
 */
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class FancyGifDialog {
    private FancyGifDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String positiveBtnColor;
        private int gifResource;
        private boolean cancellable = true;
        private FancyGifDialogListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setPositiveBtnBackground(String positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        public Builder setGifResource(int gifResource) {
            this.gifResource = gifResource;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * The dialog is a platform AlertDialog with a still picture as its content view, not the
         * library's own layout with an animated gif.
         */
        public void build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, (dialog, which) -> {
                        if (positiveListener != null) {
                            positiveListener.OnClick();
                        }
                    });
            if (gifResource != 0) {
                Drawable picture;
                try (InputStream in = activity.getResources().openRawResource(gifResource)) {
                    picture = Drawable.createFromStream(in, null);
                } catch (IOException e) {
                    picture = null;
                }
                if (picture != null) {
                    ImageView image = new ImageView(activity);
                    image.setAdjustViewBounds(true);
                    image.setImageDrawable(picture);
                    builder.setView(image);
                }
            }
            AlertDialog dialog = builder.show();
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null && positiveBtnColor != null) {
                positive.setBackgroundColor(Color.parseColor(positiveBtnColor));
                positive.setTextColor(Color.WHITE);
            }
        }
    }
}
