/*
 * Encrypts a JSON object into an uppercase hex string with AES/CBC/PKCS5Padding, and turns such a
 * hex string back into text. Both directions build a fresh Cipher from the same static key and IV
 * arrays. Output from encrypt therefore decrypts only while those bytes are unchanged. encrypt
 * goes JSON text, UTF-8 bytes, ciphertext, hex; decrypt reverses each step.
 */
package app.session;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AesCipher {

    // Placeholders: put the real 16-byte AES key and IV here.
    public final static byte[] secretKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Elements of both arrays stay writable despite final, and they are read at every init. CBC
     * needs a 16-byte IV, and init rejects key lengths other than 16, 24 or 32.
     */
    public final static byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String encrypt(final JSONObject myObj) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        final String message = myObj.toString();
        final byte[] messageBytes = message.getBytes(StandardCharsets.UTF_8);

        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        final IvParameterSpec ivSpec = new IvParameterSpec(iv);
        final SecretKey secretKeySpec = new SecretKeySpec(secretKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
        // Padding rounds up to the next 16-byte block, so 20 bytes of JSON become 32 bytes, shown
        // as 64 hex characters.
        final byte[] cipherText = cipher.doFinal(messageBytes);
        return bytesToHex(cipherText);
    }

    public static String decrypt(final String messageText) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, IOException {
        int len = messageText.length();
        byte[] messageBytes = new byte[len / 2];
        // a trailing odd hex digit is ignored
        for (int i = 0; i + 1 < len; i += 2) {
            // The high digit is shifted left four bits and the low digit is added, so "3F" gives
            // 3*16+15 = 63. Lowercase digits parse the same way.
            messageBytes[i / 2] = (byte) ((Character.digit(messageText.charAt(i), 16) << 4)
                    + Character.digit(messageText.charAt(i+1), 16));
        }
        final Cipher cipher = Cipher.getInstance ("AES/CBC/PKCS5Padding");
        final IvParameterSpec ivSpec = new IvParameterSpec(iv);
        final SecretKey secretKeySpec = new SecretKeySpec(secretKey, "AES");
        cipher.init (Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
        // Throws IllegalBlockSizeException when the byte count is not a multiple of 16, and
        // usually BadPaddingException when the key, IV or data differ from what encrypt used.
        final byte[] messageBytes2 = cipher.doFinal (messageBytes);
        return new String(messageBytes2, StandardCharsets.UTF_8);
    }

    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking maps the signed byte into 0..255: byte -1 becomes 255, whose nibbles 15 and
            // 15 give "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
