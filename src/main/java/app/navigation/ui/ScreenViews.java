/*
 * Immutable bundle of the twenty-four views that make up a navigation screen. It includes the map,
 * the ETA, distance, arrival and duration labels, trip and summary texts, a Lottie animation, and
 * the close, mute, cancel and back controls. Every reference is passed in by the caller and kept
 * in a public final field. This class never finds, inflates or checks any view, so a field is null
 * only if null was passed.
 */
package app.navigation.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mapbox.maps.MapView;

public final class ScreenViews
{

    public final RelativeLayout root;
    public final RelativeLayout container;
    public final ImageButton closeButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageButton muteButton;
    /**
     * cancelButton is the only plain Button here; the close, mute and back controls are
     * ImageButtons.
     */
    public final Button cancelButton;
    public final LinearLayout footerLayout;
    /**
     * The map view is only referenced; no lifecycle calls are made on it in this class.
     */
    public final MapView mapView;
    public final TextView etaText;
    public final TextView distanceText;
    public final TextView arrivalText;
    public final TextView durationText;
    public final ProgressBar progressBar;
    public final TextView tripNameText;
    public final TextView tripDetailText;
    public final TextView tripStatusText;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView summaryTitle;
    public final TextView summarySubtitle;
    public final LottieAnimationView animationView;
    public final LinearLayout actionsLayout;
    public final ImageButton backButton;

    /**
     * Arguments are copied into the field of the same name. Eleven parameters are TextViews and
     * several others share LinearLayout or ImageButton types. Passing two of them in swapped order
     * therefore still compiles and puts content into the wrong view, so keep the order aligned
     * with the fields.
     */
    public ScreenViews(final RelativeLayout root, final RelativeLayout container, final ImageButton closeButton, final TextView titleView,
                final TextView subtitleView, final ImageButton muteButton, final Button cancelButton,
                final LinearLayout footerLayout, final MapView mapView, final TextView etaText, final TextView distanceText,
                final TextView arrivalText, final TextView durationText, final ProgressBar progressBar,
                final TextView tripNameText, final TextView tripDetailText, final TextView tripStatusText,
                final LinearLayout leftLayout, final LinearLayout rightLayout, final TextView summaryTitle,
                final TextView summarySubtitle, final LottieAnimationView animationView, final LinearLayout actionsLayout,
                final ImageButton backButton)
    {
        this.root = root;
        this.container = container;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.muteButton = muteButton;
        this.cancelButton = cancelButton;
        this.footerLayout = footerLayout;
        this.mapView = mapView;
        this.etaText = etaText;
        this.distanceText = distanceText;
        this.arrivalText = arrivalText;
        this.durationText = durationText;
        this.progressBar = progressBar;
        this.tripNameText = tripNameText;
        this.tripDetailText = tripDetailText;
        this.tripStatusText = tripStatusText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.animationView = animationView;
        this.actionsLayout = actionsLayout;
        this.backButton = backButton;
    }
}
