/*
 * Collects either a password (type 0) or the current phone number (type 1) and passes the entered
 * text to the callback. newInstance stores the type in the fragment arguments, and it is read back
 * when the view is built. Confirm validates the input, hides the keyboard, reports the text and
 * closes the dialog. Cancelling by back key or outside touch reports a fixed marker string instead
 * of input.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.cynemex.ai1.net.CacheUtils;
import com.zhuzhouqiangda.czzj.R;

/**
 * 注销弹窗
 */
public class DialogCancel extends AbsBaseCircleDialog {
    public IDialogCallBack callback;
    /**
     * This instance's type, kept in its arguments so a restored dialog keeps it. 0 means password
     * entry and 1 means phone-number entry.
     */
    public int dialogType=0;

    /**
     * 取消
     */
    private void onCancelClick(EditText edit,View v) {
        // dismiss does not trigger onCancel, so this button closes the dialog without calling the
        // callback at all.
        KeyboardUtils.hideSoftInput(edit);
        dismiss();

    }
    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static DialogCancel newInstance(int type) {
        DialogCancel dialog = new DialogCancel();
        Bundle args = new Bundle();
        args.putInt("dialogType", type);
        dialog.setArguments(args);
        dialog.setCancelable(true);//true允许点外围及返回键取消
        dialog.n(false);
        dialog.u(10);
        dialog.m(Color.parseColor("#00000000"));//透明背景
        return dialog;
    }

    /**
     * Must be set before the dialog is cancelled or confirmed, because both paths call it
     * directly.
     */
    public void setCallback(IDialogCallBack  callback) {
        this.callback =callback;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Reached through the back key or an outside touch, since newInstance makes the dialog
        // cancelable. The fixed string -1!@ goes through the same callback that otherwise receives
        // the typed text.
        callback.ok("-1!@");

    }


    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_cancel, container, false);
        dialogType = requireArguments().getInt("dialogType");
        EditText password= view.findViewById(R.id.password);
        if (dialogType==1){
            password.setHint("请输入手机号后注销");
            password.setInputType(InputType.TYPE_CLASS_PHONE);
            password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Caps the input at 11 characters; for example, pasting 13 digits deletes the
                    // characters at indices 11 and 12. That delete fires this watcher again, which
                    // then sees 11 characters and stops.
                    if (s.length() > 11) {
                        s.delete(11, s.length());
                    }
                }
            });
        }

        //确定
        view.findViewById(R.id.tvClickYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input is rejected with a prompt that matches the type, and the dialog
                // stays open.
                if (TextUtils.isEmpty(password.getText().toString())){
                    ToastUtils.showShort(dialogType==0?"请输入密码":"请输入手机号");
                    return;
                }
                if (dialogType==1){
                    // For type 1 the text must equal the user name returned by
                    // CacheUtils.getUserPassword(). Type 0 accepts any non-empty text.
                    if (!password.getText().toString().equals(CacheUtils.getUserPassword().getUserName())){
                        ToastUtils.showShort("手机号码不正确，请输入当前手机号");
                        return;
                    }
                }

                KeyboardUtils.hideSoftInput(password);
                callback.ok(password.getText().toString());
                dismiss();
            }
        });
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> onCancelClick(password,v));
        return view;
    }
}
