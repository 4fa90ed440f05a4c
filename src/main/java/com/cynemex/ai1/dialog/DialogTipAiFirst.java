/*
 * Shows a notice with no callback. setCancelable(false) disables the back key and outside touches,
 * so its single button is the only way to close it. Nothing is reported back to the caller.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.zhuzhouqiangda.czzj.R;

/**
 * 提示弹窗
 */
public class DialogTipAiFirst extends AbsBaseCircleDialog {


    /**
     * 关闭
     */
    private void onCloseClick(View v) {
        // Only closes the dialog; the caller receives no result from this click.
        dismiss();
    }

    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static DialogTipAiFirst newInstance() {
        DialogTipAiFirst dialog = new DialogTipAiFirst();
        dialog.setCancelable(false);//设置false禁止点外围及返回键取消
        dialog.n(false);
        dialog.u(10);
        dialog.m(Color.parseColor("#00000000"));//透明背景
        return dialog;
    }



    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tip_ai_first, container, false);
        view.findViewById(R.id.tvPrimary).setOnClickListener(v -> onCloseClick(v));
        return view;
    }

}
