/*
 * Tests AesCipher.decrypt against a reply encrypted the way the server does, with AES/CBC/PKCS5,
 * AesCipher's key and IV, and hex output. A second test checks that hex which was never encrypted
 * is rejected.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

public class AesCipherTest {

    /** Encrypts as the server does: AES/CBC/PKCS5 with the shared key and IV, as hex. */
    private static String serverReply(String json) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesCipher.secretKey, "AES"),
                new IvParameterSpec(AesCipher.iv));
        StringBuilder hex = new StringBuilder();
        // Each ciphertext byte becomes two lowercase hex digits, so a 16-byte block becomes 32
        // characters.
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void decryptsTheServersReply() throws Exception {
        String reply = serverReply("{\"data\":{\"id\":\"42\",\"name\":\"Asha\"}}");

        // decrypt returns the plaintext JSON, which is parsed here to reach its "data" object.
        JSONObject data = new JSONObject(AesCipher.decrypt(reply)).getJSONObject("data");

        assertEquals("42", data.getString("id"));
        assertEquals("Asha", data.getString("name"));
    }

    @Test
    public void rejectsAReplyThatIsNotEncrypted() {
        // {"data":{}} in plain hex, not encrypted
        assertThrows(GeneralSecurityException.class, () -> AesCipher.decrypt("7b2264617461223a7b7d7d"));
    }
}
