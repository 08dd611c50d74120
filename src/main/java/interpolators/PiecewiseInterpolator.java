/*
 * Maps an input in [0, 1] to an output by linear interpolation between evenly spaced sample values
 * held in values, clamping inputs at or past either end to exactly 0 or 1. Subclasses supply the
 * samples through the constructor.
 */
package interpolators;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float stepSize;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // stepSize is the input width of one segment; with 5 values it is 0.25.
        stepSize = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1) {
            return 1;
        } else if (input <= 0){
            return 0;
        }
        // Example with 5 values and input 0.6: index is (int) 2.4 = 2, and progressBetween is (0.6
        // - 0.5) / 0.25 = 0.4. The min keeps index + 1 inside the array.
        int index = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float startValue = values[index];
        float progressBetween = (input - index * stepSize) / stepSize;
        // Interpolates between values[index] and values[index + 1].
        return (values[index + 1] - startValue) * progressBetween + startValue;
    }
}
