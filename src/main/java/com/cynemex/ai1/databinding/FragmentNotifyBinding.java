/*
 * Data-binding base for one fragment layout. The generated implementation calls the constructor
 * with the layout's views, and the constructor stores each one under a field of a different name.
 * bind delegates to DataBindingUtil, which chooses the implementation from the root view's layout
 * tag.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_notify that NotifyFragment reaches by field, named for what they do there:
 * btnMine = imgPeople (personal centre), btnCreate = imgCreate (new chat), btnAssistant =
 * linChatDefault (the default AI assistant chat), rvChats = recyclerView, layoutEmpty = notLinRoot.
 */
public abstract class FragmentNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnMine;

  @NonNull
  public final ImageView btnCreate;

  @NonNull
  public final LinearLayout btnAssistant;

  @NonNull
  public final RecyclerView rvChats;

  @NonNull
  public final LinearLayout layoutEmpty;

  /** Parameters in the order FragmentNotifyBindingImpl passes them. */
  public FragmentNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCreate, ImageView imgPeople, LinearLayout linChatDefault, LinearLayout notLinRoot,
      RecyclerView recyclerView) {
    // Assigning parameters to differently named fields means the parameter order, not the field
    // names, must match what the implementation passes. Reordering two ImageView or two
    // LinearLayout parameters would still compile but swap the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMine = imgPeople;
    this.btnCreate = imgCreate;
    this.btnAssistant = linChatDefault;
    this.rvChats = recyclerView;
    this.layoutEmpty = notLinRoot;
  }

  /** Binds a view inflated from fragment_notify (root tag "layout/fragment_notify_0"). */
  @NonNull
  public static FragmentNotifyBinding bind(@NonNull View view) {
    // DataBindingUtil.bind returns the binding already attached to this root if one exists,
    // otherwise it creates one. Its generic result takes the declared return type here.
    return DataBindingUtil.bind(view);
  }
}
