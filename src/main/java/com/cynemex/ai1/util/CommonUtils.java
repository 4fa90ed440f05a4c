/*
 * Static helpers for clipboard copy, Base64 image decoding, reading the app label and manifest
 * meta-data, keyword matching, saving bean lists in preferences, preset styles, dated image file
 * paths, a connectivity check, title lookup and time formatting. The two preference-backed lists
 * share one format: each bean becomes a JSON string, the strings are joined with "<#>", and the
 * matching load method splits on the same separator, so save and load must keep the same separator
 * and key. getPrivacyPolicyUrl and getUserAgreementUrl build their query strings from getAppName
 * and getMetaDataString. Most helpers get their context from the MyApplication singleton.
 */
package com.cynemex.ai1.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.entity.AiChatBean;
import com.cynemex.ai1.entity.ModelInfo;
import com.cynemex.ai1.entity.ModelJsonCollectBean;
import com.cynemex.ai1.entity.StylesBean;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.net.util.SharePreferenceUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * Writes the text as a plain-text clip under the label "label" and shows no confirmation,
     * unlike copyTextWithToast.
     */
    public static void copyToClipboard(Context context, String text) {
        // 获取系统剪切板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建剪切板数据
        ClipData clipData = ClipData.newPlainText("label", text);

        // 将数据放入剪切板
        clipboardManager.setPrimaryClip(clipData);

    }

    public static void copyTextWithToast(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older setText call and then shows a short toast, so the context must be able to
        // display toasts.
        cm.setText(text);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Uses Base64.DEFAULT and throws IllegalArgumentException on malformed Base64. Bytes that
        // are not a decodable image make BitmapFactory return null rather than throw.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * Returns "" when the package lookup fails, so callers that build text from it never get null
     * from that path.
     */
    public static String getAppName() {
        String appName = "";
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MyApplication.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);

            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 判断字符串中是否包含keyword中的任何一项
     *
     * @param string  目标字符串
     * @param keyword 关键字，多个以、分隔
     * @return true包含 false表示不包含
     */
    public static boolean containsAnyKeyword(String string, String keyword) {
        // Example: containsAnyKeyword("red apple", "pear、apple") splits into "pear" and "apple".
        // "pear" misses, "apple" hits, and the method returns true at once. Empty parts, such as
        // those produced by "、、", are skipped. An empty keyword gives false. Neither argument may
        // be null.
        boolean isContain = false;
        if (keyword.contains("、")) {
            //按规则将字符串转为字符数组
            String[] split = keyword.split("、");
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    isContain = string.contains(split[i]);
                    if (isContain) {
                        //只要包含一个，即返回true
                        return true;
                    }
                }
            }
        } else {
            //不包含分割符，直接判断
            if (!TextUtils.isEmpty(keyword)) {
                isContain = string.contains(keyword);
            }
        }
        return isContain;
    }

    public static LinkedList<AiChatBean> loadRouteHistory() throws JSONException {
        // Reads the "route_history" preference written by saveRouteHistory. An empty value means
        // no history, and the method then returns null rather than an empty list, so callers must
        // check for null.
        String config = (String) SharePreferenceUtils.get("route_history", "");
        if (TextUtils.isEmpty(config)) return null;
        String[] split = CollectUtil.splitString(config, "<#>");
        if (split.length <= 0) return null;
        LinkedList<AiChatBean> collectBeans = new LinkedList<>();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            AiChatBean collectBean = new AiChatBean();
            // A piece that is not valid JSON makes JSONObject throw JSONException, which abandons
            // the whole load. Pieces keep their stored order.
            collectBean.fromJSON(new JSONObject(s));
            collectBeans.add(collectBean);
        }
        return collectBeans;
    }

    public static void saveRouteHistory(LinkedList<AiChatBean> routeHisList) throws JSONException {
        // A null or empty list stores "", which loadRouteHistory reads back as null.
        if (routeHisList == null || routeHisList.isEmpty()) {
            SharePreferenceUtils.put("route_history", "");
        } else {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < routeHisList.size(); i++) {
                AiChatBean modelInfo = routeHisList.get(i);
                String s = modelInfo.toJSON().toString();
                strings.add(s);
            }
            SharePreferenceUtils.put("route_history", CollectUtil.joinStrings(strings, "<#>"));
        }
    }

    //获取FXYY模型里面的
    public static ArrayList<ModelJsonCollectBean> loadFavoriteModels() throws JSONException {
        // Unlike loadRouteHistory, this method never returns null when parsing succeeds. A missing
        // value, or a split with no pieces, ends in the empty list returned below.
        String config = (String) SharePreferenceUtils.get("FXYY", "");
        ArrayList<ModelJsonCollectBean> collectBeans = null;
        if (!TextUtils.isEmpty(config)) {
            String[] split = CollectUtil.splitString(config, "<#>");
            if (split.length > 0) {
                collectBeans = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    ModelJsonCollectBean collectBean = new ModelJsonCollectBean();
                    collectBean.fromJSON(new JSONObject(s));
                    collectBeans.add(collectBean);
                }
            }
        }
        if (collectBeans == null) return new ArrayList();
        return collectBeans;
    }

    public static void saveFavoriteModels(ArrayList<ModelJsonCollectBean> favorites) throws JSONException {
        // Same format as saveRouteHistory but under the "FXYY" key. An empty or null list stores
        // "", which loadFavoriteModels turns into an empty list.
        if (favorites == null || favorites.isEmpty()) {
            SharePreferenceUtils.put("FXYY", "");
        } else {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                ModelJsonCollectBean modelInfo = favorites.get(i);
                String s = modelInfo.toJSON().toString();
                strings.add(s);
            }
            SharePreferenceUtils.put("FXYY", CollectUtil.joinStrings(strings, "<#>"));
        }

    }

    //获取预设的风格
    public static List<StylesBean> getDefaultStyles() {
        // Builds a new list on each call, so callers may change it freely. It holds 18 entries
        // whose second values run from wst_1 to wst_18 in insertion order.
        List<StylesBean> data_List = new ArrayList<>();
        StylesBean e = new StylesBean("基础风格", "wst_1");
        StylesBean e1 = new StylesBean("3D模型", "wst_2");
        StylesBean e2 = new StylesBean("模拟胶片", "wst_3");
        StylesBean e3 = new StylesBean("动漫", "wst_4");
        StylesBean e4 = new StylesBean("电影", "wst_5");
        StylesBean e5 = new StylesBean("漫画", "wst_6");
        StylesBean e6 = new StylesBean("工艺粘土", "wst_7");
        StylesBean e7 = new StylesBean("数字艺术", "wst_8");
        StylesBean e8 = new StylesBean("增强", "wst_9");
        StylesBean e9 = new StylesBean("幻想艺术", "wst_10");
        StylesBean e10 = new StylesBean("等距风格", "wst_11");
        StylesBean e11 = new StylesBean("线条艺术", "wst_12");
        StylesBean e12 = new StylesBean("低多边形", "wst_13");
        StylesBean e13 = new StylesBean("霓虹朋克", "wst_14");
        StylesBean e14 = new StylesBean("折纸", "wst_15");
        StylesBean e15 = new StylesBean("摄影", "wst_16");
        StylesBean e16 = new StylesBean("像素艺术", "wst_17");
        StylesBean e17 = new StylesBean("纹理", "wst_18");
        data_List.add(e);
        data_List.add(e1);
        data_List.add(e2);
        data_List.add(e3);
        data_List.add(e4);
        data_List.add(e5);
        data_List.add(e6);
        data_List.add(e7);
        data_List.add(e8);
        data_List.add(e9);
        data_List.add(e10);
        data_List.add(e11);
        data_List.add(e12);
        data_List.add(e13);
        data_List.add(e14);
        data_List.add(e15);
        data_List.add(e16);
        data_List.add(e17);

        return data_List;
    }


    /**
     * 是否使用一键登录
     */
    public static boolean isOneKeyLoginEnabled() {
        // Passes false as the default, so one-key login stays off unless the cached config says
        // otherwise.
        return CacheUtils.getConfigBoolean(SysConfigEnum.USE_PHONE_ONEKEY_LOGIN.getKeyName(), false);
    }

    /**
     * Returns only a File path and does not create the file. The name is fileName, then a
     * 15-character yyyyMMdd_HHmmss timestamp, then fileLast. For example, "IMG_" and ".jpg" give
     * IMG_ followed by the timestamp and .jpg, so two calls within the same second yield the same
     * name.
     */
    public static File createImageFile(Context mContext, String fileLast, String fileName) {
        File cameraDir;
        // Runs before the version check, so getCameraDirectory may create the public camera folder
        // on every Android version, even when its path goes unused.
        String dir = getCameraDirectory();
        // Greater than Q means API 30 and above. There the file goes to the public Downloads
        // folder, or to the app's external files root when the app-specific Downloads folder is
        // unavailable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null){
                dir = mContext.getExternalFilesDir(null).getAbsolutePath();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
                return new File(dir + File.separator + fileName + df.format(new Date()) + fileLast);
            }else{
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
                return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName + df.format(new Date()) + fileLast);
            }
        } else {
            // On API 29 and below, the public camera folder is used when it exists or can be
            // created. Otherwise a Camera folder under the app's external files directory is
            // created.
            if (!TextUtils.isEmpty(dir)) {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
                return new File(dir + File.separator + fileName + df.format(new Date()) + fileLast);
            } else {
                try {
                    dir = mContext.getExternalFilesDir("").getAbsolutePath() + "/Camera";
                    cameraDir = new File(dir);
                    if (!cameraDir.exists()) {
                        if (!cameraDir.mkdirs()) {
                            // Returns null when the fallback folder cannot be created. Any
                            // exception from the storage calls also gives null, so callers must
                            // handle a null File.
                            return null;
                        }
                    }
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
                    return new File(cameraDir.getPath() + File.separator + fileName + df.format(new Date()) + fileLast);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    public static String getCameraDirectory() {
        // Resolves to DCIM/Camera inside the public Pictures directory and creates it if missing.
        // The method returns null only when mkdirs fails.
        File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DCIM/Camera");
        if (!cameraDir.exists()) {
            if (!cameraDir.mkdirs()) {
                return null;
            }
        }
        return cameraDir.getPath();
    }

    public static String getPrivacyPolicyUrl() {
        // The KEFU_QQ meta-data value has two fixed substrings removed before it goes into the qq
        // parameter. The values are concatenated as they are, without URL encoding.
        return "http://privacy.example/aitool.html?n=" + getAppName() + "&gs=" + getMetaDataString("COMPANY_NAME") + "&qq=" + getMetaDataString("KEFU_QQ").replace("QQ", "").replace("@qq.com", "");
    }

    public static String getUserAgreementUrl() {
        // Uses the same parameters as getPrivacyPolicyUrl and differs only in the page path.
        return "http://privacy.example/user_agreement.html?n=" + getAppName() + "&gs=" + getMetaDataString("COMPANY_NAME") + "&qq=" + getMetaDataString("KEFU_QQ").replace("QQ", "").replace("@qq.com", "");
    }

    /**
     * Returns true only when an active network exists, reports isConnected, and is in the
     * CONNECTED state. A missing manager, no active network, or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return info.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public static String getMetaDataString(String name) {
        try {
            Context context = MyApplication.getInstance();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns Bundle.getString's result, which is null for an absent key. "" is returned
            // only when the package itself cannot be found.
            return appInfo.metaData.getString(name);
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Linear search that returns the first model whose title equals the given one exactly, or null
     * if none matches. Every model's title must be non-null.
     */
    public static ModelInfo findModelByTitle(List<ModelInfo> models, String title) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getTitle().equals(title)) {
                return models.get(i);
            }
        }
        return null;
    }

    /**
     * 毫秒数转时间格式
     * @param milliseconds 时间毫秒
     */
    public static String formatTime(long milliseconds, String pattern) {
        // No Locale is passed, so the device default locale applies. DateFormat.format accepts the
        // boxed long as a Number of epoch milliseconds.
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        // 格式化日期和时间
        return dateFormat.format(milliseconds);
    }
}
