/*
 * Loads the circle list at startup into the app-wide group map. A 200 reply is parsed into
 * circles, and each circle becomes a chat group keyed by its id as text, with its cover appended
 * to the upload prefix. A non-zero status leaves the existing map as it was.
 */
package com.dalritia.sound.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.app.AppState;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

import io.rong.imlib.model.Group;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

class WelcomeCircleListHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeCircleListHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String content = (String) msg.obj;
			Type listType = new CircleListTypeToken2(this).getType();
			RequestResultListBean<CircleBean> result = activity.gson.fromJson(
					content, listType);

			if (result.getStatus() == 0) {
				ArrayList<CircleBean> circleList = (ArrayList<CircleBean>) result
						.getData();
				// A fresh map replaces the shared one, so circles missing from this reply drop
				// out. A repeated id keeps its last entry, and an empty list installs an empty
				// map.
				HashMap<String, Group> groupMap = new HashMap<String, Group>();

				for (int i = 0; i < circleList.size(); i++) {
					String id = circleList.get(i).getId() + "";
					String name = circleList.get(i).getName();

					String cover = "http://api.app-server.example/upload"
							+ circleList.get(i).getCoverUri();

					Group group = new Group(id, name, Uri.parse(cover));
					groupMap.put(id, group);
				}
				AppState.getInstance().setGroupMap(groupMap);
			}
			break;

		default:
			break;

		}
	}
}
