package com.torsavel.base.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pairs of one answer to the game, sent as one JSON object in the order they were added.
 */
public class CallbackBaseInfo {
  public void AddMessage(final String key, final String value) {
    m_messages.put(key, value);
  }

  public String ToJsonString() {
    return new JSONObject(m_messages).toString();
  }

  private final Map<String, String> m_messages = new LinkedHashMap<String, String>();
}
