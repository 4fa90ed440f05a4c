/*
 * Converts dp to whole pixels, using either a given context's display density or the system's.
 */
package density;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, with the context's density or the system's.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 10 dp at density 2.625 is 26.25, then 26.75,
        // which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
