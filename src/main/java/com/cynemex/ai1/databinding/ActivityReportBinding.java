/*
 * Binds a FrameLayout, two EditTexts and a TextView found under a LinearLayout root. The static
 * bind creates instances after resolving each id in declaration order. If any id is missing, bind
 * throws NullPointerException naming it and builds nothing.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_report.xml that ActivityReport's screen reads. */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCount;

  /**
   * Only bind calls this, and only once all four views have been found.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer, @NonNull EditText etContact, @NonNull EditText etContent, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.etContact = etContact;
    this.etContent = etContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Holds the last id tried. If bannerContainer and etContact resolve but etContent does not,
    // the message names R.id.etContent and tvCount is never searched for.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      // Any FrameLayout subclass at this id passes the assignment; a view of an unrelated class
      // throws ClassCastException.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      // Any TextView subclass is accepted here, since the declared type is TextView.
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed in is a LinearLayout.
      return new ActivityReportBinding((LinearLayout) rootView, bannerContainer, etContact, etContent, tvCount);
    }
    // Reached only through a break. getResourceName supplies the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
