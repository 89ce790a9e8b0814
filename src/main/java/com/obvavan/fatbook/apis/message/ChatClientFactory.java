package com.obvavan.fatbook.apis.message;

/**
 * The chat client factory in use; BaseApplication installs a fresh one in debug builds.
 */
public class ChatClientFactory {

    private static ChatClientFactory current = new ChatClientFactory();

    public static void reset(ChatClientFactory factory) {
        current = factory;
    }
}
