// Stand-in for xUtils 2 (com.lidroid.xutils): the handle of a running request; cancel() aborts it and stops its callbacks.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            new Thread(c::disconnect).start();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Called by HttpUtils with the connection in use, so cancel() can close it. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        if (cancelled && connection != null) {
            new Thread(connection::disconnect).start();
        }
    }
}
