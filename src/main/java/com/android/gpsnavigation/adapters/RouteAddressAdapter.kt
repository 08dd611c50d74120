/*
 * Lists saved addresses in a RecyclerView, where each row shows the name, detail and save date and
 * offers delete, copy, share-pin, share-address and navigate actions. Each row's click handlers
 * read data_list at the position captured when the row was bound. Delete goes to the supplied
 * callback, and copy and share go through RouteCustomUtil. Navigate builds a driving intent for
 * the maps app. If that app can handle the intent, a dialog is shown that fills a native ad slot
 * and starts navigation only when its button is tapped, and an interstitial is requested at the
 * same moment.
 */
package com.android.gpsnavigation.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.gpsnavigation.AppConstants
import com.android.gpsnavigation.R
import com.android.gpsnavigation.ads_manager.Interstitial_Ads
import com.android.gpsnavigation.database.entities.AddressEntity
import com.android.gpsnavigation.utils.OnItemDelteCallback
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.facebook.ads.NativeAdLayout
import com.preference.PowerPreference

/**
 * The suppression covers the deprecated defaultDisplay and its width and height getters used in
 * showOutofActivityBox.
 */
@Suppress("DEPRECATION")
class RouteAddressAdapter(
    var data_list: List<AddressEntity>,
    val ctx: Context,
    val listener: OnItemDelteCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Every row uses one layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.route_single_saved_parking_layout,
            null
        )

        return ParkingViewHolder(view)
    }






    /**
     * Handlers are reattached on every bind, so a recycled holder always acts on the position it
     * was last bound to. If data_list changes, the adapter must be notified and rebound, or the
     * handlers index stale positions.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ParkingViewHolder).bind(position)
        // The adapter never edits data_list itself. Removing the entry and refreshing the list are
        // left to the callback, which receives only the position.
        holder.delete_button.setOnClickListener {

            listener.setonItemDeleteCallBack(position)
        }
        holder.share_pin.setOnClickListener {
            // The share subject is the address name. The body embeds latitude and longitude as
            // "lat,lng" in a maps directions query, followed by a store link built from this app's
            // package name.
            RouteCustomUtil.shareText(
                ctx,
                data_list[position].addressName,
                "Click to see my parking location:" + "\n"
                        + "http://www.google.com/maps?daddr="
                        + data_list[position].addressLatitude + "," +
                        data_list[position].addressLongitude + "" +
                        "\n--------------------------------" + "\n" +
                        "Download this great app at: " +
                        "https://play.google.com/store/apps/details?id=" + ctx.packageName
            )
        }
        holder.copy_address.setOnClickListener {
            // The clipboard text joins the name and detail with a colon, so "Home" and "12 Main
            // St" become "Home:12 Main St".
            RouteCustomUtil.copyText(
                ctx,
                data_list[position].addressName+":"+data_list[position].addressDetail
            )
        }
        holder.navigation.setOnClickListener {
            // The query is "lat, lng" with a space after the comma, and mode=d asks for driving
            // directions.
            val data =
                Uri.parse("google.navigation:q=${data_list[position].addressLatitude}, ${data_list[position].addressLongitude}&mode=d")
            val i = Intent(Intent.ACTION_VIEW, data)
            // Pinning the package means resolveActivity returns null when the maps app is absent,
            // which sends control to the install message below.
            i.setPackage("com.google.android.apps.maps")
            if (i.resolveActivity(ctx.packageManager) != null) {
                // The dialog holds the intent and starts it only on its button tap. The
                // interstitial request runs right after the dialog is shown, not after navigation
                // begins.
                showOutofActivityBox(i)
                Interstitial_Ads.showFbInter(ctx)

            } else {

                RouteCustomUtil.showMessage(ctx, "Please install some Map Application First")
            }


        }
        // Unlike share_pin, this text puts the address detail first and then the same directions
        // link and store link.
        holder.share_address.setOnClickListener {

            RouteCustomUtil.shareText(
                ctx,
                data_list[position].addressName,
                "Address:" + "\n" + data_list[position].addressDetail + "" +
                        "\n--------------------------------" + "\n" +
                        "Navigate to this location:" + "\n" +
                        "http://www.google.com/maps?daddr=" + data_list[position].addressLatitude + "," +
                        data_list[position].addressLongitude + "" +
                        "\n--------------------------------" + "\n" +
                        "Download this great app at: " +
                        "https://play.google.com/store/apps/details?id=" + ctx.packageName
            )
        }
    }

    /**
     * The row count follows whatever list data_list currently references. A reassigned list
     * appears only after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return data_list.size
    }

    /**
     * Shows a modal that launches intent i from its button. While it is up, it fills the native ad
     * containers in its layout from a prefetched ad or a fresh load.
     */
    fun showOutofActivityBox(i: Intent) {
        val wm =
            ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d =
            wm.defaultDisplay

        var width = d.width
        var height = d.height
        if (d.height > d.width) {
            width = width * 6 / 6
            height = height * 4 / 4
        } else {
            width = width * 6 / 8
            height = height * 4 / 4
        }
        // The title feature must be removed before setContentView. The transparent background lets
        // the layout's own shape show instead of the default dialog frame.
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.route_outofactivity)
        val allow_permission = dialog.findViewById(R.id.allow_permission) as Button
        // zoomin and zoomout are chained below into an endless pulse on the button.
        val zoomin: Animation = AnimationUtils.loadAnimation(
            ctx,
            R.anim.zoomin
        )
        val zoomout: Animation = AnimationUtils.loadAnimation(
            ctx,
            R.anim.zoomout
        )

        // All three containers are handed to the ad manager, which chooses which one displays the
        // ad.
        val admob_splash: FrameLayout = dialog
            .findViewById(R.id.admob_native_out_of_app) as FrameLayout
        val unity_splash: NativeAdLayout = dialog
            .findViewById(R.id.adlayout_out_of_app) as NativeAdLayout
        val admob_unity_facebook_splash: RelativeLayout = dialog
            .findViewById(R.id.image_layout_out_of_app) as RelativeLayout

        // A prefetched ad that is already loaded is inflated straight into the native ad layout.
        // Its template is picked by the stored preference, where "slctr" (any case) selects the
        // Lctr variant and anything else selects Hctr. A missing or not yet loaded ad falls back
        // to loading a new one for the dialog.
        if (RouteAdsManager.getFbNativePreFetch() != null) {
            if (RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded) {
                if (PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template)
                        .equals("slctr", ignoreCase = true)
                ) {
                    RouteAdsManager.getInstance().inflateFbAdLctr(
                        ctx, RouteAdsManager.getFbNativePreFetch()!!,
                        unity_splash
                    )
                } else {
                    RouteAdsManager.getInstance().inflateFbAdHctr(
                        ctx, RouteAdsManager.getFbNativePreFetch()!!,
                        unity_splash
                    )

                }
            } else {
                RouteAdsManager.getInstance().loadFbNativeForDialogs(
                    ctx, unity_splash,
                    admob_unity_facebook_splash, admob_splash
                )
            }
        } else {
            RouteAdsManager.getInstance().loadFbNativeForDialogs(
                ctx, unity_splash,
                admob_unity_facebook_splash, admob_splash
            )
        }
        // Each animation's end clears the button and starts the other one, so the zoom in and zoom
        // out cycle for as long as the view keeps animating.
        zoomin.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allow_permission.clearAnimation()
                allow_permission.startAnimation(zoomout)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        zoomout.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                allow_permission.clearAnimation()
                allow_permission.startAnimation(zoomin)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        allow_permission.startAnimation(zoomin)
        // The dialog is dismissed before the activity starts, so it does not remain over the app
        // when the user returns.
        allow_permission.setOnClickListener {
            dialog.dismiss()
            ctx.startActivity(i)
        }

        // The size and gravity are set after setContentView: full screen width, content height,
        // centered.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
        dialog.show()
    }

    /**
     * This is an inner class so bind can read the adapter's data_list directly.
     */
    inner class ParkingViewHolder(itemview: View) :
        RecyclerView.ViewHolder(itemview) {
        val title: TextView = itemView.findViewById(R.id.title)
        val descrption: TextView = itemView.findViewById(R.id.description)
        val date: TextView = itemView.findViewById(R.id.date)
        val delete_button: ImageButton = itemView.findViewById(R.id.delete)
        val copy_address: LinearLayout = itemView.findViewById(R.id.copy_address_layout)
        val navigation: LinearLayout = itemView.findViewById(R.id.navigation_layout)
        val share_address: LinearLayout = itemView.findViewById(R.id.share_address_layout)
        val share_pin: LinearLayout = itemView.findViewById(R.id.share_pin_layout)

        /**
         * The save date is shown exactly as stored, with no formatting applied.
         */
        fun bind(position: Int) {
            title.setText(data_list[position].addressName)
            descrption.setText(data_list[position].addressDetail)
            date.setText(data_list[position].addressSaveDate)
        }
    }

}
