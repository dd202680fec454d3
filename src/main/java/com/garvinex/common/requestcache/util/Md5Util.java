/*
 * Hashes text to a 32-character lowercase hex MD5 string. md5 fixes the charset to UTF-8,
 * md5WithCharset checks its inputs and encodes the text, and md5Hex digests the bytes and writes
 * two hex digits per digest byte.
 */
package com.garvinex.common.requestcache.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util {

    final static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };

    public static String md5(String str) {
        return md5WithCharset(str, "UTF-8");
    }

    public static String md5WithCharset(String str, String charsetName) {
        // Empty text is rejected with the same exception as null; it is not hashed.
        if (str == null || str.length() == 0 || charsetName == null) {
            throw new IllegalArgumentException("String or charset to encript cannot be null or zero length");
        }
        try {
            return md5Hex(str.getBytes(charsetName));
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public static String md5Hex(byte[] bytes) {

        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(bytes);
            byte[] md = mdInst.digest();
            char[] chars = new char[32];
            int idx = 0;

            for (int i = 0; i < 16; i++) {
                byte b = md[i];
                // b is sign-extended to int, so the mask keeps only the high nibble. For b = 0xAB
                // (-85) the int is 0xFFFFFFAB, the shift gives 0x0FFFFFFA, and & 15 gives 10, 'a';
                // the next line gives 11, 'b'.
                chars[idx++] = HEX_DIGITS[b >>> 4 & 15];
                chars[idx++] = HEX_DIGITS[b & 15];
            }
            return new String(chars);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }

}
