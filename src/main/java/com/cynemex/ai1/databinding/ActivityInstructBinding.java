/*
 * Binds the ad FrameLayout, four copy TextViews and a back ImageView under a LinearLayout root.
 * bind resolves the ids in that order and returns an instance only when all six are present;
 * otherwise it throws naming the first one missing. getRoot gives back the root that was searched.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_instruct.xml that ActivityInstruct's screen reads. */
public final class ActivityInstructBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * The four copy views are separate fields rather than a collection, so adding another one needs
   * its own field, constructor parameter and lookup in bind.
   */
  @NonNull
  public final TextView btnCopy1;

  @NonNull
  public final TextView btnCopy2;

  @NonNull
  public final TextView btnCopy3;

  @NonNull
  public final TextView btnCopy4;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private; only bind creates instances, after every lookup returned non-null.
   */
  private ActivityInstructBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView btnCopy1, @NonNull TextView btnCopy2, @NonNull TextView btnCopy3, @NonNull TextView btnCopy4, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnCopy1 = btnCopy1;
    this.btnCopy2 = btnCopy2;
    this.btnCopy3 = btnCopy3;
    this.btnCopy4 = btnCopy4;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: a missing btnCopy3 leaves id at R.id.btnCopy3, skips
    // btnCopy4 and ivBack, and the message ends with id/btnCopy3.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnCopy1;
      TextView btnCopy1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy1 == null) {
        break missingId;
      }

      id = R.id.btnCopy2;
      TextView btnCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy2 == null) {
        break missingId;
      }

      id = R.id.btnCopy3;
      TextView btnCopy3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy3 == null) {
        break missingId;
      }

      id = R.id.btnCopy4;
      TextView btnCopy4 = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy4 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityInstructBinding((LinearLayout) rootView, adContainer, btnCopy1, btnCopy2, btnCopy3, btnCopy4, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that catches it finds the
    // missing view's name in getMessage().
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
