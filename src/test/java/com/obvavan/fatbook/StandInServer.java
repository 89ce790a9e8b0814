package com.obvavan.fatbook;

import fatbook.server.StubServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in once for the whole test run, outside Robolectric's sandbox, and
 * points ServerConfig's setting at it (surefire registers this listener).
 */
public class StandInServer extends RunListener {

    private StubServer server;

    @Override
    public void testRunStarted(Description description) {
        if (System.getProperty("fatbook.apiHost") != null) {
            return;
        }
        server = StubServer.start(0, 0);
        System.setProperty("fatbook.apiHost", server.apiHost());
        System.setProperty("fatbook.chatHost", server.chatHost());
        System.getProperties().put("fatbook.stubServer", server);
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        if (server != null) {
            server.stop();
        }
    }
}
