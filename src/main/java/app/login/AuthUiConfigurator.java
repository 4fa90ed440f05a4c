/*
 * Sets up the one-key phone-number login page on the inherited PhoneNumberAuthHelper. It registers
 * a click listener that reacts to the SDK's UI event codes and removes any custom views or XML
 * layouts registered earlier. It then adds an activity-result listener and builds one AuthUIConfig
 * covering privacy texts, colors, fonts, animations, orientation and the privacy alert's geometry.
 * It relies on the activity, helper, screenWidth and updateScreenSize inherited from BaseAuthPage.
 * Back events and one specific activity result all end in quitLoginPage.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.cynemex.ai1.util.CommonUtils;
import com.zhuzhouqiangda.czzj.R;

import org.json.JSONException;
import org.json.JSONObject;

import density.DensityUtils;

public class AuthUiConfigurator extends BaseAuthPage {
    public AuthUiConfigurator(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    /**
     * OneKeyLoginManager.initAuthHelper calls this before getLoginToken, so the page opens with
     * the listener and config set here.
     */
    @Override
    public void configureAuthPage() {
        // The SDK passes an event code and an optional JSON payload; any code not listed falls to
        // default and is ignored.
        AuthUIControlClickListener listener = new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // jsonObject stays null when jsonObj is null or empty, and becomes an empty object
                // when parsing fails, so the opt lookups then give false or an empty string.
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    case "700001":
                        Log.e("全屏竖屏样式", "点击了授权页默认切换其他登录方式");
                        break;
                    case "700003":
                        Log.e("全屏竖屏样式", "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    case "700002":
                        // optBoolean returns false for a missing key, so an unchecked privacy box
                        // or a payload without isChecked both show R.string.custom_toast; the
                        // current carrier name is logged either way.
                        if(!jsonObject.optBoolean("isChecked")){
                            Toast.makeText(activity, R.string.custom_toast,Toast.LENGTH_SHORT).show();
                        }
                        Log.e("全屏竖屏样式", "      mAuthHelper.getCurrentCarrierName()=" + (helper.getCurrentCarrierName()));
                        break;
                    case "700004":
                        // optString yields an empty string for a missing name or url.
                        Log.e("全屏竖屏样式", "点击协议，name: " + jsonObject.optString("name")
                                + ", url: " + jsonObject.optString("url"));
                        break;
                    // The default back button, and the physical and top-left back events that the
                    // SDK leaves to the app after userControlAuthPageCancel, all close the page
                    // with quitLoginPage.
                    case "700000":
                        Log.e("全屏竖屏样式", "点击了授权页默认返回按钮");
                        helper.quitLoginPage();
                        break;
                    case "700011":
                        Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        helper.quitLoginPage();
                        break;
                    case "700010":
                        Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        helper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        };
        // The previously registered page and privacy-alert layouts and views are removed, so
        // nothing added by an earlier configuration stays on the page.
        helper.setUIClickListener(listener);
        helper.removeAuthRegisterXmlConfig();
        helper.removeAuthRegisterViewConfig();
        helper.removePrivacyAuthRegisterViewConfig();
        helper.removePrivacyRegisterXmlConfig();

        // The same resource is fetched twice, giving the login button and the privacy alert button
        // separate Drawable objects.
        Drawable drawableOrigin = activity.getDrawable(R.drawable.shape_btn_bg3);
        Drawable drawable = activity.getDrawable(R.drawable.shape_btn_bg3);

        ActivityResultListener mActivityResultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i("全屏竖屏样式", "requestcode=" + requestCode + ";resultcode=" + resultCode + ";data=" + data);
                // Only request code 1002 together with result code 1 closes the login page; other
                // results are only logged.
                if (requestCode == 1002 && resultCode == 1) {
                    helper.quitLoginPage();
                }
            }
        };
        helper.setActivityResultListener(mActivityResultListener);
        // The default is sensor-driven portrait; on API 26 exactly, BEHIND is used instead, taking
        // the orientation of the activity beneath. The same value is passed to updateScreenSize
        // and setScreenOrientation.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        updateScreenSize(orientation);
        // Three quarters of screenWidth, read after updateScreenSize runs; for example 1080 px
        // gives (int)(3240 / 4.0f) = 810 px. The privacy alert that uses it is centered, 80 dp
        // high via DensityUtils, with a 0.5 mask alpha, while setPrivacyAlertIsNeedShow(false) and
        // auto-login are set in the same builder.
        int privacyAlterWidth = (int) (screenWidth * 3 / 4.0f);
        // The privacy line links two agreements whose URLs come from CommonUtils, and the checkbox
        // starts unchecked, which is what leads to the custom toast in code 700002. The
        // switch-account entry and the SDK's login-button toast are hidden, and pages use the
        // in_activity and out_activity animations. Values such as icon2, protocol_shake and
        // privacy_alert_btn_color are resource names looked up by string, so renaming those
        // resources breaks the page.
        helper.setAuthUIConfig(new AuthUIConfig.Builder()
                //协议前缀文案
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyOne("《用户使用协议》", CommonUtils.getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私政策》", CommonUtils.getPrivacyPolicyUrl())
                .setAppPrivacyColor(ContextCompat.getColor(activity, R.color.black), Color.parseColor("#13B8F5"))
                //协议颜色
                .setPrivacyOneColor(Color.parseColor("#13B8F5"))
                //协议颜色
                .setPrivacyTwoColor(Color.parseColor("#13B8F5"))
                .setPrivacyOperatorColor(Color.parseColor("#13B8F5"))
                .setNumberTextSpace(0.3f)
                //授权页协议《号
                .setVendorPrivacyPrefix("《")
                //授权页协议》号
                .setVendorPrivacySuffix("》")
                //是否隐藏顶部切换其他登录方式
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                //协议行间距
                .privacyAlertProtocolLineSpaceDp(20)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavTextColor(Color.parseColor("#333333"))
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setNavReturnImgPath("icon_black")//图片必须存在
                .setWebViewStatusBarColor(Color.parseColor("#ffffff"))
                .setWebNavColor(Color.parseColor("#ffffff"))
                .setWebHiddeProgress(true)
                .setPrivacyAlertTitleTypeface(Typeface.MONOSPACE)
                .setPrivacyAlertBtnTypeface(Typeface.MONOSPACE)
                .setPrivacyAlertOneColor(Color.parseColor("#13B8F5"))
                .setPrivacyAlertTwoColor(Color.parseColor("#13B8F5"))
                .setPrivacyAlertThreeColor(Color.parseColor("#13B8F5"))
                .setPrivacyAlertOperatorColor(Color.parseColor("#13B8F5"))
                .setNavTypeface(Typeface.SANS_SERIF) // 导航栏标题字体
                .setSloganTypeface(Typeface.SERIF) // 认证品牌字体
                .setLogBtnTypeface(Typeface.MONOSPACE) // 登录按钮字体
                .setSwitchTypeface(Typeface.MONOSPACE) // 切换账号按钮字体
                .setProtocolTypeface(Typeface.MONOSPACE) // 协议文字字体
                .setNumberTypeface(Typeface.MONOSPACE) // 认证手机号字体
                .setPrivacyAlertContentTypeface(Typeface.MONOSPACE) // 隐私协议弹窗字体
                .setProtocolNameTypeface(Typeface.SANS_SERIF) // 协议名称字体

                .protocolNameUseUnderLine(true)
                .privacyAlertProtocolNameUseUnderLine(true)
                .setPrivacyState(false) // 隐私协议勾选按钮状态

                .setNavText("")
                .setLightColor(false)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setProtocolShakePath("protocol_shake")
                .setCheckBoxShakePath("protocol_shake")
                .setLogoImgPath("icon2")
                .setScreenOrientation(orientation)                   //一键登录页面重力感应策略

                .setLogBtnBackgroundDrawable(drawableOrigin)
                .setPrivacyAlertBtnBackgroundImgDrawable(drawable)

                // 设置授权页协议弹窗相关属性
                //弹窗
                .setPrivacyAlertIsNeedShow(false)
                //自动登录
                .setPrivacyAlertIsNeedAutoLogin(true)
                // 设置协议弹窗的背景颜色
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                // 设置协议弹窗蒙层遮罩透明度
                .setPrivacyAlertMaskAlpha(0.5f)
                // 设置协议弹窗在屏幕上的位置，以屏幕中心点为基准
                .setPrivacyAlertAlignment(Gravity.CENTER)
                // 设置协议弹窗宽度
                .setPrivacyAlertWidth(privacyAlterWidth)
                // 设置协议弹窗顶部标题背景颜色
                .setPrivacyAlertTitleBackgroundColor(Color.parseColor("#13B8F5"))
                // 设置协议弹窗的高度
                .setPrivacyAlertHeight(DensityUtils.dpToPx(80))
                // 设置协议弹窗的圆角数组
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})

                // 设置协议弹窗标题字体大小
                .setPrivacyAlertTitleTextSize(20)
                // 设置协议弹窗标题字体颜色
                .setPrivacyAlertTitleColor(Color.parseColor("#13B8F5"))
                // 设置协议弹窗内容字体大小
                .setPrivacyAlertContentTextSize(14)
                // 设置协议弹窗内容字体颜色
                .setPrivacyAlertContentColor(Color.parseColor("#13B8F5"))

                // 设置协议弹窗内容区域水平方向的内边距
                .setPrivacyAlertContentHorizontalMargin(DensityUtils.dpToPx(20))
                // 设置协议弹窗内容区域垂直方向的内边距
                .setPrivacyAlertContentVerticalMargin(DensityUtils.dpToPx(10))

                // 设置协议弹窗按钮字体颜色
                .setPrivacyAlertBtnTextColor(Color.parseColor("#13B8F5"))
                // 设置协议弹窗按钮字体颜色路径
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                // 设置协议弹窗进入动画
                .setPrivacyAlertEntryAnimation("in_activity")
                // 设置协议弹窗退出动画
                .setPrivacyAlertExitAnimation("out_activity")

                .setPrivacyAlertOneColor(Color.parseColor("#13B8F5"))
                .create()
        );
    }
}
