/*
 * Answers RongIM group lookups from the map held by AppState, returning null when that map is
 * missing or lacks the id.
 */
package com.dalritia.sound.app;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class SoundGroupInfoProvider implements RongIM.GroupInfoProvider {
	final SoundApplication app;

	SoundGroupInfoProvider(SoundApplication application) {
		this.app = application;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		Group group = null;
		if (AppState.getInstance().getGroupMap() != null) {
			group = AppState.getInstance().getGroupMap().get(groupId);
		}
		return group;
	}

}
