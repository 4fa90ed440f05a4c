/*
 * Shows a legal page in a WebView, picked by the "type" extra that startIntent passes: 1 the user
 * agreement, 2 the page titled 隐私政策, 123123 the page built from agreementUrlTemplate; any other
 * value sets no title and loads nothing. App name, company and contact QQ reach the page twice, as
 * query parameters and through JsAppInfo, which page scripts see as DuanZiObject.
 */
package com.cynemex.ai1.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cynemex.ai1.databinding.ActivityPrivacyBinding;
import com.cynemex.ai1.util.CommonUtils;
import com.cynemex.ai1.view.LollipopFixedWebView;
import com.zhuzhouqiangda.czzj.R;

import config.AppConfigUtil;

public class HttpPrivacy3Activity extends BaseActivity<ActivityPrivacyBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Stays 1 when the intent carries no "type" extra, so the user agreement is the default page.
     */
    private int type = 1;
    /**
     * The three %s are filled in order: app name, company, contact QQ; the page is under the
     * setting agreement_base_url.
     */
    private String agreementUrlTemplate = "vip_agreement.html?n=%s&gs=%s&qq=%s";
    public static void startIntent(Context context,int type){
        Intent intent = new Intent(context, HttpPrivacy3Activity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static class JsAppInfo {

        public String appName;
        public String kefuQQ;
        public String company;

        public JsAppInfo(Context context,String name,String company,String kefuQQ) {
            this.appName=name;
            this.kefuQQ=kefuQQ;
            this.company=company;
        }
        @JavascriptInterface
        public String getAppName() {
            return this.appName;
        }


        @JavascriptInterface
        public String getCompany(){

            return this.company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return this.kefuQQ;
        }
    }


    @Override
    public void init() {

        if(getIntent()!=null){
            type = getIntent().getIntExtra("type",1);
        }
        LollipopFixedWebView webview=findViewById(R.id.webView);
        // Added before any loadUrl call, since an injected object only shows up in pages loaded
        // after it is added.
        webview.addJavascriptInterface(new JsAppInfo(this,AppConfigUtil.getAppName(this),AppConfigUtil.getMetaData(this, "COMPANY_NAME"),AppConfigUtil.getMetaData(this,"KEFU_QQ") ),"DuanZiObject");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        if (type == 1) {
            getCustomTitle("用户协议");

            // Types 1 and 2 read the values through CommonUtils and strip the text "QQ" from the
            // contact, so a value like "QQ12345" is sent as "12345".
            webview.loadUrl(getString(R.string.agreement_base_url) + "user_agreement.html?n="+ CommonUtils.getAppName() +"&gs="+
                CommonUtils.getMetaDataString("COMPANY_NAME")+"&qq="+
                CommonUtils.getMetaDataString("KEFU_QQ").replace("QQ",""));
        } else if (type == 2) {

            getCustomTitle("隐私政策");
            webview.loadUrl(getString(R.string.agreement_base_url) + "aitool.html?n="+
                CommonUtils.getAppName() +"&gs="+
                CommonUtils.getMetaDataString("COMPANY_NAME")+"&qq="+
                CommonUtils.getMetaDataString("KEFU_QQ").replace("QQ",""));
        }else if (type == 123123) {

            getCustomTitle("会员服务协议");

            // This path reads the same three values through AppConfigUtil and keeps the contact as
            // stored, without stripping "QQ".
            webview.loadUrl(getString(R.string.agreement_base_url) + String.format(agreementUrlTemplate, AppConfigUtil.getAppName(this),AppConfigUtil.getMetaData(this, "COMPANY_NAME"),AppConfigUtil.getMetaData(this,"KEFU_QQ")));
        }
    }

    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer,this);
    }

}
