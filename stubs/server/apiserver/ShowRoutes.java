/*
 * Registers the show, concert, reservation, DJ and order routes, whose lambdas filter and sort
 * store rows and shape them through performance(), concert(), reservation() and dj(); ticket and
 * support purchases build an order that AccountRoutes.order finishes, and each concert's past time
 * is set once, at registration, from its pastDays.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/** Shows (performances), crowdfunded concerts, reservations, DJs, their tickets and supports, and my orders. */
final class ShowRoutes {

	static void register(ApiServer server, Store store) {
		long start = System.currentTimeMillis();
		for (JsonObject concert : store.all("concerts")) {
			concert.addProperty("past", start + (Store.number(concert, "pastDays") * 24 + 12) * 3600000L);
		}

		server.add("GET", "/performances/home", request -> {
			List<JsonObject> rows = store.where("performances", "cityCode", request.param("city_code"));
			JsonObject home = new JsonObject();
			rows.sort(Store.newestFirst());
			home.add("newList", first(rows, 6, row -> performance(store, row, request.viewer)));
			rows.sort(hot(store));
			home.add("hotList", first(rows, 6, row -> performance(store, row, request.viewer)));
			return home;
		});
		server.add("GET", "/performances", request -> {
			List<JsonObject> rows = store.where("performances");
			rows.removeIf(row -> !Store.matches(request, row, "title", "minTitle", "des", "address"));
			int sort = request.intParam("sort", 1);
			rows.sort(sort == 2 ? Store.newestFirst() : sort == 3 ? Comparator.comparing((JsonObject row) -> Store.text(row, "date")) : hot(store));
			return Store.page(request, rows, row -> performance(store, row, request.viewer));
		});
		server.add("GET", "/performances/{}", request -> {
			JsonObject row = store.find("performances", request.id(0));
			List<JsonObject> more = store.where("performances", "cityCode", Store.text(row, "cityCode"));
			more.remove(row);
			more.sort(hot(store));
			JsonObject performance = performance(store, row, request.viewer);
			performance.add("morePerformances", first(more, 4, other -> performance(store, other, request.viewer)));
			return performance;
		});
		server.add("POST", "/performances/{}/favorites", request -> store.setFavor("performance", request.id(0), request, true));
		server.add("DELETE", "/performances/{}/favorites", request -> store.setFavor("performance", request.id(0), request, false));
		server.add("GET", "/performances/{}/plans", request -> plans(store, request, "performance", "performancePlans", "performanceTickets", "performancetPlanId"));
		server.add("POST", "/performances/{}/ticket/{}", request -> {
			JsonObject ticket = store.find("performanceTickets", request.id(1));
			JsonObject performance = store.find("performances", Store.number(ticket, "performanceId"));
			JsonObject order = tickets(request, ticket, performance, "performanceTicketCount");
			order.addProperty("myOrdersType", 2);
			order.addProperty("performanceId", Store.number(performance, "id"));
			order.addProperty("performancetTicketMoney", Store.money(ticket, "money"));
			return AccountRoutes.order(store, request, order, Store.text(performance, "title"));
		});
		server.add("POST", "/performances/{}/share", request -> null);

		server.add("GET", "/concerts/home", request -> {
			JsonObject home = new JsonObject();
			home.add("ads", first(store.where("concerts", "isAd", 1), 5, row -> concert(store, row, request.viewer)));
			List<JsonObject> concerts = store.where("concerts", "cityCode", request.param("code"));
			concerts.sort(Comparator.comparingInt((JsonObject row) -> Store.number(row, "sort")));
			home.add("concerts", first(concerts, 6, row -> concert(store, row, request.viewer)));
			List<JsonObject> reservations = store.where("reservations");
			reservations.sort(Comparator.comparingLong((JsonObject row) -> Store.money(row, "hot")).reversed());
			home.add("reservations", first(reservations, 3, row -> reservation(store, row)));
			return home;
		});
		server.add("GET", "/concerts", request -> {
			List<JsonObject> rows = store.where("concerts");
			rows.removeIf(row -> !Store.matches(request, row, "title", "des", "address"));
			int sort = request.intParam("sort", 0);
			rows.sort(sort == 1 ? Comparator.comparing((JsonObject row) -> Store.text(row, "date"))
					: sort == 2 ? Store.newestFirst()
					: sort == 3 ? Comparator.comparingLong((JsonObject row) -> Store.money(row.getAsJsonObject("concertSummary"), "supportCount")).reversed()
					: Comparator.comparingInt((JsonObject row) -> Store.number(row, "sort")));
			return Store.page(request, rows, row -> concert(store, row, request.viewer));
		});
		server.add("GET", "/concerts/{}", request -> concert(store, store.find("concerts", request.id(0)), request.viewer));
		server.add("POST", "/concerts/{}/favorites", request -> store.setFavor("concert", request.id(0), request, true));
		server.add("DELETE", "/concerts/{}/favorites", request -> store.setFavor("concert", request.id(0), request, false));
		server.add("GET", "/concerts/{}/plans", request -> plans(store, request, "concert", "concertPlans", "concertTickets", "concertPlanId"));
		server.add("POST", "/concerts/{}/tickets/{}", request -> {
			JsonObject ticket = store.find("concertTickets", request.id(1));
			JsonObject concert = store.find("concerts", Store.number(ticket, "concertId"));
			JsonObject order = tickets(request, ticket, concert, "concertTicketCount");
			order.addProperty("myOrdersType", 1);
			order.addProperty("concertId", Store.number(concert, "id"));
			return AccountRoutes.order(store, request, order, Store.text(concert, "title"));
		});
		server.add("POST", "/concerts/{}/supports/{}", request -> {
			JsonObject concert = store.find("concerts", request.id(0));
			JsonObject support = store.find("concertSupports", request.id(1));
			JsonObject order = new JsonObject();
			order.addProperty("myOrdersType", 1);
			order.addProperty("concertId", request.id(0));
			order.addProperty("supportId", request.id(1));
			order.addProperty("sumMoney", Store.money(support, "supportMoney"));
			request.copy(order, "userName", "userPhone", "userAddress");
			return AccountRoutes.order(store, request, order, Store.text(concert, "title"));
		});
		server.add("POST", "/concerts/{}/share", request -> null);

		server.add("GET", "/reservations", request -> {
			List<JsonObject> rows = store.where("reservations");
			rows.removeIf(row -> !Store.matches(request, row, "title", "des", "address"));
			rows.sort(Comparator.comparingLong((JsonObject row) -> Store.money(row, "hot")).reversed());
			return Store.page(request, rows, row -> reservation(store, row));
		});
		server.add("GET", "/reservations/{}", request -> {
			JsonObject row = store.find("reservations", request.id(0));
			List<JsonObject> more = store.where("reservations");
			more.remove(row);
			more.sort(Comparator.comparingLong((JsonObject other) -> Store.money(other, "hot")).reversed());
			JsonObject reservation = reservation(store, row);
			reservation.add("moreReservations", first(more, 4, other -> reservation(store, other)));
			return reservation;
		});
		server.add("POST", "/reservations/{}/reservation", request -> {
			JsonObject reservation = store.find("reservations", request.id(0));
			if (store.count("reservationRecords", "reservationId", request.id(0), "userId", request.userId()) > 0) {
				throw new ApiServer.Failure(10, "已经预约过了");
			}
			JsonObject record = new JsonObject();
			record.addProperty("reservationId", request.id(0));
			record.addProperty("userId", request.viewer);
			record.addProperty("cityCode", request.param("city_code"));
			store.insert("reservationRecords", record);
			reservation.addProperty("hot", Store.money(reservation, "hot") + 1);
			return null;
		});
		server.add("POST", "/reservations/{}/share", request -> null);

		server.add("GET", "/djs", request -> {
			List<JsonObject> rows = store.where("djs");
			rows.sort(Store.newestFirst());
			return Store.page(request, rows, row -> dj(store, row));
		});
		server.add("GET", "/djs/{}", request -> {
			JsonObject dj = dj(store, store.find("djs", request.id(0)));
			List<JsonObject> moods = store.where("moods", "djId", request.id(0));
			dj.add("moods", first(moods, moods.size(), mood -> MoodRoutes.mood(store, mood, request.viewer)));
			dj.add("user", store.user(Store.number(dj, "userId"), request.viewer));
			return dj;
		});
		server.add("POST", "/djs/{}/share", request -> null);

		server.add("GET", "/users/my/order", request -> {
			List<JsonObject> rows = store.where("orders", "userId", request.userId());
			rows.removeIf(row -> row.has("supportId"));
			rows.sort(Store.newestFirst());
			return Store.page(request, rows, row -> {
				JsonObject order = row.deepCopy();
				if (row.has("concertId")) {
					order.add("concert", concert(store, store.get("concerts", Store.number(row, "concertId")), request.viewer));
				} else if (row.has("performanceId")) {
					order.add("performance", performance(store, store.get("performances", Store.number(row, "performanceId")), request.viewer));
				} else {
					order.add("goldExchange", store.get("goldGoods", Store.number(row, "goldExchangeId")));
				}
				return order;
			});
		});
		server.add("GET", "/users/my/concert", request -> favorites(store, request, "concert", "concerts", row -> concert(store, row, request.viewer)));
		server.add("GET", "/users/my/performance", request -> favorites(store, request, "performance", "performances", row -> performance(store, row, request.viewer)));
		server.add("GET", "/users/my/join_concert", request -> supports(store, request, request.userId()));
		server.add("GET", "/users/{}/join_concert", request -> supports(store, request, request.id(0)));
		server.add("GET", "/users/my/reservation", request -> {
			List<JsonObject> rows = store.where("reservationRecords", "userId", request.userId());
			rows.sort(Store.newestFirst());
			return Store.page(request, rows, row -> reservation(store, store.get("reservations", Store.number(row, "reservationId"))));
		});
	}

