/*
 * Binds the five views of the creation screen layout (an ad container, a confirm text, two images
 * and a list) to final fields. bind looks up each id in a fixed order within a labelled block, and
 * the first lookup that returns null breaks out. The statements after the block then throw with
 * that id's resource name. A complete set of views reaches the private constructor with the root
 * cast to LinearLayout, so every field is non-null once bind returns.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_creation.xml that ActivityCreation's screen reads. */
public final class ActivityCreationBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ImageView imgRightBar;

  @NonNull
  public final ImageView imgText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only way to build one.
   */
  private ActivityCreationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout, @NonNull TextView confirmText, @NonNull ImageView imgRightBar, @NonNull ImageView imgText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.confirmText = confirmText;
    this.imgRightBar = imgRightBar;
    this.imgText = imgText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which becomes the reported id if that lookup fails.
    int id;
    missingId: {
      id = R.id.adLayout;
      // findChildViewById searches beneath rootView and gives null when nothing has that id.
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.imgRightBar;
      ImageView imgRightBar = ViewBindings.findChildViewById(rootView, id);
      if (imgRightBar == null) {
        break missingId;
      }

      // Because checks stop at the first absent view, a layout lacking both imgText and
      // recyclerView reports only imgText.
      id = R.id.imgText;
      ImageView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityCreationBinding((LinearLayout) rootView, adLayout, confirmText, imgRightBar, imgText, recyclerView);
    }
    // The resource name makes the message readable, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
