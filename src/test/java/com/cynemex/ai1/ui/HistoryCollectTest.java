/*
 * Drives the history, favourites, search and personal-centre screens under Robolectric against
 * stub servers started once per class, checking what each screen shows and which screen each tap
 * starts. Each test writes its data straight into the app database the screens read: template rows
 * from the bundled creationList.json, generation records and favourite flags. It then builds the
 * activity, drains the main looper with idle, and follows each tap by reading the next started
 * intent from the shadow activity. signIn creates a fresh account on the server, and the shared
 * clock field gives history and favourite times a fixed order.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.database.AppDatabase;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.database.entity.CreationRecordInfo;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.entity.ModelJsonCollectBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.ConfirmOrderDto;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.util.ClickUtil;
import com.cynemex.ai1.util.CollectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhuzhouqiangda.czzj.R;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.StubServers;

/** History, favourites, search and the personal centre, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCollectTest {
    /**
     * Set in seed from the database singleton; every helper that reads or writes rows goes through
     * it.
     */
    private AppDatabase db;
    /**
     * Starts at the current time and rises by one per record or favourite, so a later call always
     * gets the larger time: recording 演讲稿 then 工作周报 gives them clock+1 and clock+2, and 工作周报 is
     * expected in row 0.
     */
    private long clock = System.currentTimeMillis(); // distinct times: a fixed list order

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    /**
     * Static, so the network guard and stub servers are set up once and shared by every test in
     * the class; each test therefore signs up its own user.
     */
    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void seed() throws Exception {
        CacheUtils.isLoginSuccess.set(false); // as at a fresh start
        // The click debounce time is static; resetting it to 0 keeps an earlier test's click from
        // counting against the first click here.
        ClickUtil.lastClickTime = 0;
        db = DatabaseSingle.getInstance().getDb();
        // The count check seeds only an empty table, so the templates are never inserted twice if
        // the database outlives a test.
        if (db.creationListInfoDao().getCount() == 0) // as the splash screen seeds it
            db.creationListInfoDao().inserts(new Gson().fromJson(
                    new InputStreamReader(MyApplication.getInstance().getAssets().open("creationList.json")),
                    new TypeToken<List<CreationListInfo>>() {}.getType()));
    }

    @After
    public void tearDown() {
        // Clears Glide's process-wide instance so the next test, with its own Application, builds
        // a fresh one.
        Glide.tearDown();
    }

    /**
     * Two records, then the history list, the details of the older one (copy, a save that must
     * fail, make again), and last the clearing of everything from the title bar's right icon.
     */
    @Test
    public void historyListsRecordsCopiesMakesAgainAndClears() throws Exception {
        signIn();
        record("演讲稿", "主题：毕业典礼，", "各位同学，大家好");
        record("工作周报", "岗位：null，", "本周完成了三件事");
        HistoryRecordActivity hub = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView rows = hub.viewBinding.recyclerView;
        // Runs the work the activity posted while being set up, so the adapter is filled before it
        // is counted.
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.imgClickRight).getVisibility());
        // Row 0 is 工作周报, the later historyTime; its stored text 岗位：null， is expected with （未填） in
        // place of null and an @ in front.
        assertEquals("@岗位：（未填），", text(rows.getChildAt(0), R.id.tvContext)); // newest first
        // Row 1 is therefore 演讲稿; the tap should start HistoryDetailsActivity, which is then built
        // from that very intent.
        rows.getChildAt(1).findViewById(R.id.rootSearchHistory).performClick();

        HistoryDetailsActivity details = Robolectric.buildActivity(HistoryDetailsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        View item = details.viewBinding.recyclerView.getChildAt(0);
        // The expected title is the sent text 主题：毕业典礼， without its trailing comma.
        assertEquals("主题：毕业典礼", text(item, R.id.tvContentTitle));
        item.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("各位同学，大家好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Shared storage is mounted and the all-files permission granted so the save can reach the
        // public Downloads folder and fails only because of the folders made below.
        ShadowEnvironment.addExternalDir("emulated/0"); // the phone's shared storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
        // The name carries a per-second stamp, so folders for this second and the nine after it
        // cover whatever second the save falls in, as long as it comes within ten seconds.
        long now = System.currentTimeMillis();
        for (int s = 0; s < 10; s++) // a folder already takes the file's name: the save fails and says so
            assertTrue(new File(downloads, "演讲稿" + stamp.format(new Date(now + s * 1000L)) + ".txt").mkdirs());
        item.findViewById(R.id.ivSave).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        details.viewBinding.textView.performClick(); // make again
        // CreationActivity is expected to receive the template as the EXTRA_DATA parcelable,
        // matched here by its title.
        assertEquals("演讲稿", opened(details, CreationActivity.class).<CreationListInfo>getParcelableExtra("EXTRA_DATA").title);

        hub.findViewById(R.id.imgClickRight).performClick();
        // Confirming the dialog tagged PublicDialog8 should empty both the history list and this
        // user's records for the template.
        confirm(hub, "PublicDialog8");
        assertEquals(View.VISIBLE, hub.viewBinding.emptyView.getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        assertTrue(db.creationListInfoDao().getHistoryList().isEmpty());
        // Records are keyed by template id and user name, so the check uses the same name signIn
        // cached.
        assertTrue(db.creationRecordInfoDao().getInfoInTypeAll(template("演讲稿").id, CacheUtils.getUserPassword().getUserName()).isEmpty());
    }

    /**
     * 满分作文 then 演讲稿 are starred with rising collectTime, and one skill is toggled through
     * CollectUtil, giving three favourites in all.
     */
    @Test
    public void favouritesOpenAndManageRemovesTemplatesAndSkills() {
        for (String title : new String[]{"满分作文", "演讲稿"}) { // as the creation tab's star does
            CreationListInfo info = template(title);
            info.setCollect(true);
            info.collectTime = ++clock;
            db.creationListInfoDao().update(info);
        }
        ArrayList<ModelJsonCollectBean> skills = MyApplication.getInstance().buildModelCollects();
        // toggleCollect flips the 智能翻译 entry of the list just built; the end of the test builds a
        // new list to see its flag back at 0.
        CollectUtil.toggleCollect(CollectUtil.findByTitle("智能翻译", skills), skills);

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView rows = collect.viewBinding.recyclerView;
        idle();
        // The two templates come first, the later collectTime on top, so 演讲稿 is row 0 and the
        // skill is row 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("智能翻译", text(rows.getChildAt(2), R.id.title));
        tapRow(rows, 0);
        assertEquals("演讲稿", opened(collect, CreationActivity.class).<CreationListInfo>getParcelableExtra("EXTRA_DATA").title);
        // A template opens CreationActivity and a skill opens ChatAiActivity, each given its own
        // data as EXTRA_DATA.
        tapRow(rows, 2);
        assertEquals("智能翻译", opened(collect, ChatAiActivity.class).<ModelInfo>getParcelableExtra("EXTRA_DATA").title);

        collect.viewBinding.titleRightText.performClick(); // 管理
        assertEquals(View.VISIBLE, collect.viewBinding.commitText.getVisibility());
        // In manage mode the taps on rows 0 and 2 mark 演讲稿 and 智能翻译, which the confirmed
        // PublicDialog1 then removes, leaving only 满分作文.
        tapRow(rows, 0);
        tapRow(rows, 2);
        collect.viewBinding.commitText.performClick();
        confirm(collect, "PublicDialog1");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("满分作文", text(rows.getChildAt(0), R.id.title));
        assertEquals(0, CollectUtil.findByTitle("智能翻译", MyApplication.getInstance().buildModelCollects()).isCollect);
    }

    /**
     * Each search must give exactly one match, and the tap must open the screen for its kind: 满分作文
     * goes to CreationActivity, 文生图 to TextGeneratePicActivity.
     */
    @Test
    public void searchShowsTheMatchAndOpensItsScreen() {
        assertEquals("满分作文", searchAndTap("满分作文", CreationActivity.class)
                .<CreationListInfo>getParcelableExtra("EXTRA_DATA").title);
        searchAndTap("文生图", TextGeneratePicActivity.class);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.viewBinding.b.setText("%"); // in no title: matched as typed, not as a LIKE wildcard
        search.viewBinding.h.performClick();
        // The percent sign matches no title, so the no-result case is what the next two checks
        // expect.
        idle();
        assertEquals(View.VISIBLE, search.viewBinding.c.getVisibility());
        assertEquals(View.GONE, search.viewBinding.g.getVisibility());
        search.viewBinding.b.setText("写"); // a template and a skill whose model the home tab has not loaded
        search.viewBinding.h.performClick();
        idle();
        assertEquals(View.VISIBLE, search.viewBinding.g.getVisibility());
        assertEquals("自媒体写作", text(search.viewBinding.g.getChildAt(0), R.id.tvNames));
    }

    @Test
    public void personalCentreShowsLoginThenUserVipAndHistory() throws Exception {
        // The controller is kept so the screen can be paused and resumed later, which is how the
        // test makes it re-read login, VIP and history state.
        ActivityController<MineNewActivity> controller = Robolectric.buildActivity(MineNewActivity.class).setup();
        MineNewActivity mine = controller.get();
        idle();
        assertEquals(View.VISIBLE, mine.viewBinding.c.getVisibility());
        assertEquals(View.GONE, mine.viewBinding.e.getVisibility());
        assertEquals(View.VISIBLE, mine.viewBinding.f.getVisibility()); // no history yet
        mine.viewBinding.c.performClick();
        opened(mine, LoginActivity.class);

        String name = signIn();
        record("朋友圈文案", "场景：旅行，", "风景正好");
        // After the resume the screen is expected to show the new name, the normal-user label and
        // one history entry.
        controller.pause().resume();
        idle();
        assertEquals(name, mine.viewBinding.l.getText().toString());
        assertEquals("普通用户", mine.viewBinding.j.getText().toString());
        mine.viewBinding.i.performClick(); // buy VIP
        opened(mine, PayActivity.class);
        assertEquals(1, mine.viewBinding.g.getAdapter().getItemCount());
        mine.viewBinding.d.performClick();
        opened(mine, SettingActivity.class);

        // The order is confirmed straight through the API and marked paid on the server, so no
        // payment screen takes part.
        String orderNo = HttpUtils.getInstance().getService(CommonApiService.class)
                .confirmOrder(new ConfirmOrderDto(1, PayTypeEnum.ALIPAY_APP, "", "")).getData().getOrderNo();
        assertTrue(BackendServer.markPaid(orderNo)); // the test's own payment
        LoginNet.resetLoginDate(); // the features reload that follows a payment
        // Polls until the reload makes AI_TOOL usable; only then should a resume show the VIP
        // label and hide the buy entry.
        await(() -> CacheUtils.canUse(FeatureEnum.AI_TOOL));
        controller.pause().resume();
        assertEquals("VIP用户", mine.viewBinding.j.getText().toString());
        assertEquals(View.GONE, mine.viewBinding.i.getVisibility());
    }

    /** Searches the title, taps the only match; returns the intent of the screen it opens. */
    private static Intent searchAndTap(String title, Class<?> screen) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.viewBinding.b.setText(title);
        search.viewBinding.h.performClick();
        idle();
        RecyclerView rows = search.viewBinding.g;
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Exactly one row must match, and it must carry the searched title itself.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(title, text(rows.getChildAt(0), R.id.tvNames));
        rows.getChildAt(0).performClick();
        // The search screen must close itself on the tap, before the started intent is read.
        assertTrue(search.isFinishing());
        return opened(search, screen);
    }

    /** Signs a new user up and in at the backend stand-in. */
    private static String signIn() {
        // nanoTime modulo 10^9 keeps up to nine digits, e.g. 123456789012345 gives h789012345, so
        // repeated sign-ups on the shared server are unlikely to reuse a name.
        String user = "h" + System.nanoTime() % 1000000000L;
        CacheUtils.setLoginData(HttpUtils.getInstance().getService(CommonApiService.class)
                .registerLogin(new RegisterUserDto(user, "secret123")).getData());
        // Caching the name and password lets record and the history checks read the user name back
        // through getUserPassword.
        CacheUtils.setUserNamePassword(user, "secret123");
        return user;
    }

    /** Stores a generated text the way the creation result screen does. */
    private void record(String title, String sent, String result) {
        // The record links template id, title and image to the current user; then the template
        // itself is flagged as history with the sent text and the next clock value, so it sorts as
        // newest.
        CreationListInfo info = template(title);
        db.creationRecordInfoDao().insert(new CreationRecordInfo(info.id, info.title, sent, result,
                System.currentTimeMillis(), CacheUtils.getUserPassword().getUserName(), info.image));
        info.history = true;
        info.messageContent = sent;
        info.historyTime = ++clock;
        db.creationListInfoDao().update(info);
    }

    private CreationListInfo template(String title) {
        // Returns the one row searchTitleSingle finds for the exact title; callers use its id,
        // title and image.
        return db.creationListInfoDao().searchTitleSingle(title);
    }

    private static Intent opened(Activity from, Class<?> screen) {
        // Takes the next intent from the shadow's queue of started activities, so each call
        // consumes one, and fails if it targets another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tapRow(RecyclerView rows, int position) {
        // Clicks the rootSearchHistory view inside the row, not the row itself, then drains the
        // looper so the tap's effects are done.
        rows.getChildAt(position).findViewById(R.id.rootSearchHistory).performClick();
        idle();
    }

    private static String text(View row, int id) {
        // The id is looked up inside the given row, so the same id can be read from different
        // rows.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm(FragmentActivity activity, String tag) {
        // The first idle lets the pending fragment transaction run so the dialog can be found by
        // tag; the second runs what the yes button posted.
        idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView()
                .findViewById(R.id.tvClickYes).performClick();
        idle();
    }

    private static void idle() {
        // Robolectric's main looper runs posted tasks only when told; this runs every task due
        // now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries 50 ms apart, about 10 s, idling before each check so results posted from
        // background threads land; on timeout the test fails.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
