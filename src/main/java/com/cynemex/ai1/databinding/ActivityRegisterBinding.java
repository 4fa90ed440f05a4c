/*
 * Binds three EditTexts found under a LinearLayout root. bind resolves etPassword,
 * etPasswordConfirm and etUserName in that order and fails with NullPointerException on the first
 * id it cannot find.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_register.xml that ActivityRegister's screen reads. */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etUserName;

  /**
   * Private, so the three EditText fields are assigned only after bind has found each one.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm, @NonNull EditText etUserName) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etUserName = etUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Keeps the last id tried. If etPassword is present but etPasswordConfirm is missing, the
    // exception names R.id.etPasswordConfirm and etUserName is never looked up.
    int id;
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Looked up separately from etPassword. A layout must contain both ids, or bind fails.
      id = R.id.etPasswordConfirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the caller passes the LinearLayout root.
      return new ActivityRegisterBinding((LinearLayout) rootView, etPassword, etPasswordConfirm, etUserName);
    }
    // Reached only through a break. The message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
