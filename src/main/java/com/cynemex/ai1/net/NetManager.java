/*
 * Each sign-in route builds a request, calls the backend on the network pool and passes the answer
 * to onLogin. onLogin caches the session on success and, when asked, clears it on failure. Only
 * the password route can fail before any call, when encryption throws; it then posts a failed
 * AutoLoginEvent itself and skips onLogin.
 */
package com.cynemex.ai1.net;

import android.content.Context;

import com.cynemex.ai1.net.InterfaceManager.LoginNet;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.AlyunMobileOneclickLoginDto;
import com.cynemex.ai1.net.common.dto.RefreshTokenDto;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.event.AutoLoginEvent;
import com.cynemex.ai1.util.RsaUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The three ways to sign in: password (login_secure, RSA-encrypted), one-key phone token and
 * refresh token. Each runs on the network pool and ends with an AutoLoginEvent.
 */
public class NetManager {

	public static void logNet(String userName, String password, Context context) {
		AppExecutors.runNetworkIO(() -> {
			RegisterUserDto dto;
			try {
				// Both values are encrypted with the default key for sending; the plain ones go on
				// to onLogin for the cache.
				dto = new RegisterUserDto(RsaUtils.encryptWithDefaultKey(userName), RsaUtils.encryptWithDefaultKey(password));
			} catch (Exception e) {
				e.printStackTrace();
				EventBus.getDefault().post(new AutoLoginEvent().setSuccess(false).setMsg("登录失败，请重试"));
				return;
			}
			onLogin(service().loginNew(dto), userName, password, true);
		});
	}

	public static void logNetSingle(String token, Context context) {
		// One-key login passes a null user name, so onLogin stores the name from the answer, and
		// an empty password; a failure here leaves the cached session untouched because exitOnFail
		// is false.
		AppExecutors.runNetworkIO(() -> onLogin(service().loginSingle(new AlyunMobileOneclickLoginDto(token, "")), null, "", false));
	}

	public static void refreshToken(String encryptedRefreshToken, Context context) {
		// The stored account's name and password are read back, so a successful refresh stores
		// them again unchanged.
		AppExecutors.runNetworkIO(() -> onLogin(service().refreshToken(new RefreshTokenDto(encryptedRefreshToken, "")),
				CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword(), true));
	}

	private static CommonApiService service() {
		return HttpUtils.getInstance().getService(CommonApiService.class);
	}

	/**
	 * A failed sign-in of a stored account logs it out and loads the configs afresh (exitLogin
	 * marks them loaded, so the flag is cleared first).
	 */
	private static void onLogin(DataResponse<LoginVO> response, String userName, String password, boolean exitOnFail) {
		if (response.success() && response.getData() != null) {
			CacheUtils.setLoginData(response.getData());
			CacheUtils.setUserNamePassword(userName != null ? userName : response.getData().getUserName(), password);
		} else if (exitOnFail) {
			CacheUtils.exitLogin();
			CacheUtils.isLoginSuccess.set(false);
			LoginNet.loadConfigs();
		}
		// Posted on every path, carrying the backend's own success flag and message.
		EventBus.getDefault().post(new AutoLoginEvent().setSuccess(response.success()).setMsg(response.getMessage()));
	}
}
