/*
 * Collects the ad FrameLayout, the EditText and the count TextView under a LinearLayout root as
 * final fields. bind does each lookup once, in a fixed order, and either returns an instance with
 * every field set or throws; getRoot returns the same root that bind was given.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_feed_back.xml that ActivityFeedBack's screen reads. */
public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so every instance comes from bind after all three lookups returned non-null.
   */
  private ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull EditText etContent, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.etContent = etContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming that view: if etContent is missing,
    // tvCount is never searched and the message ends with id/etContent.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The bound root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFeedBackBinding((LinearLayout) rootView, adContainer, etContent, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
