package com.obvavan.fatbook.util;

public class ConstUtils {

    /**
     * The units TimeUtils converts a millisecond interval into.
     */
    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}
