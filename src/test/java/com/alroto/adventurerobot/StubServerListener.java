package com.alroto.adventurerobot;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per test JVM, before any Robolectric sandbox (surefire's
 * listener property).
 */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Both properties must be set. start ignores later calls, so one server serves the whole
        // JVM.
        StubServer.start(System.getProperty("stub.server.keystore"), System.getProperty("stub.server.password"));
    }
}
