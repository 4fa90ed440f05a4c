/*
 * Binds eight views found under a LinearLayout root to public final fields named a through h. The
 * static bind resolves R.id.a through R.id.h in alphabetical order. It returns a complete
 * instance, or throws NullPointerException naming the first id it cannot find. A view at any id
 * whose class does not match the field type makes bind throw ClassCastException instead.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_search.xml that ActivitySearch's screen reads. */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts it to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields a through h match the constructor parameters and lookup order one for one, so field a
   * comes from R.id.a and so on.
   */
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final EditText b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  /**
   * Private, so every field is set once, by bind, after its null check.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout a, @NonNull EditText b, @NonNull LinearLayout c, @NonNull TextView d, @NonNull ImageView e, @NonNull TextView f, @NonNull RecyclerView g, @NonNull TextView h) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Keeps the last id tried. If a through e resolve but f does not, the exception names R.id.f.
    int id;
    // A break from any check jumps to the exception code after this block, so a partly filled
    // binding is never returned.
    missingId: {
      id = R.id.a;
      FrameLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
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
      // The declared type is the androidx RecyclerView. A view of an unrelated class at R.id.g
      // fails this assignment with ClassCastException.
      RecyclerView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, a, b, c, d, e, f, g, h);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
