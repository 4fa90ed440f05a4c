/*
 * Binds text-to-image history entries, and each row shows the prompt text, a timestamp and a
 * two-column grid of that entry's images. The grid gets a new nested adapter built from the
 * entry's image list in mode 0, so its items are decoded as Base64. Tapping an image stores the
 * whole list in the application instance's names field and then opens the detail screen at that
 * image's index.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.database.entity.TextGenerateHistoryBean;
import com.cynemex.ai1.ui.ImageDetailsActivity;
import com.cynemex.ai1.util.DateUtils;
import com.zhuzhouqiangda.czzj.R;

import java.util.Date;
import java.util.List;

public class TextGeneratePicHistoryRecordAdapter extends BaseRecyclerAdapter<TextGenerateHistoryBean> {

    public TextGeneratePicHistoryRecordAdapter(Context mContext, List<TextGenerateHistoryBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextGenerateHistoryBean bean = getItems().get(position);
        TextView content = holder.rootView.findViewById(R.id.tvContext);
        content.setText(bean.getContext());
        TextView tvTimes = holder.rootView.findViewById(R.id.tvTimes);
        // The "yyyy-MM-dd" day strings decide the format: an entry from the same day shows only
        // "HH:mm", and one from any other day shows "MM-dd HH:mm". Errors are logged, and the
        // reused view keeps its previous text.
        try {
            String dayDate = DateUtils.formatDate(DateUtils.createDate(bean.getTime()),
                    "yyyy-MM-dd");
            String curDayDate = DateUtils.formatDate(DateUtils.createDate(System.currentTimeMillis()),
                    "yyyy-MM-dd");
            if (DateUtils.isEqual(curDayDate,dayDate)) {
                String time = DateUtils.formatDate(new Date(bean.getTime()), "HH:mm");
                tvTimes.setText(time);
            } else {
                String time = DateUtils.formatDate(DateUtils.createDate(bean.getTime()), "MM-dd HH:mm");
                tvTimes.setText(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new nested adapter is built on every bind. The callback's position parameter hides the
        // row position, so inside it the value is the index within this entry's image list.
        TextGeneratePicResultHistoryAdapter adapter = new TextGeneratePicResultHistoryAdapter(getContext(),
                bean.getMImgList(), new TextGeneratePicResultHistoryAdapter.OnHistoryItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The shared list is assigned before the activity starts, so it is already in
                // place when the screen opens at that index.
                MyApplication.getInstance().names = bean.getMImgList();
                ImageDetailsActivity.startActivity(
                        TextGeneratePicHistoryRecordAdapter.this.getContext(),
                        position, 0);
            }
        }, 0);

        RecyclerView recyclerView = holder.rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // Two images per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_history_record_text_generate_pic, parent, false);
        return new ViewHolder(contentView);
    }
}
