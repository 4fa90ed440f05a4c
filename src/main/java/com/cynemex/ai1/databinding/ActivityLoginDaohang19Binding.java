/*
 * Looks up nine children of a LinearLayout root under ids a to i: two TextViews, two EditTexts, an
 * ImageView and four more TextViews, kept as final fields with the same single-letter names. bind
 * searches them in alphabetical order and stops at the first id that finds nothing, throwing with
 * its resource name. Otherwise it returns an instance with all nine set and the root available
 * from getRoot.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_login_daohang19.xml that ActivityLoginDaohang19's screen reads. */
public final class ActivityLoginDaohang19Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView a;

  @NonNull
  public final TextView b;

  /**
   * c and d are the only EditText fields; apart from the ImageView e, the rest are TextViews.
   */
  @NonNull
  public final EditText c;

  @NonNull
  public final EditText d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * Private; the arguments arrive in the order a to i, matching the field order.
   */
  private ActivityLoginDaohang19Binding(@NonNull LinearLayout rootView, @NonNull TextView a, @NonNull TextView b, @NonNull EditText c, @NonNull EditText d, @NonNull ImageView e, @NonNull TextView f, @NonNull TextView g, @NonNull TextView h, @NonNull TextView i) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDaohang19Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a null from e leaves id at R.id.e, skips f through i,
    // and the message ends with id/e.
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
      // The result is cast to EditText on assignment; a view of another class under id c throws
      // ClassCastException, not the missing-id error.
      EditText c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout.
      return new ActivityLoginDaohang19Binding((LinearLayout) rootView, a, b, c, d, e, f, g, h, i);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
