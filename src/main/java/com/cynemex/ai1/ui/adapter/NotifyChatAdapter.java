/*
 * Lists chat conversations, each row showing a name and the content text, and hands the tapped
 * conversation to an optional listener. A conversation with no name shows a default new-chat label
 * instead. Rows use the base adapter's plain holder and look up their views by id on each bind.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynemex.ai1.entity.AiChatBean;
import com.zhuzhouqiangda.czzj.R;

import java.util.List;

//ai聊天
public class NotifyChatAdapter extends BaseRecyclerAdapter<AiChatBean> {
    public interface OnItemClickListener {
        void onItemClick(AiChatBean creation);
    }

    public NotifyChatAdapter.OnItemClickListener listener;

    public NotifyChatAdapter(Context context, List<AiChatBean> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tv1 = holder.rootView.findViewById(R.id.name);
        AiChatBean aiChatBean = getItems().get(position);
        // TextUtils.isEmpty treats null and zero-length names alike, so both fall back to the
        // label.
        if (!TextUtils.isEmpty(aiChatBean.name)) {
            tv1.setText(aiChatBean.name);
        } else {
            tv1.setText("新对话");
        }

        TextView title = holder.rootView.findViewById(R.id.tvContent);
        title.setText(aiChatBean.content);


        holder.getRootView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The conversation is fetched, when the click happens, by the position
                    // captured at bind time.
                    listener.onItemClick(getItems().get(position));
                }
            }
        });
    }

    /**
     * Passing null turns click reporting off, because the click handler checks for it.
     */
    public void setOnItemClickListener(NotifyChatAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
