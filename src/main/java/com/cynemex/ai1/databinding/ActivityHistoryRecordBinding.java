/*
 * Binds the ad FrameLayout, the emptyView LinearLayout and the RecyclerView under a LinearLayout
 * root. bind runs the three lookups in declaration order and returns an instance only when all
 * succeed; otherwise it throws, naming the first view not found.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_history_record.xml that ActivityHistoryRecord's screen reads. */
public final class ActivityHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the views exactly as bind found them; since every field is final, none can be swapped
   * afterwards.
   */
  private ActivityHistoryRecordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRecordBinding bind(@NonNull View rootView) {
    int id;
    // Any null result jumps past the return to the throw below; for example, if emptyView is
    // absent, recyclerView is never looked up and id still equals R.id.emptyView.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout, because getRoot promises that type.
      return new ActivityHistoryRecordBinding((LinearLayout) rootView, adContainer, emptyView, recyclerView);
    }
    // The label and this String both use the name missingId without clashing, since Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
