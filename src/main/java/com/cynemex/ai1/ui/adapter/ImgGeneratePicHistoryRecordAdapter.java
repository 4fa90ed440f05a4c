/*
 * Lists image-generation history with one row per record, showing its text, a time stamp and a
 * nested two-column grid of that record's images. Each bind builds a new
 * TextGeneratePicResultHistoryAdapter for the row's image list. Tapping an image stores that list
 * in MyApplication's shared names field and then opens ImageDetailsActivity at the tapped index
 * with type 1, so the list is in place before the activity starts.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean;
import com.cynemex.ai1.ui.ImageDetailsActivity;
import com.cynemex.ai1.util.DateUtils;
import com.zhuzhouqiangda.czzj.R;

import java.util.Date;
import java.util.List;

//AI作图
public class ImgGeneratePicHistoryRecordAdapter extends BaseRecyclerAdapter<ImageGenerateHistoryBean> {
    public ImgGeneratePicHistoryRecordAdapter(Context context, List<ImageGenerateHistoryBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        ImageGenerateHistoryBean creation = getItems().get(position);
        TextView tv1 = holder.rootView.findViewById(R.id.tvContext);
        tv1.setText(creation.getContext());
        TextView timeText = holder.rootView.findViewById(R.id.tvTimes);
        try {
            Date data = DateUtils.createDate(creation.getTime());
            String time = DateUtils.formatDate(data, "yyyy-MM-dd");
            // The same-day check compares yyyy-MM-dd strings. A record from today shows only
            // HH:mm, and older ones show MM-dd HH:mm.
            if (DateUtils.isEqual(DateUtils.formatDate(DateUtils.createDate(System.currentTimeMillis()), "yyyy-MM-dd"), time)) {
                timeText.setText(DateUtils.formatDate(new Date(creation.getTime()), "HH:mm"));
            } else {
                timeText.setText(DateUtils.formatDate(DateUtils.createDate(creation.getTime()), "MM-dd HH:mm"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int typeImg = 1;
        TextGeneratePicResultHistoryAdapter adapterImg = new TextGeneratePicResultHistoryAdapter(getContext(), creation.getMImgList(), new TextGeneratePicResultHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // This is set just before the activity starts, so the shared field holds this
                // row's list and not one from another row.
                MyApplication.getInstance().names = creation.getMImgList();
                ImageDetailsActivity.startActivity(getContext(), pos, typeImg);
            }
        }, typeImg);
        RecyclerView recyclerView = holder.getRootView().findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapterImg);
        // A new layout manager is set on every bind, even when the holder is recycled.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_history_record_img_generate_pic, parent, false);
        return new BaseRecyclerAdapter.ViewHolder(view);
    }
}
