/*
 * Shows a confirmation dialog whose message depends on a type code passed to newInstance. Its two
 * buttons report "1" or "2" through the callback and then close it. setCancelable(false) disables
 * the back key and outside touches, so those buttons are the only way out. The type is held in a
 * static field, so every instance shares it. The most recent newInstance call therefore decides
 * the text of any instance whose view is built after it.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.zhuzhouqiangda.czzj.R;

public class CarmeraDialog extends AbsBaseCircleDialog {
    /**
     * Must be set through setCallback before either button is clicked, because both handlers call
     * it directly.
     */
    public IDialogCallBack callback;
    public static int dialogType=0;

    /**
     * 确定
     */
    private void onYesClick(View v) {
        callback.ok("1");
        dismiss();
    }

    /**
     * 取消
     */
    private void onNoClick(View v) {
        callback.ok("2");
        dismiss();
    }

    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static CarmeraDialog newInstance(int type) {
        // Writing the shared static field here also changes the type seen by any other instance
        // whose view has not yet been built.
        dialogType=type;
        CarmeraDialog dialog = new CarmeraDialog();
        dialog.setCancelable(false);//设置false禁止点外围及返回键取消
        dialog.n(false);
        dialog.x(1f);
        dialog.s(1f);
        dialog.m(Color.parseColor("#00000000"));//弹窗四周背景透明
        return dialog;
    }

    /**
     * 设置回调
     */
    public CarmeraDialog setCallback(IDialogCallBack callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_carmera, container, false);
        TextView tvCancel = view.findViewById(R.id.tvnoclicks);
        TextView tvAccept = view.findViewById(R.id.tvClickYes);
        TextView tvContext = view.findViewById(R.id.tvContext);

        // Types 1 to 5 replace the message, and type 3 also relabels the accept button. Any other
        // value, including the default 0, leaves the texts from the layout unchanged.
        if (dialogType==1){
            tvContext.setText("请在权限设置中授予相机权限，否则该功能无法使用");
        }else if (dialogType==2){
            tvContext.setText("保存功能需要文件存储权限，是否现在去获取？");
        }else if (dialogType==3){
            tvContext.setText("请在权限设置中授予存储权限，否则该功能无法使用");
            tvAccept.setText("去设置");
        }else if (dialogType==4){
            tvContext.setText("请允许获取文件存储访问权限，才可以正常使用该功能");
        }else if (dialogType==5){
            tvContext.setText("下载或分享功能需要文件存储权限，是否现在去获取？");
        }

        //确定
        tvAccept.setOnClickListener(v -> onYesClick(v));
        //取消
        tvCancel.setOnClickListener(v -> onNoClick(v));

        return view;
    }




}
