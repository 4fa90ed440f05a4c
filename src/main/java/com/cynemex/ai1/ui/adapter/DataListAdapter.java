/*
 * Shows search results as an icon and a title whose first occurrence of the search keyword is
 * drawn in a fixed highlight colour, and reports a tapped row to the listener fixed at
 * construction. setData must be called before any row binds, because it supplies both the rows and
 * the keyword that the bind step highlights. The list passed to setData is kept as given, not
 * copied.
 */
package com.cynemex.ai1.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai1.database.entity.CreationListInfo;
import com.zhuzhouqiangda.czzj.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ItemViewHolder> {


    public interface OnItemClickListener {
        void onItemClick(CreationListInfo datum);
    }

    public List<CreationListInfo> items = new ArrayList<>();
    public String keyword;

    public final OnItemClickListener listener;

    public DataListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ItemViewHolder holder, int position) {
        final CreationListInfo datum = items.get(position);
        // The image field holds a drawable name, which is resolved to a resource id in the app's
        // own package.
        int drawableResId = holder.itemView.getContext().getResources().getIdentifier(datum.getImage(), "drawable", holder.itemView.getContext().getPackageName());
        holder.icon.setImageResource(drawableResId);

        SpannableStringBuilder builder = new SpannableStringBuilder(datum.getTitle());
        ForegroundColorSpan keywordSpan = new ForegroundColorSpan(Color.parseColor("#0ABD82"));
        // Only the first match gets the span. For the title "cat cat" and the keyword "cat", start
        // is 0 and characters 0 to 3 are coloured.
        int start = datum.getTitle().indexOf(keyword);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        builder.setSpan(keywordSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(builder);
        // The lambda captures this row's datum, so a click reports the item bound here rather than
        // looking it up again by position.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(datum, v));

    }

    private void dispatchItemClick(CreationListInfo item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @NonNull
    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_internall_list, parent, false);
        return new ItemViewHolder(view);
    }

    public void setData(List<CreationListInfo> items, String search) {
        this.items = items;
        this.keyword = search;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tvNames);
        }

    }


}
