/*
 * Converts dp to whole pixels using the screen density, rounded: 10dp at density 2.75 gives 28.
 */
package com.dorrodor.kds.util;

import com.dorrodor.kds.base.App;

/*
 * 描述：尺寸换算
 */

public class DimensionUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * App.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
