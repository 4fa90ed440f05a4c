/*
 * Binds the six views of the create-chat screen layout, namely three EditTexts, a back image, a
 * publish text and an ad container, to final fields. bind checks each id in alphabetical order
 * inside a labelled block and breaks out at the first view it cannot find. The code after the
 * block converts the id to its resource name and throws. Only a complete set reaches the private
 * constructor, so no field is ever null after bind.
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

/** Views of layout/activity_create_chat.xml that ActivityCreateChat's screen reads. */
public final class ActivityCreateChatBinding implements ViewBinding {
  /**
   * The root LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrologue;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPublish;

  /**
   * Called only from bind, once all six views are found.
   */
  private ActivityCreateChatBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull EditText etInfo, @NonNull EditText etName, @NonNull EditText etPrologue, @NonNull ImageView ivBack, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.etInfo = etInfo;
    this.etName = etName;
    this.etPrologue = etPrologue;
    this.ivBack = ivBack;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that it names the failing view after a break.
    int id;
    missingId: {
      id = R.id.adContainer;
      // findChildViewById looks among the views under rootView and returns null if the id is
      // absent.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.etInfo;
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The three EditTexts are checked in the order etInfo, etName, etPrologue, so if all three
      // are absent, etInfo is the id reported.
      id = R.id.etPrologue;
      EditText etPrologue = ViewBindings.findChildViewById(rootView, id);
      if (etPrologue == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCreateChatBinding((LinearLayout) rootView, adContainer, etInfo, etName, etPrologue, ivBack, tvPublish);
    }
    // Turns the numeric id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
