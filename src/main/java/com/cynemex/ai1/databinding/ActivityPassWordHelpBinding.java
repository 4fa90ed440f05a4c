/*
 * Wraps a LinearLayout root and nine views found beneath it into one object whose public fields
 * never change after construction. Callers get an instance only through bind. bind resolves each
 * id in declaration order and either returns a complete binding or throws NullPointerException
 * naming the first id it could not find. The fields suffixed 1 and 2 are looked up independently,
 * so a layout that has only the first of a pair still fails.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_pass_word_help.xml that ActivityPassWordHelp's screen reads. */
public final class ActivityPassWordHelpBinding implements ViewBinding {
  /**
   * The root bind received, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * indicator1 and indicator2 are typed as plain View, so bind accepts any view class at these ids
   * and their assignments never fail with a cast error.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  /**
   * Unlike the indicators, these four fields and the two TextViews below demand a specific class.
   * A view of another class at their ids makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final LinearLayout layoutTab2;

  @NonNull
  public final LinearLayout tabButton1;

  @NonNull
  public final LinearLayout tabButton2;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityPassWordHelpBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull View indicator1, @NonNull View indicator2, @NonNull LinearLayout layoutTab1, @NonNull LinearLayout layoutTab2, @NonNull LinearLayout tabButton1, @NonNull LinearLayout tabButton2, @NonNull TextView tvTab1, @NonNull TextView tvTab2) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.tabButton1 = tabButton1;
    this.tabButton2 = tabButton2;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassWordHelpBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried. After a break it is exactly the id that came back null, for
    // example R.id.layoutTab2 when the first four lookups succeed.
    int id;
    // A break from any check below jumps past the return to the exception code after this block.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.layoutTab1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layoutTab2;
      LinearLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.tabButton1;
      LinearLayout tabButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton1 == null) {
        break missingId;
      }

      id = R.id.tabButton2;
      LinearLayout tabButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton2 == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      // The cast requires the caller to pass the layout's LinearLayout root; any other root class
      // throws ClassCastException here.
      return new ActivityPassWordHelpBinding((LinearLayout) rootView, adContainer, indicator1, indicator2, layoutTab1, layoutTab2, tabButton1, tabButton2, tvTab1, tvTab2);
    }
    // The message uses the full resource name of the missing id, so the failing view can be traced
    // in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
