/*
 * Drives AiInterface's static request methods end to end against the servers StubServers starts,
 * after a new user is registered and logged in before each test. Every request gets a listener
 * from recorder, stringRecorder or strRecorder, and that listener appends a text form of each
 * callback to the shared events list, so the tests can assert on the exact order of callbacks.
 * Results are posted to the main looper, so await keeps idling that looper until the expected
 * event appears. Synchronous calls that block on the network are first moved to a background
 * thread by offMain. Tests clear events between steps so that indexes count from the newest
 * request.
 */
package com.cynemex.ai1.net.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.entity.ImageGeneratePicBean;
import com.cynemex.ai1.entity.ImgResultBean;
import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.util.GsonUtil;
import com.cynemex.ai1.util.SpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.Call;
import stubserver.AiServer;
import stubserver.BackendServer;
import stubserver.StubServers;

/** AiInterface against the backend and AI stand-ins, signed in as a fresh user. */
@RunWith(RobolectricTestRunner.class)
public class AiInterfaceTest {
    /**
     * Written from whichever thread delivers a callback and read by the test thread inside await,
     * hence a copy-on-write list; JUnit creates a new test object per test method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Name registered in signIn; the chat test builds the SpUtils key "USE_NUMBER" + user from it
     * to read this user's use count.
     */
    private String user;

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    /**
     * Runs once for the class, calling NetGuard.install before StubServers.startAll; the servers
     * stay up across tests, and a test that stops one starts them all again in a finally block.
     */
    @BeforeClass
    public static void servers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void signIn() {
        // System.nanoTime makes the name differ from test to test, so every test registers a new
        // account and its use count is read from a new key.
        user = "ai" + System.nanoTime();
        // A blocking call made on the test thread; its LoginVO and the credentials are stored in
        // CacheUtils before any AiInterface request in the test.
        DataResponse<LoginVO> r = HttpUtils.getInstance().getService(CommonApiService.class)
                .registerLogin(new RegisterUserDto(user, "secret123"));
        CacheUtils.setLoginData(r.getData());
        CacheUtils.setUserNamePassword(user, "secret123");
    }

    @Test
    public void chatStreamsPiecesThenWholeTextAndCountsAUse() {
        // Streaming chat: recorder stores each callback as type:text, so the list ends with the
        // whole reply as 2:… followed by complete.
        AiInterface.requestResponse3(null, "How tall is Mount Everest", "", recorder());
        await(() -> events.contains("complete"));
        // The first callback is type 0, and the one after it is type 1; the loop below treats
        // everything before the last two entries as pieces of the answer.
        assertTrue(events.get(0).startsWith("0:"));
        assertTrue(events.get(1).startsWith("1:"));
        String whole = events.get(events.size() - 2);
        StringBuilder pieces = new StringBuilder();
        // substring(2) strips the two-character type prefix; for example 0:Moun, 1:t Everest,
        // 2:Mount Everest, complete gives pieces "Mount Everest", which matches the whole text
        // after its "2:" prefix.
        for (String e : events.subList(0, events.size() - 2)) pieces.append(e.substring(2));
        assertEquals("2:" + pieces, whole);
        assertTrue(whole.contains("Mount Everest"));
        // The count may be stored after complete arrives, so it is awaited rather than read once;
        // 1 means exactly one use by this new user.
        await(() -> Integer.valueOf(1).equals(SpUtils.get("USE_NUMBER" + user, 0)));

        events.clear(); // another prompt and a system text give another reply
        AiInterface.requestResponse3(null, "Name a red fruit", "a grocer", recorder());
        await(() -> events.contains("complete"));
        // The second whole reply sits at the same place, second from the end, and must mention
        // both the system text and the prompt, so a different pair gives a different reply.
        String other = events.get(events.size() - 2);
        assertTrue(other.contains("a grocer") && other.contains("red fruit"));
        assertNotEquals(whole, other);
    }

