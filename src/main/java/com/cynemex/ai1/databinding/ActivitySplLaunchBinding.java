/*
 * Binds a FrameLayout root and the FrameLayout found under R.id.splashContainer. bind either
 * returns both or throws NullPointerException naming that id.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_spl_launch.xml that ActivitySplLaunch's screen reads. */
public final class ActivitySplLaunchBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a FrameLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  /**
   * Only bind calls this, after splashContainer has been found.
   */
  private ActivitySplLaunchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplLaunchBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always means R.id.splashContainer was not found.
    missingId: {
      id = R.id.splashContainer;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; passing a LinearLayout or other root class throws
      // ClassCastException.
      return new ActivitySplLaunchBinding((FrameLayout) rootView, splashContainer);
    }
    // Looks up the resource name of R.id.splashContainer for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
