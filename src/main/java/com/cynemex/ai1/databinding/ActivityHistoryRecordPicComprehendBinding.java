/*
 * Looks up a FrameLayout, a LinearLayout, a RecyclerView and a TextView under ids a, b, c and d of
 * a LinearLayout root and holds them as final fields of the same names. bind checks them in that
 * order and throws at the first one missing; otherwise the instance carries all four, plus the
 * root returned by getRoot.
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

/** Views of layout/activity_history_record_pic_comprehend.xml that ActivityHistoryRecordPicComprehend's screen reads. */
public final class ActivityHistoryRecordPicComprehendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout a;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final RecyclerView c;

  @NonNull
  public final TextView d;

  /**
   * Private; bind calls it only after a to d all returned non-null.
   */
  private ActivityHistoryRecordPicComprehendBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout a, @NonNull LinearLayout b, @NonNull RecyclerView c, @NonNull TextView d) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRecordPicComprehendBinding bind(@NonNull View rootView) {
    int id;
    // The search order is a, b, c, d; whichever comes back null first ends the block with id left
    // on it, and later ids are not searched.
    missingId: {
      id = R.id.a;
      FrameLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view is a LinearLayout.
      return new ActivityHistoryRecordPicComprehendBinding((LinearLayout) rootView, a, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
