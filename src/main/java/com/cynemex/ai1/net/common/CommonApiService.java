/*
 * Declares the HTTP calls the app makes to one backend as a Retrofit interface. Each method maps
 * to a path under /xly/webcloud and, for a POST, sends its DTO argument as the request body; the
 * one GET sends a query parameter instead. Each method also declares the type the reply is parsed
 * into. Replies without a payload come back as ApiResponse, replies with one as DataResponse
 * wrapping the typed value, and one call returns its VO unwrapped. No method returns Call, so the
 * Retrofit instance behind this interface needs a call adapter that yields these types directly.
 */
package com.cynemex.ai1.net.common;

import com.cynemex.ai1.net.ApiResponse;
import com.cynemex.ai1.net.BaseDto;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.common.dto.AddFreeUseCountDto;
import com.cynemex.ai1.net.common.dto.AlyunMobileOneclickLoginDto;
import com.cynemex.ai1.net.common.dto.ApplicationDto;
import com.cynemex.ai1.net.common.dto.BaiduAccessTokenDto;
import com.cynemex.ai1.net.common.dto.ChangePasswordDto;
import com.cynemex.ai1.net.common.dto.ConfirmOrderDto;
import com.cynemex.ai1.net.common.dto.CutdownFeatureAmountDto;
import com.cynemex.ai1.net.common.dto.DeleteUserBySelfDto;
import com.cynemex.ai1.net.common.dto.FeedbackDto;
import com.cynemex.ai1.net.common.dto.FindUserPasswordByOrderDto;
import com.cynemex.ai1.net.common.dto.MergeFeatureFromOrderDto;
import com.cynemex.ai1.net.common.dto.OrderStatusDto;
import com.cynemex.ai1.net.common.dto.ProductListDto;
import com.cynemex.ai1.net.common.dto.RefreshTokenDto;
import com.cynemex.ai1.net.common.dto.RegisterBySmsCodeDto;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.common.dto.SendSmsCodeDto;
import com.cynemex.ai1.net.common.vo.ConfirmOrderVO;
import com.cynemex.ai1.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai1.net.common.vo.FreeUseCountVO;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.common.vo.OrderVO;
import com.cynemex.ai1.net.common.vo.OssInfoVO;
import com.cynemex.ai1.net.common.vo.OssTokenVO;
import com.cynemex.ai1.net.common.vo.ProductVO;
import com.cynemex.ai1.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
public interface CommonApiService {
    /**
     * Sends only the shared BaseDto fields and gets back OSS details inside the usual data
     * wrapper.
     */
    @POST("/xly/webcloud/alioss/token_info")
    DataResponse<OssInfoVO> ossToken1(
            @Body BaseDto dto
    );

    /**
     * The token is URL-encoded into the query string, and a null token makes Retrofit leave the
     * parameter out. The reply is parsed straight into OssTokenVO with no DataResponse around it.
     */
    @GET("/xly/webcloud/alioss/token")
    OssTokenVO ossToken2(
            @Query("token") String token
    );

    /**
     * Sends the one-click token and encrypted key and returns the same LoginVO type as the
     * password and refresh-token calls.
     */
    @POST("/xly/webcloud/user/alyun_mobile_oneclick_login")
    DataResponse<LoginVO> loginSingle(
            @Body AlyunMobileOneclickLoginDto dto
    );

    /**
     * Request body holds only BaseDto fields; the reply carries no payload.
     */
    @POST("/xly/webcloud/user/add_old_vip")
    ApiResponse addOldVip(
            @Body BaseDto dto
    );

    /**
     * The element type String is read from the generic return signature, so the converter builds a
     * list of strings inside the wrapper.
     */
    @POST("/xly/webcloud/wallpaper/categories")
    DataResponse<List<String>> getCategories(
            @Body BaseDto dto
    );

    /**
     * The reply wraps a ConfirmOrderVO built from the order data in the body.
     */
    @POST("/xly/webcloud/order/confirm_order")
    DataResponse<ConfirmOrderVO> confirmOrder(
            @Body ConfirmOrderDto dto
    );

    @POST("/xly/webcloud/feedback/addfeedback")
    ApiResponse addFeedback(
            @Body FeedbackDto dto
    );

    /**
     * Exchanges the encrypted refresh token and key for a new LoginVO.
     */
    @POST("/xly/webcloud/user/refresh_token")
    DataResponse<LoginVO> refreshToken(
            @Body RefreshTokenDto dto
    );


