/*
 * Binds the single RecyclerView of an inflated result layout whose root is a LinearLayout. bind
 * looks the list up by ID and returns a binding only when it is found. Otherwise it throws
 * NullPointerException carrying the resource name of the missing ID. getRoot returns the same root
 * that was given to bind.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_text_generate_pic_result.xml that ActivityTextGeneratePicResult's screen reads. */
public final class ActivityTextGeneratePicResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTextGeneratePicResultBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextGeneratePicResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds, so a layout whose root is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      return new ActivityTextGeneratePicResultBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
