/*
 * A plain holder for the park-here screen's views. The constructor stores each argument in the
 * public final field of the same name with no checks, so a null argument stays null.
 */
package app.navigation.ui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapView;

/**
 * Views of the park-here screen, found once when its layout is inflated.
 */
public final class ParkHereBinding
{

    public final LinearLayout root;
    public final TextView addressInParkHere;
    public final LinearLayout defaultInParkHere;
    /**
     * As a MapView, it needs its lifecycle calls forwarded by the owning screen, and this holder
     * does not do that.
     */
    public final MapView mapView;
    public final TextView pickInParkHere;
    public final ImageButton repositionInParkHere;
    public final LinearLayout satelliteInParkHere;
    public final LinearLayout terrainInParkHere;
    public final ImageButton zoomInParkHere;
    public final ImageButton zoomOutParkHere;

    /**
     * Four parameters are LinearLayouts and three are ImageButtons, so arguments swapped among
     * them compile. The order is positional and must be kept by the caller.
     */
    public ParkHereBinding(final LinearLayout root, final TextView addressInParkHere, final LinearLayout defaultInParkHere,
            final MapView mapView, final TextView pickInParkHere, final ImageButton repositionInParkHere,
            final LinearLayout satelliteInParkHere, final LinearLayout terrainInParkHere,
            final ImageButton zoomInParkHere, final ImageButton zoomOutParkHere)
    {
        this.root = root;
        this.addressInParkHere = addressInParkHere;
        this.defaultInParkHere = defaultInParkHere;
        this.mapView = mapView;
        this.pickInParkHere = pickInParkHere;
        this.repositionInParkHere = repositionInParkHere;
        this.satelliteInParkHere = satelliteInParkHere;
        this.terrainInParkHere = terrainInParkHere;
        this.zoomInParkHere = zoomInParkHere;
        this.zoomOutParkHere = zoomOutParkHere;
    }
}