    /**
     * register, registerLogin, registerLoginNew, login and loginNew all send the same
     * RegisterUserDto and differ only in path. Of these, only register returns a bare ApiResponse
     * without a LoginVO.
     */
    @POST("/xly/webcloud/user/register")
    ApiResponse register(@Body RegisterUserDto dto);

    //注册登陆
    @POST("/xly/webcloud/user/register_login")
    DataResponse<LoginVO> registerLogin(@Body RegisterUserDto dto);

    //注册登陆
    @POST("/xly/webcloud/user/register_secure")
    DataResponse<LoginVO> registerLoginNew(@Body RegisterUserDto dto);

    //注册
    @POST("/xly/webcloud/user/send_register_sms_code")
    ApiResponse sendSmsCode(
            @Body SendSmsCodeDto dto
    );

    /**
     * Unlike registerLogin, this call returns no LoginVO, only the status response.
     */
    @POST("/xly/webcloud/user/register_by_sms_code_secure")
    ApiResponse registerSms(@Body RegisterBySmsCodeDto dto);

    //登陆
    @POST("/xly/webcloud/user/login")
    DataResponse<LoginVO> login(@Body RegisterUserDto dto);

    //登陆
    @POST("/xly/webcloud/user/login_secure")
    DataResponse<LoginVO> loginNew(@Body RegisterUserDto dto);

    //  product/list
    @POST("/xly/webcloud/product/list")
    DataResponse<List<ProductVO>> productList(
            @Body ProductListDto dto
    );

    /**
     * Looks up one order by the order number in the body and returns its OrderVO.
     */
    @POST("/xly/webcloud/order/order_status")
    DataResponse<OrderVO> orderStatus(
            @Body OrderStatusDto dto
    );

    /**
     * getUseCount returns a list of FreeUseCountVO, while addUseCount below returns a single
     * Integer inside the wrapper.
     */
    @POST("/xly/webcloud/user/free_use_count")
    DataResponse<List<FreeUseCountVO>> getUseCount(
            @Body BaseDto dto
    );

    @POST("/xly/webcloud/user/add_free_use_count")
    DataResponse<Integer> addUseCount(
            @Body AddFreeUseCountDto dto
    );

    /**
     * userFeatures, cutdownFeatureAmout and mergeFeatureFromOrder all reply with the same
     * List<UserFeatureVO> type.
     */
    @POST("/xly/webcloud/user/user_features")
    DataResponse<List<UserFeatureVO>> userFeatures(
            @Body BaseDto dto
    );

    @POST("/xly/webcloud/user/cutdown_feature_amout")
    DataResponse<List<UserFeatureVO>> cutdownFeatureAmout(
            @Body CutdownFeatureAmountDto dto
    );

    //  order/merge_feature_from_order
    @POST("/xly/webcloud/order/merge_feature_from_order")
    DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(
            @Body MergeFeatureFromOrderDto dto
    );

    /**
     * The token comes back as a plain String inside the data wrapper.
     */
    @POST("/xly/webcloud/baiduyun/access_token")
    DataResponse<String> baiduAccessToken(
            @Body BaiduAccessTokenDto dto
    );

    /**
     * ApplicationDto adds no fields, so the body holds only what BaseDto carries.
     */
    @POST("/xly/webcloud/deviceuser/newuser")
    ApiResponse newDeviceUser(
            @Body ApplicationDto dto
    );
    /**
     * Configuration comes back as string keys mapped to string values.
     */
    @POST("/xly/webcloud/config/configs")
    DataResponse<Map<String,String>> configs(
            @Body BaseDto dto
    );

    /**
     * The body carries the current and new password; the reply has no payload.
     */
    @POST("/xly/webcloud/user/change_password")
    ApiResponse changePassword(
            @Body ChangePasswordDto dto
    );

    //  /user/delete_user_by_self
    @POST("/xly/webcloud/user/delete_user_by_self")
    ApiResponse deleteUserBySelf(
            @Body DeleteUserBySelfDto dto
    );

    //  /user/find_user_password_by_order
    @POST("/xly/webcloud/user/find_user_password_by_order")
    DataResponse<FindUserPasswordByOrderVO> findUserPasswordByOrder(
            @Body FindUserPasswordByOrderDto dto
    );

}
