/*
 * Immutable holder that bundles a constraint layout, a button and a frame layout, so callers can
 * pass these three views around as one object.
 */
package app.navigation.ui;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerViews
{

    public final ConstraintLayout layout;
    public final Button button;
    public final FrameLayout frameLayout;

    public ContainerViews(final ConstraintLayout layout, final Button button, final FrameLayout frameLayout)
    {
        this.layout = layout;
        this.button = button;
        this.frameLayout = frameLayout;
    }
}
