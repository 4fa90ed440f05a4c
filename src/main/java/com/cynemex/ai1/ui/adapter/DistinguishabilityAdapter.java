/*
 * Shows string options as single-choice chips, where the one position given at construction is
 * marked selected and drawn with white text while the others are grey. Tapping a chip moves the
 * selection to it and rebinds every row, so the old choice loses its highlight.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zhuzhouqiangda.czzj.R;

import java.util.List;

public class DistinguishabilityAdapter extends BaseRecyclerAdapter<String> {

    public DistinguishabilityAdapter(Context context, List<String> items, int selectPosition) {
        super(context, items);
        this.selectedPosition = selectPosition;
    }

    public interface OnItemClickListener {

    }

    /**
     * Index of the highlighted option; a value outside the list highlights nothing.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        TextView tv1 = holder.rootView.findViewById(R.id.rootSearchHistory);
        tv1.setText(getItems().get(position));
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, and rebinding all rows afterwards refreshes
                // both the old and the new selection.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        tv1.setSelected(selectedPosition == position);
        tv1.setTextColor(Color.parseColor(selectedPosition == position ? "#ffffff" : "#999999"));
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.adapter_stability, parent, false);
        return new BaseRecyclerAdapter.ViewHolder(view);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {

    }
}
