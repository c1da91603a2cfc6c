/*
 * Carries one bridge message as five optional string fields and converts it to and from JSON under
 * the fixed keys handlerName, data, callbackId, responseData and responseId. toJson writes every
 * field. fromJson reads one object, and fromJsonArray reads an array of them into a list using the
 * same per-key rules. JSON errors in all three methods are caught and logged rather than thrown.
 */
package com.lanmevel.module.jsbridgenox5;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    /**
     * Wire key names shared by toJson and both parsers, so changing one changes the format in both
     * directions.
     */
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";
    private static final String RESPONSE_DATA = "responseData";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";

    private String handlerName;
    private String data;
    private String callbackId;
    private String responseData;
    private String responseId;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }


    /**
     * Builds a JSONObject from the five fields and returns its string form. Android's
     * JSONObject.put removes a key whose value is null, so unset fields are left out: with only
     * handlerName set to "a" the result is {"handlerName":"a"}. If a put fails, the exception is
     * logged and null is returned.
     */
    public String toJson() {
        String jsonStr = null;
        JSONObject jo = new JSONObject();
        try {
            jo.put(CALLBACK_ID, getCallbackId());
            jo.put(DATA, getData());
            jo.put(HANDLER_NAME, getHandlerName());
            jo.put(RESPONSE_DATA, getResponseData());
            jo.put(RESPONSE_ID, getResponseId());
            jsonStr = jo.toString();

        } catch (JSONException e) {
            Log.d("", e.getMessage());
        }
        return jsonStr;
    }

    /**
     * Json to Message
     *
     * @param jsonStr json
     * @return BridgeMessage
     */
    public static BridgeMessage fromJson(String jsonStr) {
        BridgeMessage msg = new BridgeMessage();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            // Each key absent from the object yields a null field instead of an exception.
            msg.setHandlerName(jo.has(HANDLER_NAME) ? jo.getString(HANDLER_NAME) : null);
            msg.setCallbackId(jo.has(CALLBACK_ID) ? jo.getString(CALLBACK_ID) : null);
            msg.setResponseData(jo.has(RESPONSE_DATA) ? jo.getString(RESPONSE_DATA) : null);
            msg.setResponseId(jo.has(RESPONSE_ID) ? jo.getString(RESPONSE_ID) : null);
            msg.setData(jo.has(DATA) ? jo.getString(DATA) : null);
        } catch (JSONException e) {
            Log.d("", e.getMessage());
        }
        return msg;
    }

    /**
     * Json Array to Message
     *
     * @param jsonArray json array
     * @return List<BridgeMessage>
     */
    public static List<BridgeMessage> fromJsonArray(String jsonArray) {
        List<BridgeMessage> msgList = new ArrayList<BridgeMessage>();
        try {
            JSONArray ja = new JSONArray(jsonArray);
            // If element i is not an object, the loop stops and the list holds only the messages
            // from the indexes before i. Input that is not a JSON array returns an empty list.
            for (int i = 0; i < ja.length(); i++) {
                BridgeMessage msg = new BridgeMessage();
                JSONObject jo = ja.getJSONObject(i);
                msg.setHandlerName(jo.has(HANDLER_NAME) ? jo.getString(HANDLER_NAME) : null);
                msg.setCallbackId(jo.has(CALLBACK_ID) ? jo.getString(CALLBACK_ID) : null);
                msg.setResponseData(jo.has(RESPONSE_DATA) ? jo.getString(RESPONSE_DATA) : null);
                msg.setResponseId(jo.has(RESPONSE_ID) ? jo.getString(RESPONSE_ID) : null);
                msg.setData(jo.has(DATA) ? jo.getString(DATA) : null);
                msgList.add(msg);
            }
        } catch (JSONException e) {
            Log.d("", e.getMessage());
        }
        return msgList;
    }
}
