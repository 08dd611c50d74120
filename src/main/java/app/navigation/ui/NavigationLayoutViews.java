/*
 * Immutable bundle of thirty-two view references for a navigation screen, each assigned once in
 * the constructor and exposed as a public final field. Nothing here inflates or looks up views.
 * The caller must find each view and pass it in the constructor's exact parameter order. The
 * references are only as non-null as the caller makes them, because no check is done.
 */
package app.navigation.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mapbox.maps.MapView;

public final class NavigationLayoutViews
{
    public final RelativeLayout root;
    public final RelativeLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final ImageButton closeButton;
    public final ImageButton muteButton;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final ProgressBar progressBar;
    public final LinearLayout footerDetails;
    public final RelativeLayout topContainer;
    public final LinearLayout bannerLayout;
    public final ImageView iconView;
    /**
     * The map view is only referenced here. No lifecycle calls are made on it in this class, so
     * whoever owns the bundle must start and stop it.
     */
    public final MapView mapView;
    public final TextView etaText;
    public final TextView distanceText;
    public final TextView arrivalText;
    public final TextView durationText;
    public final LinearLayout summaryLayout;
    public final ProgressBar summaryProgress;
    public final TextView summaryTitle;
    public final TextView summarySubtitle;
    public final TextView summaryDetail;
    public final LinearLayout actionsLayout;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView extraText;
    public final LinearLayout extraLayout;
    /**
     * Animation playback is not started or stopped in this class. The field only lets other code
     * reach the Lottie view.
     */
    public final LottieAnimationView animationView;
    public final LinearLayout bottomActionsLayout;
    public final ImageButton backButton;
    public final LinearLayout footerActions;

    /**
     * Parameters map one-to-one onto the fields of the same name. Types repeat heavily: eleven
     * TextViews, ten LinearLayouts, three RelativeLayouts, three ImageButtons and two
     * ProgressBars. Because of that, swapping two arguments of the same type still compiles and
     * silently wires the wrong view into a field. Keep the parameter order in step with the field
     * list when adding or removing a view.
     */
    public NavigationLayoutViews(final RelativeLayout root, final RelativeLayout container, final TextView title, final TextView subtitle,
                          final ImageButton closeButton, final ImageButton muteButton, final LinearLayout footerLayout,
                          final TextView footerText, final ProgressBar progressBar, final LinearLayout footerDetails,
                          final RelativeLayout topContainer, final LinearLayout bannerLayout, final ImageView iconView,
                          final MapView mapView, final TextView etaText, final TextView distanceText, final TextView arrivalText,
                          final TextView durationText, final LinearLayout summaryLayout, final ProgressBar summaryProgress,
                          final TextView summaryTitle, final TextView summarySubtitle, final TextView summaryDetail,
                          final LinearLayout actionsLayout, final LinearLayout leftLayout, final LinearLayout rightLayout,
                          final TextView extraText, final LinearLayout extraLayout, final LottieAnimationView animationView,
                          final LinearLayout bottomActionsLayout, final ImageButton backButton, final LinearLayout footerActions)
    {
        // These are plain reference copies with no null checks. Since the fields are final, a null
        // argument leaves that field null for the object's whole lifetime.
        this.root = root;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.closeButton = closeButton;
        this.muteButton = muteButton;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.progressBar = progressBar;
        this.footerDetails = footerDetails;
        this.topContainer = topContainer;
        this.bannerLayout = bannerLayout;
        this.iconView = iconView;
        this.mapView = mapView;
        this.etaText = etaText;
        this.distanceText = distanceText;
        this.arrivalText = arrivalText;
        this.durationText = durationText;
        this.summaryLayout = summaryLayout;
        this.summaryProgress = summaryProgress;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.summaryDetail = summaryDetail;
        this.actionsLayout = actionsLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.extraText = extraText;
        this.extraLayout = extraLayout;
        this.animationView = animationView;
        this.bottomActionsLayout = bottomActionsLayout;
        this.backButton = backButton;
        this.footerActions = footerActions;
    }
}
