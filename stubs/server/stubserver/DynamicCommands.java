package stubserver;

import static stubserver.StubServer.byChat;
import static stubserver.StubServer.byUser;
import static stubserver.StubServer.collected;
import static stubserver.StubServer.commands;
import static stubserver.StubServer.data;
import static stubserver.StubServer.datas;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.maxOf;
import static stubserver.StubServer.name;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app API commands of the dynamic feed; called by StubServer.addCommands. Posts live in data.json
 * "posts" (dynamicId, userId, chatId, createTime in seconds, dynamicType, dynamicPower 1 public / 2 private,
 * isHiddenName, dynamicContent, agrees, comments); names and avatars are filled in from the users when read. A like
 * or comment on someone else's post reaches them as an IM "other message" (see ImServer.pushOther).
 */
final class DynamicCommands {

	/** favoriteType of a post */
	static final int FAVORITE_POST = 46;
	static int ids;

	static void add() {
		final JsonArray posts = data.getAsJsonArray("posts");
		for (JsonElement p : posts) {
			for (String k : new String[] {"agrees", "comments"}) {
				for (JsonElement e : p.getAsJsonObject().getAsJsonArray(k)) {
					ids = Math.max(ids, Math.max(num(e.getAsJsonObject(), "agreeId"), num(e.getAsJsonObject(), "commentId")));
				}
			}
		}
		// the feed (isHiddenName false), the baobao page (true) and, with isValid, the posts of one user (UserId)
		commands.put("DYNAMICMANAGERI_GETDYNAMICLISTPROCESS", r -> {
			int viewer = viewer(r);
			JsonArray list = new JsonArray();
			for (int i = posts.size() - 1; i >= 0; i--) {
				JsonObject p = posts.get(i).getAsJsonObject();
				if (bool(p, "isHiddenName") == bool(r, "isHiddenName") && (!bool(r, "isValid") || num(p, "userId") == num(r, "UserId"))
						&& (num(p, "dynamicPower") != 2 || num(p, "userId") == viewer)) {
					list.add(view(p, viewer));
				}
			}
			return datas(page(list, num(r, "PageIndex"), num(r, "PageSize")));
		});
		commands.put("DYNAMICMANAGERI_GETDYNAMICINFOPROCESS", r -> {
			JsonObject p = find(posts, "dynamicId", num(r, "dynamicId"));
			return p == null ? fail(2018, "动态已删除") : ok(view(p, viewer(r)));
		});
		commands.put("DYNAMICMANAGERI_ADDDYNAMICPROCESS", r -> {
			JsonObject u = byUser(num(r, "UserId"));
			int type = num(r, "DynamicType");
			if (u == null) {
				return fail(2, "用户不存在");
			} else if (str(r, "DynamicContent").isEmpty() || (type != 1 && type != 3)) {
				return fail(2, "动态内容为空");
			}
			JsonObject p = new JsonObject();
			p.addProperty("dynamicId", maxOf(posts, "dynamicId") + 1);
			p.addProperty("userId", num(u, "userId"));
			p.addProperty("chatId", num(u, "chatId"));
			p.addProperty("createTime", System.currentTimeMillis() / 1000);
			p.addProperty("dynamicType", type);
			p.addProperty("dynamicPower", num(r, "DynamicPower") == 2 ? 2 : 1);
			p.addProperty("isTranscoding", num(r, "isTranscoding"));
			p.addProperty("isHiddenName", bool(r, "isHiddenName"));
			p.addProperty("dynamicContent", str(r, "DynamicContent"));
			p.add("agrees", new JsonArray());
			p.add("comments", new JsonArray());
			posts.add(p);
			JsonObject res = ok();
			res.addProperty("dynamicId", num(p, "dynamicId"));
			return res;
		});
		commands.put("DYNAMICMANAGERI_DELETEDYNAMIC", r -> {
			JsonObject p = find(posts, "dynamicId", num(r, "dynamicId"));
			if (p == null) {
				return fail(2018, "动态已删除");
			} else if (!mayDelete(r, num(p, "userId"))) {
				return fail(2, "只能删除自己的动态");
			}
			posts.remove(p);
			return ok();
		});
		// agreeType true likes, false takes the like back
		commands.put("DYNAMICMANAGERI_AGREEDYNAMICPROCESS", r -> {
			JsonObject p = find(posts, "dynamicId", num(r, "dynamicId"));
			int user = num(r, "UserId");
			if (p == null) {
				return fail(2018, "动态已删除");
			} else if (byUser(user) == null) {
				return fail(2, "用户不存在");
			}
			JsonArray agrees = p.getAsJsonArray("agrees");
			JsonObject mine = find(agrees, "userId", user);
			if (bool(r, "agreeType") && mine == null) {
				JsonObject a = new JsonObject();
				a.addProperty("agreeId", ++ids);
				a.addProperty("userId", user);
				agrees.add(a);
				notify(p, user, num(r, "beChatId"), 3, null);
			} else if (!bool(r, "agreeType") && mine != null) {
				agrees.remove(mine);
			}
			return ok();
		});
		// a comment on the post, or a reply to beCommentuserId; commentContent is Base64 text
		commands.put("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", r -> {
			JsonObject p = find(posts, "dynamicId", num(r, "dynamicId"));
			int user = num(r, "UserId");
			if (p == null) {
				return fail(2018, "动态已删除");
			} else if (byUser(user) == null || str(r, "commentContent").isEmpty()) {
				return fail(2, "评论内容为空");
			}
			JsonObject c = new JsonObject();
			c.addProperty("commentId", ++ids);
			c.addProperty("userId", user);
			c.addProperty("beCommentedUserId", num(r, "beCommentuserId"));
			c.addProperty("commentTime", System.currentTimeMillis() / 1000);
			c.addProperty("commentContent", str(r, "commentContent"));
			c.addProperty("isTranscoding", 1);
			p.getAsJsonArray("comments").add(c);
			for (String to : str(r, "beChatIds").split(",")) {
				notify(p, user, to.matches("\\d+") ? Integer.parseInt(to) : 0, 4, str(r, "commentContent"));
			}
			JsonObject id = new JsonObject();
			id.addProperty("id", num(c, "commentId"));
			return ok(id);
		});
		// the comment's author, the post's author or a manager may delete a comment
		commands.put("DYNAMICMANAGERI_DELETEDYNAMICCOMMENT", r -> {
			for (JsonElement e : posts) {
				JsonObject c = find(e.getAsJsonObject().getAsJsonArray("comments"), "commentId", num(r, "commentId"));
				if (c != null && (num(c, "userId") == num(r, "UserId") || mayDelete(r, num(e.getAsJsonObject(), "userId")))) {
					e.getAsJsonObject().getAsJsonArray("comments").remove(c);
					return ok();
				} else if (c != null) {
					return fail(2, "无权删除该评论");
				}
			}
			return fail(2, "评论不存在");
		});
	}

