/*
 * Looks up three ImageViews (a to c), three LinearLayouts (d to f), three TextViews (g to i) and a
 * ViewPager2 (j) under a LinearLayout root and keeps them as final fields. bind searches a through
 * j in order and throws at the first miss, naming it. Only a complete set produces an instance,
 * whose getRoot returns the root that was searched.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_main.xml that ActivityMain's screen reads. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * This is the androidx ViewPager2, not the older ViewPager, so the view under id j must be a
   * ViewPager2.
   */
  @NonNull
  public final ViewPager2 j;

  /**
   * Private; bind passes the views in field order, a to j.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView a, @NonNull ImageView b, @NonNull ImageView c, @NonNull LinearLayout d, @NonNull LinearLayout e, @NonNull LinearLayout f, @NonNull TextView g, @NonNull TextView h, @NonNull TextView i, @NonNull ViewPager2 j) {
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
    this.j = j;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step ends the block with id on that step; if d is missing, e through j are
    // skipped and the message ends with id/d.
    missingId: {
      id = R.id.a;
      ImageView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      LinearLayout f = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.j;
      // Cast to ViewPager2 on assignment, so a view of another class under id j throws
      // ClassCastException rather than reaching the missing-id path.
      ViewPager2 j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      // This cast makes a LinearLayout root a precondition of bind.
      return new ActivityMainBinding((LinearLayout) rootView, a, b, c, d, e, f, g, h, i, j);
    }
    // getResourceName maps the stored id to its text name, and the NullPointerException below
    // carries that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
