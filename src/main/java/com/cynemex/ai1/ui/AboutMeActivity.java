/*
 * Shows the app's name and version and opens HttpPrivacy3Activity for the two legal pages.
 */
package com.cynemex.ai1.ui;

import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.cynemex.ai1.databinding.ActivityAboutMeBinding;
import com.zhuzhouqiangda.czzj.R;

import config.AppConfigUtil;

/**
 * 关于我们: the app's name and version, and the user agreement and privacy policy pages.
 */
public class AboutMeActivity extends BaseActivity<ActivityAboutMeBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }

    @Override
    public void init() {
        getCustomTitle("关于我们");
        viewBinding.tvAppName.setText(AppConfigUtil.getAppName(this));
        // Shown with a V prefix, for example "V1.2.0".
        viewBinding.tvVersion.setText("V" + AppUtils.getAppVersionName());
        // HttpPrivacy3Activity tells the pages apart by this number: 1 from the userAgreement
        // view, 2 from privacyPolicy.
        viewBinding.userAgreement.setOnClickListener(v -> HttpPrivacy3Activity.startIntent(this, 1));
        viewBinding.privacyPolicy.setOnClickListener(v -> HttpPrivacy3Activity.startIntent(this, 2));
    }
}
