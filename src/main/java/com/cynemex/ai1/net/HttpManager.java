/*
 * Provides static helpers for account, feedback and SMS requests to CommonApiService. Each one
 * runs on AppExecutors.runNetworkIO and reports back through a callback. The service calls return
 * response objects directly on the worker thread, and success() picks the callback path. Callbacks
 * run on that worker thread, except in sendCode, which posts its result to the activity's UI
 * thread. The singleton is created through a holder class.
 */
package com.cynemex.ai1.net;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.FeedbackDto;
import com.cynemex.ai1.net.common.dto.FindUserPasswordByOrderDto;
import com.cynemex.ai1.net.common.dto.RegisterBySmsCodeDto;
import com.cynemex.ai1.net.common.dto.RegisterUserDto;
import com.cynemex.ai1.net.common.dto.SendSmsCodeDto;
import com.cynemex.ai1.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.util.RsaUtils;
import com.cynemex.ai1.util.StringPairCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpManager {

	/**
	 * Timeout in seconds, used for each of connect, read and write in getOkHttpClient.
	 */
	private static final long TIME_OUT = 30;

	/**
	 * If an exception is thrown, it is printed, and the callback receives the error "重置失败".
	 */
	public static void findUserPasswordByOrder(final String orderNo, final String newPassword, IFindUserPasswordByOrderVO callback) {
		AppExecutors.runNetworkIO(() -> {
			try {
				CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
				DataResponse<FindUserPasswordByOrderVO> userPasswordByOrder = service.findUserPasswordByOrder(new FindUserPasswordByOrderDto(orderNo, newPassword));
				if (userPasswordByOrder.success()) {
					callback.callbackIFindUserPasswordByOrderVO(userPasswordByOrder.getData());
				} else {
					// A server failure without a message gets the same "重置失败" text as a thrown
					// exception, so the caller cannot tell the two apart.
					callback.error(TextUtils.isEmpty(userPasswordByOrder.getMessage()) ? "重置失败" : userPasswordByOrder.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.error("重置失败");
			}
		});
	}

	/**
	 * The holder class is loaded on the first call, so the instance is created lazily, and class
	 * initialization makes that happen once.
	 */
	public static HttpManager getInstance() {
		return HttpClientHolder.mHttpClient;
	}


	private OkHttpClient getOkHttpClient() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS);

		return builder.build();
	}

	/**
	 * On success the callback gets the plaintext name and password. On failure it gets a null name
	 * and the server message; if encryption fails, nothing is sent.
	 */
	public static void regis(String userName, String password, StringPairCallback callback) {
		AppExecutors.runNetworkIO(() -> {
			String encryptedUserName = null;
			String encryptedPassword = null;
			try {
				encryptedUserName = RsaUtils.encryptWithDefaultKey(userName);
				encryptedPassword = RsaUtils.encryptWithDefaultKey(password);
			} catch (Exception e) {
				e.printStackTrace();
				callback.callBack(null, "注册失败");
				return;
			}
			RegisterUserDto params = new RegisterUserDto(encryptedUserName, encryptedPassword);
			CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
			DataResponse<LoginVO> loginVOApiResponse = service.registerLoginNew(params);
			if (loginVOApiResponse.success()) {
				callback.callBack(userName, password);
			} else {
				callback.callBack(null, loginVOApiResponse.getMessage());
			}
		});
	}

	/**
	 * The encrypted user name fills two fields of the DTO. If an exception is thrown, it is printed
	 * and the callback gets a null name and "注册失败".
	 */
	public static void regisSms(String userName, String password, String code, StringPairCallback callback) {
		// Unlike regis, a single try covers both the encryption and the request, so a failed
		// network call also reaches the callback.
		AppExecutors.runNetworkIO(() -> {

			try {
				String encryptedUserName = RsaUtils.encryptWithDefaultKey(userName);
				String encryptedPassword = RsaUtils.encryptWithDefaultKey(password);
				CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);

				ApiResponse response = service.registerSms(new RegisterBySmsCodeDto(encryptedUserName, encryptedPassword,encryptedUserName,code));
				if (response.success()) {
					callback.callBack(userName, password);
				} else {
					callback.callBack(null, response.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.callBack(null, "注册失败");
			}
		});
	}

	/**
	 * An empty string signals success; a failure without a server message gets "提交失败".
	 */
	public static void sendCallback(ISendCode sendCode, FeedbackDto dto) {
		AppExecutors.runNetworkIO(() -> {
			CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
			ApiResponse response = service.addFeedback(dto);
			// The callback runs on the network thread, so UI work in it must be posted by the
			// caller.
			if (response.success()) {
				sendCode.callback("");
			} else {
				sendCode.callback(TextUtils.isEmpty(response.getMessage()) ? "提交失败" : response.getMessage());
			}
		});
	}

	public static void sendCode(String phoneNo, ISendCode sendCode, FragmentActivity mainActivity) {
		AppExecutors.runNetworkIO(() -> {
			CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
			ApiResponse response = service.sendSmsCode(new SendSmsCodeDto(phoneNo));
			// The response is read on the worker thread; only the callback moves to the UI thread,
			// so it can update views directly.
			mainActivity.runOnUiThread(() -> {
				if (response.success()) {
					// Success is signalled by the text "---", not the empty string used by
					// sendCallback, so ISendCode callers must know which method they passed it to.
					sendCode.callback("---");
				} else {
					sendCode.callback(TextUtils.isEmpty(response.getMessage()) ? "获取验证码失败" : response.getMessage());
				}
			});
		});
	}

	public interface ICategoriesCallBack {
		void callback(List<String> codes);
	}

	/**
	 * Holds the singleton; its private constructor stops it from being instantiated.
	 */
	public static class HttpClientHolder {
		private static HttpManager mHttpClient = new HttpManager();

		private HttpClientHolder() {
		}
	}

	private HttpManager() {

	}

	/**
	 * The meaning of msg depends on the caller: sendCallback passes "" on success, sendCode passes
	 * "---", and both pass an error text on failure.
	 */
	public interface ISendCode {
		void callback(String msg);
	}

	public interface IFindUserPasswordByOrderVO {
		void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO findUserPasswordByOrderVO);

		void error(String msg);
	}


}
