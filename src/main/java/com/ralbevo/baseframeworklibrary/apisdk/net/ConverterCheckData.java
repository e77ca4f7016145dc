/*
 * Validates a raw JSON response body before it is deserialized. It recognises two envelope shapes
 * and reads their numeric status code, then either returns the text unchanged or throws a
 * RuntimeException whose message is the Gson JSON of an Entry.Status. The converters call check
 * and then parse its result, so a thrown status reaches the Retrofit failure path, where
 * RetrofitCallBack parses the message back into a status. Code 100000 and any caller-listed code
 * count as success, and shapes it cannot read are only logged.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net;

import com.google.gson.Gson;
import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterCheckData {

    private final static String TAG = ConverterCheckData.class.getSimpleName();
    private final static String DATA = "data";
    private final static String CODE = "code";
    private final static String STATUS = "status";


    private final static String MESSAGE_GREEN_DAY = "Message";
    private final static String CODE_GREEN_DAY = "Code";


    /**
     * Tries the lower-case shape {"data", "status":{"code","msg"}} first, then the capitalised
     * {"Message","Code"} shape. Any JSONException is swallowed and the input is returned as is,
     * for example a body that is not an object, or an error code with no msg.
     */
    public static String check(String json, int[] exceptHanderCodes) {
        try {
            TraceLog.d(" check json = ", json);
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has(DATA) && jsonObj.has(STATUS)) {
                JSONObject statusData = jsonObj.optJSONObject(STATUS);
                if (statusData.has(CODE)) {

                    int code = statusData.getInt(CODE);
                    if (isErrorCode(exceptHanderCodes, code)) {
                        String msg = statusData.getString("msg");
                        TraceLog.e(" convert error msg " + msg + " code " + code);
                        throwErrorCode(code, msg);
                    }

                } else {
                    TraceLog.e(" convert error can not get code");
                }
            } else if (jsonObj.has(MESSAGE_GREEN_DAY) && jsonObj.has(CODE_GREEN_DAY)) {

                int codeGreenDay = jsonObj.getInt(CODE_GREEN_DAY);
                if (isErrorCode(exceptHanderCodes, codeGreenDay)) {
                    String msgGreenDay = jsonObj.getString(MESSAGE_GREEN_DAY);
                    throwErrorCode(codeGreenDay, msgGreenDay);
                }
            } else {
                TraceLog.e(" convert error can not get data or status ");
            }

            return json;
        } catch (JSONException ex) {
            ex.printStackTrace();
            return json;
        }

    }


    private static String throwErrorCode(int code, String msg) throws RuntimeException {
        Entry.Status status = new Entry.Status();
        status.setCode(code);
        status.setMsg(msg);
        Gson gson = new Gson();
        throw new RuntimeException(gson.toJson(status));
    }


    /**
     * Example: with exceptHanderCodes {401}, codes 401 and 100000 give false and code 500 gives
     * true. A null array leaves only 100000 as success.
     */
    private static boolean isErrorCode(int[] exceptHanderCodes, int code) {
        boolean isError = true;
        if (code == 100000) {
            isError = false;
        }
        if (exceptHanderCodes != null) {
            for (int exceptHanderCode : exceptHanderCodes) {
                if (exceptHanderCode == code) {
                    isError = false;
                }
            }
        }
        TraceLog.d(TAG, " isError code = ", String.valueOf(code));
        return isError;
    }


}
