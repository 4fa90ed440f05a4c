/*
 * Binds the ten views of the creation result screen layout to final fields in one call: four text
 * buttons, the result and sent-content texts, a scroll view, two linear layouts and an ad
 * container. bind walks the ids in alphabetical order inside a labelled block and breaks out at
 * the first view it cannot find. The code after the block converts that id into its resource name
 * and throws NullPointerException. Only when all ten are found does the private constructor run,
 * with the root cast to LinearLayout, so every public field is non-null after bind.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_creation_result.xml that ActivityCreationResult's screen reads. */
public final class ActivityCreationResultBinding implements ViewBinding {
  /**
   * The root LinearLayout passed to bind, returned by getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  /**
   * A LinearLayout like resultLayout, so each is fetched through findChildViewById with the
   * LinearLayout type.
   */
  @NonNull
  public final LinearLayout permissionTip;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSendContent;

  /**
   * Called only from bind, after all ten lookups have succeeded.
   */
  private ActivityCreationResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView btnBack, @NonNull TextView btnCopy, @NonNull TextView btnSave, @NonNull TextView btnShare, @NonNull LinearLayout permissionTip, @NonNull LinearLayout resultLayout, @NonNull ScrollView scrollView, @NonNull TextView tvResult, @NonNull TextView tvSendContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.permissionTip = permissionTip;
    this.resultLayout = resultLayout;
    this.scrollView = scrollView;
    this.tvResult = tvResult;
    this.tvSendContent = tvSendContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent, which sends control past the block.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      // The buttons are checked in the order btnBack, btnCopy, btnSave, btnShare; if btnSave and
      // btnShare are both absent, only btnSave is reported.
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.permissionTip;
      LinearLayout permissionTip = ViewBindings.findChildViewById(rootView, id);
      if (permissionTip == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // Any view whose id is scrollView is returned here; the declared ScrollView type is assumed
      // without an instanceof check.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the root is
      // not a LinearLayout, even with all children present.
      return new ActivityCreationResultBinding((LinearLayout) rootView, adContainer, btnBack, btnCopy, btnSave, btnShare, permissionTip, resultLayout, scrollView, tvResult, tvSendContent);
    }
    // Example: if tvResult is absent, the nine earlier lookups succeeded or had already broken
    // out, and the message ends with a name in the form package:id/tvResult.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
