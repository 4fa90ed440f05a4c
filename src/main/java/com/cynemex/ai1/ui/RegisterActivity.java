/*
 * Validates the form locally and only then sends it, so the server gets only names of 3 to 11
 * characters and alphanumeric passwords of 6 to 16 that match their confirmation. The reply is
 * moved to the UI thread and handled by onRegistered, which RegisterSMSActivity reuses.
 */
package com.cynemex.ai1.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cynemex.ai1.databinding.ActivityRegisterBinding;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.event.EventRegister;
import com.cynemex.ai1.util.ToastUtil;
import com.zhuzhouqiangda.czzj.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册账号: user name, password and its confirmation go to HttpManager.regis; on success
 * LoginActivity receives EventRegister and logs in with the new account.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        getCustomTitle("注册账号");
        // The commit button is looked up by id rather than through viewBinding, and its label is
        // set here.
        TextView btn = findViewById(R.id.tvCommitNet);
        btn.setText("注册");
        btn.setOnClickListener(v -> {
            String name = viewBinding.etUserName.getText().toString();
            String password = viewBinding.etPassword.getText().toString();
            // The same rules as LoginActivity's, so the new account can log in there.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, getString(R.string.yhmbnwk));
            } else if (name.length() < 3 || name.length() > 11) {
                ToastUtil.showToast(this, "请输入3-11位的用户名");
            } else if (password.length() < 6 || password.length() > 16) {
                ToastUtil.showToast(this, "请输入6-16位的密码");
            } else if (!password.matches("[A-Za-z0-9]+")) {
                ToastUtil.showToast(this, "密码只能输入字母和数字");
            } else if (!password.equals(viewBinding.etPasswordConfirm.getText().toString())) {
                ToastUtil.showToast(this, "两次密码输入不一致");
            } else {
                showLoadDialog(true, "正在注册...");
                // onRegistered hides the dialog and shows toasts, so the callback is posted to the
                // UI thread before it runs.
                HttpManager.regis(name, password, (user, msg) -> runOnUiThread(() -> onRegistered(this, user, msg)));
            }
        });
    }

    /** user is null on failure, and msg the server's message; on success they are the name and password. */
    static void onRegistered(BaseActivity<?> activity, String user, String msg) {
        // The dialog is hidden on both outcomes before anything else.
        activity.hideLoadDialog();
        if (user == null) {
            ToastUtil.showToast(activity, TextUtils.isEmpty(msg) ? "注册失败" : msg);
            return;
        }
        ToastUtil.showToast(activity, "注册成功");
        // Posted before finish so listeners hear of the new account while this page still exists;
        // the page closes only on success, so a failed attempt can be retried.
        EventBus.getDefault().post(new EventRegister(user, msg));
        activity.finish();
    }
}
