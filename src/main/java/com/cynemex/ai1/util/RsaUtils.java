/*
 * Encrypts a string with an RSA public key given as Base64-encoded X.509 bytes, using PKCS#1 v1.5
 * padding, and returns Base64 ciphertext. encryptWithDefaultKey reads the key from a string
 * resource and delegates to encryptByPublicKey.
 */
package com.cynemex.ai1.util;

import android.util.Base64;

import com.cynemex.ai1.net.NetApplication;
import com.zhuzhouqiangda.czzj.R;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 使用默认公钥加密 */
    public static String encryptWithDefaultKey(String data) throws Exception {
        return encryptByPublicKey(data, NetApplication.getContext().getString(R.string.rsa_public_key));
    }

    /**
     * 用 Base64 表示的公钥加密（输出 Base64 密文）
     *
     * @param data                待加密明文
     * @param publicKeyBase64     Base64 编码的 X.509 公钥
     * @return Base64 编码的密文
     */
    public static String encryptByPublicKey(String data, String publicKeyBase64) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // The plaintext is encoded as UTF-8 and encrypted in one block. The limit is the key size
        // in bytes minus 11, for example 245 bytes for a 2048-bit key, and longer input makes
        // doFinal throw.
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // Base64.DEFAULT inserts line breaks every 76 characters and ends with a newline, so the
        // receiver must accept wrapped Base64.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
