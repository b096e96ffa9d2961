/*
 * Registers the mood, song, tag and user-mood routes, each a lambda that filters and sorts store
 * rows and pages them, with mood() turning each row into the viewer's view: its song and singer,
 * comment, view and favor counts, user, favor flag and a moodTags list merged from sysTag and
 * cusTag.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** Moods (music posts): lists, search, posting, detail, favors, comments and shares; songs and tags. */
final class MoodRoutes {

	static void register(ApiServer server, Store store) {
		server.add("GET", "/moods", request -> moods(store, request, store.where("moods"), request.intParam("sort", 0) == 1));
		server.add("POST", "/moods", request -> {
			if (request.upload == null) {
				throw new ApiServer.Failure(1, "请选择封面");
			}
			JsonObject mood = new JsonObject();
			mood.addProperty("userId", request.userId());
			mood.addProperty("musicId", Store.number(store.find("songs", request.intParam("musicId", 0)), "id"));
			request.copy(mood, "title", "des");
			mood.addProperty("coverUri", request.upload);
			mood.add("sysTag", Store.tags(request.param("sysTag")));
			mood.add("cusTag", Store.tags(request.param("cusTag")));
			mood.addProperty("createDate", store.now());
			mood.addProperty("viewCount", 0);
			mood.addProperty("shareCount", 0);
			return String.valueOf(Store.number(store.insert("moods", mood), "id"));
		});
		server.add("GET", "/moods/search", request -> {
			List<JsonObject> rows = store.where("moods");
			rows.removeIf(row -> {
				JsonObject mood = mood(store, row, null);
				for (JsonElement tag : mood.getAsJsonArray("moodTags")) {
					if (Store.matches(request, tag.getAsJsonObject(), "tagName")) {
						return false;
					}
				}
				return !Store.matches(request, mood, "title", "des", "musicName", "singerName");
			});
			return moods(store, request, rows, false);
		});
		server.add("GET", "/moods/{}", request -> {
			JsonObject row = store.find("moods", request.id(0));
			row.addProperty("viewCount", Store.number(row, "viewCount") + 1);
			JsonObject mood = mood(store, row, request.viewer);
			List<JsonObject> more = store.where("moods");
			more.remove(row);
			more.sort(Store.newestFirst());
			request.params.put("page", "1");
			mood.add("comments", store.comments("moodComments", "moodId", request.id(0), request));
			mood.add("moreMoods", Store.page(request, more.subList(0, Math.min(4, more.size())), other -> mood(store, other, request.viewer)));
			return mood;
		});
		server.add("POST", "/moods/{}/favor", request -> store.setFavor("mood", request.id(0), request, true));
		server.add("DELETE", "/moods/{}/favor", request -> store.setFavor("mood", request.id(0), request, false));
		server.add("GET", "/moods/{}/comments", request -> store.comments("moodComments", "moodId", request.id(0), request));
		server.add("POST", "/moods/{}/comments", request -> {
			store.find("moods", request.id(0));
			return store.addComment("moodComments", "moodId", request.id(0), request);
		});
		server.add("POST", "/moods/{}/share", request -> {
			JsonObject mood = store.find("moods", request.id(0));
			mood.addProperty("shareCount", Store.number(mood, "shareCount") + 1);
			return null;
		});
		server.add("GET", "/musics", request -> {
			List<JsonObject> rows = store.where("songs");
			rows.removeIf(row -> {
				JsonObject song = song(store, row);
				return !Store.matches(request, song, "name") && !Store.matches(request, song.getAsJsonObject("singer"), "name");
			});
			return Store.page(request, rows, row -> song(store, row));
		});
		server.add("GET", "/tags/mood", request -> store.seed.get("moodTags"));
		server.add("GET", "/topic_tags", request -> Store.page(request, store.where("topicTags", "type", request.intParam("type", 0)), row -> row));

		server.add("GET", "/users/my/mood", request -> moods(store, request, store.where("moods", "userId", request.userId()), false));
		server.add("GET", "/users/{}/mood", request -> moods(store, request, store.where("moods", "userId", request.id(0)), false));
		server.add("GET", "/users/my/follow/mood", request -> {
			List<JsonObject> rows = store.where("moods");
			rows.removeIf(row -> !store.follows(request.userId(), Store.number(row, "userId")));
			return moods(store, request, rows, false);
		});
		server.add("GET", "/users/my/receive/comments", request -> {
			int me = request.userId();
			List<JsonObject> rows = store.where("moodComments");
			rows.removeIf(row -> Store.number(row, "userId") == me || Store.number(row, "refCommentUserId") != me
					&& Store.number(store.get("moods", Store.number(row, "moodId")), "userId") != me);
			rows.sort(Store.newestFirst());
			return Store.page(request, rows, row -> {
				JsonObject message = store.comment(row, request.viewer);
				message.add("mood", mood(store, store.get("moods", Store.number(row, "moodId")), request.viewer));
				return message;
			});
		});
	}

	/** Moods, newest first or (hot) by favors, comments and views, paged and shown as MoodBean. */
	private static JsonArray moods(Store store, Request request, List<JsonObject> rows, boolean hot) {
		rows.sort(Store.newestFirst());
		if (hot) {
			rows.sort(Comparator.comparingInt((JsonObject row) -> store.count("favors", "kind", "mood", "targetId", Store.number(row, "id"))
					+ store.count("moodComments", "moodId", Store.number(row, "id")) + Store.number(row, "viewCount")).reversed());
		}
		return Store.page(request, rows, row -> mood(store, row, request.viewer));
	}

	/** A song with its singer (SayMusicSearchBean, MusicBean). */
	private static JsonObject song(Store store, JsonObject row) {
		JsonObject song = row.deepCopy();
		song.add("singer", store.get("singers", Store.number(row, "singerId")));
		return song;
	}

	/** A mood as the viewer sees it (MoodBean, MusicDetailBean). */
	static JsonObject mood(Store store, JsonObject row, Integer viewer) {
		int id = Store.number(row, "id");
		JsonObject mood = row.deepCopy();
		JsonObject music = song(store, store.get("songs", Store.number(row, "musicId")));
		mood.add("music", music);
		mood.addProperty("musicName", Store.text(music, "name"));
		mood.addProperty("singerName", Store.text(music.getAsJsonObject("singer"), "name"));
		mood.addProperty("musicUrl", store.base + "/upload" + Store.text(music, "url"));
		mood.addProperty("summaryId", id);
		mood.addProperty("formatDate", store.formatDate(Store.text(row, "createDate")));
		JsonObject summary = new JsonObject();
		summary.addProperty("id", id);
		summary.addProperty("commentCount", store.count("moodComments", "moodId", id));
		summary.addProperty("viewCount", Store.number(row, "viewCount"));
		summary.addProperty("favorCount", store.count("favors", "kind", "mood", "targetId", id));
		mood.add("moodSummary", summary);
		mood.add("user", store.user(Store.number(row, "userId"), viewer));
		mood.addProperty("isFavor", store.favor("mood", id, viewer));
		JsonArray tags = new JsonArray();
		for (String kind : new String[] { "sysTag", "cusTag" }) {
			for (JsonElement name : row.has(kind) ? row.getAsJsonArray(kind) : new JsonArray()) {
				JsonObject tag = new JsonObject();
				tag.add("tagName", name);
				tags.add(tag);
			}
		}
		mood.add("moodTags", tags);
		return mood;
	}
}
