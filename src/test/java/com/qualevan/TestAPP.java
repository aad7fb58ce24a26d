package com.qualevan;

import server.StubServer;

/**
 * Robolectric takes this class (Test + the manifest's Application) as the application: it starts
 * the stub server and points the app's server setting at it before any app class reads it.
 */
public class TestAPP extends APP {
    static {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
