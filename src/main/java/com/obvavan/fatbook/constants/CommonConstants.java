/*
 * Network-failure message text, exposed under a constant name and under a second field name.
 */
package com.obvavan.fatbook.constants;

public class CommonConstants {

    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络";

    /**
     * What a NetError shows.
     */
    public static final String networkErrorMessage = NETWORK_ERROR_MESSAGE;
}
