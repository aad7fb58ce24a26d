// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP client. send() runs a GET or POST and download() saves a file,
// both on a background thread over HttpURLConnection; the callbacks run on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    /** Least time between two onLoading calls of one request. */
    private static final long LOADING_INTERVAL_MS = 200;
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^;\"]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Requests here share an unbounded cached thread pool. xUtils runs them on a fixed-size pool
     * that the caller can configure.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    /**
     * Responses are not cached: the only callers set the size to 0 to have fresh answers, so the size
     * is only kept.
     */
    private int httpCacheSize;

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        this.httpCacheSize = httpCacheSize;
        return this;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        HttpHandler<String> handler = new HttpHandler<String>();
        Delivery<String> delivery = new Delivery<String>(handler, callBack);
        delivery.start();
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = open(withQuery(url, params), handler);
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST) {
                    writeBody(conn, params, delivery);
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(delivery, conn, code);
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    copy(in, body, conn.getContentLengthLong(), 0, false, delivery, handler);
                }
                String text = new String(body.toByteArray(), charsetOf(conn.getContentType()));
                delivery.success(new ResponseInfo<String>(text, code));
            } catch (Exception e) {
                delivery.failure(e);
            }
        });
        return handler;
    }

    /**
     * Saves the body at url to the file target. With autoResume an existing part of the file is
     * kept and only the rest is asked for (a 416 answer means there is nothing left to fetch); with
     * autoRename the file takes the name that the server's Content-Disposition gives.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>();
        Delivery<File> delivery = new Delivery<File>(handler, callBack);
        delivery.start();
        EXECUTOR.execute(() -> {
            try {
                File file = new File(target);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open(url, handler);
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(delivery, conn, code);
                    return;
                }
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long start = append ? have : 0;
                long length = conn.getContentLengthLong();
                long total = length < 0 ? -1 : start + length;
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    copy(in, out, total, start, false, delivery, handler);
                }
                if (autoRename) {
                    String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
                    if (name != null && !name.equals(file.getName())) {
                        File renamed = new File(dir, name);
                        if (file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                }
                delivery.success(new ResponseInfo<File>(file, code));
            } catch (Exception e) {
                delivery.failure(e);
            }
        });
        return handler;
    }

    private static HttpURLConnection open(String url, HttpHandler<?> handler) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        handler.setConnection(conn);
        return conn;
    }

    private static String withQuery(String url, RequestParams params) throws IOException {
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        String query = encode(params.getQueryStringParams());
        return url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + query;
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
            if (p.getValue() != null) {
                sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** Writes the body parameters: url-encoded, or multipart/form-data when there are files. */
    private static void writeBody(HttpURLConnection conn, RequestParams params, Delivery<?> delivery)
            throws IOException {
        if (params == null) {
            return;
        }
        conn.setDoOutput(true);
        if (params.getFileParams().isEmpty()) {
            byte[] body = encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return;
        }
        String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (NameValuePair p : params.getBodyParams()) {
            head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + (p.getValue() == null ? "" : p.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        long total = head.size() + end.length;
        byte[][] fileHeads = new byte[params.getFileParams().size()][];
        int i = 0;
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
            fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8);
            total += fileHeads[i].length + e.getValue().length() + 2;
            i++;
        }
        conn.setFixedLengthStreamingMode(total);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(head.toByteArray());
            long done = head.size();
            i = 0;
            for (File file : params.getFileParams().values()) {
                out.write(fileHeads[i]);
                done += fileHeads[i].length;
                try (InputStream in = new FileInputStream(file)) {
                    done = copy(in, out, total, done, true, delivery, null);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                done += 2;
                i++;
            }
            out.write(end);
        }
    }

    /** Copies in to out, reporting progress from current on; returns the count reached. */
    private static long copy(InputStream in, OutputStream out, long total, long current, boolean uploading,
                             Delivery<?> delivery, HttpHandler<?> handler) throws IOException {
        byte[] buf = new byte[8192];
        long last = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            if (handler != null && handler.isCancelled()) {
                throw new IOException("cancelled");
            }
            out.write(buf, 0, n);
            current += n;
            long now = System.currentTimeMillis();
            // The interval is fixed in this stub. xUtils paces onLoading by the callback's own
            // rate setting, which is one second unless changed.
            if (now - last >= LOADING_INTERVAL_MS || current == total) {
                last = now;
                delivery.loading(total, current, uploading);
            }
        }
        return current;
    }

    private static void fail(Delivery<?> delivery, HttpURLConnection conn, int code) throws IOException {
        String reason = conn.getResponseMessage();
        String message = reason == null || reason.isEmpty() ? "HTTP " + code : reason;
        delivery.failure(new HttpException(code, message), message);
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // an unknown charset name falls back to UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = FILENAME.matcher(disposition);
        if (!m.find()) {
            return null;
        }
        String name = new File(m.group(1).trim()).getName();
        return name.isEmpty() ? null : name;
    }

    /** Posts a request's events to the main thread, dropping them once the request is cancelled. */
    private static final class Delivery<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final HttpHandler<T> handler;
        private final RequestCallBack<T> callBack;

        Delivery(HttpHandler<T> handler, RequestCallBack<T> callBack) {
            this.handler = handler;
            this.callBack = callBack;
        }

        private void post(Runnable r) {
            if (callBack == null) {
                return;
            }
            main.post(() -> {
                // Once a request is cancelled, no callback runs at all in this stub. xUtils calls
                // the callback's onCancelled instead.
                if (!handler.isCancelled()) {
                    r.run();
                }
            });
        }

        void start() {
            post(() -> callBack.onStart());
        }

        void loading(long total, long current, boolean uploading) {
            post(() -> callBack.onLoading(total, current, uploading));
        }

        void success(ResponseInfo<T> info) {
            post(() -> callBack.onSuccess(info));
        }

        void failure(HttpException e, String msg) {
            post(() -> callBack.onFailure(e, msg));
        }

        void failure(Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(0, message);
            if (error != e) {
                error.initCause(e);
            }
            failure(error, message);
        }
    }
}
