/*
 * Runs the one-key login flow around a PhoneNumberAuthHelper instance. prepareLoginPage calls
 * setAuthInfo, which builds the token listener and binds the helper to it. It then passes that
 * helper to BaseAuthPage.createPageConfig and calls initAuthHelper, which applies the page config
 * and requests the token. The listener posts a TokenDto on the EventBus for code 600000, shows a
 * code-specific toast on failure, and in both cases closes the page and detaches the listener. A
 * loading dialog appears only on the first token request, tracked by a stored flag.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.utils.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.cynemex.ai1.MyApplication;
import com.cynemex.ai1.net.common.dto.TokenDto;
import com.cynemex.ai1.net.util.SharePreferenceUtils;
import com.zhuzhouqiangda.czzj.R;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginManager {
    public static final String TAG = "d";

    public int screenWidth = 0;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    public AlertDialog loadingDialog;
    public BaseAuthPage pageConfig;
    public PhoneNumberAuthHelper authHelper;
    public TokenResultListener tokenListener;


    /**
     * pageConfig and tokenListener must already be set, as prepareLoginPage ensures; the UI config
     * is applied before getLoginToken, which gets a 5000 ms timeout.
     */
    public final void initAuthHelper(FragmentActivity activity){
        authHelper = PhoneNumberAuthHelper.getInstance(MyApplication.getInstance(), tokenListener);
        authHelper.checkEnvAvailable();
        pageConfig.configureAuthPage();
        // Hands back presses to the app, which is why AuthUiConfigurator handles codes 700010 and
        // 700011 by calling quitLoginPage.
        authHelper.userControlAuthPageCancel();
        authHelper.keepAuthPageLandscapeFullSreen(true);
        authHelper.keepAllPageHideNavigationBar();
        authHelper.expandAuthPageCheckedScope(true);
        requestLoginToken(5000, activity);
    }


    public void accelerateLogin(){
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {

            }

            @Override
            public void onTokenFailed(final String vendor, final String ret) {
            }
        });
    }

    /**
     * The token result arrives through the TokenResultListener from setAuthInfo, not as a return
     * value.
     */
    public void requestLoginToken(int timeoutMillis, FragmentActivity activity) {
        authHelper.getLoginToken(
                MyApplication.getInstance(),
                timeoutMillis
        );
        //取回本地值
        String flag = (String) SharePreferenceUtils.get("FLAGCONSTANT", "");
        // The flag is empty only until this branch stores "1", so only the first request shows the
        // loading dialog.
        if(TextUtils.isEmpty(flag)){
            showLoading("加载中", activity);
            SharePreferenceUtils.put("FLAGCONSTANT","1");
        }
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    public void startOneKeyLogin(){
        setAuthInfo("YOUR_AUTH_SDK_SECRET");
        accelerateLogin();
    }

    /**
     * The order matters: createPageConfig receives the helper bound in setAuthInfo, and
     * initAuthHelper then calls pageConfig.configureAuthPage.
     */
    public void prepareLoginPage(FragmentActivity activity){
        setAuthInfo("YOUR_AUTH_SDK_SECRET");
        pageConfig = BaseAuthPage.createPageConfig(screenWidth, activity, authHelper);
        initAuthHelper(activity);
    }

    public void setAuthInfo(String info) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                // Both the app's dialog and the SDK's login loading are hidden before the result
                // is inspected.
                dismissLoading();
                authHelper.hideLoginLoading();
                try {
                    // Codes 600008, 600011 and 600012 map to fixed toasts (enable mobile data,
                    // retry, check the phone's clock). Any other parsed result shows its own
                    // message after "__", and a null result shows nothing.
                    TokenRet ret = TokenRet.fromJson(s);
                    if (null != ret && ret.getCode().equals("600008")) {
                        ToastUtils.showToast(MyApplication.getInstance(), "请开启移动网络后重试");
                    } else if (null != ret && ret.getCode().equals("600011")) {
                        ToastUtils.showToast(MyApplication.getInstance(), "登录失败，请重试");
                    } else if (null != ret && ret.getCode().equals("600012")) {
                        ToastUtils.showToast(MyApplication.getInstance(), "预取号失败，请检查手机时间设置是否正确");
                    } else if (null != ret) {
                        ToastUtils.showToast(MyApplication.getInstance(), "__" + ret.getMsg());
                    }
                } catch (Exception e) {
                    // 异常处理
                    e.printStackTrace();
                }
                // Reached even after a parse exception, so every failure closes the page and
                // detaches the listener.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String s) {
                // Runs for every success callback, including 600001, which only logs that the page
                // opened and keeps the page and listener.
                dismissLoading();
                Log.e(TAG, "获取token成功");
                try {
                    com.mobile.auth.gatewayauth.model.TokenRet ret = com.mobile.auth.gatewayauth.model.TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    // Only 600000 carries the token. It is posted to EventBus subscribers before
                    // the page is closed.
                    if ("600000".equals(ret.getCode())) {
                        Log.i(TAG, "获取token成功：" + "   " + authHelper + "   ");
                        EventBus.getDefault().post(new TokenDto(ret.getToken()));
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    // 异常处理
                    e.printStackTrace();
                }
            }
        };

        authHelper = PhoneNumberAuthHelper.getInstance(MyApplication.getInstance(), tokenListener);
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(info);
    }

    public void showLoading(String s , Context context) {
        // Built with the first caller's context and cancelable, so the back key can dismiss it.
        if (null == loadingDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.bgdialog_sekkbar, null);
            builder.setView(view);
            builder.setCancelable(true);
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }
}
