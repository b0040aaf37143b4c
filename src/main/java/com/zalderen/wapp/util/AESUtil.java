package com.zalderen.wapp.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Decrypts the sign-in token: Base64 text of AES/ECB/PKCS5Padding, keyed by the configured key's UTF-8 bytes.
 */
public class AESUtil {
    private static final Logger log = LoggerFactory.getLogger(AESUtil.class);

    /**
     * @return the plain text, or null when the data does not decrypt with the key
     */
    public static String decryptData(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.warn("token解密失败: {}", e.getMessage());
            return null;
        }
    }
}
