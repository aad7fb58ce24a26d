// Stand-in for xUtils 2 (com.lidroid.xutils): the parameters of one request, query-string ones (put in the URL)
// and body ones (sent url-encoded, or as multipart when a File is among them).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    /** The text body parameters, in the order they were added. */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    /** The file body parameters by name. */
    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
