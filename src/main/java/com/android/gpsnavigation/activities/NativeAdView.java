/*
 * Shows a Facebook Audience Network native ad inside a full-screen dialog that cannot be cancelled
 * when first shown. Calling visible() stores the close listener, shows the dialog and starts
 * loading; two seconds later the dialog is made cancelable. Loading uses the ad preloaded by
 * Native_Ads when it has finished loading, and otherwise requests a fresh ad whose placement id
 * comes from preferences. A loaded ad is bound by inflateFbAd into one of two layouts chosen by a
 * preference. Every close path (back key, cross button, close button, load error) calls the
 * listener supplied to visible(), so that listener decides what closing means.
 */
package com.android.gpsnavigation.activities;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gpsnavigation.R;
import com.android.gpsnavigation.ads_manager.Native_Ads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView {

    public Context context;
    /**
     * Holds the ad layout inflated most recently by inflateFbAd; it is replaced on each inflation.
     */
    View adView;
    private Dialog mDialog;
    private FrameLayout nativeAdFrameLayout;
    private NativeAdLayout nativeAdLayout;
    private ImageView crossButton;
    private RelativeLayout relativeLayout;
    /**
     * The ad requested on demand when no preloaded ad is ready; the load callbacks bind this
     * instance.
     */
    private NativeAd fbNativeMix = null;
    /**
     * Set only by visible(); the key listener, the buttons and the error path all call it.
     */
    private NativeAdViewDialogListener mNativeAdViewDialogListener;

    /**
     * Builds the dialog with a light full-screen theme and blocks both outside-touch and back
     * cancellation until initialize's delayed task runs.
     */
    public NativeAdView(Context context) {
        this.context = context;
        mDialog = new Dialog(context , android.R.style.Theme_Light);
        View mNativeAdView = mDialog.getLayoutInflater().inflate(R.layout.native_ad_view , null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mNativeAdView );
        mDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT , ActionBar.LayoutParams.MATCH_PARENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        Log.d("FB_JAVA" , "NativeAdView");
        // Returning true for every key consumes all key events, so back never reaches the dialog's
        // default handling and only notifies the listener.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mNativeAdViewDialogListener.onClose(mDialog);
                }
                return true;
            }
        });
        // Must run after setContentView, because the views are looked up inside the dialog's
        // content.
        bindViews();
    }

    private void bindViews() {
        nativeAdLayout = mDialog.findViewById(R.id.native_ad_layout_native_ad_view);
        nativeAdFrameLayout = mDialog.findViewById(R.id.native_ad_frame_layout_native_ad_view);
        relativeLayout = mDialog.findViewById(R.id.relative_layout_native_ad_view);
    }

    /**
     * Reads the template and priority values from preferences and hands them to loadFbNative
     * together with the dialog's containers.
     */
    private void initialize() {
        Log.d("FB_JAVA" , "initialize");
        loadFbNative(mDialog.getContext() , nativeAdFrameLayout , nativeAdLayout , PowerPreference.getDefaultFile().getString("scan_res_template") ,
                PowerPreference.getDefaultFile().getString("scan_res_priority"));
        // After 2000 ms the dialog becomes cancelable; until then the constructor's
        // setCancelable(false) holds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Log.d("FB_JAVA" , "Inside handler");
                mDialog.setCancelable(true);
            }
        }, 2000);

    }

    /**
     * Both containers are hidden first, so nothing shows until an ad is bound or the dialog
     * closes.
     */
    private void loadFbNative(Context context , FrameLayout admobFrameLayout , NativeAdLayout fbNativeAdLayout , String template , String priority) {
        Log.d("FB_JAVA" , "Inside LoadFB");
        fbNativeAdLayout.setVisibility(View.GONE);
        admobFrameLayout.setVisibility(View.GONE);
        // Built even when the preloaded ad is used below; in that branch it is never loaded.
        fbNativeMix = new NativeAd(context , PowerPreference.getDefaultFile().getString("VRP_Native_Top") );
        // Falls back to a fresh request when no preloaded ad exists or it has not finished
        // loading.
        if(Native_Ads.Companion.getFbNativeGenHist() == null || !Native_Ads.Companion.getFbNativeGenHist().isAdLoaded()) {
            Log.d("FB_JAVA" , "Native Preload Don't Have Data.");

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.d("FB_JAVA" , "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure this requests a new prefetch, dismisses the dialog itself and
                    // then notifies the listener.
                    Native_Ads.Companion.getInstance().loadFbNativePrefetch(mDialog.getContext());
                    // Native ad failed to load
                    mDialog.dismiss();
                    mNativeAdViewDialogListener.onClose(mDialog);
                    // For any priority other than "f", both containers are hidden again.
                    if (!"f".equals(priority)) {
                        fbNativeAdLayout.setVisibility(View.GONE);
                        admobFrameLayout.setVisibility(View.GONE);
                    }
                    Log.d("FB_JAVA" , "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    fbNativeAdLayout.setVisibility(View.VISIBLE);
                    admobFrameLayout.setVisibility(View.GONE);
                    // Binds the freshly loaded fbNativeMix, not the preloaded ad.
                    inflateFbAd(context , fbNativeMix , fbNativeAdLayout);
                    Log.d("FB_JAVA" , "Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("FB_JAVA" , "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("FB_JAVA" , "Native ad impression logged!");

                    // Each logged impression of the fresh ad triggers another prefetch through
                    // Native_Ads.
                    Native_Ads.Companion.getInstance().loadFbNativePrefetch(mDialog.getContext());

                }
            };


            // Request an ad
            fbNativeMix.loadAd(
                    fbNativeMix.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
        else
        {

            Log.d("FB_JAVA" , "Native Preload Has Data.");
            fbNativeAdLayout.setVisibility(View.VISIBLE);
            admobFrameLayout.setVisibility(View.GONE);
            // The preloaded ad is bound directly; no listener is attached here, so the error and
            // impression handlers above do not run for it.
            inflateFbAd(context , Native_Ads.Companion.getFbNativeGenHist() , fbNativeAdLayout);


        }
    }

    /**
     * The listener must be stored before show() and initialize(), because the load callbacks and
     * the buttons call it.
     */
    public void visible(NativeAdViewDialogListener mNativeAdViewDialogListener) {
        this.mNativeAdViewDialogListener = mNativeAdViewDialogListener;
        mDialog.show();
        initialize();
    }

    /**
     * Only dismisses the dialog; the close listener is not called.
     */
    public void gone() {
        mDialog.dismiss();
    }

    /**
     * unregisterView clears any earlier binding so the ad can be registered again with the new
     * views; relativeLayout is hidden once an ad is being shown.
     */
    private void inflateFbAd(Context context , NativeAd nativeAd , NativeAdLayout fbNativeAdLayout) {
        nativeAd.unregisterView();
        Log.d("FB_JAVA" , "inflateFbAd");
        relativeLayout.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        if(PowerPreference.getDefaultFile().getString("custom_dialogue_native_template" ,"bcta").equals("bcta")) {
            adView = inflater.inflate(R.layout.native_dialog_view_lctr , fbNativeAdLayout, false);
        }
        if(PowerPreference.getDefaultFile().getString("custom_dialogue_native_template"  ,"bcta").equals("tcta")) {
            adView = inflater.inflate(R.layout.custom_native_fb_tcta, fbNativeAdLayout , false);
        }
        // The button disables itself after the first tap, so repeated taps cannot call onClose
        // again from it.
        ImageView crossButton = adView.findViewById(R.id.cross_button_native_dialog_view_lectr);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNativeAdViewDialogListener.onClose(mDialog);
                crossButton.setEnabled(false);
            }
        });
        // The inflated layout is attached to the NativeAdLayout here, and the asset views below
        // are looked up inside it.
        fbNativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_ad_choices_container);
        // The container is cleared before the options view is added, so it holds exactly one at
        // index 0.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);



        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.small_native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.small_native_ad_call_to_action);

        // Only some layouts include a close button, hence the null check; when present it also
        // disables itself after one tap.
        Button mCloseButton = adView.findViewById(R.id.close_button_native_dialog_view);
        if(mCloseButton != null) {
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNativeAdViewDialogListener.onClose(mDialog);
                    mCloseButton.setEnabled(false);
                }
            });
        } else {
            Log.d("FB_JAVA" , "button is null");
        }

        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());


        nativeAdCallToAction.setVisibility(View.VISIBLE);

        // The button is hidden when the ad reports no call to action.
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            nativeAdCallToAction.setVisibility(View.GONE);
        }

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable; the media and icon views are
        // passed to the SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }



    /**
     * Receives the dialog being closed; except on a load error, the dialog is not dismissed before
     * this is called.
     */
    public interface NativeAdViewDialogListener {

        void onClose(Dialog mDialog);

    }
}
