/* Stand-in for the compass view of the edu.arbelkilani.compass library: a plain view, placed from layouts. */
package edu.arbelkilani.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Compass extends View {
    public Compass(Context context) {
        super(context);
    }

    public Compass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
