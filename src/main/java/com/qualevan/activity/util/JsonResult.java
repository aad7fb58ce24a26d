/*
 * Wraps one server reply with result, cause and data members. parse reads the result code and
 * cause; when result is 1, it reads data as text and parses that text again into an inner JSON
 * object. getDataString, getDataObject and getDataArray then read named members of that inner
 * object. A failed parse leaves resultData empty rather than throwing, so callers check isSuccess
 * before reading data.
 */
package com.qualevan.activity.util;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private JSONObject root = null;
    private JSONObject data = null;
    public String json = null;

    private int resultCode = 0;
    private int errorCode = 0;
    private String resultData = null;
    private String cause = null;

    protected Boolean success = false;

    public JsonResult() {
    }

    public JsonResult(String json) {
        this.json = json;

        this.parse();
    }

    public void setJsonAndParse(String json) {
        this.json = json;

        if (json != null) {
            this.parse();
        }
    }

    /**
     * Recomputes success from the stored result code on each call; the success field shown by
     * toString changes only when this runs.
     */
    public Boolean isSuccess() {
        this.success = (this.resultCode == 1);
        return this.success;
    }

    /**
     * A missing result or cause key, a wrong type or malformed text ends in the catch with
     * resultData set to ""; a result code read before the failure stays set.
     */
    public void parse() {
        try {
            root = new JSONObject(json);
            setResultCode(root.getInt("result"));
            setCause(root.getString("cause"));

            if (isSuccess()) {
                setResultData(root.getString("data"));
            } else {
                setResultData("");
            }
        } catch (JSONException e) {
            resultData = "";
            System.out.println(e.getMessage());
            return;
        }
    }

    /**
     * Returns null when the key is missing. The inner object exists only after a successful parse
     * with non-empty data, so call this only then.
     */
    public String getDataString(String key) {
        String result = null;

        try {
            result = data.getString(key);
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Unlike getDataString, a missing key here also clears resultData to "" before returning null;
     * getDataArray does the same.
     */
    public JSONObject getDataObject(String key) {
        JSONObject result = null;

        try {
            result = data.getJSONObject(key);
        } catch (JSONException e) {
            resultData = "";
            System.out.println(e.getMessage());
            return null;
        }

        return result;
    }

    public JSONArray getDataArray(String key) {
        JSONArray result = null;

        try {
            result = data.getJSONArray(key);
        } catch (JSONException e) {
            resultData = "";
            System.out.println(e.getMessage());
            return null;
        }

        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultData() {
        return resultData;
    }

    /**
     * Stores the text and, if it is not empty, parses it as the inner data object. Text that is
     * not a JSON object leaves the earlier data object in place. Null is not accepted, because
     * equals is called on it.
     */
    public void setResultData(String resultData) {
        System.out.println("resultdata ---> " + resultData);
        this.resultData = resultData;

        if (!this.resultData.equals("")) {
            try {
                data = new JSONObject(this.resultData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "JsonUtils [mResultCode=" + resultCode + ", mResultErrorCode="
                + errorCode + ", mResultData=" + resultData
                + ", mResultCause=" + cause + ", isSuccess=" + success + "]";
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
