/*
 * Immutable bundle of ten views for a map overlay: a constraint layout, the map, a progress bar,
 * an image, a card, and Mapbox navigation widgets for maneuver, trip progress, recenter, route
 * overview and sound. The caller supplies every reference through the constructor. The fields are
 * final, and no lookup or null check happens here.
 */
package app.navigation.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.MapView;
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView;
import com.mapbox.navigation.ui.maps.camera.view.MapboxRecenterButton;
import com.mapbox.navigation.ui.maps.camera.view.MapboxRouteOverviewButton;
import com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView;
import com.mapbox.navigation.ui.voice.view.MapboxSoundButton;

public final class OverlayViews
{
    public final ConstraintLayout constraintLayout;
    public final MapboxManeuverView maneuverView;
    public final MapView mapView;
    public final ProgressBar progressBar;
    public final MapboxRecenterButton recenterButton;
    public final MapboxRouteOverviewButton routeOverviewButton;
    public final MapboxSoundButton soundButton;
    public final ImageView iconView;
    public final CardView cardView;
    public final MapboxTripProgressView tripProgressView;

    /**
     * The ten parameters all have different declared types, which makes swapped arguments less
     * likely than in the larger view bundles. Each one is stored unchanged.
     */
    public OverlayViews(final ConstraintLayout constraintLayout, final MapboxManeuverView maneuverView,
                 final MapView mapView, final ProgressBar progressBar, final MapboxRecenterButton recenterButton,
                 final MapboxRouteOverviewButton routeOverviewButton, final MapboxSoundButton soundButton,
                 final ImageView iconView, final CardView cardView, final MapboxTripProgressView tripProgressView)
    {
        this.constraintLayout = constraintLayout;
        this.maneuverView = maneuverView;
        this.mapView = mapView;
        this.progressBar = progressBar;
        this.recenterButton = recenterButton;
        this.routeOverviewButton = routeOverviewButton;
        this.soundButton = soundButton;
        this.iconView = iconView;
        this.cardView = cardView;
        this.tripProgressView = tripProgressView;
    }
}
