package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The views of the area screen (layout route_activity_maps) that its map-type and camera buttons
 * use, found by RouteMapsActivity and held here as a view binding would hold them.
 */
public final class AreaControls {
    public final LinearLayout root;
    public final LinearLayout defaultInArea;
    public final ImageButton repositionInArea;
    public final LinearLayout satelliteInArea;
    public final LinearLayout terrainInArea;
    public final ImageButton zoomInArea;
    public final ImageButton zoomOutArea;

    public AreaControls(LinearLayout root, LinearLayout defaultInArea, ImageButton repositionInArea,
                        LinearLayout satelliteInArea, LinearLayout terrainInArea, ImageButton zoomInArea,
                        ImageButton zoomOutArea) {
        this.root = root;
        this.defaultInArea = defaultInArea;
        this.repositionInArea = repositionInArea;
        this.satelliteInArea = satelliteInArea;
        this.terrainInArea = terrainInArea;
        this.zoomInArea = zoomInArea;
        this.zoomOutArea = zoomOutArea;
    }
}
