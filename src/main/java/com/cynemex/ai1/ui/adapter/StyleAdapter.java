/*
 * Shows a list of style choices with one item marked as selected. The adapter holds the selected
 * index itself, in a public field that starts at 0. Tapping a row moves the selection and redraws
 * only the old and new rows, and each bind reads that index to choose the background and whether
 * the check mark shows. Each image is found by looking up the style's img string as a drawable
 * name in the app's package. getSelectedName reads the current choice back for the caller.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.ai1.entity.StylesBean;
import com.cynemex.ai1.util.GlideLoader;
import com.zhuzhouqiangda.czzj.R;

import java.util.List;

public class StyleAdapter extends BaseRecyclerAdapter<StylesBean> {

    public int selectedPosition = 0;

    public StyleAdapter(Context context, List<StylesBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StylesBean style = getItems().get(position);

        holder.rootView.findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is kept before it is overwritten so that both rows rebind. For
                // example, moving from 2 to 5 redraws row 5 as selected and row 2 as unselected.
                int oldPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                notifyItemChanged(oldPosition);
            }
        });

        TextView tvSet = holder.rootView.findViewById(R.id.tvSet);
        tvSet.setText(style.name);
        if (selectedPosition == position) {
            tvSet.setBackgroundResource(R.drawable.shapebg_style_s2);
        } else {
            tvSet.setBackgroundResource(R.drawable.shapebg_style_s1);
        }
        holder.rootView.findViewById(R.id.imgSelecetestyles).setVisibility(
                selectedPosition == position ? View.VISIBLE : View.GONE
        );

        // 加载图片资源
        ImageView imgSet = holder.rootView.findViewById(R.id.imgSet);
        // getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to the
        // image loader as it is.
        int imageResId = getContext().getResources().getIdentifier(
                style.img,
                "drawable",
                getContext().getPackageName()
        );
        GlideLoader.loadImageRes(getContext(), imageResId, imgSet, 6);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_style, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the name at the selected index when that index lies within the list, and the first
     * item's name otherwise. On an empty list the final get throws.
     */
    public String getSelectedName() {
        for (int i = 0; i < getItems().size(); i++) {
            if (selectedPosition == i) {
                return getItems().get(selectedPosition).name;
            }
        }
        return getItems().get(0).name;
    }
}
