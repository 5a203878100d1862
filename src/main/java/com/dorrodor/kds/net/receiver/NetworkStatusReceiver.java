/*
 * Listens for connectivity-change broadcasts and stores the current connection kind in a static
 * field that every receiver instance shares, then logs that kind's number. Wi-Fi is checked before
 * mobile, so a device that reports both is recorded as WIFI.
 */
package com.dorrodor.kds.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.dorrodor.kds.util.NetworkUtils;

public class NetworkStatusReceiver extends BroadcastReceiver {

    // Connection type seen on the last connectivity change
    private static NetworkType networkType = NetworkType.NONE;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions leave networkType as it was.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (NetworkUtils.isWifiConnected(context)) {
                networkType = NetworkType.WIFI;
            } else if (NetworkUtils.isMobileConnected(context)) {
                networkType = NetworkType.MOBILE;
            } else {
                networkType = NetworkType.NONE;
            }
            Logger.d("The network has changed, code = " + networkType.value);
        }
    }

    /**
     * Each constant carries an int that onReceive writes into its log line; NONE is also the value
     * held before any broadcast arrives.
     */
    public enum NetworkType {
        NONE(1),
        MOBILE(2),
        WIFI(4);

        public int value;

        NetworkType(int value) {
            this.value = value;
        }
    }
}
