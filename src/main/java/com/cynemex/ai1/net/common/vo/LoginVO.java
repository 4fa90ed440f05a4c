/*
 * Gson fills this from the login answers, and the cache keeps it and updates it through the
 * setters. Configs are read only through getConfig and getConfigBoolean, which fall back to the
 * default the caller passes.
 */
package com.cynemex.ai1.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * Login answer, also the locally cached session: identity, tokens, bought features and the
 * backend configs.
 */
public class LoginVO {
    private String userName;
    private String userId;
    private String token;
    private String encryptedRefreshToken;
    private List<UserFeatureVO> userFeatures;
    private Map<String, String> configs;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEncryptedRefreshToken() {
        return encryptedRefreshToken;
    }

    public void setEncryptedRefreshToken(String encryptedRefreshToken) {
        this.encryptedRefreshToken = encryptedRefreshToken;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getConfig(String key, String d) {
        // A null map, a missing key and a null value all give d; for example, configs without
        // "free_trials" return whatever default was passed in.
        String v = configs == null ? null : configs.get(key);
        return v == null ? d : v;
    }

    public boolean getConfigBoolean(String key, boolean d) {
        // parseBoolean is true only for "true" in any letter case, so any other stored text, such
        // as "1" or "yes", reads as false.
        return Boolean.parseBoolean(getConfig(key, String.valueOf(d)));
    }
}
