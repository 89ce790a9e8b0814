package com.obvavan.fatbook.util;

public class Sha256Util {

    /**
     * The SHA-256 of the text's UTF-8 bytes as 64 lower-case hex digits.
     */
    public static String sha256HexStr(String text) {
        return Md5Util.hexDigest("SHA-256", text);
    }
}
