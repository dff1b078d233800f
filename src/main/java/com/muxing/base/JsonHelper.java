/*
 * Parses a JSON string into a JSONObject and lets any JSONException reach the caller.
 */
package com.muxing.base;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
  public static JSONObject getJsonObject(final String json) throws JSONException {
    return new JSONObject(json);
  }
}
