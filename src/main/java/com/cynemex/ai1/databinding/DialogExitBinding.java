/*
 * Wraps a RelativeLayout kept in the mutable public rootView field; getRoot reports that field's
 * current value as the binding root.
 */
package com.cynemex.ai1.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
