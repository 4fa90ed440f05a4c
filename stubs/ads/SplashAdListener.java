// Stand-in for the ad SDK's splash-ad callback (no ad network is reachable here): see AdControl.
package ads;

public interface SplashAdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdPresent();

    void onAdTick(long millisUntilFinished);
}
