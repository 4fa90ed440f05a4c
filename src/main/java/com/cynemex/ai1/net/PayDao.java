/*
 * Keeps the Activity and IWXAPI set by the screen. For each confirmed order, pay calls
 * BillingClient.pay with the pay type's name and the order's pay info, then posts a PayEvent built
 * from the returned code.
 */
package com.cynemex.ai1.net;

import android.app.Activity;

import com.cynemex.ai1.net.common.vo.ConfirmOrderVO;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.net.event.PayEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import billing.BillingClient;

/**
 * Hands a confirmed order to the pay channel and posts its answer as a PayEvent.
 */
public class PayDao {
	private static final PayDao INSTANCE = new PayDao();
	/**
	 * pay passes whatever was last set here, so set it before paying.
	 */
	private Activity activity;
	private IWXAPI api;

	public static PayDao getInstance() {
		return INSTANCE;
	}

	public PayDao setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public PayDao setApi(IWXAPI api) {
		this.api = api;
		return this;
	}

	public void pay(ConfirmOrderVO order, PayTypeEnum payType) {
		int result = BillingClient.pay(activity, payType.name(), order.getPayInfo());
		PayEvent event = new PayEvent().setOrderNo(order.getOrderNo()).setSucceed(result == BillingClient.PAID);
		// Only a code equal to BillingClient.PAID counts as success; any other code also gets the
		// not-finished message.
		EventBus.getDefault().post(result == BillingClient.PAID ? event : event.setMsg("支付未完成"));
	}
}
