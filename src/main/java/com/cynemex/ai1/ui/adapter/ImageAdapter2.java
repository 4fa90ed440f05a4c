/*
 * Pages through images given as base64 strings, decoding each into a new ImageView when the pager
 * creates a page and removing that view when the pager destroys it. Each page's view is its own
 * key, matched by identity in isViewFromObject. A tap reports the page position to the listener
 * from the constructor.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cynemex.ai1.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter2 extends PagerAdapter {
    public Context context;
    public List<String> urls;
    public OnImageClickListener listener;
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImageAdapter2(Context context, List<String> urls, OnImageClickListener listener) {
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
        // Despite the list's name, each entry is decoded here as base64 image data, not loaded as
        // an address.
        imageView.setImageBitmap(CommonUtils.base64ToBitmap(urls.get(position)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a listener must be supplied.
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
