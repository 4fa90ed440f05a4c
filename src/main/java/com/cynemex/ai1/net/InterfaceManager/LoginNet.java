/*
 * Runs the app's account calls on the network I/O executor: each method sends one request through
 * the shared CommonApiService, updates the login data held in CacheUtils, and reports the outcome
 * by posting an event on the default EventBus rather than returning a value. The cached LoginVO is
 * read, changed and written back in place, so config and feature refreshes build on data stored by
 * an earlier login. The CacheUtils.isLoginSuccess flag gates config loading, and a failed login
 * clears the cache before calling loadConfigs again.
 */
package com.cynemex.ai1.net.InterfaceManager;

import com.cynemex.ai1.net.ApiResponse;
import com.cynemex.ai1.net.AppExecutors;
import com.cynemex.ai1.net.BaseDto;
import com.cynemex.ai1.net.CacheUtils;
import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.DeleteUserBySelfDto;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.common.vo.UserFeatureVO;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.event.AutoLoginEvent;
import com.cynemex.ai1.net.event.DeleteUserEvent;
import com.cynemex.ai1.net.event.ResetLoginEvent;
import com.cynemex.ai1.net.util.SharePreferenceUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginNet {



    /**
     * Fetches the server configs in the background and stores them in the cached login data; it
     * returns at once, and the result shows only through the cache or an AutoLoginEvent.
     */
    public static void loadConfigs() {
        AppExecutors.runNetworkIO(
                () -> {
                    // compareAndSet lets exactly one caller through while the flag is false and
                    // leaves it true after success, so repeated calls send no request until the
                    // flag is cleared again.
                    if (CacheUtils.isLoginSuccess.compareAndSet(false,true)) {
                        DataResponse<Map<String,String>> dataResponse = HttpUtils.getInstance().getService(CommonApiService.class).configs(new BaseDto());
                        if (dataResponse.success() && dataResponse.getData()!=null) {
                            // Reads, changes and writes back the cached LoginVO, so other fields
                            // stored there by an earlier login are kept.
                            LoginVO loginVO = CacheUtils.getLoginData();
                            loginVO.setConfigs(dataResponse.getData());
                            CacheUtils.setLoginData(loginVO);
                        }else {
                            // Code 900 and every other failure take the same steps: an
                            // AutoLoginEvent with default fields is posted and the flag is reset
                            // to false so a later loadConfigs call can try again.
                            if (900 == dataResponse.getCode()){
                                EventBus.getDefault().post(new AutoLoginEvent());
                                CacheUtils.isLoginSuccess.set(false);
                            }else {
                                EventBus.getDefault().post(new AutoLoginEvent());
                                CacheUtils.isLoginSuccess.set(false);
                            }
                        }
                    }
        });
    }

    /**
     * Sends the credentials; on success stores the returned LoginVO and the username and password
     * in CacheUtils, on failure clears the cached login and starts loadConfigs.
     */
    public static void login(String username,String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> dataResponse = HttpUtils.getInstance().getService(CommonApiService.class).login(
                    new RegisterUserDto(username, password)
            );
            if (dataResponse.success()) {
                CacheUtils.setLoginData(dataResponse.getData());
                CacheUtils.setUserNamePassword(username,password);
            }else {
                CacheUtils.exitLogin();
                loadConfigs();
            }
            // Posted on both paths, carrying the success flag and the server message, so listeners
            // learn the outcome either way.
            EventBus.getDefault().post(new AutoLoginEvent().setSuccess(dataResponse.success()).setMsg(dataResponse.getMessage()));
        });
    }

    /**
     * Asks the server to delete the signed-in account, confirmed by the given password; the cache
     * is cleared only when the server reports success, and the server message is added to the
     * event only on failure.
     */
    public static void logoutAccount(String password) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(password));
            if (apiResponse.success()){
                CacheUtils.exitLogin();
                EventBus.getDefault().post(new DeleteUserEvent().setSuccess(apiResponse.success()));
            }else {
                EventBus.getDefault().post(new DeleteUserEvent().setSuccess(apiResponse.success()).setMsg(apiResponse.getMessage()));
            }
        });
    }

    /**
     * Same flow as logoutAccount, but the DeleteUserBySelfDto is built with an empty string in
     * place of a user-supplied password.
     */
    public static void logoutAccount2() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(""));
            if (apiResponse.success()){
                CacheUtils.exitLogin();
                EventBus.getDefault().post(new DeleteUserEvent().setSuccess(apiResponse.success()));
            }else {
                EventBus.getDefault().post(new DeleteUserEvent().setSuccess(apiResponse.success()).setMsg(apiResponse.getMessage()));
            }
        });
    }

    /**
     * Refreshes the user's feature list into the cached LoginVO and then checks the AI_TOOL
     * feature against the updated cache.
     */
    public static void resetLoginDate() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                DataResponse<List<UserFeatureVO>> dataResponse = HttpUtils.getInstance().getService(CommonApiService.class).userFeatures(
                        new BaseDto()
                );
                if (dataResponse.success()) {
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setUserFeatures(dataResponse.getData());
                    CacheUtils.setLoginData(loginVO);
                    // canUse runs after setLoginData, so it sees the features just stored; when it
                    // returns true the EXTRA_FEATURE2 preference is overwritten with an empty
                    // string.
                    if (CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
                        SharePreferenceUtils.put("EXTRA_FEATURE2","");
                    }
                }
                // Posted after both success and failure; on failure the cache is left as it was.
                EventBus.getDefault().post(new ResetLoginEvent().setSuccess(dataResponse.success()));
            }
        });
    }
}
