/*
 * A plain holder of ten views of the pin-parking screen, each stored once into a final field, so
 * the references stay fixed for the life of the instance. It does no lookup of its own. Whoever
 * builds it finds the views and passes them in the order the fields are declared.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapView;

/**
 * Views of the pin-parking screen, found once when its layout is inflated.
 */
public final class PinParkingBinding
{

    public final LinearLayout root;
    public final TextView addressInPinParking;
    public final LinearLayout defaultInPinParking;
    /**
     * The MapView is only held here. The owning screen must forward its lifecycle calls, such as
     * onCreate and onResume, for the map to show.
     */
    public final MapView mapView;
    public final TextView pickInPinParking;
    public final ImageButton repositionInPinParking;
    public final LinearLayout satelliteInPinParking;
    public final LinearLayout terrainInPinParking;
    public final ImageButton zoomInPinParking;
    public final ImageButton zoomOutPinParking;

    public PinParkingBinding(final LinearLayout root, final TextView addressInPinParking,
            final LinearLayout defaultInPinParking, final MapView mapView, final TextView pickInPinParking,
            final ImageButton repositionInPinParking, final LinearLayout satelliteInPinParking,
            final LinearLayout terrainInPinParking, final ImageButton zoomInPinParking,
            final ImageButton zoomOutPinParking)
    {
        this.root = root;
        this.addressInPinParking = addressInPinParking;
        this.defaultInPinParking = defaultInPinParking;
        this.mapView = mapView;
        this.pickInPinParking = pickInPinParking;
        this.repositionInPinParking = repositionInPinParking;
        this.satelliteInPinParking = satelliteInPinParking;
        this.terrainInPinParking = terrainInPinParking;
        this.zoomInPinParking = zoomInPinParking;
        this.zoomOutPinParking = zoomOutPinParking;
    }
}
