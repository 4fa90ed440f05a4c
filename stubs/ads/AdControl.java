// Stand-in for the ad SDK (splash and banner ads). No ad network is reachable here: the splash ad
// reports that there is no ad, so the splash screen goes on, and banner slots show nothing.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdControl {

    public void showSplashAd(Activity activity, ViewGroup container, String codeId, SplashAdListener listener) {
        listener.onAdFailed("no ad");
    }

    public void showAd(ViewGroup container, Activity activity) {
    }
}
