/*
 * A plain holder: the constructor stores the root scroll view, one ad frame and eight cards. The
 * final fields never change afterwards, so one instance stays tied to one inflated layout.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;

/**
 * Views of the dashboard fragment (main_fragment), found once when its layout is inflated.
 */
public final class MainFragmentBinding
{

    public final ScrollView root;
    public final FrameLayout admobeFrame;
    public final CardView areaCalculatorIcon;
    public final CardView liveEarthIcon;
    public final CardView navigationCrd;
    public final CardView parkingManagerIcon;
    public final CardView routePlannerCrd;
    public final CardView shareLoc;
    public final CardView speedometerIcon;
    public final CardView travelGuideIcon;

    /**
     * Arguments come in the same order as the fields are declared, and each is stored as given
     * with no null check. A view that was not found therefore shows up only when that field is
     * used.
     */
    public MainFragmentBinding(final ScrollView root, final FrameLayout admobeFrame, final CardView areaCalculatorIcon,
            final CardView liveEarthIcon, final CardView navigationCrd, final CardView parkingManagerIcon,
            final CardView routePlannerCrd, final CardView shareLoc, final CardView speedometerIcon,
            final CardView travelGuideIcon)
    {
        this.root = root;
        this.admobeFrame = admobeFrame;
        this.areaCalculatorIcon = areaCalculatorIcon;
        this.liveEarthIcon = liveEarthIcon;
        this.navigationCrd = navigationCrd;
        this.parkingManagerIcon = parkingManagerIcon;
        this.routePlannerCrd = routePlannerCrd;
        this.shareLoc = shareLoc;
        this.speedometerIcon = speedometerIcon;
        this.travelGuideIcon = travelGuideIcon;
    }
}
