/*
 * Sends a password change request for the given user on the network I/O executor and reports the
 * result as a ResetPasswordEvent on the default EventBus instead of a return value.
 */
package com.cynemex.ai1.net.InterfaceManager;

import com.cynemex.ai1.net.ApiResponse;
import com.cynemex.ai1.net.AppExecutors;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.ChangePasswordDto;
import com.cynemex.ai1.net.event.ResetPasswordEvent;

import org.greenrobot.eventbus.EventBus;

public class RegisterInterface {

    public static void resetPassword(String userName,String oldPassword,String newPassword,String confirmPassword) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).changePassword(
                    new ChangePasswordDto(userName,
                            oldPassword,
                            newPassword,
                            confirmPassword
                    ));
            if (apiResponse.success()) {
                EventBus.getDefault().post(new ResetPasswordEvent().setSucceed(true));
            }else if (900 != apiResponse.getCode()){
                EventBus.getDefault().post(new ResetPasswordEvent().setSucceed(false));
            }
        });
    }
}
