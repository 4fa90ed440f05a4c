/*
 * Adapts Glide to the picture-selection library's ImageEngine interface, with one shared instance
 * handed out by getInstance. Each load method first checks ActivityCompatHelper.assertValidRequest
 * and skips the request when the check returns false. The load methods differ only in sizing,
 * cropping and placeholder. pauseRequests and resumeRequests toggle Glide's request manager for
 * the given context, so a pause must be followed by a resume for loads to continue.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageEngine implements ImageEngine {

    /**
     * Null until the first getInstance call, and then holds the single engine.
     */
    public static GlideImageEngine instance;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists. The
     * inner check stops two threads that both passed the outer check from each creating an engine.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * 加载网格图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // Decodes at 200x200 and crops to fill, which keeps grid thumbnails small. The
            // library's placeholder shows until the image arrives.
            Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载列表图片使用
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // sizeMultiplier 0.5 scales the 180x180 override, so the bitmap decodes at about
            // 90x90. It is then center-cropped and given corners with an 8-pixel radius, applied
            // in that order.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(180, 180)
                    .sizeMultiplier(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(imageView);
        }
    }

    /**
     * 暂停请求
     *
     * @param context 上下文
     */
    @Override
    public void pauseRequests(Context context) {
        // Stops in-flight and new loads for this context until resumeRequests is called with the
        // same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复请求
     *
     * @param context 上下文
     */
    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int imageWidth, int imageHeight) {
    }
}
