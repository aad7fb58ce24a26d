package com.qualevan;

import com.qualevan.activity.login.UserSession;

import org.junit.Before;

import server.StubServer;

/** What each test starts from: the stub server's seed data, and no user logged in. */
public abstract class AppTest {
    @Before
    public void startFromSeedData() throws Exception {
        StubServer.get().reset();
        UserSession.setUserId("0");
    }
}
