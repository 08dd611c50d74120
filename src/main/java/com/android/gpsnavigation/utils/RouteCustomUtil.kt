/*
 * Each helper keeps no state and acts at once through a platform service, a toast or the chooser.
 * None of them holds on to the context or resolver it is given.
 */
package com.android.gpsnavigation.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast

/**
 * Small helpers the screens share: a toast, the clipboard, a share sheet and saving a picture to
 * the gallery.
 */
object RouteCustomUtil {
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is always "address", whatever the text is. The toast then confirms the
        // copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("address", text))
        showMessage(context, "Copied to clipboard")
    }

    fun shareText(context: Context, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. The
        // subject also serves as the chooser's title.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun insertImage(resolver: ContentResolver, bitmap: Bitmap, title: String, description: String): String? {
        // Returns the URL of the stored image as a string, or null if the media store could not
        // save it.
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description)
    }
}
