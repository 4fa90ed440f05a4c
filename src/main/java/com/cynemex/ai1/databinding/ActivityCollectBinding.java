/*
 * Binds the five views of the favourites screen layout to fields in one call. bind tries each id
 * in a fixed order and leaves a labelled block at the first view it cannot find. The code after
 * the block turns that id into a resource name and throws. When all lookups succeed, the root is
 * cast to LinearLayout and the binding is built, so every field is usable without null checks.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_collect.xml that ActivityCollect's screen reads. */
public final class ActivityCollectBinding implements ViewBinding {
  /**
   * The LinearLayout root given to bind, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final LinearLayout notDateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleRightText;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityCollectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout, @NonNull TextView commitText, @NonNull LinearLayout notDateLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout titleRightText) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.commitText = commitText;
    this.notDateLayout = notDateLayout;
    this.recyclerView = recyclerView;
    this.titleRightText = titleRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it holds the id whose view was not found.
    int id;
    missingId: {
      id = R.id.adLayout;
      // findChildViewById searches the views under rootView and returns null on a miss.
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.commitText;
      TextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.notDateLayout;
      LinearLayout notDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (notDateLayout == null) {
        break missingId;
      }

      // The order of these checks sets which id is reported when more than one view is absent.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleRightText;
      LinearLayout titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout, even though every child
      // was found.
      return new ActivityCollectBinding((LinearLayout) rootView, adLayout, commitText, notDateLayout, recyclerView, titleRightText);
    }
    // Example: if notDateLayout is absent, adLayout and commitText were found, and the message
    // ends with a name in the form package:id/notDateLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
