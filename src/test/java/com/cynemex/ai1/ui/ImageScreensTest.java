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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.NetGuard;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean;
import com.cynemex.ai1.database.entity.PicComprehendHistoryBean;
import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.util.ClickUtil;
import com.zhuzhouqiangda.czzj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServers;

/** Text-to-image result, image to image and picture comprehension, signed in at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @BeforeClass
    public static void startServers() {
        NetGuard.install();
        StubServers.startAll();
    }

    @Before
    public void signIn() {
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
        TextGeneratePicBean bean = new TextGeneratePicBean();
        bean.data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TextGeneratePicBean.TGPInnerBean image = new TextGeneratePicBean.TGPInnerBean();
            image.b64_image = Base64.getEncoder().encodeToString(png(16 + i));
            bean.data.add(image);
        }
        MyApplication.getInstance().textGeneratePicBean = bean;
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextGeneratePicResultActivity.startActivity(caller, 0, ""); // as TextGeneratePicActivity does
        Intent started = shadowOf(caller).getNextStartedActivity();
        TextGeneratePicResultActivity result =
                Robolectric.buildActivity(TextGeneratePicResultActivity.class, started).setup().get();
        RecyclerView grid = result.viewBinding.recyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++)
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imgSet)).getDrawable());
        grid.getChildAt(2).performClick();
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("num", -1));
        assertFalse(details.hasExtra("t")); // the details page reads the same bean
    }

    @Test
    public void imageToImageShowsAndStoresItsImages() throws Exception {
        ImageGeneratePicActivity screen = Robolectric.buildActivity(ImageGeneratePicActivity.class).setup().get();
        screen.setImage(pngFile(screen.getCacheDir()).getPath()); // what the picker hands back
        screen.viewBinding.etContent.setText("a red barn at dusk");
        screen.viewBinding.posterOption.performClick();
        screen.viewBinding.sbPicNumber.setProgress(2);
        screen.viewBinding.tvGenerate.performClick();
        await(() -> !imgRows().isEmpty());
        ImageGenerateHistoryBean row = imgRows().get(0);
        assertEquals("a red barn at dusk", row.getContext());
        assertEquals(3, row.getMImgList().size());
        assertTrue(row.getMImgList().get(0).startsWith("http://127.0.0.1:"));
        assertEquals(3, screen.viewBinding.rvResult.getAdapter().getItemCount());
    }

    @Test
    public void pictureComprehensionShowsAndStoresTheDescription() throws Exception {
        PicComprehendActivity screen = Robolectric.buildActivity(PicComprehendActivity.class).setup().get();
        File picture = pngFile(screen.getCacheDir());
        screen.setImage(picture.getPath());
        screen.viewBinding.etContent.setText("图片里有什么？");
        screen.viewBinding.tvGenerate.performClick();
        await(() -> !picRows().isEmpty());
        PicComprehendHistoryBean row = picRows().get(0);
        assertEquals("图片里有什么？", row.getContext());
        assertEquals(screen.viewBinding.tvResult.getText().toString(), row.getResult());
        assertTrue(row.getResult(), row.getResult().contains("红色"));
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())), row.getImgBase64());
    }

    private static List<ImageGenerateHistoryBean> imgRows() {
        return DatabaseSingle.getInstance().getDb().creationImgGenerateDao().getHistoryList();
    }

    private static List<PicComprehendHistoryBean> picRows() {
        return DatabaseSingle.getInstance().getDb().creationPicComprehendDao().getHistoryList();
    }

    private static byte[] png(int width) throws Exception {
        BufferedImage red = new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < 30; y++) red.setRGB(x, y, 0xFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(red, "png", out);
        return out.toByteArray();
    }

    private static File pngFile(File dir) throws Exception {
        File file = new File(dir, "picked.png");
        Files.write(file.toPath(), png(40));
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
