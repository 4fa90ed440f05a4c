/*
 * Binds eleven TextViews and one LinearLayout found under a LinearLayout root. The static bind
 * resolves the twelve ids in alphabetical order of field name, from aboutMe to userAgreement. If
 * one is missing, it throws NullPointerException naming the first absent id in that order.
 * Otherwise it hands all twelve views to the private constructor. The resulting fields are final
 * and never null, and getRoot returns the root that bind was given.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhuzhouqiangda.czzj.R;

/** Views of layout/activity_setting.xml that ActivitySetting's screen reads. */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The root bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All the TextView fields accept any TextView subclass at their ids, such as a Button.
   */
  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView cancelAccount;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView history;

  /**
   * The only field here that is not a TextView. A TextView at R.id.loggedInGroup would fail the
   * LinearLayout assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout loggedInGroup;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView shareApp;

  @NonNull
  public final TextView userAgreement;

  /**
   * Parameter order matches the lookup order in bind; only bind calls this.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutMe, @NonNull TextView cancelAccount, @NonNull TextView collect, @NonNull TextView feedback, @NonNull TextView history, @NonNull LinearLayout loggedInGroup, @NonNull TextView login, @NonNull TextView logout, @NonNull TextView privacyPolicy, @NonNull TextView report, @NonNull TextView shareApp, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.cancelAccount = cancelAccount;
    this.collect = collect;
    this.feedback = feedback;
    this.history = history;
    this.loggedInGroup = loggedInGroup;
    this.login = login;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.report = report;
    this.shareApp = shareApp;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the last id tried. Because lookups run alphabetically, if both login and report are
    // missing the message names R.id.login, since login is checked first.
    int id;
    // Each null check below breaks out here and skips all later lookups, so only one missing id is
    // ever reported per call.
    missingId: {
      id = R.id.aboutMe;
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.cancelAccount;
      TextView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.loggedInGroup;
      // The returned view is cast to LinearLayout on assignment. A view of a different class
      // throws before the null check runs.
      LinearLayout loggedInGroup = ViewBindings.findChildViewById(rootView, id);
      if (loggedInGroup == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.shareApp;
      TextView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutMe, cancelAccount, collect, feedback, history, loggedInGroup, login, logout, privacyPolicy, report, shareApp, userAgreement);
    }
    // Reached only after a break. The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
