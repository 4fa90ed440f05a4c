/*
 * Drives the chat, creation-template and image screens through Robolectric as a user would,
 * against the servers StubServers starts, and checks what ends up in the database, the views, the
 * clipboard and external storage. Each test logs in a new user through HttpManager.regis and
 * NetManager.logNet. Screens are opened with Robolectric.buildActivity from the intent the
 * previous screen started, read with shadowOf(...).getNextStartedActivity. tap resets
 * ClickUtil.lastClickTime before each click and idles the main looper afterwards. await polls a
 * condition while draining the looper, for work that finishes on other threads.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.database.entity.CreationRecordInfo;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.NetManager;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.AddFreeUseCountDto;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.util.ClickUtil;
import com.cynemex.ai1.util.CollectUtil;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.SpUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.BackendServer;
import stubserver.StubServers;

/** Chat, creation template and image details, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChatCreationTest {

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    /**
     * Runs once for the class; a test that stops a server must call StubServers.startAll again
     * itself.
     */
    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void freshStart() {
        CacheUtils.isLoginSuccess.set(false); // static: false at each start of the app
        // Also static, so it is reset here; otherwise the time of a click from an earlier test
        // would carry over.
        ClickUtil.lastClickTime = 0;
        BackendServer.setConfig(SysConfigEnum.FREE_TRIALS.getKeyName(), "3"); // other tests change it
    }

    @After
    public void tearDown() {
        // Releases Glide's singleton so the next test's activities start with a new one.
        Glide.tearDown();
    }

    @Test
    public void chatStreamsTheAnswerStoresItAndTogglesTheFavourite() throws Exception {
        logIn();
        ChatAiActivity chat = openSkill("智能翻译");
        ModelInfo model = MyApplication.findModelInfo(ChatAiActivity.getModelList(chat), "智能翻译");
        String prompt = "请把这句话翻译成英文：早上好，今天的天气很好。".repeat(20); // a long answer comes in many pieces
        type(chat, R.id.editText, prompt);
        tap(chat.viewBinding.rightImage);
        // Two rows for this modelType are expected: the prompt first, then the answer with role 0.
        await(() -> rows(model.modelType).size() == 2);
        List<ChatInfo> rows = rows(model.modelType);
        assertEquals(prompt, rows.get(0).content);
        String answer = rows.get(1).content;
        assertEquals(0, rows.get(1).role);
        // Checks the answer's shape: it begins with "As " plus the model's system text, quotes the
        // whole prompt and ends with the key term taken from the prompt's start.
        assertTrue(answer, answer.startsWith("As " + model.system) && answer.contains("\"" + prompt + "\"")
                && answer.endsWith("Its key term is \"请把这句话翻译成英文：早上好\"."));
        RecyclerView list = chat.viewBinding.recyclerView;
        // The last visible row must show exactly the text that was stored.
        assertEquals(answer, ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvAiContent)).getText().toString());

        // imgClickRight toggles the favourite: the first tap sets isCollect to 1 and the second
        // sets it back to 0.
        tap(chat.findViewById(R.id.imgClickRight));
        assertEquals(1, favourite("智能翻译"));
        tap(chat.findViewById(R.id.imgClickRight));
        assertEquals(0, favourite("智能翻译"));
        String user = CacheUtils.getUserPassword().getUserName();
        // The count is awaited because it may be stored only after the answer arrives.
        await(() -> Integer.valueOf(1).equals(SpUtils.get("USE_NUMBER" + user, 0))); // the use was counted

        // a skill outside the eight collectable ones (the search opens these too) has no favourite to set
        ChatAiActivity plain = Robolectric.buildActivity(ChatAiActivity.class, new Intent(chat, ChatAiActivity.class)
                .putExtra("EXTRA_DATA", MyApplication.findModelInfo(ChatAiActivity.getModelList(chat), "文本续写"))).setup().get();
        ImageView star = plain.findViewById(R.id.imgClickRight);
        tap(star);
        // After the tap the star still shows collect_new_n, and loadFavoriteModels stays empty.
        assertEquals(R.mipmap.collect_new_n, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(CommonUtils.loadFavoriteModels().isEmpty());
    }

    @Test
    public void quickPromptPassesTheCensorAndIsSent() throws Exception {
        logIn(); // its configs turn the text censor on
        ChatAiActivity chat = openSkill("历史学家");
        ModelInfo model = MyApplication.findModelInfo(ChatAiActivity.getModelList(chat), "历史学家");
        // clickText1Layout sends its preset prompt wxqbhhng directly, so the edit box stays empty;
        // two rows appear only after the censor has let the prompt through.
        tap(chat.viewBinding.clickText1Layout);
        await(() -> rows(model.modelType).size() == 2);
        assertEquals(chat.getString(R.string.wxqbhhng), rows(model.modelType).get(0).content);
        assertEquals("", chat.viewBinding.editText.getText().toString());
    }

    @Test
    public void chatSendsToLoginThenToPayWhenTrialsAreUsedUp() throws Exception {
        // Not logged in yet: sending raises the PublicDialog, and confirming it starts
        // LoginActivity.
        ChatAiActivity chat = openSkill("诗歌情诗");
        type(chat, R.id.editText, "a poem about rain");
        tap(chat.viewBinding.rightImage);
        confirm(chat, "PublicDialog");
        assertEquals(LoginActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        logIn();
        CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
        // Three uses match the FREE_TRIALS value of 3 set in freshStart, so the next send has no
        // trial left.
        for (int i = 0; i < 3; i++) service.addUseCount(new AddFreeUseCountDto("CHAT_CONSTANTUIL")); // all three trials used
        tap(chat.viewBinding.rightImage);
        // awaitStarted polls for the intent, since the PayActivity start may come only after
        // network work off the main thread.
        assertEquals(PayActivity.class.getName(), awaitStarted(chat).getComponent().getClassName());
        // No chat row may be stored for any of the refused sends.
        assertTrue(rows("poetrylovePoetry").isEmpty());
    }

    @Test
    public void creationTemplateGeneratesStoresAndCopiesTheText() throws Exception {
        logIn();
        seedTemplates();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The button on the first fragment starts CreationActivity, which is built from that
        // intent.
        tap(((MainFragment) main.getMFragments().get(0)).viewBinding.relClickXmt);
        CreationActivity form = Robolectric.buildActivity(CreationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView items = form.viewBinding.recyclerView;
        ((EditText) item(items, 1).findViewById(R.id.edittext)).setText("秋季养生");
        tap(((RecyclerView) item(items, 2).findViewById(R.id.recyclerView)).getChildAt(2)); // 语气: 幽默
        tap(form.viewBinding.confirmText);
        Intent started = awaitStarted(form);
        // The expected prompt shows how the form joins each answer to its label, each followed by
        // a comma.
        assertEquals("请帮我生成一个自媒体写作，想要的内容为公众号文章的标题，主题为秋季养生，语气为幽默，",
                started.getStringExtra("EXTRA_DATA"));

        CreationResultActivity result = Robolectric.buildActivity(CreationResultActivity.class, started).setup().get();
        // The template travels in the intent, and its id, together with the user name, keys the
        // stored creation records.
        CreationListInfo template = started.getParcelableExtra("EXTRA_DATA_CHAT_STR");
        String user = CacheUtils.getUserPassword().getUserName();
        await(() -> !DatabaseSingle.getInstance().getDb().creationRecordInfoDao().getInfoInTypeAll(template.id, user).isEmpty());
        CreationRecordInfo record = DatabaseSingle.getInstance().getDb().creationRecordInfoDao().getInfoInTypeAll(template.id, user).get(0);
        // The stored result must contain the prompt, and both the screen and the clipboard must
        // show exactly the stored text.
        assertTrue(record.result, record.result.contains(started.getStringExtra("EXTRA_DATA")));
        assertEquals(record.result, result.viewBinding.tvResult.getText().toString());
        tap(result.viewBinding.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(record.result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "h300dp") // a short screen shows one row at a time
    public void creationFormKeepsEachAnswerOnItsRowAndChecksTheWordCount() throws Exception {
        logIn();
        seedTemplates();
        CreationListInfo template = DatabaseSingle.getInstance().getDb().creationListInfoDao().searchTitleSingle("剧情编剧");
        CreationActivity form = Robolectric.buildActivity(CreationActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CreationActivity.class).putExtra("EXTRA_DATA", template)).setup().get();
        idle();
        RecyclerView items = form.viewBinding.recyclerView;
        items.setItemViewCacheSize(0); // rows left behind go back to the pool, as in a longer list
        ((EditText) item(items, 0).findViewById(R.id.edittext)).setText("寻宝");
        tap(((RecyclerView) item(items, 1).findViewById(R.id.recyclerView)).getChildAt(0)); // 类型
        EditText people = item(items, 2).findViewById(R.id.edittext); // scrolled down: a recycled row
        // A recycled row must not carry the text typed into another row.
        assertEquals("", people.getText().toString());
        people.setText("船长");
        ((EditText) item(items, 3).findViewById(R.id.edittext)).setText("99999999999");
        tap(form.viewBinding.confirmText);
        // Nothing is started while the word count is out of range; after the count is changed to
        // 800, the same tap starts the result screen.
        assertEquals(null, shadowOf(form).getNextStartedActivity()); // over 1000 words
        ((EditText) item(items, 3).findViewById(R.id.edittext)).setText("800");
        tap(form.viewBinding.confirmText);
        String sent = awaitStarted(form).getStringExtra("EXTRA_DATA");
        // Both answers typed before the scroll must reach the prompt, each after its label.
        assertTrue(sent, sent.contains("故事主题为寻宝，") && sent.contains("主要人物为船长，"));
    }

    @Test
    public void imageDetailsPagesToTheSecondImageAndSavesIt() throws Exception {
        logIn();
        seedTemplates();
        TextGeneratePicActivity caller = Robolectric.buildActivity(TextGeneratePicActivity.class).setup().get();
        caller.viewBinding.etContent.setText("a lighthouse at night");
        caller.viewBinding.etPicNumber.setText("2");
        // Generating finishes the caller screen, so the test waits for isFinishing before it reads
        // the started intent.
        caller.viewBinding.tvGenerate.performClick();
        await(caller::isFinishing);
        TextGeneratePicResultActivity result = Robolectric.buildActivity(TextGeneratePicResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        tap(result.viewBinding.recyclerView.getChildAt(0));
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // tvIndex shows position over count, which is 1/2 on the first image.
        assertEquals("1/2", details.viewBinding.tvIndex.getText().toString());
        ShadowEnvironment.addExternalDir("emulated/0"); // the phone's shared storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The first save happens on page one, before paging to the second image.
        tap(details.viewBinding.btnSave);
        details.viewBinding.viewPager.setCurrentItem(1);
        idle();
        assertEquals("2/2", details.viewBinding.tvIndex.getText().toString());

        tap(details.viewBinding.btnSave); // each page keeps its own JPEG file
        TextGeneratePicBean bean = MyApplication.getInstance().textGeneratePicBean;
        // File names come from bean.created plus the page index: _0imageai.jpg for the first image
        // and _1imageai.jpg for the second.
        File first = new File(Environment.getExternalStorageDirectory(), "AI_TOOL/img/" + bean.created + "_0imageai.jpg");
        File saved = new File(Environment.getExternalStorageDirectory(), "AI_TOOL/img/" + bean.created + "_1imageai.jpg");
        assertTrue(first.length() > 0 && saved.length() > 0);
        // The second image's original PNG, decoded from its base64 text, serves as the reference
        // for the saved file.
        BufferedImage second = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(bean.data.get(1).b64_image)));
        BufferedImage stored = ImageIO.read(saved);
        assertEquals(second.getWidth(), stored.getWidth());
        // JPEG is lossy, so pixel (5,5) is compared per channel (shifts 0, 8 and 16) within 11;
        // for example 0xFF1020 against 0xF81428 differs by 8, 4 and 7 and passes.
        int a = second.getRGB(5, 5), b = stored.getRGB(5, 5);
        for (int shift = 0; shift <= 16; shift += 8)
            assertTrue(Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) < 12);
    }

    /** Opens a skill from the creation tab's grid, as a user does. */
    private static ChatAiActivity openSkill(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // After this tap, fragment 2 is the CreationFragments whose top grid lists the skills.
        tap(main.viewBinding.f);
        RecyclerView grid = ((CreationFragments) main.getMFragments().get(2)).viewBinding.recyclerViewTop;
        // The grid follows the order of buildModelCollects, so the title's index there is the
        // child to tap; that child must already be laid out in the grid.
        int position = MyApplication.getInstance().buildModelCollects().indexOf(
                CollectUtil.findCollect(title, MyApplication.getInstance().modelCollects));
        tap(grid.getChildAt(position));
        ChatAiActivity chat = Robolectric.buildActivity(ChatAiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    /** The list's row at position, scrolled into view as a user would. */
    private static View item(RecyclerView list, int position) {
        // Scrolling and idling lay the row out; findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, which would throw on itemView.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int favourite(String title) {
        // Returns 1 when the skill is collected and 0 when not, as the favourite assertions read
        // it.
        return CollectUtil.findCollect(title, MyApplication.getInstance().buildModelCollects()).isCollect;
    }

    private static List<ChatInfo> rows(String modelType) {
        // Reads this model type's chat rows; the tests rely on the prompt coming before the answer
        // in the result.
        return DatabaseSingle.getInstance().getDb().chatInfoDao().getInfoInModelTypePage(modelType, Integer.MAX_VALUE, 10, 0);
    }

    /** What the start does: templates from asset creationList.json. */
    private static void seedTemplates() throws Exception {
        // Inserts every template on each call, so tests that use templates call this after logIn.
        DatabaseSingle.getInstance().getDb().creationListInfoDao().inserts(new Gson().fromJson(
                new InputStreamReader(MyApplication.getInstance().getAssets().open("creationList.json")),
                new TypeToken<List<CreationListInfo>>() {}.getType()));
    }

    private static void logIn() throws Exception {
        // The remainder keeps the name at most ten characters long while it still differs from
        // call to call.
        String name = "c" + System.nanoTime() % 1000000000L;
        AtomicReference<String> registered = new AtomicReference<>();
        // regis answers through its callback; registered stays null until then, and the wait below
        // depends on that.
        HttpManager.regis(name, "secret1", (user, msg) -> registered.set(user + "|" + msg));
        await(() -> registered.get() != null);
        NetManager.logNet(name, "secret1", RuntimeEnvironment.getApplication());
        // logNet finishes asynchronously, so the test waits until CacheUtils.isLogin reports true.
        await(CacheUtils::isLogin);
    }

    private static void confirm(androidx.fragment.app.FragmentActivity activity, String tag) {
        idle();
        // Idling first lets a just-committed dialog fragment be found by its tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        tap(dialog.requireView().findViewById(R.id.tvClickYes));
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in next instead of being fetched again on each poll.
        await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(View v) {
        ClickUtil.lastClickTime = 0;
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds with a 50 ms pause, about 15 seconds; the looper is drained before
        // each check, so posted results are counted.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
