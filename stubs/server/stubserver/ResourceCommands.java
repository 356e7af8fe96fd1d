package stubserver;

import static stubserver.StubServer.byUser;
import static stubserver.StubServer.collected;
import static stubserver.StubServer.commands;
import static stubserver.StubServer.data;
import static stubserver.StubServer.datas;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.name;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.StubServer.users;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app API commands of resources; called by StubServer.addCommands, which also loads the resource
 * tests' starting users and friends ("resourcesArea" of data.json). The lists page, sort and filter data.json's
 * "organisations", "channels", "supply", "parks", "activities" and the users; comments on people and the messages
 * left for a resource are kept in memory.
 */
final class ResourceCommands {
	static final JsonArray comments = new JsonArray();
	static final JsonArray messages = new JsonArray();

	static void add() {
		JsonObject area = data.getAsJsonObject("resourcesArea");
		users.addAll(area.getAsJsonArray("users"));
		for (JsonElement p : area.getAsJsonArray("friends")) {
			ImServer.setFriends(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray().get(1).getAsInt(), true);
		}
		commands.put("PARTNERMANAGERI_GETPARTNERLIST", r -> datas(page(sort(people(1, r, "cityid", u -> ids(u, "partnerRole", "Key"), "typeid"),
				new String[] {"taixs", "muscle", "createTime"}[Math.min(Math.max(num(r, "orderBy"), 0), 2)]), num(r, "pageIndex"), num(r, "pageSize"))));
		commands.put("INVESTORMANAGERI_GETINVESTORLIST", r -> datas(page(sort(people(2, r, "city", u -> ids(u, "direction_type", "directionId"),
				"directionId"), "taixs"), num(r, "pageIndex"), num(r, "pageSize"))));
		commands.put("INVESTORCOMPANYMANAGER_GETINVESTORCOMPANYLIST", r -> list(r, "organisations", o -> ids(o, "directionIds"), "directionIds",
				num(r, "orderbyType") == 1));
		commands.put("CHANNELMANAGER_GETCHANNELLIST", r -> list(r, "channels", o -> ids(o, "channelType"), "channelType", num(r, "orderBy") == 1));
		commands.put("MANUFATORINGMANAGER_GETMANUFATORINGLIST", r -> list(r, "supply", o -> ids(o, "manufactoringType"), "manufactoringType",
				num(r, "orderBy") == 1));
		commands.put("INCUBATORMANAGER_GETCUBATORLIST", r -> list(r, "parks", o -> ids(o, "incubatorType"), "incubatorType", num(r, "orderBy") == 1));
		commands.put("INVESTORCOMPANYMANAGER_GETINVESTORCOMPANYINFO", r -> detail(r, "organisations", "id", "investorCompanyId", 41));
		commands.put("CHANNELMANAGER_GETCHANNELINFO", r -> detail(r, "channels", "channelId", "ChannelId", 42));
		commands.put("MANUFATORINGMANAGER_GETMANUFATORINGINFO", r -> detail(r, "supply", "manufacturingId", "ManufacturingId", 43));
		commands.put("INCUBATORMANAGER_GETINCUBATORINFO", r -> detail(r, "parks", "incubatorId", "incubatorId", 44));
		// activities: valid lists only those the user joined; a join needs an open activity not yet over
		commands.put("ACTIVITYMANAGERI_GETACTIVITYLIST", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("activities")) {
				if (!r.has("valid") || !r.get("valid").getAsBoolean() || joined(e.getAsJsonObject(), num(r, "UserId"))) {
					list.add(e.deepCopy());
					list.get(list.size() - 1).getAsJsonObject().remove("joins");
				}
			}
			return datas(page(sort(list, "startTime"), num(r, "pageIndex"), num(r, "pageSize")));
		});
		commands.put("ACTIVITYMANAGERI_GETACTIVITYINFO", r -> {
			JsonObject a = find(data.getAsJsonArray("activities"), "activityId", num(r, "Id"));
			if (a == null) {
				return fail(2, "活动不存在");
			}
			JsonObject d = a.deepCopy();
			d.remove("joins");
			d.addProperty("isJoin", joined(a, num(r, "UserId")) ? 1 : 0);
			return ok(d);
		});
		commands.put("ACTIVITYMANAGERI_JOINACTIVITY", r -> {
			JsonObject a = find(data.getAsJsonArray("activities"), "activityId", num(r, "activies_id"));
			boolean join = r.has("joinOrCancel") && r.get("joinOrCancel").getAsBoolean();
			if (a == null) {
				return fail(2, "活动不存在");
			} else if (join == joined(a, num(r, "UserId"))) {
				return fail(3, join ? "已报名" : "未报名");
			} else if (join && (!a.get("isCanBaoMing").getAsBoolean() || num(a, "endTime") < System.currentTimeMillis() / 1000)) {
				return fail(4, "报名已结束");
			}
			JsonArray joins = a.getAsJsonArray("joins");
			if (join) {
				JsonObject j = new JsonObject();
				j.addProperty("userId", num(r, "UserId"));
				j.addProperty("userName", str(r, "userName"));
				j.addProperty("telephone", str(r, "telephone"));
				joins.add(j);
			} else {
				joins.remove(find(joins, "userId", num(r, "UserId")));
			}
			JsonObject res = ok();
			JsonObject id = new JsonObject();
			id.addProperty("Id", num(a, "activityId"));
			res.add("Datas", id);
			return res;
		});
		// a message left for (0) or a contact request to (1) a park, channel, supply or organisation
		commands.put("COMMONMANAGERI_CONTACTTA", r -> {
			String[] kinds = {"parks", "channels", "supply", "organisations"};
			String[] keys = {"incubatorId", "channelId", "manufacturingId", "id"};
			int type = num(r, "resourceType");
			if (type < 1 || type > 4 || find(data.getAsJsonArray(kinds[type - 1]), keys[type - 1], num(r, "resourceId")) == null) {
				return fail(2, "资源不存在");
			} else if (str(r, "chatContent").trim().isEmpty()) {
				return fail(3, "内容为空");
			}
			JsonObject m = r.deepCopy();
			m.remove("Command");
			m.addProperty("time", System.currentTimeMillis() / 1000);
			messages.add(m);
			return ok();
		});
		// comments on a person: the list is asked for with the person's id in UserId; the content is Base64 text
		commands.put("USERMANAGERI_GETCOMMENTLIST", r -> {
			JsonArray list = new JsonArray();
			for (int i = comments.size() - 1; i >= 0; i--) {
				JsonObject c = comments.get(i).getAsJsonObject();
				if (num(c, "targetId") == num(r, "UserId")) {
					list.add(c);
				}
			}
			return datas(page(list, num(r, "pageIndex"), num(r, "pageSize")));
		});
		commands.put("USERMANAGERI_COMMENTUSER", r -> {
			JsonObject me = byUser(num(r, "UserId"));
			if (me == null || byUser(num(r, "targetId")) == null) {
				return fail(2, "用户不存在");
			} else if (str(r, "content").trim().isEmpty()) {
				return fail(3, "评论为空");
			}
			JsonObject c = new JsonObject();
			c.addProperty("commentId", comments.size() + 1);
			c.addProperty("targetId", num(r, "targetId"));
			c.addProperty("isTranscoding", 1);
			c.addProperty("commentUserId", num(me, "userId"));
			c.addProperty("commentChatId", num(me, "chatId"));
			c.addProperty("commentUserType", num(me, "userType"));
			c.addProperty("commentTime", System.currentTimeMillis() / 1000);
			c.addProperty("commentContent", str(r, "content"));
			c.addProperty("avatar", str(me, "avatar"));
			c.addProperty("realName", name(me));
			c.add("isVip", me.get("isVip"));
			comments.add(c);
			return ok();
		});
	}

	/**
	 * Users of one type as the partner and investor lists show them, filtered by name, city (the request's cityKey)
	 * and any of the comma-separated ids in the request's idsKey. The partner list orders them by taixs (recommended),
	 * muscle (influence) or join time.
	 */
	static JsonArray people(int userType, JsonObject r, String cityKey, Function<JsonObject, List<Integer>> ids, String idsKey) {
		JsonArray list = new JsonArray();
		for (JsonElement e : users) {
			JsonObject u = e.getAsJsonObject();
			if (num(u, "userType") != userType || !matches(u, name(u), num(u, "cityId"), ids.apply(u), r, cityKey, idsKey)) {
				continue;
			}
			JsonObject p = new JsonObject();
			for (String k : new String[] {"chatId", "userType", "avatar", "muscle", "isVip", "info", "companyName", "position"}) {
				p.add(k, u.get(k));
			}
			p.addProperty("user_id", num(u, "userId"));
			p.addProperty("userName", name(u));
			p.addProperty("taixs", num(u, "taixs"));
			// a user without a join time of its own counts as joined in the order of the user ids
			p.addProperty("createTime", u.has("createTime") ? num(u, "createTime") : 1420070400 + num(u, "userId"));
			p.add("partnerRole", texts(u.getAsJsonArray("partnerRole"), "Data"));
			p.add("vcDirection", texts(u.getAsJsonArray("direction_type"), "directionType"));
			list.add(p);
		}
		return list;
	}

	/**
	 * One page of a resource list (a data.json array), filtered by name (channelName for channels), cityId and type,
	 * ordered by sort or, newest first, by createTime. Channels give the page size as pageNum.
	 */
	static JsonObject list(JsonObject r, String kind, Function<JsonObject, List<Integer>> ids, String idsKey, boolean newest) {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (matches(o, str(o, "name"), num(o, "cityId"), ids.apply(o), r, "cityId", idsKey)) {
				list.add(o);
			}
		}
		return datas(page(sort(list, newest ? "createTime" : "sort"), num(r, "pageIndex"), num(r, r.has("pageNum") ? "pageNum" : "pageSize")));
	}

	/** Whether an item has the name asked for, the city (cityKey of the request, 0 for any) and one of the ids asked for. */
	static boolean matches(JsonObject o, String name, int city, List<Integer> ids, JsonObject r, String cityKey, String idsKey) {
		String wanted = str(r, "name").isEmpty() ? str(r, "channelName") : str(r, "name");
		if (!wanted.isEmpty() && !name.contains(wanted) || num(r, cityKey) > 0 && city != num(r, cityKey)) {
			return false;
		}
		String filter = str(r, idsKey);
		if (filter.isEmpty() || filter.equals("0")) {
			return true;
		}
		for (String id : filter.split(",")) {
			if (ids.contains(Integer.valueOf(id.trim()))) {
				return true;
			}
		}
		return false;
	}

	/** One item with the user's isCollection for the favourite type. */
	static JsonObject detail(JsonObject r, String kind, String idKey, String requestKey, int favoriteType) {
		JsonObject o = find(data.getAsJsonArray(kind), idKey, num(r, requestKey));
		if (o == null) {
			return fail(2, "资源不存在");
		}
		JsonObject d = o.deepCopy();
		d.addProperty("isCollection", collected(num(r, "UserId"), favoriteType, num(o, idKey)));
		return ok(d);
	}

	static boolean joined(JsonObject activity, int userId) {
		return find(activity.getAsJsonArray("joins"), "userId", userId) != null;
	}

	/** The ids an item holds under key: a number, an array of numbers, or an array of objects' field. */
	static List<Integer> ids(JsonObject o, String key, String... field) {
		List<Integer> ids = new ArrayList<Integer>();
		JsonElement e = o.get(key);
		if (e != null && e.isJsonArray()) {
			for (JsonElement i : e.getAsJsonArray()) {
				ids.add(field.length > 0 ? num(i.getAsJsonObject(), field[0]) : i.getAsInt());
			}
		} else if (e != null) {
			ids.add(num(o, key));
		}
		return ids;
	}

	static JsonArray texts(JsonArray list, String field) {
		JsonArray t = new JsonArray();
		for (JsonElement e : list == null ? new JsonArray() : list) {
			t.add(str(e.getAsJsonObject(), field));
		}
		return t;
	}

	/** The list ordered by key, highest first; ties by position in the list. */
	static JsonArray sort(JsonArray list, String key) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		list.forEach(l::add);
		l.sort(Comparator.comparingLong((JsonElement e) -> (long) num(e.getAsJsonObject(), key)).reversed());
		JsonArray sorted = new JsonArray();
		l.forEach(sorted::add);
		return sorted;
	}
}
