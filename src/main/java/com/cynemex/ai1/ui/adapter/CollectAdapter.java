/*
 * Shows saved creations as rows with a title, an introduction, an image and a checkbox. In normal
 * mode a tap reports the item to a listener; in select mode a tap toggles the item's selected flag
 * instead. The flag lives on each CreationListInfo object, so setSelectMode, clearSelection and
 * getSelectedItems all read or reset the shared item objects, and anything else holding those
 * objects sees the same flags. Each call to setSelectMode, whether it turns the mode on or off,
 * clears every flag first.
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
import com.zhuzhouqiangda.czzj.R;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseRecyclerAdapter<CreationListInfo> {
    public boolean selectMode;

    public CollectAdapter(Context context, List<CreationListInfo> items) {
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
        tv1.setText(creation.getIntroduction());
        TextView title = holder.rootView.findViewById(R.id.title);
        title.setText(creation.getTitle());
        ImageView img = holder.rootView.findViewById(R.id.imgHeader);
        // When the message content equals this marker, image holds a numeric resource id that is
        // used directly. Any other content, including null, means image is a drawable name that is
        // looked up at runtime.
        if (creation.getMessageContent() != null && creation.getMessageContent().equals("???")) {
            img.setImageResource(Integer.parseInt(creation.getImage()));
        } else {
            int drawableResId = tv1.getResources().getIdentifier(creation.getImage(), "drawable", getContext().getPackageName());
            img.setImageResource(drawableResId);
        }
        holder.getRootView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read when the click happens, not when the row was bound, so the tap
                // always follows the current mode.
                if (!selectMode) {
                    if (listener != null) {
                        listener.onItemClick(getItems().get(position));
                    }
                } else {
                    creation.setSeleted(!creation.isSeleted());
                    // Only this row is rebound, which redraws its checkbox from the toggled flag.
                    notifyItemChanged(position);
                }
            }
        });
        ImageView clickImg = holder.rootView.findViewById(R.id.imgClickBox);
        // The checkbox image always reflects the flag, while its visibility below depends on the
        // mode.
        clickImg.setImageResource(creation.isSeleted() ? R.mipmap.checkboxs_1 : R.mipmap.checkboxn_1);
        if (selectMode) {
            holder.rootView.findViewById(R.id.imgClickBox).setVisibility(View.VISIBLE);
        } else {
            holder.rootView.findViewById(R.id.imgClickBox).setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_collect, parent, false);
        return new BaseRecyclerAdapter.ViewHolder(view);
    }

    /**
     * Builds a new list, in adapter order, of the items whose flag is set; it is empty when
     * nothing is selected.
     */
    public List<CreationListInfo> getSelectedItems() {
        List<CreationListInfo> itemInfoList = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).isSeleted()) {
                itemInfoList.add(getItems().get(i));
            }
        }
        return itemInfoList;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).setSeleted(false);
        }
        this.notifyDataSetChanged();
    }

    // 清空所有选中状态的方法
    public void clearSelection() {
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).setSeleted(false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
