/*
 * Binds a layout whose root is itself the button: bind casts the given view to TextView and stores
 * that one view as both rootView and btnClick.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeBtnBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView btnClick;

  public IncludeBtnBinding(@NonNull TextView rootView, @NonNull TextView btnClick) {
    this.rootView = rootView;
    this.btnClick = btnClick;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBtnBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming the parameter, instead of producing a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    TextView btnClick = (TextView) rootView;

    return new IncludeBtnBinding((TextView) rootView, btnClick);
  }
}
