/*
 * Binds a FrameLayout, an ImageView and a TextView found under a LinearLayout root. bind resolves
 * bannerContainer, ivQrCode and share in that order. It either returns an instance with all three
 * set or throws NullPointerException naming the first absent id.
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

/** Views of layout/activity_share_app.xml that ActivityShareApp's screen reads. */
public final class ActivityShareAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView share;

  /**
   * Private, so the three fields are assigned only after bind has found each view.
   */
  private ActivityShareAppBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer, @NonNull ImageView ivQrCode, @NonNull TextView share) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ivQrCode = ivQrCode;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    // Keeps the last id tried. If bannerContainer resolves but ivQrCode does not, the message
    // names R.id.ivQrCode and share is never looked up.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      // Any ImageView subclass at this id passes; a view of another class throws
      // ClassCastException.
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityShareAppBinding((LinearLayout) rootView, bannerContainer, ivQrCode, share);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
