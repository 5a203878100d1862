/*
 * Tells whether the active network is Wi-Fi or mobile data; both public checks pass their type
 * constant to one private test that asks the system ConnectivityManager for the active network.
 */
package com.dorrodor.kds.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * 描述：当前网络类型
 */

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null info (no active network) gives false, and so does a connected network of the other
        // type, so both checks can be false at once but never both true.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
