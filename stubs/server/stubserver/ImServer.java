/*
 * Part of the stand-in server (see StubServer): the IM server. TCP :8001 speaks the IM library's frames
 * (int32 length counting itself, int32 seq, int32 cmd, body; big-endian; Str = int32 byte length + UTF-8),
 * and :8005 (IM HTTP) and :8004 (group HTTP) take "cmd=..." query parameters and answer JSON with code 0 = ok.
 * An IM user is an app user's chatId. Pushes to a user who is not connected wait until the next login.
 */
package stubserver;

import static stubserver.StubServer.LOCK;
import static stubserver.StubServer.byChat;
import static stubserver.StubServer.find;
import static stubserver.StubServer.name;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ImServer {

	/** MessageFormat names by wire value, as the history JSON carries them. */
	static final String[] FORMATS = {"ERROR_FORMAT", "TEXT", "IMAGE", "AUDIO", "VEDIO", "NOTIFYCATION", "FILE", "JSON", "ERROR_FORMAT", "AT"};

	/** chatId -> its connection (a logged-in one, or a device one after logout / device login) */
	static final Map<Integer, Conn> online = new HashMap<Integer, Conn>();
	/** chatId -> frames waiting for the next login */
	static final Map<Integer, List<byte[]>> pending = new HashMap<Integer, List<byte[]>>();
	/** device token (ANDROID_ID) -> the chatId last logged in from it */
	static final Map<String, Integer> devices = new HashMap<String, Integer>();
	/** friend pairs "small:large" */
	static final Set<String> friends = new HashSet<String>();
	/** friend requests waiting for an answer: "asker:asked" */
	static final Set<String> asks = new HashSet<String>();
	/** "groupId:invitee" -> inviter */
	static final Map<String, Integer> invites = new HashMap<String, Integer>();
	/** {sourceId, targetId or groupId, messageId, sendTime, messageContent, messageFormat, sourceName, sourceIcon} */
	static final List<JsonObject> history = new ArrayList<JsonObject>();
	static JsonArray groups;
	static int seq = 1;
	static long ids = System.currentTimeMillis();

	/** The groups and friends of data.json, and the users of the chat tests ("chatArea"). */
	static void load(JsonObject data) {
		StubServer.users.addAll(data.getAsJsonObject("chatArea").getAsJsonArray("users"));
		groups = data.getAsJsonArray("groups");
		for (JsonElement p : data.getAsJsonArray("friends")) {
			setFriends(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray().get(1).getAsInt(), true);
		}
	}

	static void start() throws IOException {
		final ServerSocket ss = new ServerSocket(8001, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket s = ss.accept();
						daemon(new Runnable() {
							public void run() {
								serve(s);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		StubServer.http(8005, ImServer::imHttp);
		StubServer.http(8004, ImServer::groupHttp);
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "stub-im");
		t.setDaemon(true);
		t.start();
	}

	// ---------------------------------------------------------------- TCP

	static class Conn {
		final OutputStream out;
		int user;
		/** the device's ANDROID_ID */
		String token = "";
		/** after logout or device login: gets pushes, does not count as logged in */
		boolean device;
		boolean kicked;

		Conn(Socket s) throws IOException {
			out = s.getOutputStream();
		}

		synchronized boolean send(byte[] frame) {
			try {
				out.write(frame);
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/** A frame body being written. */
	static class Out {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();

		Out i(int v) {
			b.write(v >>> 24);
			b.write(v >>> 16);
			b.write(v >>> 8);
			b.write(v);
			return this;
		}

		Out l(long v) {
			return i((int) (v >>> 32)).i((int) v);
		}

		Out s(String v) {
			byte[] x = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
			i(x.length);
			b.write(x, 0, x.length);
			return this;
		}

		byte[] frame(int seq, int cmd) {
			byte[] body = b.toByteArray();
			return ByteBuffer.allocate(12 + body.length).putInt(12 + body.length).putInt(seq).putInt(cmd).put(body).array();
		}
	}

	/** A received frame being read, from the body on. */
	static class In {
		final ByteBuffer d;

		In(byte[] frame) {
			d = ByteBuffer.wrap(frame);
			d.position(12);
		}

		int i() {
			return d.getInt();
		}

		long l() {
			return d.getLong();
		}

		String s() {
			byte[] x = new byte[d.getInt()];
			d.get(x);
			return new String(x, StandardCharsets.UTF_8).trim();
		}

		/** a NUL-padded fixed-width string */
		String fixed(int n) {
			byte[] x = new byte[n];
			d.get(x);
			return new String(x, StandardCharsets.UTF_8).trim();
		}
	}

	static void serve(Socket s) {
		Conn c = null;
		try {
			c = new Conn(s);
			s.setSoTimeout(60 * 1000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				int len = in.readInt();
				if (len < 12 || len > 1000000) {
					break;
				}
				byte[] f = new byte[len];
				ByteBuffer.wrap(f).putInt(len);
				in.readFully(f, 4, len - 4);
				synchronized (LOCK) {
					handle(c, f);
				}
			}
		} catch (IOException e) {
			// closed or silent for 60 s
		} finally {
			synchronized (LOCK) {
				if (c != null && online.get(c.user) == c) {
					online.remove(c.user);
				}
			}
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	static void handle(Conn c, byte[] f) {
		ByteBuffer h = ByteBuffer.wrap(f);
		int seq = h.getInt(4), cmd = h.getInt(8);
		switch (cmd) {
		case 0x03:
			login(c, seq, new In(f));
			break;
		case 0x61:
			deviceLogin(c, seq, new In(f));
			break;
		case 0x040041:
			c.send(new Out().frame(seq, 0x040042));
			break;
		case 0x41:
			groupInfo(c, seq, new In(f));
			break;
		case 0x45:
			c.device = true;
			c.send(new Out().frame(seq, 0x46));
			break;
		case 0x05:
		case 0x07:
			if (c.user == 0 || c.kicked) {
				c.send(new Out().i(4).frame(nextSeq(), 0x08000001));
			} else if (cmd == 0x05) {
				sendMessage(c, seq, new In(f));
			} else {
				sendGroupMessage(c, seq, new In(f));
			}
			break;
		default:
			// the client's acknowledgements of pushes (0x06, 0x08, 0x34, 0x44, 0x26, 0x55, 0x24, 0x22, 0x49, 0x1001, 0x1003)
			break;
		}
	}

	/**
	 * SecondLogin: userId, timestamp, key[50], needReplaceOtherUser, token[70], appId, loginMark. The key must
	 * equal the account's IM key; an account made by registering has none until its first login, which sets it.
	 */
	static void login(Conn c, int seq, In r) {
		int uid = r.i();
		r.i();
		String key = r.fixed(50);
		int replace = r.i();
		String token = r.fixed(70).replaceFirst("^android", "");
		JsonObject u = byChat(uid);
		int result = 0;
		if (u == null) {
			result = 2;
		} else {
			if (str(u, "imKey").isEmpty()) {
				u.addProperty("imKey", key);
			}
			Conn old = online.get(uid);
			if (!str(u, "imKey").equalsIgnoreCase(key)) {
				result = 2;
			} else if (old != null && old != c && token.equals(old.token)) {
				// the same device logging in again (its old socket may not be closed yet)
				old.kicked = true;
			} else if (old != null && old != c && !old.device && !old.kicked) {
				if (replace == 1) {
					old.kicked = true;
					old.send(new Out().i(3).i(uid).frame(nextSeq(), 0x04));
				} else {
					result = 1;
				}
			}
		}
		c.send(new Out().i(result).i(uid).frame(seq, 0x04));
		if (result == 0) {
			c.token = token;
			bind(c, uid, false);
			devices.put(token, uid);
		}
	}

	/** DeviceLogin (after logout with keepDeviceNotify): Str token; answered with a SecondLoginResponse. */
	static void deviceLogin(Conn c, int seq, In r) {
		c.token = r.s();
		Integer uid = devices.get(c.token);
		Conn old = uid == null ? null : online.get(uid);
		c.send(new Out().i(0).i(uid == null ? 0 : uid).frame(seq, 0x04));
		if (uid != null && (old == null || old.device || old.kicked || c.token.equals(old.token))) {
			bind(c, uid, true);
		}
	}

	static void bind(Conn c, int uid, boolean device) {
		c.user = uid;
		c.device = device;
		online.put(uid, c);
		List<byte[]> waiting = pending.remove(uid);
		if (waiting != null) {
			for (byte[] f : waiting) {
				c.send(f);
			}
		}
	}

	static int nextSeq() {
		return seq++;
	}

	/** Sends a frame to a user now, or when the user next logs in. */
	static void push(int uid, int cmd, Out body) {
		byte[] f = body.frame(nextSeq(), cmd);
		Conn c = online.get(uid);
		if (c != null && !c.kicked && c.send(f)) {
			return;
		}
		List<byte[]> waiting = pending.get(uid);
		if (waiting == null) {
			pending.put(uid, waiting = new ArrayList<byte[]>());
		}
		waiting.add(f);
	}

	/** 0x05: userId (target), sourceId, messageId, format, Str content, Str sourceName, Str sourceIcon, time. */
	static void sendMessage(Conn c, int seq, In r) {
		int to = r.i();
		r.i();
		long clientId = r.l();
		int format = r.i();
		String content = r.s();
		JsonObject from = byChat(c.user);
		long id = ++ids, now = System.currentTimeMillis();
		if (byChat(to) != null) {
			JsonObject m = record(c.user, from, id, now, format, content);
			m.addProperty("targetId", to);
			push(to, 0x05, new Out().i(to).i(c.user).l(id).i(format).s(content).s(name(from)).s(str(from, "avatar")).l(now));
		}
		c.send(new Out().i(byChat(to) != null ? 0 : 1).l(id).l(now).l(clientId).frame(seq, 0x06));
	}

	/** 0x07: messageId, groupId, userId, sourceId, format, Str content, names, time, Str groupName, Str groupIcon. */
	static void sendGroupMessage(Conn c, int seq, In r) {
		long clientId = r.l();
		int gid = r.i();
		r.i();
		r.i();
		int format = r.i();
		String content = r.s();
		JsonObject g = find(groups, "groupId", gid), from = byChat(c.user);
		boolean member = g != null && members(g).contains(c.user);
		long id = ++ids, now = System.currentTimeMillis();
		if (member) {
			record(c.user, from, id, now, format, content).addProperty("groupId", gid);
			for (int m : members(g)) {
				if (m != c.user) {
					push(m, 0x07, new Out().l(id).i(gid).i(m).i(c.user).i(format).s(content).s(name(from)).s(str(from, "avatar")).l(now)
							.s(str(g, "groupName")).s(str(g, "groupIcon")));
				}
			}
		}
		c.send(new Out().i(member ? 0 : 1).i(gid).l(id).l(now).l(clientId).frame(seq, 0x08));
	}

	/**
	 * 0x41 GetGroupInfo: sourceId, count, needDetails, groupIds; answered 0x42: userId, count, then per group groupId,
	 * Str name, Str icon, member count and each member's userId, Str name, Str icon (members only when needDetails is 1).
	 */
	static void groupInfo(Conn c, int seq, In r) {
		r.i();
		int count = r.i(), details = r.i();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int n = 0; n < count; n++) {
			JsonObject g = find(groups, "groupId", r.i());
			if (g != null) {
				found.add(g);
			}
		}
		Out o = new Out().i(c.user).i(found.size());
		for (JsonObject g : found) {
			List<Integer> ms = details == 1 ? members(g) : new ArrayList<Integer>();
			o.i(num(g, "groupId")).s(str(g, "groupName")).s(str(g, "groupIcon")).i(ms.size());
			for (int m : ms) {
				JsonObject u = byChat(m);
				o.i(m).s(name(u)).s(str(u, "avatar"));
			}
		}
		c.send(o.frame(seq, 0x42));
	}

	static JsonObject record(int source, JsonObject from, long id, long now, int format, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("sourceId", source);
		m.addProperty("messageId", id);
		m.addProperty("sendTime", now);
		m.addProperty("messageContent", content);
		m.addProperty("messageFormat", format >= 0 && format < FORMATS.length ? FORMATS[format] : "ERROR_FORMAT");
		m.addProperty("sourceName", name(from));
		m.addProperty("sourceIcon", str(from, "avatar"));
		history.add(m);
		return m;
	}

	/** 0x54 OtherMessage (dynamic likes and comments, project invitations): requestId, type, Str content, time. */
	static void pushOther(int chatId, int type, String json) {
		push(chatId, 0x54, new Out().l(++ids).i(type).s(json).l(System.currentTimeMillis()));
	}

	// ---------------------------------------------------------------- friends and groups

	static boolean isFriend(int a, int b) {
		return friends.contains(Math.min(a, b) + ":" + Math.max(a, b));
	}

	static void setFriends(int a, int b, boolean on) {
		String k = Math.min(a, b) + ":" + Math.max(a, b);
		if (on) {
			friends.add(k);
		} else {
			friends.remove(k);
		}
	}

	static List<Integer> members(JsonObject g) {
		List<Integer> l = new ArrayList<Integer>();
		for (JsonElement m : g.getAsJsonArray("members")) {
			l.add(m.getAsInt());
		}
		return l;
	}

	static void setMember(JsonObject g, int uid, boolean on) {
		g.getAsJsonArray("members").remove(new JsonPrimitive(uid));
		if (on) {
			g.getAsJsonArray("members").add(uid);
		}
	}

	static List<Integer> ids(String list) {
		List<Integer> l = new ArrayList<Integer>();
		for (String s : list == null ? new String[0] : list.split(",")) {
			if (!s.trim().isEmpty()) {
				l.add(Integer.parseInt(s.trim()));
			}
		}
		return l;
	}

	/** An IM user as GET_FRIENDS / GET_USER_INFO list it: userId is the chatId, otherId the app userId. */
	static JsonObject imUser(JsonObject u, int viewer) {
		JsonObject o = new JsonObject();
		o.addProperty("userId", num(u, "chatId"));
		o.addProperty("userName", name(u));
		o.addProperty("userIcon", str(u, "avatar"));
		o.addProperty("loginName", str(u, "mobile"));
		o.addProperty("otherId", num(u, "userId"));
		o.addProperty("isFriend", isFriend(viewer, num(u, "chatId")));
		return o;
	}

	/** History of a chat, oldest first: the latest pageSize messages before startTime (0 = now), page pageNo. */
	static JsonObject page(List<JsonObject> list, Map<String, String> p) {
		String st = p.get("startTime");
		long start = st == null || st.trim().isEmpty() ? 0 : Long.parseLong(st.trim());
		int size = Math.max(1, ints(p, "pageSize")), no = Math.max(1, ints(p, "pageNo"));
		List<JsonObject> before = new ArrayList<JsonObject>();
		for (JsonObject m : list) {
			if (start <= 0 || m.get("sendTime").getAsLong() < start) {
				before.add(m);
			}
		}
		int to = Math.max(0, before.size() - (no - 1) * size);
		JsonArray out = new JsonArray();
		for (JsonObject m : before.subList(Math.max(0, to - size), to)) {
			out.add(m);
		}
		JsonObject res = ok();
		res.add("messageList", out);
		return res;
	}

	static int ints(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", 0);
		return o;
	}

	static JsonObject err(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("errMsg", msg);
		return o;
	}

	// ---------------------------------------------------------------- IM HTTP (:8005)

	static void imHttp(HttpExchange ex) throws IOException {
		Map<String, String> p = StubServer.params(ex);
		String cmd = String.valueOf(p.get("cmd"));
		int uid = ints(p, "userId");
		long now = System.currentTimeMillis();
		JsonObject res = ok();
		synchronized (LOCK) {
			JsonObject me = byChat(uid);
			if (cmd.equals("GET_FRIENDS")) {
				JsonArray list = new JsonArray();
				for (JsonElement u : StubServer.users) {
					if (isFriend(uid, num(u.getAsJsonObject(), "chatId")) && num(u.getAsJsonObject(), "chatId") != uid) {
						list.add(imUser(u.getAsJsonObject(), uid));
					}
				}
				res.add("users", list);
			} else if (cmd.equals("GET_USER_INFO")) {
				JsonArray list = new JsonArray();
				for (int id : ids(p.get("userIds"))) {
					if (byChat(id) != null) {
						list.add(imUser(byChat(id), uid));
					}
				}
				res.add("userList", list);
			} else if (cmd.equals("GET_USER_INFO_BY_PARAM_NAMES")) {
				List<JsonObject> found = new ArrayList<JsonObject>();
				String login = String.valueOf(p.get("loginName")), name = String.valueOf(p.get("userName"));
				for (JsonElement e : StubServer.users) {
					JsonObject u = e.getAsJsonObject();
					if (num(u, "chatId") != uid && ((p.get("loginName") != null && !login.isEmpty() && str(u, "mobile").contains(login))
							|| (p.get("userName") != null && !name.isEmpty() && name(u).contains(name)))) {
						found.add(imUser(u, uid));
					}
				}
				int size = Math.max(1, ints(p, "pageSize")), from = (Math.max(1, ints(p, "pageNo")) - 1) * size;
				JsonArray list = new JsonArray();
				for (JsonObject u : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
					list.add(u);
				}
				res.add("userList", list);
			} else if (cmd.equals("ADD_FRIEND")) {
				int fid = ints(p, "friendId");
				if (me == null || byChat(fid) == null || fid == uid) {
					res = err(2, "用户不存在");
				} else if (isFriend(uid, fid)) {
					res = err(3, "已经是好友");
				} else {
					asks.add(uid + ":" + fid);
					push(fid, 0x33, new Out().l(++ids).i(uid).s(str(me, "avatar")).s(name(me)).i(fid).s(p.get("content")).l(now));
				}
			} else if (cmd.equals("ALLOW_OR_DISALLOW_ADD_FRIEND")) {
				int fid = ints(p, "friendId"), status = ints(p, "status");
				if (me == null || byChat(fid) == null) {
					res = err(2, "用户不存在");
				} else if (!asks.remove(fid + ":" + uid)) {
					res = err(4, "请求已处理");
				} else if (status == 1 || status == 2) {
					setFriends(uid, fid, status == 1 || isFriend(uid, fid));
					push(fid, 0x43, new Out().i(status).i(fid).i(uid).s(str(me, "avatar")).s(name(me)).s(p.get("content")).l(now));
				}
			} else if (cmd.equals("DELETE_FRIENDS")) {
				for (int fid : ids(p.get("friendIds"))) {
					if (isFriend(uid, fid)) {
						setFriends(uid, fid, false);
						push(fid, 0x35, new Out().l(++ids).s(str(me, "avatar")).s(name(me)).i(uid).i(fid));
					}
				}
			} else if (cmd.equals("MODIFY_PASSWORD") && me != null) {
				me.addProperty("imKey", p.get("password"));
			} else if (cmd.equals("MODIFY_USER_INFO") && me != null) {
				if (p.get("userName") != null && !p.get("userName").isEmpty()) {
					me.addProperty("realName", p.get("userName"));
				}
				if (p.get("userIcon") != null && !p.get("userIcon").isEmpty()) {
					me.addProperty("avatar", p.get("userIcon"));
				}
			} else if (cmd.equals("GET_MESSAGES_HISTORY_BY_USERID")) {
				int other = ints(p, "targetId");
				List<JsonObject> chat = new ArrayList<JsonObject>();
				for (JsonObject m : history) {
					if (m.has("targetId") && ((num(m, "sourceId") == uid && num(m, "targetId") == other) || (num(m, "sourceId") == other && num(m, "targetId") == uid))) {
						chat.add(m);
					}
				}
				res = page(chat, p);
			} else {
				System.out.println("stub server: unknown IM cmd " + cmd);
				res = err(1, "unknown cmd " + cmd);
			}
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", StubServer.GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- group HTTP (:8004)

	static void groupHttp(HttpExchange ex) throws IOException {
		Map<String, String> p = StubServer.params(ex);
		String cmd = String.valueOf(p.get("cmd"));
		int uid = ints(p, "userId");
		long now = System.currentTimeMillis();
		JsonObject res = ok();
		synchronized (LOCK) {
			JsonObject me = byChat(uid), g = find(groups, "groupId", ints(p, "groupId"));
			if (cmd.equals("ON_CREATE_GROUP")) {
				g = new JsonObject();
				g.addProperty("groupId", StubServer.maxOf(groups, "groupId") + 1);
				g.addProperty("groupName", p.get("groupName"));
				g.addProperty("groupIcon", p.get("groupIcon"));
				g.addProperty("groupIntroduce", "");
				g.addProperty("isDisGroup", ints(p, "isDisGroup"));
				g.addProperty("managerId", uid);
				g.add("members", new JsonArray());
				setMember(g, uid, true);
				groups.add(g);
				res.addProperty("groupId", num(g, "groupId"));
			} else if (g == null || me == null) {
				res = err(2, "群组或用户不存在");
			} else if (cmd.equals("ON_ADD_GROUP_MEMBER")) {
				if (ints(p, "requestType") == 2) {
					// uid asks to join: the manager decides
					push(num(g, "managerId"), 0x23, addMember(2, g, me, num(g, "managerId"), p.get("content"), now));
				} else {
					for (int id : ids(p.get("users"))) {
						if (byChat(id) != null && !members(g).contains(id)) {
							invites.put(num(g, "groupId") + ":" + id, uid);
							push(id, 0x23, addMember(1, g, me, id, p.get("content"), now));
						}
					}
				}
			} else if (cmd.equals("ON_ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST")) {
				// uid answers an invitation; the inviter is told
				Integer inviter = invites.remove(num(g, "groupId") + ":" + uid);
				int to = inviter != null ? inviter : num(g, "managerId");
				if (ints(p, "status") == 1) {
					setMember(g, uid, true);
				}
				push(to, 0x1000, allow(g, me, byChat(to), ints(p, "status"), to, p.get("content"), now));
			} else if (cmd.equals("ON_ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST")) {
				// the manager answers uid's request to join; uid is told
				JsonObject manager = byChat(ints(p, "managerId"));
				if (ints(p, "status") == 1) {
					setMember(g, uid, true);
				}
				push(uid, 0x1002, allow(g, me, manager == null ? me : manager, ints(p, "status"), uid, p.get("content"), now));
			} else if (cmd.equals("ON_GET_GROUP_MESSAGES_BY_GROUP_ID")) {
				List<JsonObject> chat = new ArrayList<JsonObject>();
				for (JsonObject m : history) {
					if (m.has("groupId") && num(m, "groupId") == num(g, "groupId")) {
						chat.add(m);
					}
				}
				res = page(chat, p);
			} else if (cmd.equals("ON_DELETE_GROUP_MEMBERS_BY_GROUP_MANAGER")) {
				if (num(g, "managerId") != uid) {
					res = err(3, "不是群主");
				} else {
					for (int id : ids(p.get("users"))) {
						if (id != uid && members(g).contains(id)) {
							setMember(g, id, false);
							push(id, 0x25, deleteMember(1, g, me, id, byChat(id), now));
						}
					}
				}
			} else if (cmd.equals("ON_QUIT_GROUP_BY_OWN")) {
				int newManager = ints(p, "newManagerId");
				if (num(g, "managerId") == uid && !(newManager != uid && members(g).contains(newManager))) {
					// the manager leaves with no successor: the group is dissolved
					for (int m : members(g)) {
						push(m, 0x21, new Out().l(++ids).s(str(me, "avatar")).s(name(me)).i(uid).i(num(g, "groupId")).s(str(g, "groupIcon"))
								.s(str(g, "groupName")).i(m).l(now));
					}
					groups.remove(g);
				} else {
					if (num(g, "managerId") == uid) {
						g.addProperty("managerId", newManager);
					}
					setMember(g, uid, false);
					push(num(g, "managerId"), 0x25, deleteMember(2, g, me, num(g, "managerId"), me, now));
				}
			} else if (cmd.equals("ON_UPDATE_GROUP_INFO")) {
				if ("1".equals(p.get("needManagerPower")) && num(g, "managerId") != uid) {
					res = err(3, "不是群主");
				} else {
					for (String k : new String[] {"groupName", "groupIcon", "groupIntroduce"}) {
						if (p.get(k) != null) {
							g.addProperty(k, p.get(k));
						}
					}
					for (int m : members(g)) {
						if (m != uid) {
							push(m, 0x48, new Out().l(++ids).i(uid).s(name(me)).s(str(me, "avatar")).i(m).i(num(g, "groupId")).s(str(g, "groupName"))
									.s(str(g, "groupIcon")).l(now));
						}
					}
				}
			} else {
				System.out.println("stub server: unknown group cmd " + cmd);
				res = err(1, "unknown cmd " + cmd);
			}
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", StubServer.GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
	}

	/** 0x23 AddGroupMember: requestType 1 = source invites target, 2 = source asks target (the manager) to join. */
	static Out addMember(int type, JsonObject g, JsonObject source, int target, String content, long now) {
		return new Out().l(++ids).i(type).i(num(g, "groupId")).s(str(g, "groupIcon")).s(str(g, "groupName")).i(num(source, "chatId"))
				.s(str(source, "avatar")).s(name(source)).i(target).s(content).s(str(source, "mobile")).l(now);
	}

	/** 0x1000 / 0x1002: the answer of user about group g, decided with manager, sent to target. */
	static Out allow(JsonObject g, JsonObject user, JsonObject manager, int status, int target, String content, long now) {
		return new Out().l(++ids).i(num(g, "groupId")).s(str(g, "groupIcon")).s(str(g, "groupName")).s(str(user, "avatar")).s(name(user))
				.i(num(user, "chatId")).s(str(manager, "avatar")).s(name(manager)).i(num(manager, "chatId")).i(status).i(target).s(content)
				.s(str(user, "mobile")).l(now);
	}

	/** 0x25 DeleteGroupMember: requestType 1 = removed by source (the manager), 2 = source quit; sent to target. */
	static Out deleteMember(int type, JsonObject g, JsonObject source, int target, JsonObject member, long now) {
		return new Out().l(++ids).i(type).i(num(g, "groupId")).s(str(g, "groupIcon")).s(str(g, "groupName")).s(str(source, "avatar"))
				.s(name(source)).i(num(source, "chatId")).i(target).s(member == null ? "" : str(member, "mobile")).l(now);
	}
}
