/*
 * Starts the two payment calls on the network pool and reports their outcome over EventBus, so
 * callers never block and must subscribe to get results. getProductList always posts a list. pay
 * confirms the order first and hands only a successful confirmation to PayDao; otherwise it posts
 * a failed PayEvent carrying the backend's message.
 */
package com.cynemex.ai1.net.InterfaceManager;

import android.app.Activity;

import com.cynemex.ai1.net.AppExecutors;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.PayDao;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.ConfirmOrderDto;
import com.cynemex.ai1.net.common.dto.ProductListDto;
import com.cynemex.ai1.net.common.vo.ConfirmOrderVO;
import com.cynemex.ai1.net.common.vo.ProductVO;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.PayTypeEnum;
import com.cynemex.ai1.net.event.PayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayInterface {

    /**
     * Posts the products as an ArrayList; an empty one when the call fails.
     */
    public static void getProductList(FeatureEnum feature) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<ProductVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).productList(new ProductListDto(feature));
            // A failed call and a success with null data end in the same empty list, so
            // subscribers cannot tell them apart; the data is copied into a new ArrayList.
            EventBus.getDefault().post(response.success() && response.getData() != null ? new ArrayList<>(response.getData()) : new ArrayList<ProductVO>());
        });
    }

    /**
     * Confirms the order with the backend, then hands it to the pay channel (PayDao).
     */
    public static void pay(Activity activity, ProductVO productVO, PayTypeEnum payType, String couponNo, String remark) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfirmOrderVO> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .confirmOrder(new ConfirmOrderDto(productVO.getId(), payType, couponNo, remark));
            // Success needs both the success flag and non-null data; the failure PayEvent posted
            // otherwise carries no order number.
            if (response.success() && response.getData() != null) {
                PayDao.getInstance().pay(response.getData(), payType);
            } else {
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(response.getMessage()));
            }
        });
    }
}
