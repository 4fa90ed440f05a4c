/*
 * Complaint screen that sends the user's contact details and complaint text to the server. The
 * content field is capped at MAX_NUM characters by a watcher that also keeps a live counter. The
 * submit button checks, in order, that a contact is given, that the content is not blank, and that
 * the user is logged in. Only then does it send a FeedbackDto through HttpManager.sendCallback.
 * The reply comes back through a callback and is handled on the UI thread: an empty message closes
 * the screen, and any other text is shown to the user.
 */
package com.cynemex.ai1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import app.login.OneKeyLoginManager;
import com.cynemex.ai1.databinding.ActivityReportBinding;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.common.dto.FeedbackDto;
import com.cynemex.ai1.util.CommonUtils;
import com.zhuzhouqiangda.czzj.R;

/**
 * 投诉
 */
public class ReportActivity extends BaseActivity<ActivityReportBinding> {
    /**
     * Used both as the hard limit on content length and as the denominator of the counter text.
     */
    private static final int MAX_NUM = 200;
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {

            // Text past the limit is cut off, for example when a paste brings the length to 250.
            // Deleting inside afterTextChanged fires the watcher again, but on that second pass
            // the length is exactly 200, so nothing more is removed and the counter reads
            // "200/200".
            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            viewBinding.tvCount.setText(s.length() + "/" + MAX_NUM);

        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void init() {
        getCustomTitle("举报投诉");
        // The counter only changes after the first edit; until then it shows whatever the layout
        // sets.
        viewBinding.etContent.addTextChangedListener(watcher);
        clicks();
    }

    private void clicks() {
        TextView tvCommit = findViewById(R.id.tvCommitNet);
        tvCommit.setText("提交");
        tvCommit.setOnClickListener(v -> {
            // The contact value is checked untrimmed, while the content below is trimmed, so
            // content made only of spaces is rejected here.
            if (TextUtils.isEmpty(viewBinding.etContact.getText().toString())) {
                Toast.makeText(ReportActivity.this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(viewBinding.etContent.getText().toString().trim())) {
                Toast.makeText(ReportActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Login is judged by a non-empty cached user name. When it is empty, the login flow
            // starts and submission stops, so the user has to tap submit again after logging in.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                Toast.makeText(ReportActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                if (CommonUtils.isOneKeyLoginEnabled()){
                    // The login manager is created once and kept in the field, so later taps reuse
                    // it.
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = new OneKeyLoginManager();
                    }
                    oneKeyLoginUtils.prepareLoginPage(ReportActivity.this);
                }else{
                    startActivity(new Intent(ReportActivity.this, LoginActivity.class));
                }
                return;
            }
            // The feedback carries a fixed tag string, the raw contact text and the trimmed
            // content. The callback moves to the UI thread before it touches toasts or calls
            // finish().
            HttpManager.sendCallback(new HttpManager.ISendCode() {
                @Override
                public void callback(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty or null msg counts as success. Any other text is shown
                                // as the error, and the screen stays open so the user can
                                // resubmit.
                                if (TextUtils.isEmpty(msg)) {
                                    Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }, new FeedbackDto("ai0举报投诉", viewBinding.etContact.getText().toString(), viewBinding.etContent.getText().toString().trim()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner ad is shown again every time the screen resumes.
        adControl.showAd(viewBinding.bannerContainer, this);
    }
}
