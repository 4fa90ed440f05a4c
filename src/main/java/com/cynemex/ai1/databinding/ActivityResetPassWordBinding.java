/*
 * Holds a FrameLayout, three EditTexts, an ImageView and a TextView found under a LinearLayout
 * root. bind is the only way to create an instance. It resolves the six ids in a fixed order and
 * stops at the first missing one, throwing NullPointerException with that id's resource name.
 * Otherwise it passes every view to the private constructor, so a returned binding never has a
 * null field.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_reset_pass_word.xml that ActivityResetPassWord's screen reads. */
public final class ActivityResetPassWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final EditText etOrderNo;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvHelp;

  /**
   * Private, so the six view fields are only ever filled by bind.
   */
  private ActivityResetPassWordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer, @NonNull EditText etOrderNo, @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm, @NonNull ImageView ivBack, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.etOrderNo = etOrderNo;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivBack = ivBack;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPassWordBinding bind(@NonNull View rootView) {
    // Holds the last id tried. For example, if the first four lookups succeed and ivBack is
    // missing, the message names R.id.ivBack and tvHelp is not looked up.
    int id;
    // Every null check below breaks to the code after this block, which skips both the later
    // lookups and the return.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.etOrderNo;
      // etOrderNo, etPassword and etPasswordConfirm each need an EditText or a subclass of it at
      // their ids. A plain TextView there throws ClassCastException.
      EditText etOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (etOrderNo == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // An ImageButton at this id still passes, because ImageButton extends ImageView.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityResetPassWordBinding((LinearLayout) rootView, bannerContainer, etOrderNo, etPassword, etPasswordConfirm, ivBack, tvHelp);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
