/*
 * Immutable holder that pairs a linear layout with a text view, so both travel together as one
 * object.
 */
package app.navigation.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class InfoViews
{

    public final LinearLayout layout;
    public final TextView text;

    public InfoViews(final LinearLayout layout, final TextView text)
    {
        this.layout = layout;
        this.text = text;
    }
}
