/*
 * Blocking HTTP helpers for the server API. get and post build the endpoint URL from a base
 * address, a Get/ or Post/ folder, an action name and the .ashx extension, then send the request
 * with a new Apache HttpClient. Both add the app key under the hash-tag parameter name from
 * CommonUtils when the caller has not supplied it. When the exchange fails, both return an error
 * string instead of throwing; otherwise they return the body decoded from GB2312.
 * executeIfNetworkAvailable runs such work on a new thread only when a network connection is
 * present.
 */
package com.qualevan.activity.util;

import com.qualevan.APP;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import com.qualevan.util.CommonUtils;

import me.lib.logic.MyNetWorkConnect;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    public static final String BASE_URL = com.qualevan.config.ApiUrls.BASE_URL;
    public static final String GET_PATH = "Get/";
    public static final String POST_PATH = "Post/";
    /**
     * For example post("AddPraise", params) targets BASE_URL + "Post/AddPraise.ashx", and
     * get("PhotoList", params) targets BASE_URL + "Get/PhotoList.ashx".
     */
    public static final String POST_URL = BASE_URL + POST_PATH;
    public static final String GET_URL = BASE_URL + GET_PATH;
    public static final String EXTENSION = ".ashx";

    public static final String PHOTO_LIST = "PhotoList";
    public static final String RELEASE_PIC = "ReleasePic";
    public static final String ADD_PRAISE = "AddPraise";

    /**
     * Used as both the connection timeout and the socket timeout, in milliseconds, so each wait
     * can last up to 10 seconds.
     */
    public static final int TIMEOUT_MS = 10000;

    /**
     * Starts a new thread for the work when a network is connected; otherwise it only shows the
     * settings dialog and the work never runs.
     */
    public static void executeIfNetworkAvailable(Runnable proc) {
        if (MyNetWorkConnect.isNetWorkConnected(APP.getInstance()
                .getApplicationContext())) {
            new Thread(proc).start();
        } else {
            CommonUtils.showSettingsDialog(APP.getInstance().getApplicationContext());
        }
    }

    /** Get 数据传输 */
    public static String get(String path, Map<String, String> params) {
        return sendGet(GET_URL + path + EXTENSION, params);
    }

    /** Post 数据传输 */
    public static String post(String uri, List<NameValuePair> lst) {
        return sendPost(POST_URL + uri + EXTENSION, lst);
    }

    /**
     * Sends the parameters as a multipart form. It returns the body on status 200, "http
     * error:code ---> " plus the status otherwise, or "exception:msg ---> " plus the message on an
     * I/O failure, so callers must check these prefixes before parsing. params must not be null.
     */
    public static String sendPost(String url,
            List<NameValuePair> params) {
        String str = "";
        String output = url;
        Boolean hasHashTag = false;
        HttpClient httpClient = new DefaultHttpClient();
        BasicHttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        try {
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            // A parameter named "image" in any letter case is read as a file path and sent as a
            // file part named "picture". All other parameters go as GB2312 text parts and are
            // added to the log string.
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).getName().equalsIgnoreCase("image")) {
                    entity.addPart("picture", new FileBody(new File(
                            params.get(i).getValue())));
                } else {
                    entity.addPart(params.get(i).getName(),
                            new StringBody(params.get(i).getValue(),
                                    Charset.forName("GB2312")));
                    output += params.get(i).getName() + "="
                            + params.get(i).getValue() + "&";
                }

                // Records whether the caller already supplied the hash-tag parameter, so it is not
                // sent twice.
                if (params.get(i).getName()
                        .equalsIgnoreCase(CommonUtils.getHashTag())) {
                    hasHashTag = true;
                }
            }

            // With no caller value, the app key is added under the hash-tag name; this part uses
            // StringBody's default charset rather than GB2312.
            if (!hasHashTag) {
                entity.addPart(CommonUtils.getHashTag(),
                        new StringBody(CommonUtils.getAppKey()));
                output += CommonUtils.getHashTag() + "="
                        + CommonUtils.getAppKey() + "&";
            }

            httpPost.setEntity(entity);
            httpClient.getParams().setParameter("http.connection.timeout",
                    TIMEOUT_MS);
            httpClient.getParams().setParameter("http.socket.timeout",
                    TIMEOUT_MS);
            HttpResponse httpResponse = httpClient.execute(httpPost,
                    httpContext);
            // The body is decoded as GB2312, the same charset used for the text parts sent above.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(httpResponse.getEntity(), "GB2312");
            } else {
                str = "http error:code ---> "
                        + httpResponse.getStatusLine().getStatusCode();
            }
        } catch (IOException e) {
            str = "exception:msg ---> " + e.getMessage();
        } finally {
            // Each call owns its client, so shutting down its connection manager here releases the
            // connections on success and on failure alike.
            httpClient.getConnectionManager().shutdown();
        }
        // Prints the URL followed by the text parameters; file parts are not in this line.
        System.out.println(output);
        return str;
    }

    /**
     * Encodes as UTF-8 for the query string; if that charset is reported unsupported, the raw text
     * is used.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Builds the query string, logs the final URL and performs the GET, returning the same status
     * and error strings as sendPost; here any Exception during the request becomes the error
     * string. Keys and values must be non-null, since toString is called on each value before the
     * try.
     */
    public static String sendGet(String url, Map<String, String> params) {
        String output = url + "?";

        for (String k : params.keySet()) {
            output += encodeParam(k) + "=" + encodeParam(params.get(k).toString()) + "&";
        }

        // The hash-tag name and app key are appended without URL encoding, unlike the caller's
        // parameters.
        if (!params.containsKey(CommonUtils.getHashTag())) {
            output += CommonUtils.getHashTag() + "=" + CommonUtils.getAppKey()
                    + "&";
        }

        // Drops the trailing "&". At least one pair is always present, because either the caller
        // supplied the hash-tag key or it was just added. For example params {id=5} give
        // url?id=5&, then the hash-tag name, "=" and the app key.
        output = output.substring(0, output.length() - 1);
        System.out.println(output);

        String str = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(output);

        httpClient.getParams().setParameter("http.connection.timeout",
                TIMEOUT_MS);
        httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_MS);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(httpResponse.getEntity(), "GB2312");
            } else {
                str = "http error:code ---> "
                        + httpResponse.getStatusLine().getStatusCode();
            }
        } catch (Exception e) {
            str = "exception:msg ---> " + e.getMessage();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return str;
    }
}
