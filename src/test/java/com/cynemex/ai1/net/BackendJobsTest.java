/*
 * Robolectric tests that drive the app's account, config, use-count, order and feedback code
 * against BackendServer, which StubServers starts once for the class. Results arrive two ways:
 * EventBus events reach the subscriber methods, and HttpManager callbacks go through pair as
 * two-element String arrays with success text at index 0 and error text at index 1. Both kinds
 * land in one queue. next idles the main looper while it polls that queue, so callbacks posted to
 * the main thread still run.
 */
package com.cynemex.ai1.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.ext.PayUtil;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.InterfaceManager.PayInterface;
import com.cynemex.ai1.net.ai.AiInterface;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.FeedbackDto;
import com.cynemex.ai1.net.common.dto.OrderStatusDto;
import com.cynemex.ai1.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai1.net.common.vo.OrderVO;
import com.cynemex.ai1.net.common.vo.ProductFeatureVO;
import com.cynemex.ai1.net.common.vo.ProductVO;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.net.event.AutoLoginEvent;
import com.cynemex.ai1.net.event.DeleteUserEvent;
import com.cynemex.ai1.net.event.PayEvent;
import com.cynemex.ai1.net.event.ResetLoginEvent;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.SpUtils;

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

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.StubServers;

/** Account, config, use-count, order and feedback jobs through the app's net classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * Added to a nanoTime part of user names and phone numbers so that each sign-up uses a value
     * the server has not seen.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final String TRIALS = SysConfigEnum.FREE_TRIALS.getKeyName();
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private Context app;

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears a login flag that an earlier test may have left set.
        CacheUtils.isLoginSuccess.set(false); // as at a fresh start
        // Registers on the bus that QuietEnd created for this test. Rules run before @Before, so
        // this is never the previous test's bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe public void onLogin(AutoLoginEvent e) { events.add(e); }
    @Subscribe public void onDelete(DeleteUserEvent e) { events.add(e); }
    @Subscribe public void onFeatures(ResetLoginEvent e) { events.add(e); }
    @Subscribe public void onPay(PayEvent e) { events.add(e); }
    /**
     * EventBus matches events by class, so any posted ArrayList arrives here; this is how the
     * product list is delivered.
     */
    @Subscribe public void onProducts(ArrayList<?> e) { events.add(e); }

    private void pair(String one, String two) {
        // Follows the callback convention: success text first, error text second, and either may
        // be null.
        events.add(new String[]{one, two});
    }

    @Test
    public void registerThenLogInRefreshAndWrongPassword() throws Exception {
        // The free-trials value set on the server is expected back in the cache after login.
        BackendServer.setConfig(TRIALS, "3");
        String name = signUp("secret1");
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        assertEquals("3", CacheUtils.getConfig(TRIALS, "")); // configs come with the login

        // Registering the taken name again must fail, with the error at index 1.
        HttpManager.regis(name, "other12", this::pair);
        assertEquals("用户名已存在", next(String[].class)[1]);

        String refresh = CacheUtils.getRefreshToken();
        assertTrue(CacheUtils.isgetRefreshTokenValid());
        // A refresh must succeed and replace the stored refresh token.
        NetManager.refreshToken(refresh, app);
        assertTrue(next(AutoLoginEvent.class).isSuccess());
        assertNotEquals(refresh, CacheUtils.getRefreshToken());

        // A wrong password fails with the server's message and leaves the client logged out.
        LoginNet.login(name, "wrong-pw");
        AutoLoginEvent failed = next(AutoLoginEvent.class);
        assertFalse(failed.isSuccess());
        assertEquals("用户名或密码错误", failed.getMsg());
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void registerBySmsCode() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Builds "139" plus eight digits. The sum stays below eight digits, so %08d pads it,
        // giving a new eleven-digit number on each run.
        String phone = String.format("139%08d", SEQ.incrementAndGet() + System.nanoTime() % 1000000);
        HttpManager.sendCode(phone, msg -> pair(msg, null), activity);
        // "---" is the callback message this test expects once a code is sent.
        assertEquals("---", next(String[].class)[0]);

        HttpManager.regisSms(phone, "secret1", "wrong", this::pair);
        assertEquals("验证码错误", next(String[].class)[1]);
        // The code the server generated for this phone is read back from the server, so only the
        // right code succeeds; the phone number then works as the login name.
        HttpManager.regisSms(phone, "secret1", BackendServer.lastSmsCode(phone), this::pair);
        assertEquals(phone, next(String[].class)[0]);
        NetManager.logNet(phone, "secret1", app);
        assertTrue(next(AutoLoginEvent.class).isSuccess());
    }

    @Test
    public void configsFillCacheAndOneKeyLoginIsOff() throws Exception {
        BackendServer.setConfig(TRIALS, "4");
        // Config loading is asynchronous, so the test waits until the cached trial count reads 4.
        LoginNet.loadConfigs();
        await(() -> CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS) == 4);
        assertFalse(CommonUtils.isOneKeyLoginEnabled());
        assertFalse(CacheUtils.isFree());

        // With one-key login off, the carrier-token login must fail with the matching message.
        NetManager.logNetSingle("carrier-token", app);
        AutoLoginEvent event = next(AutoLoginEvent.class);
        assertFalse(event.isSuccess());
        assertEquals("一键登录未开启", event.getMsg());
    }

    @Test
    public void useCountRisesUntilTheTrialGateCloses() throws Exception {
        BackendServer.setConfig(TRIALS, "2");
        // The use count is stored locally under "USE_NUMBER" plus the user name.
        String key = "USE_NUMBER" + signUp("secret1");
        assertTrue(PayUtil.ensureUse());
        for (int used = 1; used <= 2; used++) {
            AiInterface.sendCounts("CHAT_CONSTANTUIL");
            // The loop changes used, so the lambda captures this copy instead. Each report raises
            // the stored count by one, to 1 and then to 2.
            int expected = used;
            await(() -> Integer.valueOf(expected).equals(SpUtils.get(key, 0)));
        }
        assertFalse(PayUtil.ensureUse());
        AiInterface.sendCounts("CHAT_CONSTANTUIL"); // past the trials: not reported
        // The server's own count stays at 2, read with a direct service call.
        assertEquals(2, service().getUseCount(new BaseDto()).getData().get(0).getCount());
    }

    @Test
    public void orderStaysPendingUntilATestPaysItThenUnlocksAiToolAndResetsPassword() throws Exception {
        // With zero trials, only a bought feature opens the tool.
        BackendServer.setConfig(TRIALS, "0");
        String name = signUp("secret1");
        PayInterface.getProductList(FeatureEnum.AI_TOOL);
        ArrayList<?> products = next(ArrayList.class);
        assertEquals(3, products.size());
        // The second product's first feature is a 12-month term, built from its length plus the
        // unit description.
        ProductFeatureVO year = ((ProductVO) products.get(1)).getProductFeatures().get(0);
        assertEquals("12月", year.getExpireLength() + year.getExpireUnit().getDesc());

        // No activity is set, and the test expects the pay event to report failure while still
        // carrying an order number.
        PayDao.getInstance().setActivity(null);
        PayInterface.pay(null, (ProductVO) products.get(0), PayTypeEnum.WXPAY_APP, "", "");
        PayEvent pay = next(PayEvent.class);
        assertFalse(pay.isSucceed()); // the billing stand-in never pays
        String orderNo = pay.getOrderNo();
        assertEquals(OrderVO.PayStatus.PENDING, status(orderNo));
        // A password reset by an unpaid order fails.
        resetByOrder(orderNo, "newpass1");
        assertEquals("未找到已支付的订单", next(String[].class)[1]);
        // resetLoginDate reloads the user's features, and the ResetLoginEvent marks that the
        // reload has finished; the tool stays locked afterwards.
        LoginNet.resetLoginDate();
        next(ResetLoginEvent.class);
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        assertFalse(PayUtil.ensureUse());

        // Once the server marks the order paid, the same reload unlocks AI_TOOL.
        assertTrue(BackendServer.markPaid(orderNo));
        assertEquals(OrderVO.PayStatus.PAID, status(orderNo));
        LoginNet.resetLoginDate();
        next(ResetLoginEvent.class);
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        assertTrue(PayUtil.ensureUse());

        resetByOrder(orderNo, "newpass1");
        // Success arrives as ("ok", null), so a null error shows the reset worked; the new
        // password then logs in.
        assertNull(next(String[].class)[1]);
        NetManager.logNet(name, "newpass1", app);
        assertTrue(next(AutoLoginEvent.class).isSuccess());
    }

    @Test
    public void deleteAccountNeedsThePassword() throws Exception {
        String name = signUp("secret1");
        // A wrong password refuses the deletion and keeps the user logged in.
        LoginNet.logoutAccount("wrong-pw");
        DeleteUserEvent refused = next(DeleteUserEvent.class);
        assertFalse(refused.isSuccess());
        assertEquals("密码错误，注销失败", refused.getMsg());
        assertTrue(CacheUtils.isLogin());

        LoginNet.logoutAccount("secret1");
        assertTrue(next(DeleteUserEvent.class).isSuccess());
        assertFalse(CacheUtils.isLogin());
        // After deletion, the same credentials no longer log in.
        NetManager.logNet(name, "secret1", app);
        assertFalse(next(AutoLoginEvent.class).isSuccess());
    }

    @Test
    public void feedbackIsStoredAndEmptyContentRefused() throws Exception {
        // Success reports an empty message, and the server's stored feedback must include this
        // content and contact.
        HttpManager.sendCallback(msg -> pair(msg, null), new FeedbackDto("ai0举报投诉", "qq:10001", "回答有误导"));
        assertEquals("", next(String[].class)[0]);
        assertTrue(BackendServer.feedback().stream().anyMatch(f -> "回答有误导".equals(f.get("content")) && "qq:10001".equals(f.get("contact"))));

        // Empty content and contact get a refusal message.
        HttpManager.sendCallback(msg -> pair(msg, null), new FeedbackDto("ai0举报投诉", "", ""));
        assertEquals("请输入反馈内容", next(String[].class)[0]);
    }

    private String signUp(String password) throws Exception {
        // Registers a new user and logs in, returning the name; registration reports that name at
        // index 0.
        String name = "u" + SEQ.incrementAndGet() + System.nanoTime() % 100000;
        HttpManager.regis(name, password, this::pair);
        assertEquals(name, next(String[].class)[0]);
        NetManager.logNet(name, password, app);
        assertTrue(next(AutoLoginEvent.class).isSuccess());
        return name;
    }

    private void resetByOrder(String orderNo, String password) {
        // Queues ["ok", null] on success and [null, message] on error, in the same order pair
        // uses.
        HttpManager.findUserPasswordByOrder(orderNo, password, new HttpManager.IFindUserPasswordByOrderVO() {
            @Override
            public void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO vo) {
                pair("ok", null);
            }

            @Override
            public void error(String msg) {
                pair(null, msg);
            }
        });
    }

    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    private static OrderVO.PayStatus status(String orderNo) {
        // Reads the order's pay status from the server with a direct call.
        return service().orderStatus(new OrderStatusDto(orderNo)).getData().getPayStatus();
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        // For up to 10 seconds, each round runs pending main-looper messages and then waits 20 ms
        // for a queue item. Items of other types are taken and dropped, so an earlier event that
        // was never read can be lost.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object e = events.poll(20, TimeUnit.MILLISECONDS);
            if (type.isInstance(e)) return type.cast(e);
        }
        throw new AssertionError("no " + type.getSimpleName() + " within 10 s");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Applies the same 10 second limit to a condition, running the main looper between 20 ms
        // sleeps so that main-thread updates can land.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
