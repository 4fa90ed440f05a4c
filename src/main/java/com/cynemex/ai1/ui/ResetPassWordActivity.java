/*
 * Resets a password using a merchant order number. The order number and new password are checked
 * locally, then sent through HttpManager.findUserPasswordByOrder while a modal loading dialog is
 * shown. Checks run in a fixed order (order number, length, characters, confirmation), and the
 * first one that fails shows a toast and stops the submit. The circleDialog field links the click
 * handler to the two async callbacks. Whichever callback fires dismisses the dialog on the UI
 * thread: success closes the screen, and an error shows the server's message.
 */
package com.cynemex.ai1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.utils.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.cynemex.ai1.databinding.ActivityResetPassWordBinding;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.common.vo.FindUserPasswordByOrderVO;
import com.zhuzhouqiangda.czzj.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPassWordActivity extends BaseActivity<ActivityResetPassWordBinding> {
    /**
     * Replaced with a new dialog on each valid submit, and dismissed by whichever request callback
     * runs.
     */
    public BaseCircleDialog circleDialog;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.tvHelp.setOnClickListener(v -> startActivity(new Intent(ResetPassWordActivity.this, PasswordHelpActivity.class)));
        clicks();
    }

    private void clicks() {
        TextView tvCommit = findViewById(R.id.tvCommitNet);
        tvCommit.setText("提交");
        tvCommit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(viewBinding.etOrderNo.getText().toString())) {
                ToastUtils.showToast(ResetPassWordActivity.this, "请输入商户单号");
                return;
            }
            // Length is counted in chars and both ends are inclusive, so "abc12" (5) is rejected
            // and a 16-character password passes. This check runs before the character check, so a
            // short password that also contains symbols reports the length error.
            if (viewBinding.etPassword.getText().toString().length() < 6 || viewBinding.etPassword.getText().toString().length() > 16) {
                ToastUtils.showToast(ResetPassWordActivity.this, "请输入6-16位的密码");
                return;
            }
            // Rejects any character other than an ASCII letter or digit.
            if (hasSpecialCharacter(viewBinding.etPassword.getText().toString())) {
                ToastUtils.showToast(ResetPassWordActivity.this, "密码只能输入字母和数字");
                return;
            }
            // Compared exactly, with no trimming, so a trailing space in only one field counts as
            // a mismatch.
            if (!viewBinding.etPassword.getText().toString().equals(viewBinding.etPasswordConfirm.getText().toString())) {
                ToastUtils.showToast(ResetPassWordActivity.this, "两次密码输入不一致");
                return;
            }
            // The dialog cannot be cancelled by the back key or by touching outside it, so only
            // the success or error callback closes it.
            circleDialog = new loading.LoadingDialogs.CircleDialogBuilder()
                    .setWidth(0.5f)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setProgressText("正在重置...")
                    .setProgressStyle(1)
                    .show(getSupportFragmentManager());
            // Both callbacks post to the UI thread before they dismiss the dialog or show a toast.
            HttpManager.findUserPasswordByOrder(viewBinding.etOrderNo.getText().toString(), viewBinding.etPassword.getText().toString(), new HttpManager.IFindUserPasswordByOrderVO() {
                @Override
                public void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO findUserPasswordByOrderVO) {
                    ResetPassWordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The returned object is not read; reaching this callback is enough to
                            // count as success.
                            circleDialog.dismiss();
                            ToastUtils.showToast(ResetPassWordActivity.this, "重置成功");
                            finish();
                        }
                    });

                }

                @Override
                public void error(String msg) {
                    ResetPassWordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleDialog.dismiss();
                            ToastUtils.showToast(ResetPassWordActivity.this, msg);
                        }
                    });
                }
            });
        });
        // The banner is shown once, from init() through clicks(), not on every resume.
        adControl.showAd(viewBinding.bannerContainer, this);
    }

    /**
     * 检测密码是否包含特殊字符
     *
     * @return true 包含
     */

    private boolean hasSpecialCharacter(String content) {
        // Matches one character that is not an ASCII letter or digit. find() returns true on the
        // first hit anywhere in the string; an empty string returns false.
        Pattern p = Pattern.compile("[^A-Za-z0-9]");

        Matcher m = p.matcher(content);

        return m.find();
    }
}
