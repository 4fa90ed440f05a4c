/*
 * Asks for confirmation before exiting. Only the confirm button calls the callback, reporting "1"
 * and then closing. The cancel button and a tap on the outer layout close the dialog without
 * calling it.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.zhuzhouqiangda.czzj.R;

/**
 * 退出提示弹窗
 */
public class DialogExit extends AbsBaseCircleDialog {
    /**
     * Must be set through setCallback before confirm is tapped, because the confirm handler calls
     * it directly.
     */
    public IDialogCallBack callback;


    /**
     * 点击外围关闭
     */
    private void onBackgroundClick(View v) {

        dismiss();
    }

    /**
     * 取消
     */
    private void onCancelClick(View v) {

        dismiss();
    }

    /**
     * 确定
     */
    private void onConfirmClick(View v) {
        // "1" is the only value this dialog ever sends; there is no separate result for closing it
        // without confirming.
        callback.ok("1");
        dismiss();
    }

    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static DialogExit newInstance() {
        DialogExit dialog = new DialogExit();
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
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        //点击外围布局
        view.findViewById(R.id.dialogAglin1).setOnClickListener(v -> onBackgroundClick(v));
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> onCancelClick(v));
        //确定
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> onConfirmClick(v));
        return view;
    }

}
