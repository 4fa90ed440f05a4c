/*
 * Gives callers ready references to the views of a LinearLayout-rooted screen, so they skip
 * repeated lookups. Instances come only from the static bind method. bind looks up twelve ids in a
 * fixed order under the given root and passes the results, with the root, to the private
 * constructor. If any lookup fails, bind throws rather than return a partial object, so every
 * public field of a returned instance is non-null. No other state is kept, and getRoot returns the
 * same root bind received.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_mine_main.xml that ActivityMineMain's screen reads. */
public final class ActivityMineMainBinding implements ViewBinding {
  /**
   * Kept so getRoot can return it, and typed LinearLayout because bind casts the incoming root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields a through l are final and assigned exactly once. They are filled in the same order bind
   * resolves R.id.a through R.id.l.
   */
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private ActivityMineMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout a, @NonNull ImageView b, @NonNull TextView c, @NonNull TextView d, @NonNull LinearLayout e, @NonNull LinearLayout f, @NonNull RecyclerView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l) {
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
    this.k = k;
    this.l = l;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it still sees the last id tried. For
    // example, if a through f resolve but g does not, id is R.id.g when the block is left.
    int id;
    // Each lookup below leaves this block at its first null, which skips every later lookup and
    // the return.
    missingId: {
      id = R.id.a;
      // A view at this id whose class is not a FrameLayout makes this assignment throw
      // ClassCastException; bind does not take the missing-id path for it.
      FrameLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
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
      RecyclerView g = ViewBindings.findChildViewById(rootView, id);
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
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      // Throws ClassCastException if the caller passes a root that is not a LinearLayout.
      return new ActivityMineMainBinding((LinearLayout) rootView, a, b, c, d, e, f, g, h, i, j, k, l);
    }
    // Reached only through a break. The resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
