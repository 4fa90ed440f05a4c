/*
 * ViewBinding whose getRoot returns the LinearLayout currently assigned to the public, non-final
 * rootView field.
 */
package com.cynemex.ai1.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChatAiBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
