/*
 * Pages through images that Glide loads from the given list of addresses, creating an empty
 * ImageView at once and filling it when the bitmap arrives. Each loaded bitmap is also stored in a
 * public map keyed by page position, where other code can read it. Destroying a page removes its
 * view but leaves its bitmap in the map.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ImageAdapter3 extends PagerAdapter {
    public Context context;
    public List<String> urls;
    public OnImageClickListener listener;
    public Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImageAdapter3(Context context, List<String> urls, OnImageClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        container.removeView(imageView);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The load is asynchronous: instantiateItem returns the still-empty view, and
        // onResourceReady sets the bitmap later.
        Glide.with(context)
                .asBitmap()
                .load(urls.get(position))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                        // The map entry for a position is replaced each time that page is
                        // recreated and loaded again.
                        bitmapCache.put(position, resource);
                        imageView.setImageBitmap(resource);
                    }
                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it receives the page position.
                listener.onImageClick(position);
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
