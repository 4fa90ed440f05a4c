/*
 * Robolectric tests of app start, the app database and the free-trial gate. Each test reaches the
 * app through its singletons: MyApplication.getInstance, DatabaseSingle and CacheUtils. Use counts
 * live in SpUtils under "USE_NUMBER" plus the user name. The logIn helper writes login data with
 * charging on and three free trials, and the gate tests build on that.
 */
package com.cynemex.ai1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynemex.ai1.database.AppDatabase;
import com.cynemex.ai1.database.DatabaseSingle;
import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.ext.PayUtil;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.common.vo.UserFeatureVO;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.util.SpUtils;
import com.cynemex.ai1.util.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhuzhouqiangda.czzj.R;

import config.AppConfigUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The application start, the database the screens use, and the use gate of the AI jobs. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @BeforeClass
    public static void guard() {
        // NetGuard is installed once, before any test of the class runs.
        NetGuard.install();
    }

    @Test
    public void applicationStartsWithManifestAndResources() {
        // The Robolectric application must be the same object that MyApplication hands out, which
        // shows the static instance was set at start.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Twelve skill names, plus a matching second settings text, show that start-up filled
        // these lists.
        assertEquals(12, app.skillNames.size());
        assertEquals(app.getString(R.string.wsll), app.settingTexts.get(1));
        // getConfigValue reads the manifest meta-data, so this checks that the channel value
        // equals the string resource.
        assertEquals(app.getString(R.string.umeng_channel), AppConfigUtil.getConfigValue(app, "UMENG_CHANNEL"));
    }

    @Test
    public void templatesSeededFromAssetKeepTheirFavouriteFlag() throws Exception {
        String json = StreamUtils.readStreamToString(MyApplication.getInstance().getAssets().open("creationList.json")).toString();
        List<CreationListInfo> seed = new Gson().fromJson(json, new TypeToken<List<CreationListInfo>>() {}.getType());
        AppDatabase.CreationListInfoDao dao = DatabaseSingle.getInstance().getDb().creationListInfoDao();
        // A count equal to the seed size shows that every template in the asset was stored.
        dao.inserts(seed);
        assertEquals(seed.size(), dao.getCount());

        // One template is marked collected, given a collect time and updated; getCollectList must
        // return exactly that one.
        CreationListInfo essay = dao.searchTitleSingle("满分作文");
        essay.setCollect(true);
        essay.collectTime = System.currentTimeMillis();
        dao.update(essay);

        // The list is read back through the instance field rather than getInstance, from the same
        // database.
        List<CreationListInfo> collected = DatabaseSingle.instance.getDb().creationListInfoDao().getCollectList();
        assertEquals(1, collected.size());
        assertEquals("满分作文", collected.get(0).title);
        assertTrue(collected.get(0).content.size() > 0);
        // The content list survives the update: its first input prompt matches the one read
        // before.
        assertEquals(essay.content.get(0).inputPrompt, collected.get(0).content.get(0).inputPrompt);
    }

    @Test
    public void chatHistoryPagesBackwardsAndLeavesOutNewerRows() {
        AppDatabase.ChatInfoDao dao = DatabaseSingle.getInstance().getDb().chatInfoDao();
        // Adds 25 rows for "m", msg1 to msg25, in insert order.
        for (int i = 1; i <= 25; i++) dao.insert(new ChatInfo("m", i % 2, i, "", "msg" + i, false, 0));
        // A row of another model type must stay out of the pages for "m".
        dao.insert(new ChatInfo("other", 1, 50, "", "elsewhere", false, 0));
        // lastId marks the newest row when the chat was opened, so the row inserted next must not
        // appear in pages bounded by it.
        int lastId = dao.getModelTypeLast("m").get(0).id;
        dao.insert(new ChatInfo("m", 1, 60, "", "sent after opening", false, 0));

        // ChatAiActivity with 25 stored rows: page 1 asks (limit 10, offset 15), page 3 (5, -5).
        List<ChatInfo> newest = dao.getInfoInModelTypePage("m", lastId, 10, 15);
        // Limit 10 at offset 15 over 25 rows gives rows 16 to 25, oldest first.
        assertEquals("msg16", newest.get(0).content);
        assertEquals("msg25", newest.get(9).content);
        // A negative offset is expected to act like offset 0, so the last page of limit 5 is msg1
        // to msg5.
        List<ChatInfo> oldest = dao.getInfoInModelTypePage("m", lastId, 5, -5);
        assertEquals(5, oldest.size());
        assertEquals("msg1", oldest.get(0).content);
    }

    @Test
    public void freeTrialsRunOutWhenTheUseCountReachesThem() {
        logIn("u1", null);
        // With FREE_TRIALS at 3 from logIn, a count of 2 still leaves one trial.
        SpUtils.put("USE_NUMBER" + "u1", 2);
        assertTrue(PayUtil.ensureUse());
        // A count equal to the number of trials closes the gate.
        SpUtils.put("USE_NUMBER" + "u1", 3);
        assertFalse(PayUtil.ensureUse());
    }

    @Test
    public void boughtFeatureOrFreeConfigOpensTheAiTool() {
        // A valid AI_TOOL feature on the login data opens the tool even though the user has used
        // all three trials.
        UserFeatureVO aiTool = new Gson().fromJson("{\"feature\":\"AI_TOOL\",\"valid\":true}", UserFeatureVO.class);
        logIn("u2", aiTool);
        SpUtils.put("USE_NUMBER" + "u2", 3);
        assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        assertTrue(PayUtil.ensureUse());

        // After logging out, the feature no longer counts, and the free check fails too.
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL));
        assertFalse(CacheUtils.isFreeOrCanUse(FeatureEnum.AI_TOOL));

        LoginVO free = CacheUtils.getLoginData();
        // setConfigs replaces the whole map, so FREE_TRIALS is dropped as well; IS_CHARGE set to
        // false is enough for isFreeOrCanUse to pass without a feature.
        free.setConfigs(Collections.singletonMap(SysConfigEnum.IS_CHARGE.getKeyName(), "false"));
        CacheUtils.setLoginData(free);
        assertTrue(CacheUtils.isFreeOrCanUse(FeatureEnum.AI_TOOL));
    }

    /** A signed-in user on a charging backend with three free trials. */
    private static void logIn(String user, UserFeatureVO feature) {
        Map<String, String> configs = new HashMap<>();
        configs.put(SysConfigEnum.IS_CHARGE.getKeyName(), "true");
        configs.put(SysConfigEnum.FREE_TRIALS.getKeyName(), "3");
        LoginVO vo = new LoginVO();
        vo.setUserName(user);
        vo.setConfigs(configs);
        if (feature != null) vo.setUserFeatures(Collections.singletonList(feature));
        CacheUtils.setLoginData(vo);
        // The name and password are stored alongside the login data.
        CacheUtils.setUserNamePassword(user, "secret1");
    }
}
