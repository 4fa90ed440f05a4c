/*
 * Finds a nested LinearLayout, a RecyclerView and a TextView beneath a LinearLayout root and keeps
 * them as final fields. Callers must go through bind, which fills every field or throws, and can
 * then read the views directly or the root through getRoot.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_history_details.xml that ActivityHistoryDetails's screen reads. */
public final class ActivityHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Only reached from bind, once every argument has been checked non-null.
   */
  private ActivityHistoryDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so when one returns null the break leaves id on that
    // view; a missing recyclerView ends the search before textView is tried.
    missingId: {
      id = R.id.linearLayout;
      // findChildViewById searches the root's descendants rather than the root itself, so the
      // root's own id cannot satisfy this lookup.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityHistoryDetailsBinding((LinearLayout) rootView, linearLayout, recyclerView, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry text, so the exception
    // names the missing view, for example with a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