	private static JsonArray first(List<JsonObject> rows, int count, Function<JsonObject, JsonObject> view) {
		JsonArray first = new JsonArray();
		for (int i = 0; i < rows.size() && i < count; i++) {
			first.add(view.apply(rows.get(i)));
		}
		return first;
	}

	private static Comparator<JsonObject> hot(Store store) {
		return Comparator.comparingInt((JsonObject row) -> Store.number(row, "hot")
				+ store.count("favors", "kind", "performance", "targetId", Store.number(row, "id"))).reversed();
	}

	/** A performance as the viewer sees it (PerformancesBean), priced from its tickets. */
	static JsonObject performance(Store store, JsonObject row, Integer viewer) {
		int id = Store.number(row, "id");
		JsonObject performance = row.deepCopy();
		long min = Long.MAX_VALUE;
		long max = 0;
		for (JsonObject ticket : store.where("performanceTickets", "performanceId", id)) {
			min = Math.min(min, Store.money(ticket, "money"));
			max = Math.max(max, Store.money(ticket, "money"));
		}
		performance.addProperty("minMoney", min == Long.MAX_VALUE ? 0 : min);
		performance.addProperty("maxMoney", max);
		performance.addProperty("isFavorites", store.favor("performance", id, viewer));
		return performance;
	}

