/*
 * A plain holder for the digital speedometer screen's views. The constructor assigns each argument
 * to the public final field of the same name and checks nothing.
 */
package app.navigation.ui;

import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the digital speedometer screen, found once when its layout is inflated.
 */
public final class SpeedometerBinding
{

    public final LinearLayout root;
    public final TextView avgSpeed;
    public final TextView distanceInSpeedo;
    /**
     * A Chronometer, not a plain TextView: it counts elapsed time from its own base once started,
     * rather than being set as text.
     */
    public final Chronometer durationText;
    public final FrameLayout nativeContainer;
    public final ImageButton playPause;
    public final ImageButton resetInSpeedo;
    public final TextView speedLimitLayout;
    public final TextView speedometerSpeed;

    /**
     * Positional arguments, four of them TextViews, so swapped speed and distance views would
     * still compile.
     */
    public SpeedometerBinding(final LinearLayout root, final TextView avgSpeed, final TextView distanceInSpeedo,
            final Chronometer durationText, final FrameLayout nativeContainer, final ImageButton playPause,
            final ImageButton resetInSpeedo, final TextView speedLimitLayout, final TextView speedometerSpeed)
    {
        this.root = root;
        this.avgSpeed = avgSpeed;
        this.distanceInSpeedo = distanceInSpeedo;
        this.durationText = durationText;
        this.nativeContainer = nativeContainer;
        this.playPause = playPause;
        this.resetInSpeedo = resetInSpeedo;
        this.speedLimitLayout = speedLimitLayout;
        this.speedometerSpeed = speedometerSpeed;
    }
}
