/*
 * Password recovery screen with two tabs; setTab is the one place that switches the visible panel,
 * label colors and underline for tab 1 or 2, and init opens tab 1.
 */
package com.cynemex.ai1.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.cynemex.ai1.databinding.ActivityPassWordHelpBinding;
import com.zhuzhouqiangda.czzj.R;

public class PasswordHelpActivity extends BaseActivity<ActivityPassWordHelpBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pass_word_help;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Tab currently shown, 1 or 2; written only by setTab.
     */
    public int mTag=1;
    private void setTab(int tab){
        mTag = tab;
        viewBinding.layoutTab1.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        viewBinding.layoutTab2.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        // "#9904171F" is the same color with alpha 0x99, about 60% opacity, so the inactive label
        // looks dimmed.
        viewBinding.tvTab1.setTextColor(tab == 1 ?
            Color.parseColor("#04171F") : Color.parseColor("#9904171F"));
        viewBinding.tvTab2.setTextColor(tab == 2 ?
            Color.parseColor("#04171F") : Color.parseColor("#9904171F"));
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift
        // when switching.
        viewBinding.indicator1.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        viewBinding.indicator2.setVisibility(tab == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void init() {
        getCustomTitle("取回密码");
        viewBinding.tabButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(2);
            }
        });
        viewBinding.tabButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(1);
            }
        });
        setTab(1);
        // Shown once in init here rather than on every resume.
        adControl.showAd(viewBinding.adContainer,this);
    }
}
