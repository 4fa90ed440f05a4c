/*
 * Shows a notice with a single button that reports "1" through the callback and then closes it.
 * setCancelable(false) disables the back key and outside touches, so that button is the only way
 * out.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.zhuzhouqiangda.czzj.R;

/**
 * 提示弹窗
 */
public class DialogTipAi3 extends AbsBaseCircleDialog {
    /**
     * Must be set through setCallback before the button is tapped, because the click handler calls
     * it directly.
     */
    public IDialogCallBack callback;
    /**
     * Assigned when the view is built, so reading it before the layout is inflated gives null.
     */
    public TextView tvPrimary;


    /**
     * 确定
     */
    private void onConfirmClick(View v) {
        callback.ok("1");
        dismiss();
    }

    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static DialogTipAi3 newInstance() {
        DialogTipAi3 dialog = new DialogTipAi3();
        dialog.setCancelable(false);//设置false禁止点外围及返回键取消
        dialog.x(0.8f);
        dialog.r(Gravity.CENTER);//居中
        dialog.n(false);
        dialog.u(10);
        dialog.m(Color.parseColor("#00000000"));//透明背景
        return dialog;
    }

    /**
     * 设置回调
     */
    public void setCallback(IDialogCallBack callback) {
        this.callback = callback;
    }



    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tip3, container, false);
        tvPrimary = view.findViewById(R.id.tvPrimary);
        //确定
        tvPrimary.setOnClickListener(v -> onConfirmClick(v));

        return view;
    }

}
