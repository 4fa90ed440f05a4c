/*
 * Pages through generated pictures in a ViewPager, decoding each picture's base64 image into a new
 * ImageView when the pager creates that page. The view is removed again when the pager destroys
 * the page. The view itself is the page key, which is why isViewFromObject compares by identity. A
 * tap on a page reports its position to the listener given at construction.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.util.CommonUtils;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    public Context context;
    public List<TextGeneratePicBean.TGPInnerBean> pictures;
    public OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImageAdapter(Context context, List<TextGeneratePicBean.TGPInnerBean> pictures, OnImageClickListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        container.removeView(imageView);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(CommonUtils.base64ToBitmap(pictures.get(position).b64_image));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive
                // one.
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
