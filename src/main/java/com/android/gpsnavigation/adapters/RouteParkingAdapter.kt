/*
 * Lists saved parking entries in a RecyclerView and wires each row's buttons to delete, copy,
 * share or navigate to that entry. Each bind fills the row's text and attaches fresh click
 * listeners that read data_list at the position given to that bind. Delete is handed to the
 * supplied callback. Navigation does not start Maps directly: it opens a dialog holding a native
 * ad and a pulsing button, and only a tap on that button launches the navigation intent.
 */
package com.android.gpsnavigation.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.android.gpsnavigation.database.entities.ParkingEntity
import com.android.gpsnavigation.utils.OnItemDelteCallback
import com.android.gpsnavigation.utils.RouteAdsManager
import com.android.gpsnavigation.utils.RouteCustomUtil
import com.facebook.ads.NativeAdLayout
import com.preference.PowerPreference

class RouteParkingAdapter(data:List<ParkingEntity>,context:Context,onItemDelteCallback:OnItemDelteCallback) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Read at bind time and again when a button is clicked, so replacing this list changes what
     * later clicks act on; nothing in this adapter calls notifyDataSetChanged after a change.
     */
    var data_list=data
    val ctx=context
    /**
     * Gets only the row position on delete; removing the entity and refreshing the list are left
     * to the callback.
     */
    val listener=onItemDelteCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied as
        // RecyclerView layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.route_single_saved_parking_layout, null)
        return ParkingViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ParkingViewHolder.
        val new_holder = holder as ParkingViewHolder
        new_holder.bind(position)
        // Listeners are replaced on every bind, so a recycled row never keeps the previous item's
        // handlers; each one captures the position this bind received.
        new_holder.delete_button.setOnClickListener ( object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener.setonItemDeleteCallBack(position)

            }
        })

        new_holder.share_pin.setOnClickListener {
            // Subject is the address name; the body carries a maps link built as daddr=lat,lng,
            // e.g. 51.5 and -0.12 give daddr=51.5,-0.12, plus a store link from the app's own
            // package name.
            RouteCustomUtil.shareText(ctx,data_list[position].addressName,
                "Click to see my parking location:\n"
                        +"http://www.google.com/maps?daddr="+data_list[position].addressLatitude+","+data_list[position].addressLongitude
                        +"\n--------------------------------\n"
                        +"Download this great app at: https://play.google.com/store/apps/details?id="+ctx.packageName)
        }

        new_holder.copy_address.setOnClickListener {
            // Copies name and detail joined by a colon, e.g. "Home:Main St".
            RouteCustomUtil.copyText(ctx,data_list[position].addressName+":"+data_list[position].addressDetail)
        }

        new_holder.navigation.setOnClickListener {
            // The query is latitude, a comma and a space, then longitude; mode=d asks for driving
            // directions.
            val uri: Uri = Uri.parse(
                "google.navigation:q="
                        + data_list[position].addressLatitude+", "+data_list[position].addressLongitude+"&mode=d")

            val mapIntent = Intent(Intent.ACTION_VIEW, uri)

            // Limiting the intent to the Maps package makes resolveActivity return null when that
            // app is missing, which leads to the install message below.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(ctx.getPackageManager()) != null) {
                // The dialog shows first and the interstitial is requested right after; the intent
                // itself starts only from the dialog's button.
                showOutofActivityBox(mapIntent)
                Interstitial_Ads.showFbInter(ctx)
            }
            else RouteCustomUtil.showMessage(ctx,"Please install some Map Application First")
        }

        new_holder.share_address.setOnClickListener {
            RouteCustomUtil.shareText(ctx,data_list[position].addressName,
            "Address:\n"+data_list[position].addressDetail+
                        "\n--------------------------------\n"
                        +"Navigate to this location:\n"
                        +"http://www.google.com/maps?daddr="+data_list[position].addressLatitude+","+data_list[position].addressLongitude
                        +"\n--------------------------------\n"
                        +"Download this great app at: https://play.google.com/store/apps/details?id="+ctx.packageName)
        }

    }


    override fun getItemCount(): Int {
        return data_list.size
    }

     /**
      * Builds a one-off dialog each time: fills its ad area, pulses the button, and on tap
      * dismisses the dialog before starting the given intent.
      */
     fun showOutofActivityBox(intent:Intent) {
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val width: Int = display.width
        val height: Int = display.height
        if (height > width) {
            val new_width = 6 * width / 6
            val new_height = 4 * height / 4
        } else {
            val new_width = 6 * width / 8
            val new_height = 4 * height / 4
        }
        var dilog = Dialog(ctx);
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the content layout's own shape show without the
        // default dialog frame.
        dilog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dilog.setContentView(R.layout.route_outofactivity)
        val allow_permission = dilog.findViewById(R.id.allow_permission) as Button
        val animZoomIn: Animation = AnimationUtils.loadAnimation(ctx, R.anim.zoomin)
        val animZoomOut: Animation = AnimationUtils.loadAnimation(ctx ,R.anim.zoomout)
        val admob_native_out_of_app = dilog.findViewById(R.id.admob_native_out_of_app) as FrameLayout
        val adlayout_out_of_app = dilog.findViewById(R.id.adlayout_out_of_app) as NativeAdLayout
        val image_layout_out_of_app = dilog.findViewById(R.id.image_layout_out_of_app) as RelativeLayout

         // A prefetched native ad is used only if it exists and has loaded. The stored template
         // preference picks the inflater: "slctr", in any letter case, selects the Lctr layout and
         // any other value the Hctr one. Otherwise a fresh load is started into the dialog's ad
         // containers.
         if(RouteAdsManager.getFbNativePreFetch()!=null&& RouteAdsManager.getFbNativePreFetch()!!.isAdLoaded){
             if(PowerPreference.getDefaultFile().getString(AppConstants.fb_native_splash_template).equals("slctr",true)) {
                 RouteAdsManager.getInstance().inflateFbAdLctr(ctx, RouteAdsManager.getFbNativePreFetch()!!, adlayout_out_of_app)
             } else {
                 RouteAdsManager.getInstance().inflateFbAdHctr(ctx, RouteAdsManager.getFbNativePreFetch()!!, adlayout_out_of_app)
             }
         } else {
             RouteAdsManager.getInstance().loadFbNativeForDialogs(ctx, adlayout_out_of_app, image_layout_out_of_app, admob_native_out_of_app)
         }


        // The two animations start each other in turn, so the button keeps pulsing
        animZoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // Clearing first stops the finished zoom-in before the zoom-out starts on the same
                // view.
                allow_permission!!.clearAnimation()
                allow_permission!!.startAnimation(animZoomOut)
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        animZoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                allow_permission.clearAnimation()
                allow_permission.startAnimation(animZoomIn)
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        // Starts the zoom loop; each animation's end listener starts the other one.
        allow_permission.startAnimation(animZoomIn)
        allow_permission.setOnClickListener {
            dilog.dismiss()
            ctx.startActivity(intent)
        }
        // Full width, height fitted to content, centred; set before show so the first frame uses
        // this size.
        dilog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dilog.window!!.setGravity(Gravity.CENTER)
        dilog.show()
    }

    /**
     * Declared inner so bind can read the adapter's data_list directly.
     */
    inner class ParkingViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val title: TextView = itemview.findViewById(R.id.title) as TextView
        val descrption: TextView = itemview.findViewById(R.id.description) as TextView
        val date: TextView = itemview.findViewById(R.id.date) as TextView
        val delete_button: ImageButton = itemview.findViewById(R.id.delete) as ImageButton
        val copy_address: LinearLayout = itemview.findViewById(R.id.copy_address_layout) as LinearLayout
        val navigation: LinearLayout = itemview.findViewById(R.id.navigation_layout) as LinearLayout
        val share_address: LinearLayout = itemview.findViewById(R.id.share_address_layout) as LinearLayout
        val share_pin: LinearLayout = itemview.findViewById(R.id.share_pin_layout) as LinearLayout

        /**
         * Copies name, detail and the stored save-date text into the row; the date is shown
         * exactly as stored, with no formatting.
         */
        fun bind(position: Int) {
            title.text = data_list[position].addressName
            descrption.text = data_list[position].addressDetail
            date.text = data_list[position].addressSaveDate
        }
    }
}
