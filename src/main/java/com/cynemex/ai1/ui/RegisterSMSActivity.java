/*
 * Two steps share the phone field. The send-code button checks only the number and starts a 60 s
 * lockout once the code is reported sent. The register button checks number, code and password
 * before calling regisSms. The countdown timer is the only state kept, and onDestroy cancels it;
 * unlike RegisterActivity there is no password confirmation.
 */
package com.cynemex.ai1.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.cynemex.ai1.databinding.ActivityRegisterSmsBinding;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.util.ToastUtil;
import com.zhuzhouqiangda.czzj.R;

/**
 * 手机号注册: the phone number gets a code (HttpManager.sendCode), then phone, password and code go
 * to HttpManager.regisSms; the phone number is the new user name, and success ends as RegisterActivity's.
 */
public class RegisterSMSActivity extends BaseActivity<ActivityRegisterSmsBinding> {

    private CountDownTimer timer;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register_sms;
    }

    @Override
    public void init() {
        getCustomTitle("手机号注册");
        viewBinding.tvSendCode.setOnClickListener(v -> {
            String phone = viewBinding.etPhone.getText().toString();
            // Only the length is checked, and the register button repeats the same test because
            // the field can change after the code is sent.
            if (phone.length() != 11) {
                ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            // Disabled before the request so repeated taps cannot ask for several codes; it is
            // enabled again on failure below or when the countdown ends.
            viewBinding.tvSendCode.setEnabled(false);
            HttpManager.sendCode(phone, msg -> {
                // A message equal to "---" is taken as sent; any other text is shown as it is.
                if ("---".equals(msg)) {
                    ToastUtil.showToast(this, "验证码已发送");
                    startCountDown();
                } else {
                    ToastUtil.showToast(this, msg);
                    viewBinding.tvSendCode.setEnabled(true);
                }
            }, this);
        });
        TextView btn = findViewById(R.id.tvCommitNet);
        btn.setText("注册");
        btn.setOnClickListener(v -> {
            String phone = viewBinding.etPhone.getText().toString();
            String code = viewBinding.etCode.getText().toString();
            String password = viewBinding.etPassword.getText().toString();
            if (phone.length() != 11) {
                ToastUtil.showToast(this, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "请输入验证码");
            } else if (password.length() < 6 || password.length() > 16) {
                ToastUtil.showToast(this, "请输入6-16位的密码");
            } else if (!password.matches("[A-Za-z0-9]+")) {
                ToastUtil.showToast(this, "密码只能输入字母和数字");
            } else {
                showLoadDialog(true, "正在注册...");
                HttpManager.regisSms(phone, password, code,
                        (user, msg) -> runOnUiThread(() -> RegisterActivity.onRegistered(this, user, msg)));
            }
        });
    }

    /** The send button waits 60 s before another code can be asked for. */
    private void startCountDown() {
        // 60 000 ms in total, ticking every 1 000 ms.
        timer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45 500 ms left shows "45s".
                viewBinding.tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the original label and lets another code be requested.
                viewBinding.tvSendCode.setText("获取验证码");
                viewBinding.tvSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick updates the views of a destroyed page; timer
        // is still null when no code was ever sent.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
