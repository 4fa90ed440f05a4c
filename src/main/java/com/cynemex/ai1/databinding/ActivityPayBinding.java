/*
 * Binds a LinearLayout root and three TextViews found under it. bind resolves R.id.a, R.id.b and
 * R.id.c in that order and throws NullPointerException naming the first one that is absent.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_pay.xml that ActivityPay's screen reads. */
public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView a;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  /**
   * Private, so the three TextView fields are set only by bind and are never null.
   */
  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull TextView a, @NonNull TextView b, @NonNull TextView c) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Holds the last id tried. If a and b resolve but c does not, the exception message names
    // R.id.c.
    int id;
    missingId: {
      id = R.id.a;
      TextView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed in is a LinearLayout.
      return new ActivityPayBinding((LinearLayout) rootView, a, b, c);
    }
    // The break path ends here. getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
