/*
 * Exercises the Java activities as the app starts them: payment and order polling, password reset
 * by order number, feedback and reports, the agreement, share and instruction pages, a custom chat
 * persona, and settings. Users sign up and in through the app's own register and login calls, and
 * results are checked against what the stub backend records, read through its static helpers or
 * CommonApiService. Tests build activities with Robolectric and poll with await while background
 * network calls finish. payEvent and onPay catch the PayEvent the pay screen posts on EventBus;
 * the test registers only around that flow.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.NetManager;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.ConfirmOrderDto;
import com.cynemex.ai1.net.common.dto.OrderStatusDto;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.net.event.PayEvent;
import com.zhuzhouqiangda.czzj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.StubServers;

/** The Java screens (ui/*.java) as the app starts them, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class JavaScreensTest {
    /**
     * Keeps only the first PayEvent seen, so the success event the test posts itself later does
     * not replace the order number taken from the app's own event.
     */
    private final AtomicReference<PayEvent> payEvent = new AtomicReference<>();

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void freshStart() {
        CacheUtils.isLoginSuccess.set(false); // static: false at each start of the app
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // one Glide per process, one Application per test
    }

    /**
     * EventBus calls this on the posting thread while the test is registered; the atomic reference
     * hands the event safely to the test thread.
     */
    @Subscribe
    public void onPay(PayEvent event) {
        payEvent.compareAndSet(null, event);
    }

    /**
     * One paid order is followed from the pay screen through polling to unlock, then reused as the
     * key for a password reset.
     */
    @Test
    public void payShowsProductsOrderStaysUnpaidUntilMarkedThenResetsPasswordByIt() throws Exception {
        String name = logIn("secret1");
        EventBus.getDefault().register(this);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        await(() -> "终身VIP".contentEquals(pay.mTv3.getText())); // the layout shows 年度VIP until the products load
        assertEquals("1月VIP", pay.mTv1.getText().toString());
        assertEquals("19.9", pay.mTvNumber1Alg.getText().toString());
        assertEquals("终身VIP", pay.mTv3.getText().toString());

        pay.findViewById(R.id.c).performClick(); // agreement not ticked yet: the panel opens
        assertTrue(pay.relRoots3.isShown());
        pay.findViewById(R.id.tvClickYes).performClick(); // "同意并去支付"
        // The unfinished-payment toast is expected, and by then the event caught by onPay carries
        // the order number, still PENDING on the server.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        String orderNo = payEvent.get().getOrderNo();
        assertEquals("PENDING", status(orderNo));

        EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(orderNo)); // the channel's callback
        // The half-second pause gives the screen time to poll; the order is still PENDING and the
        // feature stays locked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PENDING", status(orderNo)); // polled, still unpaid
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        // Once markPaid runs, the polling sees the order paid: features reload, AI_TOOL becomes
        // usable and a dialog appears whose positive button closes the screen.
        assertTrue(BackendServer.markPaid(orderNo));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        // Unregistering keeps this test object off the shared bus for the rest of the run.
        EventBus.getDefault().unregister(this);

        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        reset.viewBinding.tvHelp.performClick();
        assertEquals(PasswordHelpActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        type(reset, R.id.etOrderNo, orderNo);
        type(reset, R.id.etPassword, "newpw88");
        // newpw8 against newpw88 must be refused with the mismatch toast; the matching retry then
        // finishes the screen.
        type(reset, R.id.etPasswordConfirm, "newpw8");
        reset.findViewById(R.id.tvCommitNet).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etPasswordConfirm, "newpw88");
        reset.findViewById(R.id.tvCommitNet).performClick();
        await(reset::isFinishing);
        // Logging out and in again with newpw88 shows the backend now holds the new password.
        CacheUtils.exitLogin();
        NetManager.logNet(name, "newpw88", RuntimeEnvironment.getApplication());
        await(CacheUtils::isLogin);
    }

    @Test
    public void closingThePayScreenEndsItsStatusPolling() throws Exception {
        logIn("secret1");
        // The order is made through the API and never marked paid, so its status stays PENDING and
        // the poller keeps running.
        String orderNo = HttpUtils.getInstance().getService(CommonApiService.class)
                .confirmOrder(new ConfirmOrderDto(1, PayTypeEnum.ALIPAY_APP, "", "")).getData().getOrderNo();
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();
        // Threads already polling, e.g. left from an earlier test, are recorded so only the new
        // one is watched.
        Set<Thread> before = pollers();
        pay.get().payEvent(new PayEvent().setSucceed(true).setOrderNo(orderNo)); // the order stays PENDING
        AtomicReference<Thread> poller = new AtomicReference<>();
        // peek stores each new thread as the stream counts them; the wait ends when exactly one
        // new poller exists, which is then the one held.
        await(() -> pollers().stream().filter(t -> !before.contains(t)).peek(poller::set).count() == 1);
        pay.destroy();
        // Destroying the screen should stop that thread; the wait fails after about 10 s if it
        // stays alive.
        await(() -> !poller.get().isAlive());
    }

    /** Threads running PayActivity's order-status loop. */
    private static Set<Thread> pollers() {
        // Every live thread's stack is scanned; a frame whose class name is PayActivity followed
        // by $ marks the thread, and the set counts each thread once.
        Set<Thread> found = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement e : stack)
                if (e.getClassName().startsWith(PayActivity.class.getName() + "$")) found.add(thread);
        });
        return found;
    }

    @Test
    public void feedbackAndReportReachTheFeedbackEndpoint() throws Exception {
        FeekCommitActivity feedback = Robolectric.buildActivity(FeekCommitActivity.class).setup().get();
        // nanoTime makes the text unique, so the later search of the backend's feedback list finds
        // this test's entry only.
        String text = "反馈" + System.nanoTime();
        type(feedback, R.id.etContent, text);
        // The counter shows length over 200: the two characters plus, e.g., a 15-digit nanoTime
        // give 17/200.
        assertEquals(text.length() + "/200", feedback.viewBinding.tvCount.getText().toString());
        feedback.findViewById(R.id.tvCommitNet).performClick();
        assertTrue(feedback.isFinishing());
        // The screen finishes right on the tap while the upload goes on, hence the wait on the
        // backend.
        await(() -> BackendServer.feedback().stream().anyMatch(f -> text.equals(f.get("content"))));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        type(report, R.id.etContact, "qq10001");
        type(report, R.id.etContent, "举报" + text);
        report.findViewById(R.id.tvCommitNet).performClick(); // logged out: sent to log in, nothing sent
        assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        logIn("secret1");
        // Tapped again once logged in; the report is expected with its contact and the fixed title
        // ai0举报投诉.
        report.findViewById(R.id.tvCommitNet).performClick();
        await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.feedback().stream().anyMatch(f -> ("举报" + text).equals(f.get("content"))
                && "qq10001".equals(f.get("contact")) && "ai0举报投诉".equals(f.get("title"))));
    }

    @Test
    public void agreementShareAndInstructionPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The member-service agreement link opens HttpPrivacy3Activity, built here from the very
        // intent the pay screen started.
        pay.findViewById(R.id.tvClickHyfwxy).performClick();
        HttpPrivacy3Activity privacy = Robolectric.buildActivity(HttpPrivacy3Activity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("会员服务协议", ((TextView) privacy.findViewById(R.id.mTitle)).getText().toString());
        // The WebView loads nothing for real; its shadow keeps the last URL it was asked to load.
        URL url = new URL(shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("127.0.0.1", url.getHost());
        String page; // fetched as a WebView does, with the query's spaces and Chinese characters quoted
        // The five-argument URI constructor quotes illegal characters and toASCIIString
        // percent-encodes the non-ASCII ones, so openStream gets a valid address.
        try (InputStream in = new URL(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toASCIIString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The page must carry the agreement's title and both the app and company names from the
        // string resources.
        assertTrue(page, page.contains("<title>会员服务协议</title>") && page.contains(app.getString(R.string.app_name))
                && page.contains(app.getString(R.string.company_name)));

        LoginNet.loadConfigs(); // as the splash screen does
        // The share text needs the download URL from the loaded configs, so the wait ends once
        // that config is non-empty.
        await(() -> !CacheUtils.getConfig("app_download_url", "").isEmpty());
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        await(() -> share.viewBinding.ivQrCode.getDrawable() != null);
        share.viewBinding.share.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        while (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(CacheUtils.getConfig("app_download_url", "")));

        InstructActivity instruct = Robolectric.buildActivity(InstructActivity.class).setup().get();
        instruct.viewBinding.btnCopy2.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Read from the application's clipboard, which holds what the screen copied.
        assertEquals(app.getString(R.string.copycontext2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void createdChatPersonaIsSavedAndListedOnTheChatTab() throws Exception {
        logIn("secret1"); // its configs turn the text censor on
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().viewBinding.e.performClick(); // the chat tab
        AtomicReference<NotifyFragment> found = new AtomicReference<>();
        // The wait ends when a resumed NotifyFragment is among the main screen's fragments.
        await(() -> {
            for (Fragment f : main.get().getSupportFragmentManager().getFragments())
                if (f instanceof NotifyFragment && f.isResumed()) found.set((NotifyFragment) f);
            return found.get() != null;
        });
        NotifyFragment tab = found.get();
        assertEquals(View.VISIBLE, tab.viewBinding.layoutEmpty.getVisibility());
        tab.viewBinding.btnCreate.performClick();
        // The fragment starts the create screen through its host, so the intent is taken from the
        // main activity's shadow.
        CreateChatActivity create = Robolectric.buildActivity(CreateChatActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        type(create, R.id.etInfo, "一个会讲故事的朋友");
        type(create, R.id.etPrologue, "今天想听什么故事？");
        type(create, R.id.etName, "暴力故事家");
        create.viewBinding.tvPublish.performClick(); // the censor stand-in refuses the name
        // The refusal shows the dialog tagged DialogTipAi2; pressing tvPrimary closes it, and the
        // screen must stay open for a new name.
        await(() -> create.getSupportFragmentManager().findFragmentByTag("DialogTipAi2") != null);
        confirm(create, "DialogTipAi2", R.id.tvPrimary);
        assertFalse(create.isFinishing());
        type(create, R.id.etName, "故事家");
        create.viewBinding.tvPublish.performClick();
        await(create::isFinishing);

        // Pause and resume make the tab reread its list, which must now hold the one saved persona
        // with its name and information.
        main.pause().resume();
        assertEquals(View.VISIBLE, tab.viewBinding.rvChats.getVisibility());
        assertEquals(1, tab.chatAdapter.getItemCount());
        assertEquals("故事家", tab.chatList.get(0).name);
        assertEquals("一个会讲故事的朋友", tab.chatList.get(0).essentialinformation);
    }

    @Test
    public void settingsOpenTheUserAgreementAndLogOut() throws Exception {
        logIn("secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Signed in, the login entry is hidden; the user-agreement entry starts a screen with type
        // 1.
        assertEquals(View.GONE, setting.viewBinding.login.getVisibility());
        setting.viewBinding.userAgreement.performClick();
        assertEquals(1, shadowOf(setting).getNextStartedActivity().getIntExtra("type", 0));
        setting.viewBinding.logout.performClick();
        // Confirming PublicDialog logs out, after which the login entry shows and logout hides.
        confirm(setting, "PublicDialog", R.id.tvClickYes);
        assertFalse(CacheUtils.isLogin());
        assertEquals(View.VISIBLE, setting.viewBinding.login.getVisibility());
        assertEquals(View.GONE, setting.viewBinding.logout.getVisibility());
    }

    private String logIn(String password) throws Exception {
        String name = "j" + System.nanoTime() % 1000000000L;
        AtomicReference<String> registered = new AtomicReference<>();
        // The callback result is joined as user|msg, so it is non-null even when either part is
        // null, and await waits for the call to end whatever its outcome.
        HttpManager.regis(name, password, (user, msg) -> registered.set(user + "|" + msg));
        await(() -> registered.get() != null);
        // Login then runs through NetManager, and the wait ends once CacheUtils reports the login
        // done.
        NetManager.logNet(name, password, RuntimeEnvironment.getApplication());
        await(CacheUtils::isLogin);
        return name;
    }

    private static String status(String orderNo) {
        // A blocking call; the tests compare the status enum's name, such as PENDING.
        return HttpUtils.getInstance().getService(CommonApiService.class)
                .orderStatus(new OrderStatusDto(orderNo)).getData().getPayStatus().name();
    }

    private static void confirm(FragmentActivity activity, String tag, int button) {
        // Idles first so the dialog's fragment transaction has run and the tag can be found, then
        // again so the button's work is done.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly on the EditText found by id, which fires its text watchers as typing
     * would, as the feedback counter check needs.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries 50 ms apart, about 10 s, idling before each check so callbacks posted to
        // the main thread run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
