/*
 * Parses model.json and creationList.json from the assets with Gson, as the app does, and checks
 * them against the skill names, string resources and drawables that the screens look them up by.
 * Assets are read into a string through StreamUtils. Drawable names are resolved to ids with
 * getIdentifier, where 0 means there is no such drawable.
 */
package com.cynemex.ai1.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.entity.CreationContentInfo;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.entity.StylesBean;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhuzhouqiangda.czzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The two assets, read the way the app reads them, hold what the screens look up in them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String asset(String name) throws Exception {
        return StreamUtils.readStreamToString(context.getAssets().open(name)).toString();
    }

    private int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Test
    public void modelJsonHasTheExpertAndEverySkill() throws Exception {
        List<ModelInfo> models = new Gson().fromJson(asset("model.json"), new TypeToken<List<ModelInfo>>() {}.getType());
        // Every skill title plus the aiznzj title must resolve to a model whose modelType,
        // greeting and system are all non-empty.
        List<String> titles = new ArrayList<>(new MyApplication().getSkillNames());
        titles.add(context.getString(R.string.aiznzj));
        for (String title : titles) {
            ModelInfo model = CommonUtils.findModelByTitle(models, title);
            assertNotNull(title, model);
            assertFalse(title, model.modelType.isEmpty() || model.greeting.isEmpty() || model.system.isEmpty());
        }
        // Skill chats keep their summary row under the key getTitleByKey knows.
        for (ModelInfo m : models) {
            if (!m.title.equals(context.getString(R.string.aiznzj))) {
                // Each model except aiznzj must map back from its modelType to its own title.
                assertEquals(m.title, new MyApplication().getTitleByKey(m.modelType));
            }
        }
    }

    @Test
    public void creationListSeedsTheRowsTheScreensOpen() throws Exception {
        // SplashActivity and CreationFragments seed the table with exactly this Gson call.
        List<CreationListInfo> rows = new Gson().fromJson(asset("creationList.json"),
                new TypeToken<List<CreationListInfo>>() {}.getType());
        // CreationFragments lists the templates after the first three rows, which are the
        // text-to-image, image-to-image and picture-comprehension entries.
        assertEquals(context.getString(R.string.wst), rows.get(0).title);
        // The first three rows must keep this order; row titles come from string resources, so the
        // check holds in any locale the resources cover.
        assertEquals(context.getString(R.string.tst), rows.get(1).title);
        assertEquals(context.getString(R.string.txlj), rows.get(2).title);
        List<String> titles = new ArrayList<>();
        for (CreationListInfo row : rows) {
            titles.add(row.title);
            // getIdentifier returns 0 for an unknown name, so image and backImage must each name a
            // real drawable; the name itself is the failure message.
            assertNotEquals(row.image, 0, drawable(row.image));
            assertNotEquals(row.backImage, 0, drawable(row.backImage));
            for (CreationContentInfo item : row.content) {
                int type = item.getItemType();
                // Only item types 1 to 3 are allowed, and a type 1 item must also carry non-empty
                // data.
                assertTrue(row.title + "/" + item.title, type >= 1 && type <= 3);
                if (type == 1) assertFalse(row.title + "/" + item.title, item.data.isEmpty());
                // CreationActivity reads a "字数" answer as a number, so it is a required number field.
                if (item.title.contains("字数")) assertTrue(row.title, type == 3 && item.notNull);
            }
        }
        // These three templates are opened by title elsewhere, so they must exist.
        assertTrue(titles.containsAll(List.of("自媒体写作", "满分作文", "剧情编剧")));
        // The default styles also refer to drawables by name and must resolve the same way.
        for (StylesBean style : CommonUtils.getDefaultStyles()) {
            assertNotEquals(style.img, 0, drawable(style.img));
        }
    }
}
