// Stand-in for AndroidAutoSize 1.x AutoSizeCompat: plain stand-in, the screen density is left as the
// system set it (no adaptation to a design width).
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        // density left as is
    }
}
