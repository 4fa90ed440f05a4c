/*
 * Beans are matched by exact title. Reading a favourite state compares against the stored
 * favourites, while changing one goes through the full model list, whose marked entries are then
 * saved as the whole favourite set. A bean whose title is not in that list is never stored.
 */
package com.cynemex.ai1.util;

import android.text.TextUtils;

import com.cynemex.ai1.entity.ModelJsonCollectBean;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Favourite skill models: they are kept in SharePreferenceUtils "FXYY" (see CommonUtils), matched
 * by title; isCollect 1 marks a favourite.
 */
public class CollectUtil {

    public static String[] splitString(String text, String separator) {
        // Pattern.quote makes the separator literal: "a|b" split on "|" gives ["a", "b"] instead
        // of splitting around every character. As with String.split, trailing empty pieces are
        // dropped.
        return text.split(Pattern.quote(separator));
    }

    public static String joinStrings(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    /** Marks the bean as a favourite when the stored favourites hold its title. */
    public static void applyCollectState(ModelJsonCollectBean bean, ArrayList<ModelJsonCollectBean> favorites) {
        ModelJsonCollectBean stored = findByTitle(bean.title, favorites);
        // Anything other than a stored 1, including no match, leaves the bean at 0.
        bean.isCollect = stored != null && stored.isCollect == 1 ? 1 : 0;
    }

    public static ModelJsonCollectBean findByTitle(String title, ArrayList<ModelJsonCollectBean> list) {
        if (list == null) return null;
        for (ModelJsonCollectBean bean : list) {
            // The first bean with an equal title wins.
            if (bean.title.equals(title)) return bean;
        }
        return null;
    }

    /** Never null: a skill outside the collectable list gets a stand-alone bean that is no favourite. */
    public static ModelJsonCollectBean findCollect(String title, ArrayList<ModelJsonCollectBean> list) {
        ModelJsonCollectBean found = findByTitle(title, list);
        return found != null ? found : new ModelJsonCollectBean(title, "", 0, 0, "");
    }

    /** Only models of the list can become favourites; any other bean stays as it is. */
    public static void toggleCollect(ModelJsonCollectBean bean, ArrayList<ModelJsonCollectBean> list) {
        if (findByTitle(bean.title, list) == null) return;
        // 1 becomes 0, and any other value becomes 1.
        bean.isCollect = bean.isCollect == 1 ? 0 : 1;
        update(bean, list);
    }

    /** Copies the bean's state to the same model in the list and stores the list's favourites. */
    public static void update(ModelJsonCollectBean bean, ArrayList<ModelJsonCollectBean> list) {
        ModelJsonCollectBean same = findByTitle(bean.title, list);
        if (same == null) return;
        // When bean is the list's own object this copy changes nothing, and the rebuild below
        // still runs.
        same.isCollect = bean.isCollect;
        // The favourite set is rebuilt from the whole list every time, so removals are saved as
        // well as additions.
        ArrayList<ModelJsonCollectBean> favorites = new ArrayList<>();
        for (ModelJsonCollectBean b : list) {
            if (b.isCollect == 1) favorites.add(b);
        }
        try {
            CommonUtils.saveFavoriteModels(favorites);
        } catch (JSONException e) {
            // A JSON failure is only printed: the in-memory list keeps the new mark, but the
            // stored favourites stay as they were.
            e.printStackTrace();
        }
    }
}