	/** The user who looks: the one of chatId (a user's list is asked for under his UserId), else UserId. */
	static int viewer(JsonObject r) {
		JsonObject u = byChat(num(r, "chatId"));
		return u != null ? num(u, "userId") : num(r, "UserId");
	}

	/** The post's author or a manager. */
	static boolean mayDelete(JsonObject r, int author) {
		JsonObject u = byUser(num(r, "UserId"));
		return u != null && (num(u, "userId") == author || bool(u, "isManager"));
	}

	static boolean bool(JsonObject o, String key) {
		return "true".equals(str(o, key)) || "1".equals(str(o, key));
	}

	/** A post as the app reads it (DynamicBeanResult), seen by viewer; an anonymous post shows no name. */
	static JsonObject view(JsonObject p, int viewer) {
		JsonObject d = p.deepCopy();
		JsonObject u = byUser(num(p, "userId"));
		boolean hidden = bool(p, "isHiddenName");
		d.addProperty("userName", hidden ? "" : name(u));
		d.addProperty("userType", num(u, "userType"));
		d.addProperty("avatar", hidden ? "" : str(u, "avatar"));
		d.addProperty("isVip", !hidden && bool(u, "isVip"));
		d.addProperty("companyName", hidden ? "" : str(u, "companyName"));
		d.addProperty("position", hidden ? "" : str(u, "position"));
		d.addProperty("isCollection", collected(viewer, FAVORITE_POST, num(p, "dynamicId")));
		for (String k : new String[] {"agrees", "comments"}) {
			for (JsonElement e : d.getAsJsonArray(k)) {
				JsonObject a = e.getAsJsonObject();
				JsonObject who = byUser(num(a, "userId"));
				a.addProperty("userName", name(who));
				a.addProperty("userType", num(who, "userType"));
				a.addProperty("chatId", num(who, "chatId"));
				a.addProperty("avatar", str(who, "avatar"));
				JsonObject be = byUser(num(a, "beCommentedUserId"));
				if (be != null) {
					a.addProperty("beCommentedUserName", name(be));
					a.addProperty("beCommentedChatId", num(be, "chatId"));
					a.addProperty("beUserType", num(be, "userType"));
				}
			}
		}
		return d;
	}

	/** Tells chatId (not the actor himself) of a like (3) or comment (4) on p: the JSON DynamicNotifyBean reads. */
	static void notify(JsonObject p, int actor, int chatId, int type, String comment) {
		JsonObject who = byUser(actor);
		if (chatId <= 0 || chatId == num(who, "chatId") || byChat(chatId) == null) {
			return;
		}
		JsonObject n = new JsonObject();
		n.addProperty("dynamicId", num(p, "dynamicId"));
		n.addProperty("isHiddenName", bool(p, "isHiddenName"));
		n.addProperty("isDynamicOwner", actor == num(p, "userId"));
		n.addProperty("userIcon", str(who, "avatar"));
		n.addProperty("userName", name(who));
		n.addProperty("createTime", System.currentTimeMillis() / 1000);
		n.addProperty("type", type);
		n.addProperty("commentContent", comment);
		n.addProperty("isTranscoding", 1);
		n.addProperty("dynamicType", num(p, "dynamicType"));
		n.addProperty("dynaimicContent", str(p, "dynamicContent"));
		ImServer.pushOther(chatId, type, StubServer.GSON.toJson(n));
	}
}