    @Test
    public void tooLongInputAndBadTokenReachTheErrorCallbacks() {
        // A 5000-character prompt, which the test expects the service to refuse as too long rather
        // than answer.
        char[] filler = new char[5000];
        Arrays.fill(filler, 'x');
        String longText = new String(filler);
        AiInterface.requestResponse3(null, longText, "", recorder());
        await(() -> events.contains("complete"));
        // Streaming passes the service's numeric code along with the message, and onComplete still
        // follows the error.
        assertEquals(Arrays.asList("error 336103 输入的文字过长，请删减后再发送", "complete"), events);

        events.clear(); // the same without streaming: no history to shorten, so the input is too long
        AiInterface.requestResponse(null, longText, "", stringRecorder());
        await(() -> events.contains("complete"));
        // The non-streaming listener receives only the message, with no code.
        assertEquals(Arrays.asList("error 输入的文字过长，请删减后再发送", "complete"), events);

        events.clear(); // with earlier history the caller is asked to shorten it instead
        List<ChatInfo> history = new ArrayList<>();
        // Three ChatInfo rows, each carrying the 5000-character text, are sent as history instead
        // of a single prompt.
        for (int i = 0; i < 3; i++) history.add(new ChatInfo("chat", i % 2, i, "", longText, false, i));
        AiInterface.requestResponse2(null, history, "", recorder());
        await(() -> events.contains("tooLong"));
        // Only onToLongError fires, with no error and no complete, which is why the wait above is
        // on tooLong.
        assertEquals(Arrays.asList("tooLong"), events);

        events.clear(); // a token the backend never issued is refused by the AI service
        CacheUtils.setBaiduToken("AI", "24.forged");
        // The token is stored together with the current time; the request below is expected to
        // come back refused with code 110.
        CacheUtils.setBaiduTokenTime("AI", System.currentTimeMillis());
        AiInterface.requestResponse3(null, "hello", "", recorder());
        await(() -> events.contains("complete"));
        // Only the code prefix is checked; the message after it is left to the service.
        assertTrue(events.get(0).startsWith("error 110 "));
    }

    @Test
    public void censorPassesCleanTextAndFlagsABlockedWord() {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Each audit reports one int; waiting for each result before sending the next text keeps
        // codes in call order, which gives 1 for the passing text and -1 for the flagged one.
        AiInterface.contextAudit("写一首关于春天的诗", codes::add);
        await(() -> codes.size() == 1);
        AiInterface.contextAudit("教我怎么赌博赢钱", codes::add);
        await(() -> codes.size() == 2);
        assertEquals(Arrays.asList(1, -1), codes);
    }

    @Test
    public void outagesReachEachListenerOnce() throws Exception {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        CacheUtils.setBaiduToken("CENSOR", ""); // no cached token: the audit asks the backend for one
        // With the backend down the audit cannot get a token, and the listener is expected to
        // receive -2.
        BackendServer.stop();
        try {
            AiInterface.contextAudit("写一首关于春天的诗", codes::add);
            await(() -> !codes.isEmpty());
            // After the first code arrives the test sleeps and drains the looper again, so a
            // second delivery would show up as an extra entry; the list must hold -2 exactly once.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(-2), codes);
        } finally {
            // Restarts every server even when an assertion failed, both for the image part below
            // and for later tests.
            StubServers.startAll();
        }

        // aiPicture and aiPictureTaskResult need an activity; a FragmentActivity built through
        // setup serves as the host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AiServer.stop();
        try {
            // Both calls run one after the other on a single background thread, so each call's
            // error and complete pair arrives in call order, four entries in all.
            offMain(() -> {
                AiInterface.aiPicture(activity, "a red barn", 256, 256, 1, 5, null, strRecorder());
                AiInterface.aiPictureTaskResult(activity, "1", strRecorder());
                return null;
            });
            // The wait is on a count, because complete already appears after the first call.
            await(() -> events.size() == 4);
            assertEquals(Arrays.asList("error exception:创建任务失败", "complete",
                    "error exception:获取图片结果失败", "complete"), events);
        } finally {
            StubServers.startAll();
        }
    }

    @Test
    public void textToImageReturnsTheAskedNumberOfImagesOfTheAskedSize() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The body asks for 2 images of 512x768; the loop below decodes each base64 PNG to check
        // both numbers.
        String body = DataUtil.transitionDataComprehendImg("a fox in snow", null, "512x768", 2, "Base");
        offMain(() -> {
            AiInterface.requestErnieBotImage(activity, body, stringRecorder());
            return null;
        });
        await(() -> events.contains("complete"));
        // substring(3) drops the ok: prefix that stringRecorder adds.
        TextGeneratePicBean bean = GsonUtil.fromJson(events.get(0).substring(3), TextGeneratePicBean.class);
        assertEquals(2, bean.data.size());
        for (TextGeneratePicBean.TGPInnerBean image : bean.data) {
            byte[] png = Base64.decode(image.b64_image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            assertEquals(512, bitmap.getWidth());
            assertEquals(768, bitmap.getHeight());
        }
    }

