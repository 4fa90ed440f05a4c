/*
 * Declares handles for the main fragment's clickable layouts, images and one plain View as public
 * final fields, with a static bind that delegates to DataBindingUtil for an existing view.
 * FragmentMainBindingImpl constructs it by casting entries of its mapped slot array into this
 * constructor's parameters. Each field is assigned once in the constructor and never replaced.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView historyClick;

  @NonNull
  public final ImageView imgPeople;

  @NonNull
  public final ImageView imgSearchClick;

  @NonNull
  public final LinearLayout linClick1;

  @NonNull
  public final LinearLayout linClick2;

  @NonNull
  public final LinearLayout linClick3;

  @NonNull
  public final LinearLayout linClick4;

  @NonNull
  public final LinearLayout linClick5;

  @NonNull
  public final LinearLayout linClick6;

  @NonNull
  public final LinearLayout linClickInstruct;

  @NonNull
  public final RelativeLayout relAi;

  @NonNull
  public final RelativeLayout relClickDh;

  @NonNull
  public final RelativeLayout relClickJq;

  @NonNull
  public final RelativeLayout relClickMfzw;

  @NonNull
  public final RelativeLayout relClickXmt;

  @NonNull
  public final View viewalg3;

  /**
   * Receives all 25 ID'd views in a fixed order: eight ImageViews, seven LinearLayouts, five
   * RelativeLayouts, four TextViews and finally the plain View; only the sixteen assigned below
   * become fields.
   */
  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmengmainAlg2, ImageView historyClick, ImageView imgPeople,
      ImageView imgSearchClick, ImageView imgalg1, ImageView imgalg2, ImageView imgalg3,
      ImageView imgalg4, LinearLayout linClick1, LinearLayout linClick2, LinearLayout linClick3,
      LinearLayout linClick4, LinearLayout linClick5, LinearLayout linClick6,
      LinearLayout linClickInstruct, RelativeLayout relAi, RelativeLayout relClickDh,
      RelativeLayout relClickJq, RelativeLayout relClickMfzw, RelativeLayout relClickXmt,
      TextView tval1, TextView tval2, TextView tval3, TextView tval4, View viewalg3) {
    // Hands the binding component, root and observable field count to ViewDataBinding; the Impl
    // passes 0 because the layout has no observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyClick = historyClick;
    this.imgPeople = imgPeople;
    this.imgSearchClick = imgSearchClick;
    this.linClick1 = linClick1;
    this.linClick2 = linClick2;
    this.linClick3 = linClick3;
    this.linClick4 = linClick4;
    this.linClick5 = linClick5;
    this.linClick6 = linClick6;
    this.linClickInstruct = linClickInstruct;
    this.relAi = relAi;
    this.relClickDh = relClickDh;
    this.relClickJq = relClickJq;
    this.relClickMfzw = relClickMfzw;
    this.relClickXmt = relClickXmt;
    this.viewalg3 = viewalg3;
  }

  /** Binds a view inflated from fragment_main (root tag "layout/fragment_main_0") through the app's DataBinderMapperImpl. */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
