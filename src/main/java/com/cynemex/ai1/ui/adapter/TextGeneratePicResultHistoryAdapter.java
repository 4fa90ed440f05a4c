/*
 * Shows a list of image strings as pictures. Depending on the mode fixed at construction, each
 * string is either decoded as Base64 or handed to GlideLoader to load as a URL. Taps go by index
 * to the supplied listener, which is how the history list above opens the detail screen for the
 * tapped image. Each item's id is its position.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.GlideLoader;
import com.zhuzhouqiangda.czzj.R;

import java.util.List;

public class TextGeneratePicResultHistoryAdapter extends BaseRecyclerAdapter<String> {

    public OnHistoryItemClickListener listener;
    /**
     * Mode 0 treats each item as Base64 image data, and any other value sends the item to
     * GlideLoader's URL loader.
     */
    public int mode = 0; // 0base64 1图片
    public TextGeneratePicResultHistoryAdapter(Context context, List<String> items,
                                               OnHistoryItemClickListener listener,int mode) {
        super(context, items);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same string feeds both branches below, so the strings in the list must match the
        // chosen mode.
        String base64 = getItems().get(position);

        holder.rootView.findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        ImageView imgSet = holder.rootView.findViewById(R.id.imgSet);
        if (mode == 0) {
            Bitmap bitmap = CommonUtils.base64ToBitmap(base64);
            imgSet.setImageBitmap(bitmap);
        } else {
            GlideLoader.loadImageUrl(getContext(), base64, imgSet,6);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_textgenra_pic_result, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(int position);
    }
}