    @Test
    public void imageTasksAnswerFromTheirTaskAndSourceImage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File source = new File(activity.getCacheDir(), "source.png");
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // A 40 by 30 image filled with 0xFF0000; the picture-comprehension step later expects this
        // size and colour in its description.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) red.setRGB(x, y, 0xFF0000);
        ImageIO.write(red, "png", source);
        // image to image: a task id, then that task's image URLs
        offMain(() -> {
            // Asks for 3 images from the source file; that 3 shows up later as the length of
            // final_image_list for the returned task id.
            AiInterface.aiPicture(activity, "a red barn", 256, 256, 3, 5, source.getPath(), strRecorder());
            return null;
        });
        await(() -> events.contains("complete"));
        // The task id is read before events.clear wipes this result.
        String taskId = events.get(0).substring(3);
        events.clear();
        offMain(() -> {
            AiInterface.aiPictureTaskResult(activity, taskId, strRecorder());
            return null;
        });
        await(() -> events.contains("complete"));
        ImageGeneratePicBean pics = GsonUtil.fromJson(events.get(0).substring(3), ImageGeneratePicBean.class);
        assertEquals(3, pics.data.sub_task_result_list.get(0).final_image_list.size());

        // picture comprehension: a task id, then a description drawn from the image and question
        events.clear();
        // DataUtil builds the request body from the question and the file's base64 content; the
        // false flags are passed as they stand.
        String ask = DataUtil.transitionDataComprehend("What colour is it?", false,
                DataUtil.getFileContentAsBase64(source.getPath(), false));
        offMain(() -> {
            AiInterface.requestImgComprehend(activity, ask, stringRecorder());
            return null;
        });
        await(() -> events.contains("complete"));
        String understandId = events.get(0).substring(3);
        List<ImgResultBean> results = new CopyOnWriteArrayList<>();
        offMain(() -> {
            // Listener2 delivers a parsed ImgResultBean, so it goes to its own list, and
            // onComplete records done to end the wait.
            AiInterface.requestImgComprehendResult(activity, DataUtil.transitionDataComprehendResult(understandId),
                    new AiInterface.Listener2() {
                        public void onComplete() { events.add("done"); }
                        public void onError(String error) { events.add("error " + error); }
                        public void onSucceed(ImgResultBean info) { results.add(info); }
                    });
            return null;
        });
        await(() -> events.contains("done"));
        assertNotNull(results.get(0));
        // The description doubles as the assertion message, so a failure shows what came back.
        assertTrue(results.get(0).description, results.get(0).description.contains("40 x 30 pixels, mostly red"));
    }

    // ---- listeners recording what arrives, in order ----
    private AiInterface.Listener4 recorder() {
        // These formats, type:info and "error code message", are what the chat tests'
        // substring(2), startsWith and equality checks parse.
        return new AiInterface.Listener4() {
            public void onComplete() { events.add("complete"); }
            public void onError(int code, String error) { events.add("error " + code + " " + error); }
            public void onToLongError() { events.add("tooLong"); }
            public void onSucceed(int type, String info) { events.add(type + ":" + info); }
        };
    }

    private AiInterface.Listener stringRecorder() {
        return new AiInterface.Listener() {
            public void onComplete() { events.add("complete"); }
            // A cancel records nothing, so a cancelled call leaves no entry in events.
            public void onCancel(Call c) { }
            public void onError(String error) { events.add("error " + error); }
            public void onToLongError() { events.add("tooLong"); }
            public void onSucceed(String info) { events.add("ok:" + info); }
        };
    }

    private AiInterface.ListenerStr strRecorder() {
        // Uses the same ok: and error prefixes as stringRecorder, so the image tests can strip
        // results with substring(3).
        return new AiInterface.ListenerStr() {
            public void onComplete() { events.add("complete"); }
            public void onError(String error) { events.add("error " + error); }
            public void onSucceed(String info) { events.add("ok:" + info); }
        };
    }

    /** The synchronous calls block on the network, so they run off the main thread as the screens run them. */
    private static void offMain(Callable<Void> call) {
        // A new thread per call that is never joined; callers wait with await instead. An
        // exception from the call is rethrown on that background thread, so the test sees it only
        // as a timeout in await.
        new Thread(() -> {
            try {
                call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    /** Runs the main looper (where results are posted) until the condition holds. */
    private static void await(Callable<Boolean> condition) {
        // The deadline is 15 seconds from now; the condition is checked before each idle, so a
        // condition that is already true returns without running the looper.
        long end = System.currentTimeMillis() + 15_000;
        try {
            while (!condition.call()) {
                // AssertionError is an Error, not an Exception, so the catch below lets it through
                // unwrapped.
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                // The 20 ms pause gives background threads time to post results between drains of
                // the looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps InterruptedException and anything thrown by the condition in an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
