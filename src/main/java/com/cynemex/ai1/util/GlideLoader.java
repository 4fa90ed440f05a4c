/*
 * Loads a drawable resource or a URL into an ImageView with identical options. These are center
 * crop, one placeholder used for both loading and error, high priority, all variants cached on
 * disk, and an ImageTransformation built from radiusDp. The two paths differ only in the source
 * and in dontAnimate, which the resource load adds to skip the default transition.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhuzhouqiangda.czzj.R;

import transformation.ImageTransformation;

public class GlideLoader {

    public static void loadImageRes(Context context, int resId, ImageView imageView, int radiusDp) {
        // Options are rebuilt on each call, so every request gets the radius passed to it.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.placeholderimgs)
                .error(R.mipmap.placeholderimgs)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ImageTransformation(radiusDp));

        RequestBuilder<Drawable> imageLoader = Glide.with(context)
                .load(resId)
                .apply(options)
                .dontAnimate();

        imageLoader.into(imageView);
    }
    public static void loadImageUrl(Context context, String url, ImageView imageView, int radiusDp) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.placeholderimgs)
                .error(R.mipmap.placeholderimgs)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ImageTransformation(radiusDp));

        // No dontAnimate is applied here, so URL loads keep Glide's default transition.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
