/*
 * Binds the bar layout: bind looks up three required children under a RelativeLayout root and
 * wraps them, with the root, in a holder whose fields are final. Each lookup first records its ID,
 * so when any child is absent, control leaves the labeled block and the exception names that exact
 * resource.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

public final class IncludeBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imgClickFinish;

  @NonNull
  public final ImageView imgClickRight;

  @NonNull
  public final TextView mTitle;

  public IncludeBarBinding(@NonNull RelativeLayout root, @NonNull ImageView imgClickFinish,
      @NonNull ImageView imgClickRight, @NonNull TextView mTitle) {
    this.root = root;
    this.imgClickFinish = imgClickFinish;
    this.imgClickRight = imgClickRight;
    this.mTitle = mTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeBarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; only when all three children exist does
    // the method return a binding.
    missingId: {
      id = R.id.imgClickFinish;
      ImageView imgClickFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgClickFinish == null) {
        break missingId;
      }

      id = R.id.imgClickRight;
      ImageView imgClickRight = ViewBindings.findChildViewById(rootView, id);
      if (imgClickRight == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      // The cast expects the bar's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new IncludeBarBinding((RelativeLayout) rootView, imgClickFinish, imgClickRight,
          mTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
