package com.android.gpsnavigation.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBindings
import b3.BannerLayoutBinding
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import d4.SavedParkingsBinding
import a4.BannerAdHelper
import j4.SavedParkingsFragment

class RouteSavedParkingsActivity : AppCompatActivity() {

    /**
     * The id starts as banner_layout and becomes container only after the banner was found, so the
     * exception names the first missing view.
     */
    val myBinding: SavedParkingsBinding by lazy {
        val root = layoutInflater.inflate(R.layout.route_saved_parkings_activity, null, false)
        var id = R.id.banner_layout
        val bannerLayout = ViewBindings.findChildViewById<View>(root, id)
        if (bannerLayout != null) {
            val bannerLayoutBinding = BannerLayoutBinding.bind(bannerLayout)
            val container = ViewBindings.findChildViewById<FrameLayout>(root, R.id.container)
            if (container != null) {
                return@lazy SavedParkingsBinding(root as RelativeLayout, bannerLayoutBinding, container)
            }
            id = R.id.container
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(myBinding.root)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        BannerAdHelper.setup(
            myBinding.bannerLayout.mopubBannerContainer,
            myBinding.bannerLayout.admobeBannerContainer,
            myBinding.bannerLayout.bannerHelper, this
        )

        // The fragment is added only on first creation. After recreation the restored fragment is
        // reused, not stacked with a second one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, SavedParkingsFragment())
                .commit()
        }
    }
}
