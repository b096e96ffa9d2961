/*
 * Circles, members, albums, topics, comments, favors and activities exist only as rows in the
 * in-memory Store, so nothing outlives the server. An album carries at most one picture, and its
 * pictureCount is always 1.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Circles: the circles themselves, members, albums, topics, their comments and the circles' activities. */
final class CircleRoutes {

	static void register(ApiServer server, Store store) {
		server.add("GET", "/circles/home", request -> {
			List<JsonObject> rows = hot(store, store.where("circles"));
			JsonObject home = new JsonObject();
			home.add("hot", Store.page(request, rows.subList(0, Math.min(8, rows.size())), row -> circle(store, row, request.viewer)));
			return home;
		});
		server.add("GET", "/circles", request -> {
			List<JsonObject> rows = store.where("circles");
			rows.removeIf(row -> !Store.matches(request, row, "name", "des"));
			rows.sort(Store.newestFirst());
			if (request.intParam("sort", 0) == 1) {
				hot(store, rows);
			}
			return Store.page(request, rows, row -> circle(store, row, request.viewer));
		});
		server.add("POST", "/circles", request -> {
			JsonObject circle = new JsonObject();
			circle.addProperty("owner", request.userId());
			circle.addProperty("createDate", store.now());
			edit(circle, request);
			store.insert("circles", circle);
			join(store, Store.number(circle, "id"), request.viewer, 1);
			return Store.number(circle, "id");
		});
		server.add("GET", "/circles/{}", request -> circle(store, circle(store, request), request.viewer));
		server.add("POST", "/circles/{}", request -> {
			edit(owned(store, request), request);
			return null;
		});
		server.add("DELETE", "/circles/{}", request -> {
			owned(store, request);
			store.remove("circles", "id", request.id(0));
			store.remove("circleMembers", "circleId", request.id(0));
			return null;
		});

		server.add("POST", "/circles/{}/members", request -> {
			circle(store, request);
			if (member(store, request.id(0), request.userId()) != null) {
				throw new ApiServer.Failure(1, "已加入该圈子");
			}
			join(store, request.id(0), request.viewer, 0);
			return null;
		});
		server.add("DELETE", "/circles/{}/members", request -> {
			circle(store, request);
			store.remove("circleMembers", "circleId", request.id(0), "userId", request.userId());
			return null;
		});
		server.add("GET", "/circles/{}/members", request -> {
			circle(store, request);
			return Store.page(request, store.where("circleMembers", "circleId", request.id(0)), row -> member(store, row, request.viewer));
		});
		server.add("PUT", "/circles/{}/members", request -> {
			JsonObject member = member(store, request.id(0), request.userId());
			if (member == null) {
				throw new ApiServer.Failure(1, "未加入该圈子");
			}
			request.copy(member, "userCard", "circleRemark");
			return null;
		});
		server.add("DELETE", "/circles/{}/members/{}", request -> {
			owned(store, request);
			store.remove("circleMembers", "circleId", request.id(0), "userId", request.id(1));
			return null;
		});

		server.add("GET", "/circles/{}/albums", request -> posts(store, request, "albums", "album"));
		server.add("POST", "/circles/{}/albums", request -> {
			if (request.upload == null) {
				throw new ApiServer.Failure(1, "请选择图片");
			}
			JsonObject album = post(store, request);
			album.addProperty("picUri", request.upload);
			return store.insert("albums", album);
		});
		server.add("GET", "/circles/{}/albums/{}", request -> detail(store, request, "albums", "album", "albumComments", "circleAlbumId"));
		server.add("POST", "/circles/{}/albums/{}/favor", request -> store.setFavor("album", request.id(1), request, true));
		server.add("DELETE", "/circles/{}/albums/{}/favor", request -> store.setFavor("album", request.id(1), request, false));
		server.add("GET", "/circles/album/{}/comments", request -> store.comments("albumComments", "circleAlbumId", request.id(0), request));
		server.add("POST", "/circles/album/{}/comments", request -> {
			store.find("albums", request.id(0));
			return store.addComment("albumComments", "circleAlbumId", request.id(0), request);
		});

		server.add("GET", "/circles/{}/topics", request -> posts(store, request, "topics", "topic"));
		server.add("POST", "/circles/{}/topics", request -> {
			JsonObject topic = post(store, request);
			request.copy(topic, "title", "content");
			topic.addProperty("coverUri", request.upload == null ? "" : request.upload);
			return String.valueOf(Store.number(store.insert("topics", topic), "id"));
		});
		server.add("GET", "/circles/{}/topics/{}", request -> detail(store, request, "topics", "topic", "topicComments", "circleTopicId"));
		server.add("POST", "/circles/{}/topics/{}/favor", request -> store.setFavor("topic", request.id(1), request, true));
		server.add("DELETE", "/circles/{}/topics/{}/favor", request -> store.setFavor("topic", request.id(1), request, false));
		server.add("GET", "/circles/topics/{}/comments", request -> store.comments("topicComments", "circleTopicId", request.id(0), request));
		server.add("POST", "/circles/topics/{}/comments", request -> {
			store.find("topics", request.id(0));
			return store.addComment("topicComments", "circleTopicId", request.id(0), request);
		});

		server.add("GET", "/circles/{}/activity", request -> {
			List<JsonObject> rows = store.where("activities", "circleId", request.id(0));
			rows.sort(Store.newestFirst());
			return Store.page(request, rows, row -> {
				JsonObject activity = row.deepCopy();
				activity.addProperty("formatDate", store.formatDate(Store.text(row, "createTime")));
				activity.add("user", store.user(Store.number(row, "userId"), request.viewer));
				activity.addProperty("joinCount", store.count("activityJoins", "activityId", Store.number(row, "id")));
				activity.addProperty("isJoin", request.viewer != null
						&& store.count("activityJoins", "activityId", Store.number(row, "id"), "userId", request.viewer) > 0 ? 1 : 0);
				return activity;
			});
		});
		server.add("POST", "/circles/{}/activity", request -> {
			JsonObject activity = post(store, request);
			request.copy(activity, "subject", "address", "date");
			return store.insert("activities", activity);
		});
		server.add("POST", "/circles/{}/join_activity/{}", request -> {
			store.find("activities", request.id(1));
			if (store.count("activityJoins", "activityId", request.id(1), "userId", request.userId()) > 0) {
				throw new ApiServer.Failure(1, "已报名");
			}
			JsonObject join = new JsonObject();
			join.addProperty("activityId", request.id(1));
			join.addProperty("userId", request.viewer);
			store.insert("activityJoins", join);
			return null;
		});
		server.add("GET", "/tags/circle", request -> store.seed.get("circleTags"));

		server.add("GET", "/users/{}/circle", request -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject member : store.where("circleMembers", "userId", request.id(0))) {
				JsonObject circle = store.get("circles", Store.number(member, "circleId"));
				if (circle != null) {
					rows.add(circle);
				}
			}
			return Store.page(request, rows, row -> circle(store, row, request.viewer));
		});
	}

	private static List<JsonObject> hot(Store store, List<JsonObject> rows) {
		rows.sort(Comparator.comparingInt((JsonObject row) -> store.count("circleMembers", "circleId", Store.number(row, "id"))).reversed());
		return rows;
	}

	private static JsonObject circle(Store store, Request request) {
		JsonObject circle = store.get("circles", request.id(0));
		if (circle == null) {
			throw new ApiServer.Failure(1003, "圈子不存在");
		}
		return circle;
	}

	private static JsonObject owned(Store store, Request request) {
		JsonObject circle = circle(store, request);
		if (Store.number(circle, "owner") != request.userId()) {
			throw new ApiServer.Failure(1, "只有圈主可以操作");
		}
		return circle;
	}

	/** Takes the multipart fields of a new or edited circle that came with the request. */
	private static void edit(JsonObject circle, Request request) {
		request.copy(circle, "name", "des");
		if (request.param("sysTag") != null) {
			circle.add("sysTag", Store.tags(request.param("sysTag")));
		}
		if (request.param("cusTag") != null) {
			circle.add("cusTag", Store.tags(request.param("cusTag")));
		}
		if (request.upload != null) {
			circle.addProperty("coverUri", request.upload);
		}
	}

	private static void join(Store store, int circleId, int userId, int isOwner) {
		JsonObject member = new JsonObject();
		member.addProperty("circleId", circleId);
		member.addProperty("userId", userId);
		member.addProperty("userCard", Store.text(store.get("users", userId), "nickname"));
		member.addProperty("circleRemark", "");
		member.addProperty("isOwner", isOwner);
		member.addProperty("type", isOwner);
		member.addProperty("createTime", store.now());
		store.insert("circleMembers", member);
	}

	private static JsonObject member(Store store, int circleId, Integer userId) {
		List<JsonObject> members = store.where("circleMembers", "circleId", circleId, "userId", userId);
		return members.isEmpty() ? null : members.get(0);
	}

	private static JsonObject member(Store store, JsonObject row, Integer viewer) {
		JsonObject member = row.deepCopy();
		member.add("user", store.user(Store.number(row, "userId"), viewer));
		return member;
	}

	/** A circle as the viewer sees it (CircleBean). */
	static JsonObject circle(Store store, JsonObject row, Integer viewer) {
		int id = Store.number(row, "id");
		JsonObject circle = row.deepCopy();
		JsonObject member = member(store, id, viewer);
		circle.addProperty("isOwner", viewer != null && Store.number(row, "owner") == viewer ? 1 : 0);
		circle.addProperty("isJoin", member == null ? 0 : 1);
		if (member != null) {
			circle.add("member", member(store, member, viewer));
		}
		JsonObject summary = new JsonObject();
		summary.addProperty("memberCount", store.count("circleMembers", "circleId", id));
		summary.addProperty("albumCount", store.count("albums", "circleId", id));
		summary.addProperty("topicCount", store.count("topics", "circleId", id));
		summary.addProperty("activityCount", store.count("activities", "circleId", id));
		circle.add("circleSummary", summary);
		return circle;
	}

	/** A new album, topic or activity row of the circle by the caller. */
	private static JsonObject post(Store store, Request request) {
		circle(store, request);
		JsonObject post = new JsonObject();
		post.addProperty("circleId", request.id(0));
		post.addProperty("userId", request.userId());
		post.addProperty("createTime", store.now());
		return post;
	}

	private static JsonArray posts(Store store, Request request, String table, String kind) {
		circle(store, request);
		List<JsonObject> rows = store.where(table, "circleId", request.id(0));
		rows.sort(Store.newestFirst());
		return Store.page(request, rows, row -> post(store, row, kind, table.equals("albums") ? "albumComments" : "topicComments",
				table.equals("albums") ? "circleAlbumId" : "circleTopicId", request.viewer));
	}

	/** An album (CircleAlbumBean) or topic (CircleTopicBean) with its counts as the viewer sees them. */
	private static JsonObject post(Store store, JsonObject row, String kind, String comments, String key, Integer viewer) {
		int id = Store.number(row, "id");
		JsonObject post = row.deepCopy();
		post.addProperty("formatDate", store.formatDate(Store.text(row, "createTime")));
		post.add("user", store.user(Store.number(row, "userId"), viewer));
		post.addProperty("favorCount", store.count("favors", "kind", kind, "targetId", id));
		post.addProperty("isFavor", store.favor(kind, id, viewer));
		post.addProperty("commentCount", store.count(comments, key, id));
		if (row.has("picUri")) {
			JsonArray pictures = new JsonArray();
			pictures.add(Store.text(row, "picUri"));
			post.add("pictures", pictures);
			post.addProperty("pictureCount", 1);
		}
		return post;
	}

	private static JsonObject detail(Store store, Request request, String table, String kind, String comments, String key) {
		JsonObject row = store.find(table, request.id(1));
		JsonObject post = post(store, row, kind, comments, key, request.viewer);
		// Overwrites any page the client sent, so a detail view always embeds the first page of
		// comments.
		request.params.put("page", "1");
		post.add("comments", store.comments(comments, key, request.id(1), request));
		return post;
	}
}
