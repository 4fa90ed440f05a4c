/*
 * Reads the app's label and its manifest application meta-data. getMetaData is the single lookup:
 * getConfigValue returns exactly its result, and getDownloadUrl builds on it with a store link as
 * the fallback.
 */
package config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's name and the values of its manifest meta-data.
 */
public class AppConfigUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The meta-data value as text, or null when the manifest does not have it. */
    public static String getMetaData(Context context, String key) {
        // A failure to find this package's own info gives null, the same answer as a missing key.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data element leaves the Bundle null, so that is checked
            // before get.
            Object value = metaData == null ? null : metaData.get(key);
            // Values that are not strings come back as text, e.g. an integer meta-data 5 becomes
            // "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getConfigValue(Context context, String key) {
        return getMetaData(context, key);
    }

    /** Meta-data DOWNLOAD_URL, else the app's page in the store. */
    public static String getDownloadUrl(Context context) {
        String url = getMetaData(context, "DOWNLOAD_URL");
        return url != null ? url : "market://details?id=" + context.getPackageName();
    }
}
