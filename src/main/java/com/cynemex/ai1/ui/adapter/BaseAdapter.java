/*
 * Generic RecyclerView adapter base typed by item T and holder VH, with a hook that accepts a
 * selection-state listener for T.
 */
package com.cynemex.ai1.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnSelectStateListener;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public void setOnSelectStateListener(OnSelectStateListener<T> listener) {

    }
}
