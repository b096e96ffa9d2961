/*
 * Relays the outcome of one bind request, delivered through a(int, HashMap). The stored listener
 * receives a JSON string describing success or failure, and on error 0 the stored e instance
 * receives follow-up calls. All six fields are fixed in the constructor and only read afterwards.
 * A null response map ends the method at once, so neither the listener nor e is called.
 */
package com.baidu.android.pushservice.e;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class f
  implements o
{
  final e pushManager;
  final a_2 listener;
  final String apiKey;
  final int bindType;
  final String userId;
  final boolean needsNotify;

  f(e pushManager, a_2 listener, String apiKey, int bindType, String userId, boolean needsNotify)
  {
    this.pushManager = pushManager;
    this.listener = listener;
    this.apiKey = apiKey;
    this.bindType = bindType;
    this.userId = userId;
    this.needsNotify = needsNotify;
  }

  // Reports the bind result to the listener as JSON, then finishes binding on success.
  @Override
  public void a(int error, HashMap<String, String> response)
  {
    // Stays null when there is no listener, so the g object built below then receives a null
    // token.
    String token = null;
    if (response != null) {
      String channelId = response.get("channel_id");
      String userId = response.get("user_id");
      JSONObject json;
      if (this.listener != null) {
        token = com.baidu.android.pushservice.util.f.d(this.pushManager.b, channelId, userId);
        json = new JSONObject();
        // Error 0 with an empty token still takes the failure branch, which reports error 0
        // together with the map's error_msg.
        if ((error == 0) && (!TextUtils.isEmpty(token))) {
          try {
            json.put("type", "bind_light");
            json.put("error", error);
            json.put("pushToken", token);
            json.put("api_key", this.apiKey);
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
          this.listener.a(error, json.toString());
        }
        else {
          try {
            json.put("error", error);
            json.put("api_key", this.apiKey);
            json.put("error_msg", response.get("error_msg"));
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
          this.listener.a(error, json.toString());
        }
      }
      if (error == 0) {
        // Only bind type 5 skips this call; the c call below runs on every success.
        if (this.bindType != 5) {
          this.pushManager.a(this.apiKey, null, true);
        }
        this.pushManager.c(this.apiKey, null, null, new g(this, token));
      }
    }
  }
}
