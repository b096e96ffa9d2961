package com.baidu.android.pushservice.e;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class f
  implements o
{
  final e f_3;
  final a_2 a;
  final String b;
  final int c;
  final String d;
  final boolean e_3;

  f(e pushManager, a_2 listener, String apiKey, int bindType, String userId, boolean needsNotify)
  {
    this.f_3 = pushManager;
    this.a = listener;
    this.b = apiKey;
    this.c = bindType;
    this.d = userId;
    this.e_3 = needsNotify;
  }

  // Reports the bind result to the listener as JSON, then finishes binding on success.
  @Override
  public void a(int error, HashMap<String, String> response)
  {
    String token = null;
    if (response != null) {
      String channelId = response.get("channel_id");
      String userId = response.get("user_id");
      JSONObject json;
      if (this.a != null) {
        token = com.baidu.android.pushservice.util.f.d(this.f_3.b, channelId, userId);
        json = new JSONObject();
        if ((error == 0) && (!TextUtils.isEmpty(token))) {
          try {
            json.put("type", "bind_light");
            json.put("error", error);
            json.put("pushToken", token);
            json.put("api_key", this.b);
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
          this.a.a(error, json.toString());
        }
        else {
          try {
            json.put("error", error);
            json.put("api_key", this.b);
            json.put("error_msg", response.get("error_msg"));
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
          this.a.a(error, json.toString());
        }
      }
      if (error == 0) {
        if (this.c != 5) {
          this.f_3.a(this.b, null, true);
        }
        this.f_3.c(this.b, null, null, new g(this, token));
      }
    }
  }
}
