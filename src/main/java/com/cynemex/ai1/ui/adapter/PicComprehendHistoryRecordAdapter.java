/*
 * Binds picture-comprehension history entries into list rows, and each row shows the entry's text,
 * a timestamp, its result text and the picture decoded from the stored Base64 string. When the
 * entry falls on the current day the timestamp shows only hours and minutes; otherwise it shows
 * month, day and time. Rows are inflated once per holder and filled again on every bind, so every
 * view is looked up anew each time.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.ai1.database.entity.PicComprehendHistoryBean;
import com.cynemex.ai1.util.DateUtils;
import com.zhuzhouqiangda.czzj.R;

import java.util.Date;
import java.util.List;

public class PicComprehendHistoryRecordAdapter extends BaseRecyclerAdapter<PicComprehendHistoryBean> {

    public PicComprehendHistoryRecordAdapter(Context mContext, List<PicComprehendHistoryBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PicComprehendHistoryBean historyBean  = getItems().get(position);
        TextView content = holder.rootView.findViewById(R.id.tvContext);
        content.setText(historyBean.getContext());
        TextView tvTimes = holder.rootView.findViewById(R.id.tvTimes);
        // Both dates are reduced to "yyyy-MM-dd" strings so the comparison ignores the time of
        // day. For example, an entry from 09:15 today shows "09:15", while one from yesterday
        // shows its month, day and time. A formatting failure is only logged, and the recycled
        // view keeps its previous text.
        try {
            String dayDate = DateUtils.formatDate(DateUtils.createDate(historyBean.getTime()),
                    "yyyy-MM-dd");
            String curDayDate = DateUtils.formatDate(DateUtils.createDate(System.currentTimeMillis()),
                    "yyyy-MM-dd");
            if (DateUtils.isEqual(curDayDate,dayDate)) {
                String time = DateUtils.formatDate(new Date(historyBean.getTime()), "HH:mm");
                tvTimes.setText(time);
            } else {
                String time = DateUtils.formatDate(DateUtils.createDate(historyBean.getTime()), "MM-dd HH:mm");
                tvTimes.setText(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvResult = holder.rootView.findViewById(R.id.tvResult);
        tvResult.setText(historyBean.getResult());
        ImageView imgSet = holder.rootView.findViewById(R.id.imgSet);
        // The whole Base64 string is decoded into raw bytes and then into a bitmap on every bind,
        // on the thread that binds the row.
        byte[] bytes = Base64.decode(historyBean.getImgBase64(), Base64.DEFAULT);
        imgSet.setImageBitmap(BitmapFactory.decodeByteArray(bytes,0,bytes.length));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_history_record_pic_comprehend, parent, false);
        return new ViewHolder(contentView);
    }
}
