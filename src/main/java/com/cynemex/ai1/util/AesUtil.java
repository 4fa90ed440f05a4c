package com.cynemex.ai1.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String decrypt(String data, String secret) throws Exception {
        byte[] decode;
        byte[] decode2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] decode3 = Base64.getDecoder().decode(secret);
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(decode3, "AES");
            instance.init(2, secretKeySpec);
            byte[] decode4 = Base64.getDecoder().decode(data);
            decode2 = instance.doFinal(decode4);
            String str = new String(decode2, StandardCharsets.UTF_8);
            return str;
        } else {
            decode = Base64Compat.decode(secret);
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        instance.init(2, secretKeySpec);
        decode = Base64Compat.decode(data);
        decode2 = instance.doFinal(decode);
        String str = new String(decode2, StandardCharsets.UTF_8);
        return str;
    }

    public static String encrypt(String data, String secret) throws Exception {
        byte[] decode;
        String encodeToString;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] decode3 = Base64.getDecoder().decode(secret);
            SecretKeySpec secretKeySpec = new SecretKeySpec(decode3, "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(1, secretKeySpec);
            byte[] doFinal = instance.doFinal(data.getBytes(StandardCharsets.UTF_8));
            encodeToString = Base64.getEncoder().encodeToString(doFinal);
            return encodeToString;
        } else {
            decode = Base64Compat.decode(secret);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
        instance.init(1, secretKeySpec);
        byte[] doFinal = instance.doFinal(data.getBytes(StandardCharsets.UTF_8));
        encodeToString = Base64Compat.encode(doFinal);
        return encodeToString;
    }

    public static String generateKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128); // 确保密钥长度为128、192或256位
        SecretKey secretKey = keyGen.generateKey();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(secretKey.getEncoded());
        } else {
            return Base64Compat.encode(secretKey.getEncoded());
        }
    }

}
