package com.obvavan.fatbook.receiver;

/**
 * 推送工具
 */
public class PushUtil {

    /**
     * True for null and for strings that hold only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
