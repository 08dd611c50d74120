/*
 * A plain holder for the share-address screen's views. The constructor only assigns each argument
 * to the public final field of the same name, with no lookups or checks, so a null argument stays
 * null.
 */
package app.navigation.ui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the share-address screen, found once when its layout is inflated.
 */
public final class ShareAddressBinding
{

    /**
     * The layout's top view, held with the rest so the screen can reach everything through one
     * object.
     */
    public final LinearLayout root;
    public final TextView addressText;
    public final LinearLayout copyLayout;
    public final LinearLayout defaultLayout;
    /**
     * micButton, repositionButton, zoomInButton and zoomOutButton are all ImageButtons, so a
     * mix-up between them compiles and only shows as the wrong button reacting.
     */
    public final ImageButton micButton;
    public final ImageButton repositionButton;
    public final LinearLayout satelliteLayout;
    public final LinearLayout saveAddressLayout;
    public final TextView searchText;
    public final LinearLayout shareLayout;
    public final LinearLayout sharePinLayout;
    public final LinearLayout terrainLayout;
    public final ImageButton zoomInButton;
    public final ImageButton zoomOutButton;

    /**
     * Positional arguments: eight LinearLayouts, two TextViews and four ImageButtons. Same-typed
     * ones can be swapped without a compile error, so the caller must follow this order.
     */
    public ShareAddressBinding(final LinearLayout root, final TextView addressText, final LinearLayout copyLayout,
            final LinearLayout defaultLayout, final ImageButton micButton, final ImageButton repositionButton,
            final LinearLayout satelliteLayout, final LinearLayout saveAddressLayout, final TextView searchText,
            final LinearLayout shareLayout, final LinearLayout sharePinLayout, final LinearLayout terrainLayout,
            final ImageButton zoomInButton, final ImageButton zoomOutButton)
    {
        this.root = root;
        this.addressText = addressText;
        this.copyLayout = copyLayout;
        this.defaultLayout = defaultLayout;
        this.micButton = micButton;
        this.repositionButton = repositionButton;
        this.satelliteLayout = satelliteLayout;
        this.saveAddressLayout = saveAddressLayout;
        this.searchText = searchText;
        this.shareLayout = shareLayout;
        this.sharePinLayout = sharePinLayout;
        this.terrainLayout = terrainLayout;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }
}
