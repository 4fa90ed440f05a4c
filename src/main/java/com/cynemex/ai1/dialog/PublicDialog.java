/*
 * Shows a two-button dialog whose message, button labels and click handling are chosen by a
 * numeric type. The type and an optional message are static, so every instance shares them and the
 * most recent newInstance call sets them. The one-argument form leaves any message from an earlier
 * two-argument call in place. Types 4 and 12 install their own handlers and return early. Every
 * other type, including unlisted values, gets the shared handlers, where confirm sends "1" and
 * cancel only closes.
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

public class PublicDialog extends AbsBaseCircleDialog {
    /**
     * Must be set through setCallback before a confirm button is tapped. The cancel, background
     * and continue handlers never use it.
     */
    public IDialogCallBack callback;
    public static int dialogType=0;
    /**
     * Only type 4 uses this: its confirm handler sends the value to the callback, so
     * newInstance(4, "abc") reports "abc".
     */
    public static String message;

    /**
     * 点击外围布局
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
     * 确认按键
     */
    private void onMessageConfirmClick(View v) {
        callback.ok(message);
        dismiss();
    }

    /**
     * 继续使用
     */
    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * 退出账户
     */
    private void onLogoutConfirmClick(View v) {
        callback.ok("1");
        dismiss();
    }

    /**
     * 确认
     */
    private void onConfirmClick(View v) {
        callback.ok("1");
        dismiss();
    }

    /**
     * 取消
     */
    private void onNegativeClick(View v) {
        dismiss();
    }

    /**
     * 创建此弹窗实例，用于外部调用
     */
    public static PublicDialog newInstance(int type) {
        dialogType=type;
        PublicDialog dialog = new PublicDialog();
        dialog.u(10);
        dialog.m(Color.parseColor("#00000000"));//透明背景
        return dialog;
    }

    /**
     * Writing the static message here also replaces the message that any earlier, still-open type
     * 4 instance would send.
     */
    public static PublicDialog newInstance(int type,String content) {
        message=content;
        dialogType=type;
        PublicDialog dialog = new PublicDialog();
        dialog.u(10);
        dialog.m(Color.parseColor("#00000000"));//透明背景
        return dialog;
    }

    /**
     * 设置回调
     */
    public PublicDialog setCallback(IDialogCallBack callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_public, container, false);
        //点击外围布局
        view.findViewById(R.id.dialogAglin1).setOnClickListener(v -> onBackgroundClick(v));

        TextView tvCancel = view.findViewById(R.id.tvnoclicks);
        TextView tvContext = view.findViewById(R.id.algin3);
        TextView tvAccept = view.findViewById(R.id.tvClickYes);

        // An unlisted type keeps the layout's own texts but still gets the default handlers set
        // after this chain.
        if (dialogType==1){
            tvContext.setText("是否删除收藏记录？");
            tvAccept.setText("是");
            tvCancel.setText("否 ");
        }else if (dialogType==5){
            tvContext.setText("退出页面，即放弃本次操作");
            tvAccept.setText("是");
            tvCancel.setText("否 ");
        }else if (dialogType==6){
            tvContext.setText("是否放弃本次操作？");
            tvAccept.setText("是");
            tvCancel.setText("否 ");
        }else  if (dialogType==15){
            tvContext.setText("获得文件存储权限才可以正常访问相册图片，请授予存储权限~");
            tvAccept.setText("获取权限");
            tvCancel.setText("取消");
        }else  if (dialogType==2){
            tvContext.setText("是否退出应用？");
            tvAccept.setText("是");
            tvCancel.setText("否");
        } else  if (dialogType==8){
            tvContext.setText("是否清空所有历史记录？");
            tvAccept.setText("是");
            tvCancel.setText("否");
        }else if (dialogType==3){
            // Type 3 hides the cancel button, leaving confirm as the only button; it still sends
            // "1".
            tvContext.setText("你还未同意并勾选用户协议 ！");
            tvAccept.setText("知道了");
            tvCancel.setVisibility(View.GONE);
        }else if (dialogType==4){
            // Type 4 keeps the layout's button labels and returns before the default handlers are
            // set, so its confirm sends the stored message instead of "1".
            tvContext.setText("是否确定注销该账号？\n注销后将会清除该账号所有数据！");
            //确认
            view.findViewById(R.id.tvClickYes).setOnClickListener(v -> onMessageConfirmClick(v));
            //取消
            view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> onCancelClick(v));
            return view;
        }else if (dialogType==7){
            tvContext.setText("还未登陆，是否立即登录？");
            tvAccept.setText("去登录");
            tvCancel.setText("返回");
        }else if (dialogType==12){
            tvContext.setText("是否退出账户？");
            tvAccept.setText("退出账号");
            tvCancel.setText("继续使用");
            //继续使用
            view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> onDismissClick(v));
            //确认
            view.findViewById(R.id.tvClickYes).setOnClickListener(v -> onLogoutConfirmClick(v));
            // Type 12 installs its own handlers, which behave like the defaults: confirm sends "1"
            // and continue only closes.
            return view;
        }

        //确认
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> onConfirmClick(v));
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> onNegativeClick(v));
        return view;
    }

}
