/*
 * A plain holder for the live-earth map screen's views. The constructor copies each argument into
 * the public final field of the same name and does nothing else, so screen code reads its views
 * straight from these fields. Nothing is checked, so a null argument stays null in its field and
 * fails only when that view is first used.
 */
package app.navigation.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the live-earth map fragment, found once when its layout is inflated.
 */
public final class MapFragmentBinding
{

    /**
     * The layout's top view, kept beside the other views so one object carries the whole screen.
     */
    public final ConstraintLayout root;
    public final TextView buildings2d;
    public final TextView buildings3d;
    public final LinearLayout defaultCard;
    public final RecyclerView recycler;
    public final LinearLayout loading;
    public final ImageView mapTypeChange;
    /**
     * defaultCard, nightCard and satelliteCard share the LinearLayout type, as do loading,
     * sideContent and viewHide, so a swapped pair still compiles and shows up only at run time.
     */
    public final LinearLayout nightCard;
    public final ImageButton reposition;
    public final LinearLayout satelliteCard;
    public final TextView searchTv;
    public final TextView showList;
    public final LinearLayout sideContent;
    public final ImageButton speak;
    public final ImageButton traffic;
    public final LinearLayout viewHide;
    public final ImageButton zoomIn;
    public final ImageButton zoomOut;

    /**
     * Arguments are matched by position, not by name, so whoever builds the binding must keep this
     * order exactly, including among the five ImageButtons and four TextViews.
     */
    public MapFragmentBinding(final ConstraintLayout root, final TextView buildings2d, final TextView buildings3d,
            final LinearLayout defaultCard, final RecyclerView recycler, final LinearLayout loading,
            final ImageView mapTypeChange, final LinearLayout nightCard, final ImageButton reposition,
            final LinearLayout satelliteCard, final TextView searchTv, final TextView showList,
            final LinearLayout sideContent, final ImageButton speak, final ImageButton traffic,
            final LinearLayout viewHide, final ImageButton zoomIn, final ImageButton zoomOut)
    {
        this.root = root;
        this.buildings2d = buildings2d;
        this.buildings3d = buildings3d;
        this.defaultCard = defaultCard;
        this.recycler = recycler;
        this.loading = loading;
        this.mapTypeChange = mapTypeChange;
        this.nightCard = nightCard;
        this.reposition = reposition;
        this.satelliteCard = satelliteCard;
        this.searchTv = searchTv;
        this.showList = showList;
        this.sideContent = sideContent;
        this.speak = speak;
        this.traffic = traffic;
        this.viewHide = viewHide;
        this.zoomIn = zoomIn;
        this.zoomOut = zoomOut;
    }
}
