/*
 * Binds three EditTexts and one TextView found under a LinearLayout root. bind resolves etCode,
 * etPassword, etPhone and tvSendCode in that order. It returns a complete instance, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_register_sms.xml that ActivityRegisterSms's screen reads. */
public final class ActivityRegisterSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Private, so each field is non-null by the time a caller can read it.
   */
  private ActivityRegisterSmsBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode, @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSmsBinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the failing view after a break. For example, if the first
    // three resolve, it is R.id.tvSendCode.
    int id;
    missingId: {
      id = R.id.etCode;
      // Each EditText field needs an EditText or a subclass of it at its id; any other view class
      // throws ClassCastException here.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // Any TextView subclass at this id is accepted, including an EditText or a Button, since
      // both extend TextView.
      id = R.id.tvSendCode;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRegisterSmsBinding((LinearLayout) rootView, etCode, etPassword, etPhone, tvSendCode);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
