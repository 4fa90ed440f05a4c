/*
 * Shows newly generated pictures from a text-to-image result, decoding each item's Base64 image
 * into a bitmap on every bind. Taps are passed by position to a listener given at construction, so
 * the caller decides what a tap does. Each item's id is its position.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynemex.ai1.entity.TextGeneratePicBean;
import com.cynemex.ai1.util.CommonUtils;
import com.zhuzhouqiangda.czzj.R;

import java.util.List;

public class TextGeneratePicResultAdapter extends BaseRecyclerAdapter<TextGeneratePicBean.TGPInnerBean> {

    public OnItemClickListener listener;

    public TextGeneratePicResultAdapter(Context context, List<TextGeneratePicBean.TGPInnerBean> items,
                                        OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextGeneratePicBean.TGPInnerBean picture = getItems().get(position);

        // A tap calls the listener directly with the bound position, so a listener has to be
        // supplied whenever rows can be tapped.
        holder.rootView.findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        ImageView imgSet = holder.rootView.findViewById(R.id.imgSet);
        Bitmap bitmap = CommonUtils.base64ToBitmap(picture.b64_image);
        imgSet.setImageBitmap(bitmap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_textgenra_pic_result, parent, false);
        return new ViewHolder(contentView);
    }

    /**
     * Because ids equal positions, they stay meaningful only while items are not inserted, removed
     * or moved.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback that receives the index of the tapped picture within the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
