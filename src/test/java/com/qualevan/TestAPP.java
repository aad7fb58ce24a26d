package com.qualevan;

import android.graphics.Bitmap;

import com.qualevan.activity.login.UserSession;
import com.qualevan.net.db.DbHelper;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import server.GatewayStandIn;
import server.StubServer;

/**
 * Robolectric takes this class (Test + the manifest's Application) as the application: it starts
 * the stub server and the card gateway's stand-in and points the settings at them before any app
 * class reads them. Each test gets a new application with new storage, so what the app keeps in
 * statics for its process (the database handle, the login flag) starts anew too.
 */
public class TestAPP extends APP {
    static {
        try {
            StubServer.start();
            GatewayStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            Field database = DbHelper.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserSession.setUserId("0");
        // Under native graphics the runtime looks up its java.nio classes once, on the first
        // buffer access; a first lookup on an image-loading thread has aborted the JVM (Class not
        // found: java/nio/FloatBuffer), so it is made here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        super.onCreate();
    }
}
