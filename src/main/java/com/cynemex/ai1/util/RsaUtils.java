package com.cynemex.ai1.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Public-key encryption only; decryption needs the matching private key elsewhere.
 */
public class RsaUtils {

    /** 默认公钥 */
    private static final String DEFAULT_PUBLIC_KEY_BASE64 =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2jz2rqQXyO0jloAWDpom7xsVhDfHCiGtyDofrqwSGnfXqH80sY8FUJ8LhzDkWhXkZdmjuZ9PuYEs3TaJV0JA8yQ6pHh8o6bAP2RmnwBZySGXBSx6MJ/o36wvKdkW9AQ7At3q7cXRe1tVVyOftZnIS+tvYrBSP+1QkpZKVSsLdpVHXpSqiLp2vdrJBjYq8U+ifZDflxJF9hO1QSy1sNq8L96xwa7CB9mngr2wuQF96BFSjPOuoSJlRJ/CbLjbmRUUTCwIkOOfhmfqU6lox0f/t+2vBwfvaKM+EG9shimix1ivVexH9YSk6sChdb+roPf8DQfPUebG7BSzPdQLlW/yVQIDAQAB";

    /**
     * PKCS#1 v1.5 padding caps plaintext at key bytes minus 11, e.g. 245 bytes for a 2048-bit key.
     * Longer input throws.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 使用默认公钥加密 */
    public static String encryptWithDefaultKey(String data) throws Exception {
        return encryptByPublicKey(data, DEFAULT_PUBLIC_KEY_BASE64);
    }

    /**
     * 用 Base64 表示的公钥加密（输出 Base64 密文）
     *
     * @param data                待加密明文
     * @param publicKeyBase64     Base64 编码的 X.509 公钥
     * @return Base64 编码的密文
     */
    public static String encryptByPublicKey(String data, String publicKeyBase64) throws Exception {
        // The key must be a Base64 X.509 SubjectPublicKeyInfo; any other encoding fails in
        // generatePublic.
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // The limit counts UTF-8 bytes, and a Chinese character takes 3, so about 81 such
        // characters fit under a 2048-bit key.
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // DEFAULT inserts a line break every 76 characters plus one at the end, so the receiver
        // must accept those breaks.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
