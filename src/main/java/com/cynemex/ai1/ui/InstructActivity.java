/*
 * Help screen with four copy buttons, each placing one fixed string resource (copycontext1 to
 * copycontext4) on the clipboard through CommonUtils.copyTextWithToast; the back icon just closes
 * the screen.
 */
package com.cynemex.ai1.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cynemex.ai1.databinding.ActivityInstructBinding;
import com.cynemex.ai1.util.CommonUtils;
import com.zhuzhouqiangda.czzj.R;

public class InstructActivity extends BaseActivity<ActivityInstructBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_instruct;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.btnCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from resources at click time, not cached when the screen opens.
                CommonUtils.copyTextWithToast(InstructActivity.this,
                    getString(R.string.copycontext1));
            }
        });
        viewBinding.btnCopy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyTextWithToast(InstructActivity.this,
                    getString(R.string.copycontext2));
            }
        });
        viewBinding.btnCopy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyTextWithToast(InstructActivity.this,
                    getString(R.string.copycontext3));
            }
        });
        viewBinding.btnCopy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyTextWithToast(InstructActivity.this,
                    getString(R.string.copycontext4));
            }
        });
    }

    /**
     * showAd runs on every resume, not only once in init, so it is called again each time the user
     * returns to this screen.
     */
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer,this);
    }

}
