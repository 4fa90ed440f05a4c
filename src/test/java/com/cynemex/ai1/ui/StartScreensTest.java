/*
 * Tests the app's first screens under Robolectric: the privacy dialog on the launcher screen,
 * accepting or refusing it, and the main screen's three tabs and its back behaviour. The helpers
 * run the main looper for 100 ms of its clock, tap views after resetting ClickUtil's static
 * last-click time, look up dialog fragments by tag, and print the visible texts of a view tree to
 * stdout. The consent test starts from the manifest's launcher entry, follows each started intent
 * into MainActivity and prints every screen it passes. The other tests build activities directly
 * and check adapter counts, visibility and started intents.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.net.util.SharePreferenceUtils;
import com.cynemex.ai1.util.ClickUtil;
import com.zhuzhouqiangda.czzj.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

/** The start (privacy consent, splash) and the main screen: its three tabs and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    @BeforeClass
    public static void servers() {
        NetGuard.install();
        StubServers.startAll();
    }

    private static void idle() {
        // This moves the main looper's clock forward by 100 ms and runs what falls due in that
        // time. Tasks posted for later need further calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a view the way a user does, past the app's double-tap guard. */
    private static void tap(View v) {
        // The last click time is a static field that outlives earlier taps and tests. Zeroing it
        // puts the next click far from the previous one, so the guard lets it through.
        ClickUtil.lastClickTime = 0;
        v.performClick();
        idle();
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // findFragmentByTag gives null when nothing has that tag, and the cast keeps the null.
        // Tests rely on this through assertNotNull.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Prints the texts a person sees on a screen (the README's start command shows them). */
    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + screen + "] " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field is reported by its hint, which may be null, hence the null check
            // next. Newlines become spaces, so "a\nb" prints as "a b" and each screen stays on one
            // line.
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) texts.add(t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static SplashActivity startSplash() {
        // The click time is reset first, because a value left by another test could make the
        // splash screen ignore the taps made on it.
        ClickUtil.lastClickTime = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    /** Starts the manifest's launcher activity as a phone does, consents, and follows into the main screen. */
    @Test
    public void consentOpensTheMainScreen() throws Exception {
        ClickUtil.lastClickTime = 0;
        MyApplication app = MyApplication.getInstance();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first MAIN/LAUNCHER activity of this package in the manifest is used. get(0) throws
        // if there is none, and the cast to SplashActivity two lines down fails unless that entry
        // is the splash.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(splashClass, launch).setup().get();
        idle();
        DialogFragment privacy = dialog(splash, "PrivacyPolicyDialog");
        print("privacy dialog", privacy.requireView());
        tap(privacy.requireView().findViewById(R.id.tvClickYes));

        Intent next = null;
        // The splash starts its next activity only some time after consent, so this polls up to
        // 200 times 25 ms, about 5 s. The loop stops as soon as an intent has been recorded.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stored consent must now be true. The false default applies only when the key was
        // never written.
        assertEquals(true, SharePreferenceUtils.get("isReadPrivacy", false));
        // More than three stored templates show that the app filled the database during startup.
        assertTrue(DatabaseSingle.getInstance().getDb().creationListInfoDao().getCount() > 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        print("first-run tip", dialog(main, "DialogTipAiFirst").requireView());
        String[] tabs = {"home", "chat list", "creation"};
        View[] buttons = {main.viewBinding.d, main.viewBinding.e, main.viewBinding.f};
        for (int i = 0; i < 3; i++) {
            tap(buttons[i]);
            // requireView throws while a fragment has no view, so the tab is tapped before its
            // view is read.
            print("main screen, " + tabs[i] + " tab", main.getMFragments().get(i).requireView());
        }
    }

    @Test
    public void rejectClosesTheApp() {
        SplashActivity splash = startSplash();
        tap(dialog(splash, "PrivacyPolicyDialog").requireView().findViewById(R.id.tvClickNo));

        assertTrue(splash.isFinishing());
        // Refusing closes the splash without starting anything and leaves the consent unset.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(false, SharePreferenceUtils.get("isReadPrivacy", false));
    }

    @Test
    public void mainScreenShowsItsThreeTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(dialog(main, "DialogTipAiFirst"));

        tap(main.viewBinding.f);
        CreationFragments creation = (CreationFragments) main.getMFragments().get(2);
        int templates = DatabaseSingle.getInstance().getDb().creationListInfoDao().getCount();
        // The lower list shows three rows fewer than the stored templates. For example, 20
        // templates give 17 rows.
        assertEquals(templates - 3, creation.viewBinding.recyclerView.getAdapter().getItemCount());
        assertEquals(MyApplication.getInstance().buildModelCollects().size(),
                creation.viewBinding.recyclerViewTop.getAdapter().getItemCount());

        tap(main.viewBinding.e);
        NotifyFragment chats = (NotifyFragment) main.getMFragments().get(1);
        // With no chats stored, the empty layout shows and the list is gone.
        assertEquals(View.VISIBLE, chats.viewBinding.layoutEmpty.getVisibility());
        assertEquals(View.GONE, chats.viewBinding.rvChats.getVisibility());

        tap(main.viewBinding.d);
        MainFragment home = (MainFragment) main.getMFragments().get(0);
        tap(home.viewBinding.relClickXmt);
        Intent template = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationActivity.class.getName(), template.getComponent().getClassName());
        // The template the home entry opens travels as the parcelable extra EXTRA_DATA.
        CreationListInfo info = template.getParcelableExtra("EXTRA_DATA");
        assertTrue(info.title.contains("自媒体写作"));
    }

    @Test
    public void backOnTheMainScreenAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The back press is called directly. The activity must then show the dialog tagged
        // MainDIAlog and stay open.
        main.onBackPressed();
        idle();

        assertNotNull(dialog(main, "MainDIAlog"));
        assertFalse(main.isFinishing());
    }
}
