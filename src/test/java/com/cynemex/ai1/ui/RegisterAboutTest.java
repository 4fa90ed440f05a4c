/*
 * Drives the register, SMS-register and about screens under Robolectric, each opened by clicking
 * its entry on the screen that calls it. Every test builds the calling activity, and open clicks
 * the entry, checks which class the recorded intent targets and builds that class from the same
 * intent. type fills the fields, and a click on the commit view submits them. Some results come
 * only after the click has returned, such as the login screen finishing or a toast appearing, so
 * await keeps running the main looper until a condition holds. The tests talk to the stub servers
 * started once for the class.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.zhuzhouqiangda.czzj.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.StubServers;

/** Register, register by SMS code and the about page, each opened from its caller. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAboutTest {

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    /**
     * This runs once for the whole class, so every test here shares the same stub servers and any
     * state they hold.
     */
    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Test
    public void registerThenLoggedInThroughLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity reg = open(login, login.viewBinding.b, RegisterActivity.class);
        // The name is made unique per run from nanoTime modulo 10^8, since the shared server may
        // already hold earlier users. For example, 123456789012 gives "r56789012".
        String name = "r" + System.nanoTime() % 100000000L;
        type(reg, R.id.etUserName, name);
        type(reg, R.id.etPassword, "abc123");
        // The confirmation differs by one character, so the first commit has to stop at the
        // mismatch toast before the matching value is typed.
        type(reg, R.id.etPasswordConfirm, "abc124");
        reg.findViewById(R.id.tvCommitNet).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.etPasswordConfirm, "abc123");
        reg.findViewById(R.id.tvCommitNet).performClick();
        // Success shows as the login screen finishing and the typed name becoming the cached
        // user's name.
        await(login::isFinishing);
        assertTrue(reg.isFinishing());
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void smsRegisterWithTheSentCode() throws Exception {
        // The server flag is true only until loadConfigs has brought it into CacheUtils. The
        // finally block sets the server back to false even if await times out, while the cached
        // true stays for the screens opened below.
        BackendServer.setConfig(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.getKeyName(), "true");
        try {
            CacheUtils.isLoginSuccess.set(false);
            LoginNet.loadConfigs();
            await(() -> CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.getKeyName(), false));
        } finally {
            BackendServer.setConfig(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.getKeyName(), "false");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterSMSActivity sms = open(login, login.viewBinding.b, RegisterSMSActivity.class);
        // %08d pads the remainder to eight digits, so the number is always eleven digits. For
        // example, a remainder of 4567 gives 13900004567.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        type(sms, R.id.etPhone, phone);
        sms.viewBinding.tvSendCode.performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the send toast has appeared, the send button must be disabled.
        assertFalse(sms.viewBinding.tvSendCode.isEnabled());
        // The code is taken from BackendServer for this phone, standing in for the message a user
        // would receive.
        type(sms, R.id.etCode, BackendServer.lastSmsCode(phone));
        type(sms, R.id.etPassword, "pw1234");
        sms.findViewById(R.id.tvCommitNet).performClick();
        await(login::isFinishing);
        assertEquals(phone, CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void aboutShowsAppNameAndOpensAgreements() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AboutMeActivity about = open(setting, setting.viewBinding.aboutMe, AboutMeActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), about.viewBinding.tvAppName.getText().toString());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.mTitle)).getText().toString());
        about.viewBinding.privacyPolicy.performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(HttpPrivacy3Activity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check instead of passing it.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    /** Clicks the caller's entry and starts the activity it asked for. */
    private static <T extends Activity> T open(Activity caller, android.view.View entry, Class<T> expected) {
        // Robolectric only records started activities, so the target is built here from the
        // recorded intent, which keeps that intent's extras.
        entry.performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * This polls at most 200 times with 50 ms sleeps, about 10 s in all. Each round first runs the
     * main looper's pending tasks so that posted callbacks can change the condition, and the loop
     * ends in fail if the condition never holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
