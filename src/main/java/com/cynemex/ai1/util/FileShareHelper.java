/*
 * Each method builds a send intent and wraps it in the system chooser titled 分享, so the user picks
 * the target app every time.
 */
package com.cynemex.ai1.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cynemex.ai1.net.CacheUtils;

import java.io.File;

/**
 * 通过系统分享面板分享文件和下载链接（文件经 utilcode 的 FileProvider 转为 content:// 地址）
 */
public class FileShareHelper {

    /**
     * 分享图片文件
     */
    public static void share(Context context, String path) {
        context.startActivity(Intent.createChooser(IntentUtils.getShareImageIntent(path), "分享"));
    }

    /**
     * 分享本应用的安装包
     */
    public static void shareAppFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        // sourceDir is the path of this app's installed APK, and file2Uri turns it into a content
        // URI.
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(activity.getApplicationInfo().sourceDir)));
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 分享配置中的下载地址
     */
    public static void shareDownloadLink(Activity activity) {
        String url = CacheUtils.getLoginData().getConfig("app_download_url", "");
        // With no configured link, the shared text is only the app name and the colon.
        activity.startActivity(Intent.createChooser(IntentUtils.getShareTextIntent(CommonUtils.getAppName() + "：" + url), "分享"));
    }
}
