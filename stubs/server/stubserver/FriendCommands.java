package stubserver;

import static stubserver.StubServer.byChat;
import static stubserver.StubServer.byUser;
import static stubserver.StubServer.data;
import static stubserver.StubServer.datas;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.name;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The app API commands of friends; called by StubServer.addCommands. Also loads the friends' starting
 * data ("friendsArea" of data.json) and tells project team invitations and their answers over IM (OtherMessage 0x54
 * with {projectId, projectName, noticeType, userName, userIcon}).
 */
final class FriendCommands {

	static void add() {
		load();
		StubServer.commands.put("USERMANAGERI_GETADDRESSFRIEND", r -> {
			Set<String> mobiles = new HashSet<String>();
			for (String m : str(r, "mobile").split(",")) {
				mobiles.add(m.trim());
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : StubServer.users) {
				JsonObject u = e.getAsJsonObject();
				if (!str(u, "mobile").isEmpty() && mobiles.contains(str(u, "mobile"))) {
					JsonObject o = new JsonObject();
					o.addProperty("userId", num(u, "userId"));
					o.addProperty("chatId", num(u, "chatId"));
					o.addProperty("userName", name(u));
					o.addProperty("avatar", str(u, "avatar"));
					o.addProperty("mobile", str(u, "mobile"));
					o.addProperty("isFriend", ImServer.isFriend(num(r, "chatId"), num(u, "chatId")));
					list.add(o);
				}
			}
			return datas(list);
		});
		// who opened the profile of UserId (StubServer.visits), newest first, each visitor once
		StubServer.commands.put("USERMANAGERI_GETVISITORLIST", r -> {
			JsonArray list = new JsonArray();
			Set<Integer> seen = new HashSet<Integer>();
			for (int i = StubServer.visits.size() - 1; i >= 0; i--) {
				JsonObject v = StubServer.visits.get(i).getAsJsonObject(), u = byUser(num(v, "visitorId"));
				if (num(v, "userId") == num(r, "UserId") && u != null && seen.add(num(u, "userId"))) {
					JsonArray roles = new JsonArray();
					for (JsonElement role : u.getAsJsonArray("partnerRole")) {
						roles.add(str(role.getAsJsonObject(), "Data"));
					}
					JsonObject o = new JsonObject();
					o.addProperty("visitTime", num(v, "visitTime"));
					o.addProperty("user_id", num(u, "userId"));
					o.addProperty("chatId", num(u, "chatId"));
					o.addProperty("userType", num(u, "userType"));
					o.addProperty("userName", name(u));
					o.addProperty("info", str(u, "info"));
					o.addProperty("avatar", str(u, "avatar"));
					o.addProperty("muscle", num(u, "muscle"));
					o.add("partnerRole", roles);
					list.add(o);
				}
			}
			return datas(StubServer.page(list, num(r, "pageIndex"), num(r, "pageSize")));
		});
		// the answer of UserId to an invitation to the team of projectId; the project's owner is told
		StubServer.commands.put("PROJECTMANAGERI_PROJECTNOTIFYAGREE", r -> {
			JsonObject p = find(data.getAsJsonArray("projects"), "projectId", num(r, "projectId"));
			JsonObject m = p == null ? null : find(p.getAsJsonArray("members"), "userId", num(r, "UserId"));
			if (m == null || num(m, "status") != 2) {
				return fail(2, "没有待处理的邀请");
			}
			boolean agree = "true".equals(str(r, "agree"));
			if (agree) {
				m.addProperty("status", 1);
			} else {
				p.getAsJsonArray("members").remove(m);
			}
			teamNotice(num(p, "chatId"), p, byUser(num(r, "UserId")), agree ? 1 : 2);
			return ok();
		});
	}

	/** Adds the friends' users, friend pairs and projects, and sends the team invitations waiting in every project. */
	static void load() {
		JsonObject area = data.getAsJsonObject("friendsArea");
		String imKey = StubServer.md5(str(data, "imPassword"));
		for (JsonElement u : area.getAsJsonArray("users")) {
			u.getAsJsonObject().addProperty("imKey", imKey);
			StubServer.users.add(u);
		}
		for (JsonElement p : area.getAsJsonArray("friends")) {
			ImServer.setFriends(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray().get(1).getAsInt(), true);
		}
		data.getAsJsonArray("projects").addAll(area.getAsJsonArray("projects"));
		for (JsonElement p : data.getAsJsonArray("projects")) {
			for (JsonElement m : p.getAsJsonObject().getAsJsonArray("members")) {
				if (num(m.getAsJsonObject(), "status") == 2) {
					teamNotice(num(m.getAsJsonObject(), "chatId"), p.getAsJsonObject(), byChat(num(p.getAsJsonObject(), "chatId")), 0);
				}
			}
		}
	}

	/** Tells chatId about the team of project p: noticeType 0 = from invites you, 1 = from agreed, 2 = from refused. */
	static void teamNotice(int chatId, JsonObject p, JsonObject from, int noticeType) {
		JsonObject n = new JsonObject();
		n.addProperty("projectId", num(p, "projectId"));
		n.addProperty("projectName", str(p, "projectTitle"));
		n.addProperty("noticeType", noticeType);
		n.addProperty("userName", from == null ? "" : name(from));
		n.addProperty("userIcon", from == null ? "" : str(from, "avatar"));
		ImServer.pushOther(chatId, 2, StubServer.GSON.toJson(n));
	}
}
