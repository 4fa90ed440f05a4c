/*
 * Obtains access tokens for the AI services in two ways: getAuth requests one directly from the
 * OAuth token endpoint with an API key and secret, read from string resources or passed in, while
 * getServiceAuth asks the app's own backend through CommonApiService for a token for a given
 * feature and product. Both make their network call synchronously on the calling thread and return
 * null on failure instead of throwing.
 */
package com.cynemex.ai1.net.ai;

import android.content.Context;

import com.cynemex.ai1.net.DataResponse;
import com.cynemex.ai1.net.HttpUtils;
import com.cynemex.ai1.net.common.CommonApiService;
import com.cynemex.ai1.net.common.dto.BaiduAccessTokenDto;
import com.zhuzhouqiangda.czzj.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取 token 类
 */
public class AuthService {

    /**
     * 获取权限 token
     *
     * @return access_token，失败时返回 null
     */
    public static String getAuth(Context context) {
        // 官网获取的 API Key
        String clientId = context.getResources().getString(R.string.clientId);
        // 官网获取的 Secret Key
        String clientSecret = context.getResources().getString(R.string.clientSecret);
        // Only looks up the key pair from resources; the request itself happens in getAuth(String,
        // String).
        return getAuth(clientId, clientSecret);
    }

    /**
     * Any exception from the backend call, such as a network failure, is printed and turned into a
     * null return, so callers must check for null before reading the response.
     */
    public static DataResponse<String> getServiceAuth(String feature,String product) {
        try {
            return HttpUtils.getInstance().getService(CommonApiService.class).baiduAccessToken(new BaiduAccessTokenDto(feature,product));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
        // The key and secret are appended to the query string as given, without URL encoding, so
        // they must not contain characters that need escaping.
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Each response header name and its values are printed to standard error before
                // the body is read.
                System.err.println(key + "--->" + map.get(key));
            }
            String result = "";
            // 定义 BufferedReader输入流来读取URL的响应; the reader is closed and the connection
            // released whether the read succeeds or fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Line breaks are dropped while joining the body, which JSON parsing does not
                    // need.
                    result += line;
                }
            } finally {
                connection.disconnect();
            }
            // getString throws when the body has no access_token key, for example on an error
            // response; that exception is caught below and the method returns null.
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }


}
