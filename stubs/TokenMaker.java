/*
 * Stand-in for the sign-in service: makes the `token` header that exports and uploads carry, by
 * encrypting a user JSON with the configured key (nas.tokeKey), the inverse of util.AESUtil.decryptData.
 * Run: mvn -q test-compile && java -cp target/test-classes stubs.TokenMaker LOGINNAME [KEY]
 */
package stubs;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TokenMaker {
    public static void main(String[] args) throws Exception {
        String key = args.length > 1 ? args[1] : "wappTokenKey2026";
        String user = "{\"userid\":\"1\",\"loginname\":\"" + args[0] + "\"}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        System.out.println(Base64.getEncoder().encodeToString(cipher.doFinal(user.getBytes(StandardCharsets.UTF_8))));
    }
}
