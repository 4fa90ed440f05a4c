/*
 * Holds the activity and auth helper that a sign-in page setup works with, plus the page width in
 * pixels. createPageConfig builds the one concrete setup, AuthUiConfigurator, with a width already
 * set. updateScreenSize recomputes that width from the display when the orientation changes, and
 * subclasses implement configureAuthPage to apply their setup.
 */
package app.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * A one-key sign-in page setup for one activity and the shared auth helper.
 */
public abstract class BaseAuthPage {
    public Activity activity;
    public PhoneNumberAuthHelper helper;
    /**
     * In pixels, set by createPageConfig or updateScreenSize; the constructor leaves it at 0.
     */
    public int screenWidth;

    public BaseAuthPage(Activity activity, PhoneNumberAuthHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    public abstract void configureAuthPage();

    /** Page width for the orientation: the short side of the screen in portrait, else the long one. */
    public void updateScreenSize(int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Taking min and max makes the result independent of which way the display currently
        // reports width and height.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Only these two constants count as landscape; every other value, reverse landscape
        // included, gives the short side. Example: a 1080x2340 display gives 2340 for
        // SCREEN_ORIENTATION_LANDSCAPE and 1080 otherwise.
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        screenWidth = landscape ? longSide : shortSide;
    }

    /**
     * The passed width is kept as it is; the display is not read here.
     */
    public static BaseAuthPage createPageConfig(int screenWidth, FragmentActivity activity, PhoneNumberAuthHelper helper) {
        BaseAuthPage page = new AuthUiConfigurator(activity, helper);
        page.screenWidth = screenWidth;
        return page;
    }
}
