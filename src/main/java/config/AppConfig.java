/*
 * Holds one volatile key that loadConfig sets and init clears. isShowAd reads that key's flag from
 * CacheUtils, and isVIP depends only on CacheUtils.isFree.
 */
package config;

import android.content.Context;

import com.cynemex.ai1.net.CacheUtils;

/**
 * The app's ad and VIP switches, read from the backend configs that LoginNet.loadConfigs keeps in
 * CacheUtils: "<app>_show_ad" (e.g. aitool_show_ad, default off) and the charge switch.
 */
public class AppConfig {
    private static volatile String showAdKey;

    /** No ads until loadConfig has named the app. */
    public static void init(Context context) {
        // Clearing the key makes isShowAd false whatever the configs say.
        showAdKey = null;
    }

    public static void loadConfig(Context context, String appName, String feature) {
        // feature is not part of the key; only appName decides which flag is read.
        showAdKey = appName + "_show_ad";
    }

    public static boolean isShowAd() {
        return showAdKey != null && CacheUtils.getConfigBoolean(showAdKey, false);
    }

    /** VIP is on sale while the backend charges for the feature. */
    public static boolean isVIP() {
        return !CacheUtils.isFree();
    }
}