	/** A crowdfunded concert as the viewer sees it (ConcertBean) with its support tiers and progress. */
	static JsonObject concert(Store store, JsonObject row, Integer viewer) {
		int id = Store.number(row, "id");
		JsonObject concert = row.deepCopy();
		JsonObject summary = concert.getAsJsonObject("concertSummary");
		long target = Store.money(summary, "targetMoney");
		summary.addProperty("progress", target == 0 ? 0 : Store.money(summary, "money") * 100.0 / target);
		concert.addProperty("summaryId", id);
		concert.addProperty("isFavorites", store.favor("concert", id, viewer));
		List<JsonObject> supports = store.where("concertSupports", "concertId", id);
		supports.sort(Comparator.comparingInt((JsonObject support) -> Store.number(support, "sort")));
		concert.add("concertSupports", first(supports, supports.size(), support -> support));
		return concert;
	}

	private static JsonObject reservation(Store store, JsonObject row) {
		JsonObject reservation = row.deepCopy();
		reservation.addProperty("num", store.count("reservationRecords", "reservationId", Store.number(row, "id")));
		return reservation;
	}

	private static JsonObject dj(Store store, JsonObject row) {
		JsonObject dj = row.deepCopy();
		dj.addProperty("moodCount", store.count("moods", "djId", Store.number(row, "id")));
		return dj;
	}

