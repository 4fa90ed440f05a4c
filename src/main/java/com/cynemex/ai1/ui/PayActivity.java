/*
 * Shows a VIP subscription screen. It requests a product list, fills up to three plan cards from
 * the reply, and lets the user pick a plan and a pay type. Payment starts only once the consent
 * checkbox is set. Results come back through three subscriber methods that run on the main thread:
 * VipBus receives the product list, payEvent the order outcome, and payResultEvent the final
 * status. After an order is placed, getOrderStatus polls its status on a background thread,
 * sharing the shouldLoading flag with onDestroy. Selection state lives in mTagShopping (the plan
 * index), mTag (the pay type) and mFlag (the consent tick).
 */
package com.cynemex.ai1.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cynemex.ai1.databinding.ActivityPayBinding;
import com.cynemex.ai1.net.BaseDto;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.InterfaceManager.PayInterface;
import com.cynemex.ai1.net.Linq;
import com.cynemex.ai1.net.PayDao;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.OrderStatusDto;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.common.vo.OrderVO;
import com.cynemex.ai1.net.common.vo.ProductVO;
import com.cynemex.ai1.net.common.vo.UserFeatureVO;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.net.event.AutoLoginEvent;
import com.cynemex.ai1.net.event.PayEvent;
import com.cynemex.ai1.net.event.PayResultEvent;
import com.cynemex.ai1.net.util.SharePreferenceUtils;
import com.zhuzhouqiangda.czzj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IWXAPIEventHandler so the activity itself can be passed to api.handleIntent in
 * initWechatPay.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> implements IWXAPIEventHandler {
    public ImageView imgCheckWx, imgCheckZfb; // wx  zfb选中
    private IWXAPI api;   //微信支付对象
    public TextView tvClicksOkHttp;
    /**
     * A value of 1 makes net() use PayTypeEnum.WXPAY_APP, and any other value makes it use
     * ALIPAY_APP. The two row listeners set 1 or 2, and initCheckState sets 2 when only the second
     * row is shown.
     */
    private int mTag = 1;//zfb    wx
    /**
     * Stays false until the user ticks the checkbox or accepts in the consent panel. While it is
     * false, net() opens relRoots3 instead of paying.
     */
    public boolean mFlag;    //按钮选中状态
    public ImageView checkBox;
    public RelativeLayout relRoots3;
    public LinearLayout rlWechat, rlAliy;
    /**
     * Both are derived from the login config in initCheckState. The row listeners only redraw the
     * selection when both are true.
     */
    public boolean showAlipay, showWxPay;
    /**
     * Holds the list from the most recent non-empty product event. net() indexes it with
     * mTagShopping.
     */
    private ArrayList<ProductVO> data;
    public TextView mTv1, mTv2, mTv3;
    public TextView mTvNumber1, mTvNumber2, mTvNumber3;
    /**
     * Index into data for the chosen card. It is reset to 0 each time a list arrives.
     */
    private int mTagShopping;  //分类  0 1 2
    public LinearLayout mLin1, mLin2, mLin3; //按钮
    public TextView mTvNumber1Alg, mTvNumber2Alg, mTvNumber3Alg;

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    /**
     * The featureEnum argument is not read. The screen always loads FeatureEnum.AI_TOOL.
     */
    public static Intent getIntent(Context context, FeatureEnum featureEnum) {
        Intent intent = new Intent(context, PayActivity.class);
        return intent;
    }


    /**
     * 设置颜色
     */
    private void colorsSet() {
        // Each card's three texts turn dark (#543100) when that card's index equals mTagShopping
        // and white otherwise. Because only 0, 1 or 2 are ever stored, exactly one card is dark
        // after any card click.
        mTvNumber3.setTextColor(mTagShopping == 2 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTvNumber3Alg.setTextColor(mTagShopping == 2 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTv3.setTextColor(mTagShopping == 2 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));

        mTvNumber2.setTextColor(mTagShopping == 1 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTvNumber2Alg.setTextColor(mTagShopping == 1 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTv2.setTextColor(mTagShopping == 1 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));

        mTvNumber1.setTextColor(mTagShopping == 0 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTvNumber1Alg.setTextColor(mTagShopping == 0 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));
        mTv1.setTextColor(mTagShopping == 0 ? Color.parseColor("#543100") : Color.parseColor("#ffffff"));

    }

    @Override
    public void init() {
        getCustomTitle("订阅VIP");
        imgCheckWx = findViewById(R.id.imgCheck2);
        imgCheckZfb = findViewById(R.id.imgCheck1);
        tvClicksOkHttp = findViewById(R.id.tvClickYes);  //点击同意支付
        relRoots3 = findViewById(R.id.relRoots3);  //（隐私协议）的根布局
        ImageView imgClickFinish = findViewById(R.id.imgClickFinish);
        imgClickFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the consent panel is showing, the first tap only hides it. The activity
                // finishes only when the panel is already gone.
                if (relRoots3.getVisibility() == View.VISIBLE) {
                    relRoots3.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.imgCloses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relRoots3.setVisibility(View.GONE);
            }
        });
        tvClicksOkHttp.setText("同意并去支付");
        tvClicksOkHttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting in the panel ticks the icon and sets mFlag before calling net(). This
                // makes net() go straight to payment rather than reopening the panel.
                relRoots3.setVisibility(View.GONE);
                mFlag = true;
                checkBox.setImageResource(R.mipmap.iconcheck_s);
                net();
            }
        });
        // The merged R gives com.mobile.auth.R.id.checkbox this app's id, so the layout keeps an id
        // named checkbox.
        checkBox = findViewById(R.id.checkbox);
        // The label and the icon toggle the same flag and set the same image, so mFlag and the
        // icon always stay in step.
        findViewById(R.id.tvClicks3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlag = !mFlag;
                checkBox.setImageResource(mFlag ? R.mipmap.iconcheck_s : R.mipmap.iconcheck_n);
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlag = !mFlag;
                checkBox.setImageResource(mFlag ? R.mipmap.iconcheck_s : R.mipmap.iconcheck_n);
            }
        });

        // Both agreement links open the same screen with the same request value.
        findViewById(R.id.tvClickHyfwxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy3Activity.startIntent(PayActivity.this, 123123);
            }
        });
        findViewById(R.id.tvClicks222).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpPrivacy3Activity.startIntent(PayActivity.this, 123123);
            }
        });
        //数据绑定
        mTv1 = findViewById(R.id.title1);
        mTv2 = findViewById(R.id.title2);
        mTv3 = findViewById(R.id.title3);

        mTvNumber1 = findViewById(R.id.number1);
        mTvNumber2 = findViewById(R.id.number2);
        mTvNumber3 = findViewById(R.id.number3);

        mTvNumber1Alg = findViewById(R.id.number1left);
        mTvNumber2Alg = findViewById(R.id.number2left);
        mTvNumber3Alg = findViewById(R.id.number3left);

        mLin1 = findViewById(R.id.bg1);
        mLin2 = findViewById(R.id.bg2);
        mLin3 = findViewById(R.id.bg3);

        // Each card hides the consent panel, stores its own index and swaps backgrounds so that
        // only it shows vip_s. The text colors are then refreshed in colorsSet. For example,
        // tapping mLin2 stores 1, and net() will then pay for data.get(1).
        mLin1.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);
            mTagShopping = 0;
            mLin1.setBackgroundResource(R.mipmap.vip_s);
            mLin2.setBackgroundResource(R.mipmap.vip_n);
            mLin3.setBackgroundResource(R.mipmap.vip_n);
            colorsSet();
        });
        mLin2.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);
            mTagShopping = 1;
            mLin1.setBackgroundResource(R.mipmap.vip_n);
            mLin2.setBackgroundResource(R.mipmap.vip_s);
            mLin3.setBackgroundResource(R.mipmap.vip_n);
            colorsSet();
        });
        mLin3.setOnClickListener(view -> {
            relRoots3.setVisibility(View.GONE);
            mTagShopping = 2;
            mLin1.setBackgroundResource(R.mipmap.vip_n);
            mLin2.setBackgroundResource(R.mipmap.vip_n);
            mLin3.setBackgroundResource(R.mipmap.vip_s);
            colorsSet();
        });
        set();
    }


    private void set() {
        rlWechat = findViewById(R.id.linWx);
        rlAliy = findViewById(R.id.linZfb);
        viewBinding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net();
            }
        });
        // Both rows always record mTag. The checkmarks and text colors only change when both
        // options are visible, because with a single option initCheckState has already drawn that
        // state.
        rlWechat.setOnClickListener(view -> {
            mTag = 1;
            if (showWxPay && showAlipay) {
                viewBinding.b.setTextColor(Color.parseColor("#ffffff"));
                viewBinding.a.setTextColor(Color.parseColor("#F6CC1F"));
                imgCheckWx.setImageResource(R.mipmap.iconcheck_s);
                imgCheckZfb.setImageResource(R.mipmap.iconcheck_n);
            }
        });

        rlAliy.setOnClickListener(view -> {
            mTag = 2;
            if (showWxPay && showAlipay) {
                viewBinding.b.setTextColor(Color.parseColor("#F6CC1F"));
                viewBinding.a.setTextColor(Color.parseColor("#ffffff"));
                imgCheckWx.setImageResource(R.mipmap.iconcheck_n);
                imgCheckZfb.setImageResource(R.mipmap.iconcheck_s);
            }
        });

        // Order matters here. initCheckState needs rlWechat and rlAliy, which are found above, and
        // initWechatPay must create api before net() hands it to PayDao. getRootVipList opens the
        // loading dialog that VipBus closes when the list arrives.
        initWechatPay();
        initCheckState();
        getRootVipList(FeatureEnum.AI_TOOL);
        // This is only a notice. The screen stays open and payment is still allowed.
        if (CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
            Toast.makeText(this, "提示：当前已是VIP", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求支付
     */
    private void net() {
        // net() checks three gates in order: connectivity, the consent flag, and a loaded product.
        // Failing the consent gate opens relRoots3 rather than showing a toast.
        if (NetworkUtils.isConnected()) {
            //有网络连接
            if (!mFlag) {
                relRoots3.setVisibility(View.VISIBLE);
            } else {
                ProductVO productVO = null; //商品详情
                PayTypeEnum payType = mTag == 1 ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP; //支付方式
                // PayDao receives this activity and the api before pay() is called. onDestroy sets
                // the activity back to null.
                PayDao.getInstance().setActivity(PayActivity.this).setApi(api);
                // When data is null or empty, productVO stays null and the toast below is shown.
                // For example, with a list of 3 items and mTagShopping 2, it pays for data.get(2).
                if (data != null && data.size() > 0) {
                    productVO = data.get(mTagShopping);
                }
                if (productVO != null) {
                    PayInterface.pay(PayActivity.this, productVO, payType, "", "");
                } else {
                    Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            //网络未连接
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
        }

    }

    private void showPaySuccessDialog() {
        // The dialog cannot be cancelled, so the only way out is the button. That button calls
        // LoginNet.resetLoginDate, returns RESULT_OK to the caller and finishes the activity.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功").setCancelable(false).setPositiveButton("确定",
                        (dialog, which) -> {
                            LoginNet.resetLoginDate();
                            setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                        })
                .show();
    }

    private void showGetDataFail() {
        // Back dismisses this dialog but a touch outside does not. Retry requests the list again,
        // which reopens the loading dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("初始化数据失败，请重试！")
                .setCancelable(true).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList(FeatureEnum.AI_TOOL);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the loading dialog first. A successful login requests the product list again without
     * reopening the dialog. A null or failed event closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideLoadDialog();
        if (event != null && event.isSuccess()) {
            PayInterface.getProductList(FeatureEnum.AI_TOOL);
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * 拉取商品列表
     */
    private void getRootVipList(FeatureEnum featureEnum) {
        // The loading dialog stays up until one of the subscribers hides it.
        showLoadDialog(true);
        PayInterface.getProductList(featureEnum);
    }

    /**
     * Builds one line per product feature and joins the lines with newlines. For example, a
     * feature limited by time, with expire length 12 and a unit whose getDesc() is "月", gives
     * "12月". A feature with neither limit gives "终身". When both limits are set, the amount and
     * expiry texts are joined with no separator.
     */
    private String getProductFeatureStr(ProductVO productVO) {
        return Linq.of(productVO.getProductFeatures()).map(productFeatureVO -> {
            StringBuilder stringBuilder = new StringBuilder();
            if (productFeatureVO.isLimitAmount()) {
                stringBuilder.append(productFeatureVO.getAmountDesc());
            }
            if (productFeatureVO.isLimitExpireTime()) {
                stringBuilder.append(productFeatureVO.getExpireLength() + productFeatureVO.getExpireUnit().getDesc());
            }
            if (!productFeatureVO.isLimitAmount() && !productFeatureVO.isLimitExpireTime()) {
                stringBuilder.append("终身");
            }
            return stringBuilder.toString();
        }).join("\n");
    }

    /**
     * Receives the product list. A null or empty list shows the retry dialog. Only sizes 1, 2 and
     * 3 fill cards, so a list of 4 or more fills none but still replaces data and resets the
     * index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> dataY) {
        hideLoadDialog();
        if (dataY != null && dataY.size() > 0) {
            try {
                data = dataY;
                int size = dataY.size();
                // Each branch makes only the first size cards visible. It writes each card's title
                // as its feature text followed by VIP, and its price in the left number view.
                if (size == 1) {
                    mLin1.setVisibility(View.VISIBLE);
                    String productFeatureStr = getProductFeatureStr(data.get(0));
                    mTv1.setText(productFeatureStr + "VIP");
                    // "#.##" keeps up to two decimals, so 19.9 shows as "19.9" and 68 as "68".
                    mTvNumber1Alg.setText("" + new DecimalFormat("#.##").format(data.get(0).getPrice()));
                } else if (size == 2) {
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);

                    mTv1.setText(getProductFeatureStr(data.get(0)) + "VIP");
                    mTvNumber1Alg.setText("" + new DecimalFormat("#.##").format(data.get(0).getPrice()));

                    mTv2.setText(getProductFeatureStr(data.get(1)) + "VIP");
                    mTvNumber2Alg.setText("" + new DecimalFormat("#.##").format(data.get(1).getPrice()));

                } else if (size == 3) {
                    mLin1.setVisibility(View.VISIBLE);
                    mLin2.setVisibility(View.VISIBLE);
                    mLin3.setVisibility(View.VISIBLE);
                    mTv1.setText(getProductFeatureStr(data.get(0)) + "VIP");
                    mTvNumber1Alg.setText("" + new DecimalFormat("#.##").format(data.get(0).getPrice()));

                    mTv2.setText(getProductFeatureStr(data.get(1)) + "VIP");
                    mTvNumber2Alg.setText("" + new DecimalFormat("#.##").format(data.get(1).getPrice()));

                    mTv3.setText(getProductFeatureStr(data.get(2)) + "VIP");
                    mTvNumber3Alg.setText("" + new DecimalFormat("#.##").format(data.get(2).getPrice()));
                }
                // Selection returns to the first card for the new list.
                mTagShopping = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showGetDataFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // A failed order only shows its message. A successful one starts polling with its order
        // number.
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(PayActivity.this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set true on the main thread before the poller starts. The poller sets it false on PAID,
     * REFUNDED or CLOSED, and onDestroy does, which ends the loop.
     */
    private final AtomicBoolean shouldLoading = new AtomicBoolean();

    /**
     * 轮询支付下单看成功没添加
     *
     * @param orderNo
     */
    private void getOrderStatus(String orderNo) {
        // The loading dialog opened here is closed by payResultEvent once the poller posts a
        // result.
        showLoadDialog(true);
        shouldLoading.set(true);
        // EXTRA_FEATURE2 is set to "1" before polling. It is cleared to "" only after PAID is
        // confirmed and the refreshed features allow AI_TOOL, so it stays "1" on any other
        // outcome.
        SharePreferenceUtils.put("EXTRA_FEATURE2", "1");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                // PENDING and a failed query wait 3000 ms before the next query. PAID, REFUNDED and
                // CLOSED each stop the loop after posting one PayResultEvent.
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> orderVODataResponse =
                            commonApiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = orderVODataResponse.getData();
                    // A failed query is retried after 3000 ms, without reading its data.
                    if (!orderVODataResponse.success()) {
                        SystemClock.sleep(3000);
                        continue;
                    }
                    switch (orderVO.getPayStatus()) {
                        case PENDING:
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case PAID:
                            // The flag is cleared before the feature request, so the loop ends
                            // after this pass whether or not that request succeeds.
                            shouldLoading.set(false);
                            DataResponse<List<UserFeatureVO>> userFeatureVODataResponse =
                                    commonApiService.userFeatures(new BaseDto());
                            if (userFeatureVODataResponse.success()) {
                                // The cached login data is written back with the fresh feature
                                // list before CacheUtils.canUse is checked below.
                                LoginVO loginVO = CacheUtils.getLoginData();
                                loginVO.setUserFeatures(userFeatureVODataResponse.getData());
                                CacheUtils.setLoginData(loginVO);
                                if (CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
                                    SharePreferenceUtils.put("EXTRA_FEATURE2", "");
                                }
                                // This is posted from the polling thread. payResultEvent still
                                // runs on the main thread because its subscription uses
                                // ThreadMode.MAIN.
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                            } else {
                                // The order is paid here, but refreshing the features failed, so a
                                // failure event carries the explanation.
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                            }
                            break;
                        case REFUNDED:
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                            break;
                        case CLOSED:
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                            break;
                    }
                }
            }
        });
        thread.start();
    }

    private void initWechatPay() {
        // Creates the API with the wxappId from the login config, passes the launching intent to
        // it with this activity as handler, and registers the same id.
        api = WXAPIFactory.createWXAPI(PayActivity.this,
                CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    public boolean isWxInstall() {
        // Builds a separate API object on each call rather than reusing the api field.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId",
                ""));
        return api.isWXAppInstalled();
    }

    private void initCheckState() {
        // An empty wxappId hides the first row, and a disableAlipay value of true hides the
        // second.
        boolean disableWx = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableZfb =
                CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        // Both rows are hidden first and then shown according to the config. For example, with
        // wxappId empty and disableAlipay false, only the second row is visible, mTag becomes 2,
        // and net() pays with ALIPAY_APP.
        rlWechat.setVisibility(View.GONE);
        rlAliy.setVisibility(View.GONE);
        showAlipay = !disableZfb;
        showWxPay = !disableWx;
        rlWechat.setVisibility(showWxPay ? View.VISIBLE : View.GONE);
        rlAliy.setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        if (showWxPay && showAlipay) {
            imgCheckWx.setImageResource(R.mipmap.iconcheck_s);
            imgCheckZfb.setImageResource(R.mipmap.iconcheck_n);
            viewBinding.b.setTextColor(Color.parseColor("#ffffff"));
            viewBinding.a.setTextColor(Color.parseColor("#F6CC1F"));
        } else if (showWxPay) {
            imgCheckWx.setImageResource(R.mipmap.iconcheck_s);
            viewBinding.b.setTextColor(Color.parseColor("#ffffff"));
            viewBinding.a.setTextColor(Color.parseColor("#F6CC1F"));
        } else if (showAlipay) {
            mTag = 2;
            imgCheckZfb.setImageResource(R.mipmap.iconcheck_s);
            viewBinding.b.setTextColor(Color.parseColor("#F6CC1F"));
            viewBinding.a.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Both handler callbacks are empty, so nothing here reacts to what handleIntent delivers.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference handed to PayDao in net(), and ends the status poller.
        PayDao.getInstance().setActivity(null);
        // The poller reads the flag at the top of each pass, so it stops after its current query
        // or sleep.
        shouldLoading.set(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        hideLoadDialog();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(PayActivity.this, "" + event.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PayActivity.this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }
}
