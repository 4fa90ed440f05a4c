/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding. The key is taken as a
 * Base64 string, and the ciphertext is carried as Base64 text. On API 26 and above
 * java.util.Base64 does the conversions, while older devices run the same steps through
 * Base64Compat. generateKey makes a random 128-bit key in the same Base64 form, so its output can
 * be passed to encrypt and decrypt as the secret.
 */
package com.cynemex.ai1.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Both paths do the same steps: decode the key, set up the cipher for decryption, decode the
     * data, run doFinal and read the result as UTF-8. The key must decode to 16, 24 or 32 bytes,
     * or init throws. A wrong key or damaged input makes the decoder or doFinal throw, and the
     * exception goes to the caller.
     */
    public static String decrypt(String data, String secret) throws Exception {
        byte[] decode;
        byte[] decrypted;

        // This branch returns directly, so the code after the if runs only below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] keyBytes = Base64.getDecoder().decode(secret);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] encrypted = Base64.getDecoder().decode(data);
            decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } else {
            decode = Base64Compat.decode(secret);
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        decode = Base64Compat.decode(data);
        decrypted = cipher.doFinal(decode);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Works like decrypt in reverse: the text's UTF-8 bytes are encrypted and returned as Base64.
     * For example, a 5-byte text is padded to one 16-byte block, which the standard encoder turns
     * into 24 characters.
     */
    public static String encrypt(String data, String secret) throws Exception {
        byte[] decode;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] keyBytes = Base64.getDecoder().decode(secret);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } else {
            decode = Base64Compat.decode(secret);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(decode, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64Compat.encode(encrypted);
    }

    /**
     * The key size is fixed at 128 bits, so generated keys always decode to 16 bytes.
     */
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
