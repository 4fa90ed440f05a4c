/*
 * Runs the image screens end to end under Robolectric against the stub servers: text to image from
 * request to its result grid and details page, image to image from a picked file to stored
 * history, and picture comprehension of a large photo to its history list. Each test signs up a
 * fresh user in signIn, fills the screen's fields, taps generate, then polls with await until the
 * background request's outcome reaches the database or the UI. Test images are drawn with
 * java.awt, written to the app's cache folder and handed to the screens through setImage in place
 * of the picker's result.
 */
package com.cynemex.ai1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.QuietEnd;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean;
import com.cynemex.ai1.database.entity.PicComprehendHistoryBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.util.ClickUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServers;

/** Text-to-image result, image to image and picture comprehension, signed in at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @Rule
    public final QuietEnd quietEnd = new QuietEnd(); // no test leaves a post of the app on its way

    /**
     * Static, so the servers start once and serve every test in the class.
     */
    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void signIn() {
        // The i prefix and up to nine nanoTime digits give each test its own account.
        String user = "i" + System.nanoTime() % 1000000000L;
        CacheUtils.setLoginData(HttpUtils.getInstance().getService(CommonApiService.class)
                .registerLogin(new RegisterUserDto(user, "secret123")).getData());
        CacheUtils.setUserNamePassword(user, "secret123");
        ClickUtil.lastClickTime = 0; // the debounce is static across tests
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void textToImageResultShowsEachImageAndOpensItsPage() throws Exception {
        // the start seeds the templates; TextGeneratePicActivity marks its own entry as history
        DatabaseSingle.getInstance().getDb().creationListInfoDao().inserts(new Gson().fromJson(
                new InputStreamReader(MyApplication.getInstance().getAssets().open("creationList.json")),
                new TypeToken<List<CreationListInfo>>() {}.getType()));
        TextGeneratePicActivity caller = Robolectric.buildActivity(TextGeneratePicActivity.class).setup().get();
        caller.viewBinding.etContent.setText("a fox in the snow");
        caller.viewBinding.etPicNumber.setText("2");
        caller.viewBinding.tvGenerate.performClick();
        // Two images are asked for; the caller finishes once it has started its result screen,
        // whose intent is then replayed into TextGeneratePicResultActivity.
        await(caller::isFinishing);
        Intent started = shadowOf(caller).getNextStartedActivity();
        TextGeneratePicResultActivity result =
                Robolectric.buildActivity(TextGeneratePicResultActivity.class, started).setup().get();
        RecyclerView grid = result.viewBinding.recyclerView;
        // Drains the main looper so both cells are laid out and their images set before the
        // drawables are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++)
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imgSet)).getDrawable());
        // The second cell is tapped, so num is expected to be 1, counting from 0.
        grid.getChildAt(1).performClick();
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("num", -1));
        assertFalse(details.hasExtra("t")); // the details page reads the same bean
    }

    @Test
    public void imageToImageShowsAndStoresItsImages() throws Exception {
        ImageGeneratePicActivity screen = Robolectric.buildActivity(ImageGeneratePicActivity.class).setup().get();
        screen.setImage(pngFile(screen.getCacheDir()).getPath()); // what the picker hands back
        screen.viewBinding.etContent.setText("a red barn at dusk");
        // A style is picked and a progress of 2 set; the test then expects three images, both
        // stored and shown.
        screen.viewBinding.posterOption.performClick();
        screen.viewBinding.sbPicNumber.setProgress(2);
        screen.viewBinding.tvGenerate.performClick();
        // Waits until the history table holds a row, written once the generation returns.
        await(() -> !imgRows().isEmpty());
        ImageGenerateHistoryBean row = imgRows().get(0);
        assertEquals("a red barn at dusk", row.getContext());
        assertEquals(3, row.getMImgList().size());
        // The stored links point at the local stub server, not at local files.
        assertTrue(row.getMImgList().get(0).startsWith("http://127.0.0.1:"));
        assertEquals(3, screen.viewBinding.rvResult.getAdapter().getItemCount());
    }

    @Test
    public void pictureComprehensionOfACameraPhotoIsStoredAndListed() throws Exception {
        PicComprehendActivity screen = Robolectric.buildActivity(PicComprehendActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a phone, undeclared ones fail
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker takes no tap in its first 0.6 s
        // With activity checking on, this tap fails if the picker's activity is not declared; the
        // picked result is then supplied through setImage instead.
        screen.viewBinding.ivPic.performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.setImage(cameraPhoto(screen.getCacheDir()).getPath()); // what the picker hands back
        screen.viewBinding.etContent.setText("图片里有什么？");
        screen.viewBinding.tvGenerate.performClick();
        await(() -> !picRows().isEmpty());
        PicComprehendHistoryBean row = picRows().get(0);
        assertEquals("图片里有什么？", row.getContext());
        assertEquals(screen.viewBinding.tvResult.getText().toString(), row.getResult());
        // The answer is expected to carry the photo's 4000-pixel width and its red colour, and the
        // stored result must equal the text on screen.
        assertTrue(row.getResult(), row.getResult().contains("宽 4000 像素") && row.getResult().contains("红色"));

        PicComprehendHistoryRecordActivity history =
                Robolectric.buildActivity(PicComprehendHistoryRecordActivity.class).setup().get();
        // Waits for the one row to be laid out, then expects its image loaded.
        await(() -> history.viewBinding.c.getChildCount() == 1);
        assertNotNull(((ImageView) history.viewBinding.c.getChildAt(0).findViewById(R.id.imgSet)).getDrawable());
    }

    private static List<ImageGenerateHistoryBean> imgRows() {
        // Reads the stored image-generation history rows that await polls.
        return DatabaseSingle.getInstance().getDb().creationImgGenerateDao().getHistoryList();
    }

    private static List<PicComprehendHistoryBean> picRows() {
        return DatabaseSingle.getInstance().getDb().creationPicComprehendDao().getHistoryList();
    }

    private static File pngFile(File dir) throws Exception {
        // A 40 by 30 solid red PNG, written to the given folder as picked.png.
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) red.setRGB(x, y, 0xFF0000);
        File file = new File(dir, "picked.png");
        ImageIO.write(red, "png", file);
        return file;
    }

    /** A camera-size JPEG of about 4 MB: red, with noise that keeps it from compressing. */
    private static File cameraPhoto(File dir) throws Exception {
        // 12 million pixels: red stays at 0xC0, while the noise, below 0x4040, adds up to 0x40 to
        // green and any value to blue; the fixed seed 1 makes the file the same on every run.
        BufferedImage photo = new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(1);
        for (int x = 0; x < 4000; x++) for (int y = 0; y < 3000; y++) photo.setRGB(x, y, 0xC00000 + noise.nextInt(0x4040));
        File file = new File(dir, "camera.jpg");
        ImageIO.write(photo, "jpg", file);
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 tries 50 ms apart, about 15 s, idling the main looper before each check; on
        // timeout the test fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
