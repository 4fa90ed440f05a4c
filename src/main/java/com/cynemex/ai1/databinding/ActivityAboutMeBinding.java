/*
 * Binds the four TextViews of the about screen layout to fields once, so callers get non-null
 * references without repeated lookups. bind walks the ids in a fixed order inside a labelled
 * block. The first id whose view cannot be found breaks out, and the code after the block turns
 * that id into its resource name and throws. On success the given view is cast to LinearLayout, so
 * it must be the layout's root.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_about_me.xml that ActivityAboutMe's screen reads. */
public final class ActivityAboutMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityAboutMeBinding(@NonNull LinearLayout rootView, @NonNull TextView privacyPolicy, @NonNull TextView tvAppName, @NonNull TextView tvVersion, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.tvAppName = tvAppName;
    this.tvVersion = tvVersion;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutMeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.privacyPolicy;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent.
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAboutMeBinding((LinearLayout) rootView, privacyPolicy, tvAppName, tvVersion, userAgreement);
    }
    // Example: if tvVersion is absent, privacyPolicy and tvAppName were already found, id is
    // R.id.tvVersion, and the message ends with a name in the form package:id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
