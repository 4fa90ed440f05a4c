/*
 * Binds seven views under a LinearLayout root: the ad FrameLayout, the save and share TextViews,
 * contentLayout, the back ImageView, the index TextView and a ViewPager. bind resolves them in
 * that order and either returns an instance holding all of them or throws naming the first absent
 * id; getRoot returns the root the lookups ran against.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_image_details.xml that ActivityImageDetails's screen reads. */
public final class ActivityImageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvIndex;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so the view under this id must be a
   * ViewPager or a subclass of it.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind has already checked every argument for null before calling it.
   */
  private ActivityImageDetailsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView btnSave, @NonNull TextView btnShare, @NonNull LinearLayout contentLayout, @NonNull ImageView ivBack, @NonNull TextView tvIndex, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.tvIndex = tvIndex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // With seven lookups in sequence, a failure at any step skips all later ones: if ivBack is
    // missing, tvIndex and viewPager are never searched and the message ends with id/ivBack.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The assignment casts to ViewPager, so a different view type under this id throws
      // ClassCastException here rather than the missing-id error.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; this cast enforces it.
      return new ActivityImageDetailsBinding((LinearLayout) rootView, adContainer, btnSave, btnShare, contentLayout, ivBack, tvIndex, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
