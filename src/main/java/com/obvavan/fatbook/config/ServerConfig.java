package com.obvavan.fatbook.config;

/**
 * Server addresses and the values the sign-in and payment flows hand between screens. The hosts
 * point at this machine's server stand-in unless the system properties fatbook.apiHost and
 * fatbook.chatHost say otherwise; neither ends with a slash.
 */
public class ServerConfig {

    public static String apiHost = System.getProperty("fatbook.apiHost", "http://127.0.0.1:8080");

    /**
     * The socket.io chat server.
     */
    public static String imageHost = System.getProperty("fatbook.chatHost", "http://127.0.0.1:8081");

    public static boolean isDebug = false;

    /**
     * The QQ SDK's app id.
     */
    public static String appId = "1106000000";

    /**
     * The WeChat app id, once /mm/oauth/wx/prepare or a WeChat prepay has given it.
     */
    public static String wxAppId;

    /**
     * The WeChat OAuth state from /mm/oauth/wx/prepare.
     */
    public static String wxState;

    /**
     * The WeChat auth code that WXEntryActivity received.
     */
    public static String wxAuthCode;

    /**
     * Seconds before an SMS code may be requested again.
     */
    public static int timeoutSeconds = 60;
}
