/*
 * Lists history records with a title, message text, an image and a time stamp, and hands a tapped
 * row's item to an optional listener. The message text is shown unchanged for three titles matched
 * against string resources; for every other title it gets a leading @. The time shows only hours
 * and minutes for records from today, and month, day and time for older ones.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.util.DateUtils;
import com.zhuzhouqiangda.czzj.R;

import java.util.Date;
import java.util.List;

public class HistoryRecordAdapter extends BaseRecyclerAdapter<CreationListInfo> {

    public HistoryRecordAdapter(Context context, List<CreationListInfo> items) {
        super(context, items);
    }


    public interface OnItemClickListener {
        void onItemClick(CreationListInfo creation);
    }

    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        CreationListInfo creation = getItems().get(position);
        TextView tv1 = holder.rootView.findViewById(R.id.tvContext);
        // Titles are compared with the resource strings tst, wst and txlj as the current context
        // resolves them.
        if (creation.getTitle().equals(getContext().getString(R.string.tst)) || creation.getTitle().equals(getContext().getString(R.string.wst)) || creation.getTitle().equals(getContext().getString(R.string.txlj))) {
            tv1.setText(creation.getMessageContent());
        } else {
            // Every occurrence of the text null in the content is replaced by a not-filled marker,
            // so the content "a null" shows as "@a （未填）".
            tv1.setText("@" + creation.getMessageContent().replace("null", "（未填）"));
        }

        TextView title = holder.rootView.findViewById(R.id.title);
        title.setText(creation.getTitle());

        TextView timeText = holder.rootView.findViewById(R.id.tvTime);
        try {
            Date data = DateUtils.createDate(creation.getHistoryTime());
            String time = DateUtils.formatDate(data, "yyyy-MM-dd");
            // Both dates are formatted as yyyy-MM-dd and compared as strings. A record made at
            // 09:30 today shows "09:30", while one from an earlier day shows month, day and time.
            if (DateUtils.isEqual(DateUtils.formatDate(DateUtils.createDate(System.currentTimeMillis()), "yyyy-MM-dd"), time)) {
                timeText.setText(DateUtils.formatDate(new Date(creation.getHistoryTime()), "HH:mm"));
            } else {
                timeText.setText(DateUtils.formatDate(DateUtils.createDate(creation.getHistoryTime()), "MM-dd HH:mm"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView img = holder.rootView.findViewById(R.id.imgHeader);
        int drawableResId = getContext().getResources().getIdentifier(creation.getImage(), "drawable", getContext().getPackageName());
        img.setImageResource(drawableResId);
        holder.getRootView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(getItems().get(position));
                }
            }
        });

    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_history_record, parent, false);
        return new BaseRecyclerAdapter.ViewHolder(view);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
