/*
 * MainActivityBinding.inflate inflates main_app_bar on its own, with no parent, and wraps the
 * bound result. MainAppBarBinding.bind does the id lookups. Neither class implements ViewBinding,
 * so callers reach the view through appBar.root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/** The dashboard's app bar as MainNavigationListener reads it: `binding.appBar`. */
class MainActivityBinding(val appBar: MainAppBarBinding) {
    companion object {
        /**
         * The app bar view is attached nowhere; the caller must add appBar.root to a parent for it
         * to show.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainActivityBinding =
            MainActivityBinding(MainAppBarBinding.bind(inflater.inflate(R.layout.main_app_bar, null, false)))
    }
}

/** View binding of layout main_app_bar, in the shape the view-binding generator gives. */
class MainAppBarBinding(
    val root: RelativeLayout,
    val backIcon: ImageView,
    val logo: ImageView,
    val premiumAnimation: ImageView,
    val title: TextView
) {
    companion object {
        /**
         * The root must be a RelativeLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): MainAppBarBinding = MainAppBarBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.backIcon),
            rootView.findViewById(R.id.logo),
            rootView.findViewById(R.id.premiumAnimation),
            rootView.findViewById(R.id.title)
        )
    }
}
