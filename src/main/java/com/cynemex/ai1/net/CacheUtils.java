/*
 * Keeps the app's login state, tokens, server configuration and small device values in one private
 * SharedPreferences file named after the package, through static methods only. init must run
 * first, because every read and write goes through the stored Context and file name. Login data is
 * saved as JSON by setLoginData, which also copies the access and refresh tokens into their own
 * keys. getLoginData reads that JSON back, and the config, feature and payment checks all build on
 * it. The token checks decode the payload of the stored token and compare its expiry, in seconds,
 * with the current time.
 */
package com.cynemex.ai1.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.cynemex.ai1.net.common.vo.AliTokenVO;
import com.cynemex.ai1.net.common.vo.LoginVO;
import com.cynemex.ai1.net.common.vo.UserFeatureVO;
import com.cynemex.ai1.net.common.vo.UserPassword;
import com.cynemex.ai1.net.constants.FeatureEnum;
import com.cynemex.ai1.net.constants.SysConfigEnum;
import com.cynemex.ai1.net.util.GsonUtil;
import com.cynemex.ai1.net.util.SharePreferenceUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {
	public final static String SPLIT = "~";
	/**
	 * Set by init to the package name and read on every preference access, so it stays null until
	 * init has run.
	 */
	private static String SHARED_PREFERENCE_KEY;
	/**
	 * Kept from init for every preference lookup; any accessor called before init fails on this
	 * null reference.
	 */
	private static Context context;
	/**
	 * setLoginData sets this to whether the serialized login JSON is non-empty; being atomic, a
	 * value set on one thread is seen on others.
	 */
	public static AtomicBoolean isLoginSuccess = new AtomicBoolean(false);
	/**
	 * Grants a feature only when both hold: a user name is stored (isLogin) and the cached login
	 * data has an entry for this feature that reports itself valid.
	 */
	public static boolean canUse(FeatureEnum feature) {
		LoginVO loginData = getLoginData();
		// 有登录信息, 并且 已登录
		if (loginData != null && isLogin()) {
			// 有权限
			UserFeatureVO userFeature = (UserFeatureVO) Linq.of(loginData.getUserFeatures()).first(c -> c.getFeature().equals(feature));
			return userFeature != null && userFeature.isValid();
		}
		Log.d("lhp", "还没登录");
		return false;
	}

	/**
	 * Clears the saved credentials first, so isLogin turns false. It then blanks the identity and
	 * token fields of the stored login data and saves it back, which also empties the separate
	 * token and refresh-token keys.
	 */
	public static void exitLogin() {
		SharePreferenceUtils.put("EXTRA_FEATURE2", "");
		setUserNamePassword("", "");
		LoginVO last = getLoginData();
		last.setUserName("");
		last.setUserId("");
		last.setToken("");
		last.setUserFeatures(null);
		last.setEncryptedRefreshToken("");
		setLoginData(last);
	}

	public static AliTokenVO getAliToken() {
		return GsonUtil.fromJson(getPublicPreferences().getString("AliTokenVO", ""), AliTokenVO.class);
	}

	public static String getBaiduToken(String appName) {
		return getPublicPreferences().getString("BaiduToken_" + appName, "");
	}

	public static long getBaiduTokenTime(String appName) {
		return getPublicPreferences().getLong("setBaiduTokenTime_" + appName, 0);
	}

	public static String getCity() {
		return getPublicPreferences().getString("setCity", "");
	}

	public static int getNumbers() {
		return getConfigInt(SysConfigEnum.FREE_TRIALS.getKeyName(), 0);
	}

	private static SharedPreferences getPublicPreferences() {
		return getSharedPreferences(SHARED_PREFERENCE_KEY);
	}

	/**
	 * 获取刷新令牌
	 */
	public static String getRefreshToken() {
		return getPublicPreferences().getString("loginData.RefreshToken", "");
	}

	/**
	 * MODE_PRIVATE keeps the file readable by this app only.
	 */
	private static SharedPreferences getSharedPreferences(String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	public static String getToken() {
		return getPublicPreferences().getString("loginData.token", "");
	}

	/**
	 * The branch depends only on whether the key exists, so a name saved as an empty string by
	 * exitLogin still takes the first branch and gives an empty name and password.
	 */
	public static UserPassword getUserPassword() {
		SharedPreferences preferences = getPublicPreferences();
		if (preferences.contains("login.userName")) {
			return new UserPassword(preferences.getString("login.userName", ""), preferences.getString("login.password", ""));
		} else {
			return new UserPassword();
		}
	}

	/**
	 * Comes from the separate SharePreferenceUtils store, not from the package-named file, and the
	 * stored object is cast to int.
	 */
	public static int getrouteID() {
		return (int) SharePreferenceUtils.get("routeID", 0);
	}

	/**
	 * Must be called before any other method, because both the Context and the preference file
	 * name are held only in these static fields.
	 */
	public static void init(Context context) {
		CacheUtils.context = context;
		SHARED_PREFERENCE_KEY = context.getPackageName();
	}

	/**
	 * Expects exactly five dot-separated parts, the fourth being an expiry in seconds; a
	 * non-numeric fourth part makes Long.parseLong throw, since nothing here catches it.
	 */
	public static boolean isBaiduTokenValid(String token) {
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		String[] split = token.split("\\.");
		if (split.length != 5) {
			return false; // token is invalid
		}
		String exp = split[3];
		long expTime = Long.parseLong(exp) * 1000;
		return expTime > System.currentTimeMillis();
	}

	/**
	 * 判断是否可以申请权限，两次申请的时间间隔要大于2天
	 */
	public static boolean isCanRequestPermission() {
		long lastTime = getPublicPreferences().getLong("isRequestPermission", 0);
		// 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. With the last request at time T, a call at T
		// plus one day returns false and leaves the stored time unchanged.
		if (System.currentTimeMillis() - lastTime < 2 * 24 * 60 * 60 * 1000) {
			return false;
		}
		// Checking also records the time, so a true result starts a new two-day wait.
		getPublicPreferences().edit().putLong("isRequestPermission", System.currentTimeMillis()).apply();
		return true;
	}

	/**
	 * IS_CHARGE defaults to true, so the app counts as free only when the config holds a value
	 * that Boolean.valueOf does not read as true.
	 */
	public static boolean isFree() {
		return !getConfigBoolean(SysConfigEnum.IS_CHARGE.getKeyName(), true);
	}

	/**
	 * 判断功能是否免费或者已经购买
	 */
	public static boolean isFreeOrCanUse(FeatureEnum featureEnum) {
		return isFree() || canUse(featureEnum);
	}

	/**
	 * 判断功能是否无需付费或者已经购买
	 */
	public static boolean isFreeOrVip(FeatureEnum featureEnum) {
		return !isNeedPay() || canUse(featureEnum);
	}

	/**
	 * Login means a stored non-empty user name; the token is not checked here.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName());
	}

	public static boolean isNeedPay() {
		LoginVO loginData = getLoginData();
		return loginData.getConfigBoolean("ischarge", false);
	}

	/**
	 * 判断 accessKey 是否过期
	 */
	public static boolean isTokenValid() {
		// Expects a three-part header.payload.signature token; only the middle part is read and no
		// signature is verified.
		String token = getToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		String[] split = token.split("\\.");
		if (split.length != 3) {
			return false; // token is invalid
		}
		String payload = split[1];
		// Token parts use the URL-safe Base64 alphabet. Only JSONException is caught below, so a
		// decoding failure is not turned into false here.
		byte[] bytes = Base64.decode(payload, Base64.URL_SAFE);
		String msg = Charset.forName("utf-8").decode(ByteBuffer.wrap(bytes)).toString();
		try {
			Log.d("lhp", "token payload: " + msg);
			JSONObject object = new JSONObject(msg);
			long exp = object.optLong("exp", TimeUtils.getTimeAfterNow(1, TimeUnitEnum.DAY).getTime());
			// exp is in seconds, so an exp of 1,700,000,000 becomes 1,700,000,000,000 ms before
			// the comparison.
			long expTime = exp * 1000;

			return expTime > System.currentTimeMillis();
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断 refreshToken 是否过期（允许过期 6 小时内）
	 */
	public static boolean isgetRefreshTokenValid() {
		String token = getRefreshToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		String[] split = token.split("\\.");
		if (split.length != 3) {
			return false; // token is invalid
		}
		String payload = split[1];
		byte[] bytes = Base64.decode(payload, Base64.URL_SAFE);
		String msg = Charset.forName("utf-8").decode(ByteBuffer.wrap(bytes)).toString();
		try {
			Log.d("lhp", "token payload: " + msg);
			JSONObject object = new JSONObject(msg);
			long exp = object.optLong("exp", TimeUtils.getTimeAfterNow(1, TimeUnitEnum.DAY).getTime());
			long expTime = exp * 1000;

			// The refresh token still passes for 21,600,000 ms (6 hours) after exp: one that
			// expired 5 hours ago returns true, one that expired 7 hours ago returns false.
			return expTime > System.currentTimeMillis() - 6 * 60 * 60 * 1000;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void save(String key, String value) {
		getPublicPreferences().edit().putString(key, value).apply();
	}

	public static void setAliToken(AliTokenVO vo) {
		String s = GsonUtil.toJson(vo);
		getPublicPreferences().edit().putString("AliTokenVO", s).apply();
	}

	public static void setBaiduToken(String appName, String token) {
		getPublicPreferences().edit().putString("BaiduToken_" + appName, token).apply();
	}

	public static void setBaiduTokenTime(String appName, long time) {
		getPublicPreferences().edit().putLong("setBaiduTokenTime_" + appName, time).apply();
	}

	public static void setCity(String city) {
		getPublicPreferences().edit().putString("setCity", city).apply();
	}

	/**
	 * All entries go into one editor and one apply, so they are committed together.
	 */
	public static void setConfigs(Map<String, String> configs) {
		SharedPreferences.Editor edit = getPublicPreferences().edit();
		for (String k : configs.keySet()) {
			edit.putString(k, configs.get(k));
		}
		edit.apply();
	}

	public static void setLatitude(String value) {
		getPublicPreferences().edit().putString("map_Latitude", value).apply();
	}

	public static void setLoginData(LoginVO loginVO) {
		String s = GsonUtil.toJson(loginVO);
		isLoginSuccess.set(!TextUtils.isEmpty(s));//true: 有数据
		// The tokens are copied into their own keys so that getToken and getRefreshToken can read
		// them without parsing the whole JSON.
		getPublicPreferences().edit().putString("loginData", s).putString("loginData.token", loginVO.getToken()).putString("loginData.RefreshToken", loginVO.getEncryptedRefreshToken()).apply();
	}

	public static void setLongitude(String value) {
		getPublicPreferences().edit().putString("map_Longitude", value).apply();
	}

	public static void setUserNamePassword(String userName, String password) {
		getPublicPreferences().edit().putString("login.userName", userName).putString("login.password", password).apply();
	}

	public static void setrouteID(int state) {
		SharePreferenceUtils.put("routeID", state);
	}

	public static String getLatitude() {
		return getPublicPreferences().getString("map_Latitude", "");
	}

	public static String getLongitude() {
		return getPublicPreferences().getString("map_Longitude", "");
	}

	/**
	 * Falls back to a new LoginVO when the key is absent, holds an empty string, or fails to
	 * parse, so callers such as exitLogin and isNeedPay use the result without a null check.
	 */
	public static LoginVO getLoginData() {
		SharedPreferences preferences = getPublicPreferences();
		if (preferences.contains("loginData")) {
			String loginData = preferences.getString("loginData", "");
			if (TextUtils.isEmpty(loginData)) {
				return new LoginVO();
			}
			try {
				return GsonUtil.fromJson(loginData, new TypeToken<LoginVO>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				return new LoginVO();
			}
		} else {
			return new LoginVO();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	public static String getConfig(String key, String d) {
		LoginVO loginData = CacheUtils.getLoginData();
		return loginData.getConfig(key, d);
	}

	////////////////////////////////////////////////////////////////////////////////////
	public static boolean getConfigBoolean(String key, boolean d) {
		// Boolean.valueOf does not throw: any text other than a case-insensitive "true" gives
		// false, so a stored "1" reads as false instead of the default.
		String v = getConfig(key, String.valueOf(d));
		try {
			return Boolean.valueOf(v);
		} catch (Exception e) {
			return d;
		}
	}

	public static int getConfigInt(String key, int d) {
		// A non-integer value such as "abc" makes Integer.valueOf throw NumberFormatException, and
		// the default is returned.
		String v = getConfig(key, String.valueOf(d));
		try {
			return Integer.valueOf(v);
		} catch (Exception e) {
			return d;
		}
	}
	////////////////////////////////////////////////////////////////////////////////////

	public static String getConfig(SysConfigEnum sysConfigEnum) {
		return CacheUtils.getConfig(sysConfigEnum.getKeyName(), sysConfigEnum.getValue());
	}

	public static int getConfigInt(SysConfigEnum sysConfigEnum) {
		return CacheUtils.getConfigInt(sysConfigEnum.getKeyName(), sysConfigEnum.getValueInt());
	}
}
