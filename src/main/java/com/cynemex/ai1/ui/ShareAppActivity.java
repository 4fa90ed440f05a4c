/*
 * Shows a QR code for the app's download address and offers a share action. The address comes from
 * the cached login config key "app_download_url", falling back to AppConfigUtil.getDownloadUrl.
 * The share button checks the same key without that fallback: if it is empty, the app file is
 * shared, otherwise the download link. A banner ad is shown on each resume.
 */
package com.cynemex.ai1.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import density.DensityUtils;
import com.bumptech.glide.Glide;
import com.cynemex.ai1.databinding.ActivityShareAppBinding;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.util.FileShareHelper;
import com.cynemex.ai1.util.QrCodeUtil;
import com.cynemex.ai1.util.RoundedCornersTransformation;
import com.zhuzhouqiangda.czzj.R;
import config.AppConfigUtil;

/**
 * 分享APP
 */
public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void init() {
        getCustomTitle("分享应用");
        String content = CacheUtils.getLoginData().getConfig("app_download_url", AppConfigUtil.getDownloadUrl(this));
        // The code is drawn as a 148 by 148 dp square, converted to pixels. Glide then loads that
        // bitmap with rounded corners into the image view.
        Bitmap bitmap = QrCodeUtil.createQrCode(content, DensityUtils.dpToPx(148.0F), DensityUtils.dpToPx(148.0F), null);
        Glide.with(this)
                .load(bitmap)
                .transform(new RoundedCornersTransformation(this,12))
                .into(viewBinding.ivQrCode);
        viewBinding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }

    private void shareApp() {
        // Because this lookup's default is "", the local fallback address does not count here.
        // When only that fallback exists, the QR shows it but sharing sends the app file.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            FileShareHelper.shareAppFile(this);
        } else {
            FileShareHelper.shareDownloadLink(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.bannerContainer, this);
    }
}
