/*
 * Shared base for list adapters that hold a context and a list of items, leaving holder creation
 * and binding to subclasses. It uses one plain holder type that only remembers its root view, so
 * subclasses look up child views by id each time they bind. The item list and context are public
 * fields that subclasses read through getItems and getContext.
 */
package com.cynemex.ai1.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    public List<T> items;
    public Context context;

    /**
     * 多类型布局需要注意此构造方法参数
     * 可在子类新增参数用于区分
     */
    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 设置数据
     * 结构型改变建议走notifyDataSetChanged();
     */
    public void setItems(List<T> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter,
        // and then redraws every row.
        this.items = new ArrayList<>(items);
        this.notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 必须重写
     */
    @NonNull
    @Override
    public abstract BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 必须重写
     */
    @Override
    public abstract void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
