/*
 * Declares typed handles for the creation fragment's views as public final fields, plus a static
 * bind that delegates to DataBindingUtil for an already inflated view. FragmentCreationBindingImpl
 * supplies the views by casting entries of its mapped slot array and passing them into this
 * constructor. The fields are set once there and cannot change afterwards.
 */
package com.cynemex.ai1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCreationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView historyClick;

  @NonNull
  public final ImageView imgPeople;

  @NonNull
  public final ImageView imgSearchClick;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTop;

  @NonNull
  public final RelativeLayout relClickTst;

  @NonNull
  public final RelativeLayout relClickWSt;

  @NonNull
  public final RelativeLayout relTxlj;

  /**
   * Receives every ID'd view of the layout in a fixed parameter order and keeps only the eight
   * assigned below as fields; callers can reach no other view through this binding.
   */
  public FragmentCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView historyClick, ImageView imgPeople, ImageView imgSearchClick, ImageView imgalg1,
      ImageView imgalg2, ImageView imgalg3, RecyclerView recyclerView,
      RecyclerView recyclerViewTop, RelativeLayout relClickTst, RelativeLayout relClickWSt,
      RelativeLayout relTxlj, TextView tval1, TextView tval2, TextView tval3, TextView tvalg,
      TextView tvalg2, TextView tvalg3) {
    // ViewDataBinding records the binding component and root and sizes its observer bookkeeping
    // from _localFieldCount, which the Impl passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyClick = historyClick;
    this.imgPeople = imgPeople;
    this.imgSearchClick = imgSearchClick;
    this.recyclerView = recyclerView;
    this.recyclerViewTop = recyclerViewTop;
    this.relClickTst = relClickTst;
    this.relClickWSt = relClickWSt;
    this.relTxlj = relTxlj;
  }

  /** Binds a view inflated from fragment_creation (root tag "layout/fragment_creation_0") through the app's DataBinderMapperImpl. */
  @NonNull
  public static FragmentCreationBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
