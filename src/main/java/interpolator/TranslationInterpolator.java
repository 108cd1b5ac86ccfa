/*
 * Maps progress t to 1 - (1 - t)², so speed falls steadily to zero at the end; for example, t =
 * 0.5 gives 0.75.
 */
package interpolator;

import android.view.animation.Interpolator;

/**
 * Eases a translation out: it starts fast and slows down to its end.
 */
public class TranslationInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float remaining = 1f - input;
        return 1f - remaining * remaining;
    }
}
