/*
 * Settings hub that opens other screens and handles login, logout and account cancellation.
 * updateData switches between the logged-in and logged-out views, based on whether a cached user
 * name is present. It runs on every resume and from main-thread EventBus handlers for payment
 * results, auto-login success and account deletion. Logout clears the cache and refreshes at once.
 * Account cancellation goes through two dialogs and a network call, and its loading dialog is only
 * removed when a DeleteUserEvent arrives.
 */
package com.cynemex.ai1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.login.OneKeyLoginManager;
import com.cynemex.ai1.databinding.ActivitySettingBinding;
import com.cynemex.ai1.dialog.DialogCancel;
import com.cynemex.ai1.dialog.PublicDialog;
import com.cynemex.ai1.entity.IDialogCallBack;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.event.AutoLoginEvent;
import com.cynemex.ai1.net.event.DeleteUserEvent;
import com.cynemex.ai1.net.event.PayEvent;
import com.cynemex.ai1.net.event.PayResultEvent;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.util.ToastUtil;
import com.zhuzhouqiangda.czzj.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人设置
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * Called once from init() to wire every row's click listener. None of the rows change state
     * here except login, logout and account cancellation.
     */
    private void initDats() {

        getCustomTitle("设置");

        viewBinding.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CollectActivity.class));
            }
        });

        viewBinding.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, HistoryRecordActivity.class));
            }
        });

        viewBinding.feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, FeekCommitActivity.class));
            }
        });

        viewBinding.userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the privacy row open the same screen, passing 1 here and 2 there.
                HttpPrivacy3Activity.startIntent(SettingActivity.this,1);
            }
        });

        viewBinding.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //投诉
                startActivity(new Intent(SettingActivity.this, ReportActivity.class));
            }
        });

        viewBinding.privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy3Activity.startIntent(SettingActivity.this,2);
            }
        });

        viewBinding.shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                startActivity(new Intent(SettingActivity.this, ShareAppActivity.class));
            }
        });

        viewBinding.aboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutMeActivity.class));
            }
        });

        viewBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same login branching as the complaint screen: the one-key login manager
                // is created lazily and reused, otherwise the plain LoginActivity opens.
                if (CommonUtils.isOneKeyLoginEnabled()){
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = new OneKeyLoginManager();
                    }
                    oneKeyLoginUtils.prepareLoginPage(SettingActivity.this);
                }else{
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
            }
        });

        viewBinding.cancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销
                DialogCancel dialogCancel = DialogCancel.newInstance(CommonUtils.isOneKeyLoginEnabled()?1:0);
                // If the first dialog returns exactly "-1!@", the callback returns with no toast.
                // Empty text gives a prompt. Any other text opens a type-4 confirmation dialog
                // that is given that text.
                dialogCancel.setCallback(content -> {
                        if (content.equals("-1!@")) return;
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast(SettingActivity.this, "请输入内容");
                        } else {
                            PublicDialog publicDialog = PublicDialog.newInstance(4, content);
                            publicDialog.setCallback(new IDialogCallBack() {
                                @Override
                                public void ok(String content) {
                                    // The loading dialog stays up until onDeleteUserEvent receives a
                                    // DeleteUserEvent, which hides it for success and failure
                                    // alike.
                                    showLoadDialog(false);
                                    // In one-key mode the account is cancelled without the entered
                                    // text; otherwise that text goes to logoutAccount.
                                    if (CommonUtils.isOneKeyLoginEnabled()){
                                        LoginNet.logoutAccount2();
                                    }else{
                                        LoginNet.logoutAccount(content);
                                    }
                                }
                            });
                            publicDialog.show(getSupportFragmentManager(), "PublicDialog");
                        }
                });
                // The first dialog is built with 1 when one-key login is enabled and 0 otherwise.
                dialogCancel.show(getSupportFragmentManager(), "DialogCancel");
            }
        });

        viewBinding.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出当前账号
                PublicDialog publicDialog = PublicDialog.newInstance(12);
                publicDialog.setCallback(new IDialogCallBack() {
                    @Override
                    public void ok(String content) {
                        // Logout is purely local: the cache is cleared and the view switches to
                        // logged-out without waiting for any event.
                        CacheUtils.exitLogin();
                        updateData();
                    }
                });
                publicDialog.show(getSupportFragmentManager(), "PublicDialog");
            }
        });

    }

    private void updateData() {
        CacheUtils.canUse(FeatureEnum.AI_TOOL);
        // The non-empty cached user name test decides everything. When it holds, the logged-in
        // group, logout and cancel rows are shown and the login row is hidden; when it fails, the
        // reverse applies.
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            viewBinding.loggedInGroup.setVisibility(View.VISIBLE);
            viewBinding.logout.setVisibility(View.VISIBLE);
            viewBinding.cancelAccount.setVisibility(View.VISIBLE);
            viewBinding.login.setVisibility(View.GONE);
        } else {
            viewBinding.login.setVisibility(View.VISIBLE);
            viewBinding.loggedInGroup.setVisibility(View.GONE);
            viewBinding.cancelAccount.setVisibility(View.GONE);
            viewBinding.logout.setVisibility(View.GONE);
        }
    }


    /**
     * Only a non-null event that reports success refreshes the view; exceptions are printed and
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent payResult) {
        try {
            if (payResult != null) {
                if (payResult.isSuccess()) {
                    updateData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes when the payment event reports success, for example to reflect a changed account
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        try {
            if (payEvent.isSucceed()) {
                updateData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLoginEvent(AutoLoginEvent event) {
        // A failed or null auto-login leaves the current view unchanged.
        if (event != null && event.isSuccess()) {
            try {
                updateData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserEvent(DeleteUserEvent event) {
        // The loading dialog is hidden before the event is inspected, so it goes away on success
        // and on failure alike.
        hideLoadDialog();
        if (event != null) {
            if (event.isSuccess()) {
                Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                updateData();
            } else {
                // On failure the server message is shown if present, otherwise a fixed retry
                // message.
                if (!TextUtils.isEmpty(event.getMsg())) {
                    Toast.makeText(SettingActivity.this, event.getMsg() + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingActivity.this, "注销失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void init() {
        initDats();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshing on resume makes the view show the new state after returning from a login
            // screen.
            updateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