	/** The show's plans (sessions), each with its tickets under "<kind>Tickets". */
	private static JsonArray plans(Store store, Request request, String kind, String planTable, String ticketTable, String planKey) {
		store.find(kind + "s", request.id(0));
		List<JsonObject> plans = store.where(planTable, kind + "Id", request.id(0));
		plans.sort(Comparator.comparing((JsonObject plan) -> Store.text(plan, "date")));
		return first(plans, plans.size(), row -> {
			JsonObject plan = row.deepCopy();
			List<JsonObject> tickets = store.where(ticketTable, planKey, Store.number(row, "id"));
			tickets.sort(Comparator.comparingInt((JsonObject ticket) -> Store.number(ticket, "sort")));
			plan.add(kind + "Tickets", first(tickets, tickets.size(), ticket -> ticket));
			return plan;
		});
	}

	/** A ticket order: takes the count from the remaining tickets and prices delivery and insurance. */
	private static JsonObject tickets(Request request, JsonObject ticket, JsonObject show, String countName) {
		int count = request.intParam(countName, 1);
		if (count < 1 || count > Store.number(ticket, "remainCount")) {
			throw new ApiServer.Failure(1, "余票不足");
		}
		ticket.addProperty("remainCount", Store.number(ticket, "remainCount") - count);
		boolean express = request.intParam("expressType", 1) == 0;
		boolean safe = "1".equals(request.param("isSafe")) || "true".equals(request.param("isSafe"));
		JsonObject order = new JsonObject();
		order.addProperty("ticketId", Store.number(ticket, "id"));
		order.addProperty(countName, count);
		order.addProperty("sumMoney", Store.money(ticket, "money") * count + (express ? Store.money(show, "expressMoney") : 0)
				+ (safe ? Store.money(show, "safeMoney") : 0));
		order.addProperty("isSafe", safe ? 1 : 0);
		request.copy(order, "expressType", "expressName", "expressPhone", "expressAddress");
		return order;
	}

	private static JsonArray favorites(Store store, Request request, String kind, String table, Function<JsonObject, JsonObject> view) {
		List<JsonObject> favors = store.where("favors", "userId", request.userId(), "kind", kind);
		favors.sort(Store.newestFirst());
		return Store.page(request, favors, favor -> view.apply(store.get(table, Store.number(favor, "targetId"))));
	}

	/** The user's concert supports (MineRaiseBean): the concert and the support record. */
	private static JsonArray supports(Store store, Request request, int userId) {
		List<JsonObject> rows = store.where("orders", "userId", userId);
		rows.removeIf(row -> !row.has("supportId"));
		rows.sort(Store.newestFirst());
		return Store.page(request, rows, row -> {
			JsonObject record = new JsonObject();
			record.addProperty("id", Store.number(row, "id"));
			record.addProperty("supportId", Store.number(row, "supportId"));
			record.addProperty("payMoney", Store.money(row, "sumMoney"));
			record.addProperty("status", Store.number(row, "status"));
			record.addProperty("createDate", Store.text(row, "createDate"));
			JsonObject join = new JsonObject();
			join.add("concert", concert(store, store.get("concerts", Store.number(row, "concertId")), request.viewer));
			join.add("concertJoinRecord", record);
			return join;
		});
	}
}
