/*
 * Shows image addresses as rows, each loaded by GlideLoader into the row's image view, and reports
 * a tapped row's position to the listener passed to the constructor. Rows use the base adapter's
 * plain holder and look up their views by id on each bind.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cynemex.ai1.util.GlideLoader;
import com.zhuzhouqiangda.czzj.R;

import java.util.List;

public class ImgGeneratePicResultAdapter extends BaseRecyclerAdapter<String> {
    public OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImgGeneratePicResultAdapter(Context context, List<String> items, OnImageClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String bean = getItems().get(position);
        holder.rootView.findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be passed in.
                listener.onImageClick(position);
            }
        });
        ImageView imgSet = holder.rootView.findViewById(R.id.imgSet);
        GlideLoader.loadImageUrl(getContext(), bean, imgSet, 6);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_textgenra_pic_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
