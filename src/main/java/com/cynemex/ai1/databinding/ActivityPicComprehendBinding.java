/*
 * Holds an EditText, an ImageView and two TextViews found under a LinearLayout root. The static
 * bind is the only way to create an instance. bind looks the four views up in a fixed order and
 * returns a fully populated binding, or throws NullPointerException naming the first id it could
 * not find.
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

/** Views of layout/activity_pic_comprehend.xml that ActivityPicComprehend's screen reads. */
public final class ActivityPicComprehendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so an instance exists only after bind has confirmed all four views are present.
   */
  private ActivityPicComprehendBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView ivPic, @NonNull TextView tvGenerate, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivPic = ivPic;
    this.tvGenerate = tvGenerate;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicComprehendBinding bind(@NonNull View rootView) {
    // Left set to the failing id when a break occurs. For example, if etContent and ivPic resolve
    // but tvGenerate does not, it is R.id.tvGenerate.
    int id;
    missingId: {
      id = R.id.etContent;
      // Requires an EditText at this id. A plain TextView there fails this assignment with
      // ClassCastException, because TextView is not a subclass of EditText.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      // An EditText placed at this id would still pass, since EditText extends TextView. The
      // TextView fields accept any TextView subclass.
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ActivityPicComprehendBinding((LinearLayout) rootView, etContent, ivPic, tvGenerate, tvResult);
    }
    // Reached only by a break. The thrown message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
