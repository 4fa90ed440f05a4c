/*
 * Lets the user type feedback and send it; the watcher trims over-long input and keeps the counter
 * current, and clicks wires the submit button once from init.
 */
package com.cynemex.ai1.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynemex.ai1.databinding.ActivityFeedBackBinding;
import com.cynemex.ai1.net.HttpManager;
import com.cynemex.ai1.net.common.dto.FeedbackDto;
import com.zhuzhouqiangda.czzj.R;

/**
 * Feedback form. Input is capped at MAX_NUM characters. Submitting only needs non-blank text; it
 * sends the text to the feedback endpoint, shows a success toast and closes.
 */
public class FeekCommitActivity extends BaseActivity<ActivityFeedBackBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private static final int MAX_NUM=200;


    /**
     * 输入内容改变
     */
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting inside afterTextChanged fires this watcher again, but the length is then
            // exactly MAX_NUM, so only the counter updates; pasting 230 characters leaves 200 and
            // shows "200/200".
            if(s.length()>MAX_NUM){
                s.delete(MAX_NUM,s.length());
            }
            viewBinding.tvCount.setText(s.length()+"/"+MAX_NUM);
        }
    };



    private void clicks(){
        TextView tvCommit = findViewById(R.id.tvCommitNet);
        tvCommit.setText("提交");
        tvCommit.setOnClickListener(v -> {

            // The text is trimmed first, so input of only spaces counts as empty and gets the
            // reminder toast.
            if(!TextUtils.isEmpty(viewBinding.etContent.getEditableText().toString().trim())){
                // The send callback ignores its result, so the success toast and finish happen
                // right away without waiting for the server.
                HttpManager.sendCallback(msg -> {}, new FeedbackDto("ai0意见反馈", "", viewBinding.etContent.getEditableText().toString().trim()));
                Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(this,"请输入您要反馈的内容",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void init() {
        getCustomTitle("意见反馈");
        viewBinding.etContent.addTextChangedListener(watcher);
        clicks();
    }
    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer,this);
    }
}
