package com.sylarix.module.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer: {"Code":"000","Message":"...","Result":...}. Named fields are read from
 * the Result object when it holds them, else from the answer itself.
 */
public class HttpResponse {

    private final JSONObject json;

    public HttpResponse(String body) throws JSONException {
        // Throws JSONException unless the body is a JSON object.
        json = new JSONObject(body);
    }

    public String getCode() {
        // "" when Code is absent, so a missing Code never counts as "000".
        return json.optString("Code");
    }

    /**
     * The server's code of a failed call ("001" ...); same as getCode().
     */
    public String getErrorCode() {
        return getCode();
    }

    public String getMessage() {
        return json.optString("Message");
    }

    /**
     * The Result as text (JSON for an object or array), or null when there is none.
     */
    public String getResult() {
        Object result = json.opt("Result");
        // "Result": null gives null. A string Result is returned as it is.
        return result == null || result == JSONObject.NULL ? null : result.toString();
    }

    public String getData() {
        return getResult();
    }

    public String getResultField(String name) throws JSONException {
        // Throws when Result is not an object or lacks the field.
        return json.getJSONObject("Result").getString(name);
    }

    public String getString(String name) throws JSONException {
        return holder(name).getString(name);
    }

    public int getInt(String name) throws JSONException {
        return holder(name).getInt(name);
    }

    public String optString(String name) {
        return holder(name).optString(name);
    }

    private JSONObject holder(String name) {
        JSONObject result = json.optJSONObject("Result");
        // When the name is in both places, Result wins. Example: "Message" in Result hides the
        // top-level Message.
        return result != null && result.has(name) ? result : json;
    }
}
