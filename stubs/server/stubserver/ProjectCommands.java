package stubserver;

import static stubserver.StubServer.byUser;
import static stubserver.StubServer.collected;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The app API commands of projects; called by StubServer.addCommands. The projects live in data.json
 * "projects": status 0 draft, 1 submitted, 5 published; quanxian 1 public, 2 private (the list's quanXian 1 marks a
 * private project, which only VIP users open). Each project holds its members, images, requirements (with their
 * joinUsers) and comments.
 */
final class ProjectCommands {
	private static final int FAVORITE_PROJECT = 2;
	private static final int DETAIL_COMMENTS = 3;

	static void add() {
		StubServer.commands.put("PROJECTMANAGERI_GETPROJECTLIST", r -> {
			boolean mine = "true".equals(str(r, "valid"));
			List<String> dirs = Arrays.asList(str(r, "direction").split(","));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : projects()) {
				JsonObject p = e.getAsJsonObject();
				if ((mine ? num(p, "userId") == num(r, "UserId") : num(p, "status") != 0)
						&& str(p, "projectTitle").contains(str(r, "name"))
						&& (str(r, "direction").isEmpty() || hasDirection(p, dirs))
						&& (num(r, "progress") == 0 || num(p, "projectStatus") == num(r, "progress"))
						&& (num(r, "cityId") == 0 || num(p, "cityId") == num(r, "cityId"))
						&& (num(r, "requirementType") == 0 || hasRequirement(p, num(r, "requirementType"), num(r, "requirementSubType")))) {
					found.add(p);
				}
			}
			Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject p) -> num(p, "createTime")).thenComparingInt(p -> num(p, "projectId"));
			found.sort(num(r, "orderBy") == 1 ? newest.reversed()
					: Comparator.comparingInt((JsonObject p) -> num(p, "tops")).thenComparingInt(p -> num(p, "taixs")).thenComparing(newest).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject p : found) {
				list.add(listItem(p));
			}
			JsonObject res = datas(page(list, num(r, "pageIndex"), num(r, "pageSize")));
			res.addProperty("projectCount", found.size());
			return res;
		});
		StubServer.commands.put("PROJECTMANAGERI_GETPROJECTINFO", r -> {
			JsonObject p = find(projects(), "projectId", num(r, "projectId"));
			if (p == null) {
				return fail(2, "项目不存在");
			}
			JsonObject d = p.deepCopy();
			JsonObject owner = byUser(num(p, "userId"));
			d.addProperty("realname", name(owner));
			for (String k : new String[] {"avatar", "companyName", "position", "userType", "chatId", "isVip"}) {
				d.add(k, owner.get(k));
			}
			d.addProperty("releaseTime", num(p, "createTime"));
			d.addProperty("quanxian", quanxian(p));
			d.addProperty("isCollection", collected(num(r, "UserId"), FAVORITE_PROJECT, num(p, "projectId")));
			JsonArray comments = new JsonArray();
			for (int i = 0; i < DETAIL_COMMENTS && i < p.getAsJsonArray("comments").size(); i++) {
				comments.add(p.getAsJsonArray("comments").get(i));
			}
			d.add("comments", comments);
			return ok(d);
		});
		StubServer.commands.put("PROJECTMANAGER_ADDPROJECT", r -> {
			JsonObject p = find(projects(), "projectId", num(r, "projectId"));
			if (num(r, "projectId") != 0 && (p == null || num(p, "userId") != num(r, "UserId"))) {
				return fail(2, "项目不存在");
			} else if (str(r, "projectTitle").isEmpty()) {
				return fail(2, "请填写项目名称");
			} else if (byUser(num(r, "UserId")) == null) {
				return fail(2, "用户不存在");
			}
			if (p == null) {
				p = new JsonObject();
				p.addProperty("projectId", maxOf(projects(), "projectId") + 1);
				p.addProperty("userId", num(r, "UserId"));
				p.addProperty("chatId", num(byUser(num(r, "UserId")), "chatId"));
				p.addProperty("createTime", System.currentTimeMillis() / 1000);
				p.addProperty("tops", 0);
				p.addProperty("taixs", 0);
				p.add("requirements", new JsonArray());
				p.add("members", new JsonArray());
				p.add("comments", new JsonArray());
				projects().add(p);
			}
			save(p, r);
			JsonObject res = new JsonObject();
			res.addProperty("result", num(p, "projectId"));
			return ok(res);
		});
		StubServer.commands.put("PROJECTMANAGERI_GETREQUIREMENTIFNO", r -> {
			JsonObject q = requirement(num(r, "requirementId"));
			return q == null ? fail(2, "需求不存在") : ok(q);
		});
		StubServer.commands.put("PROJECTMANAGERI_JOINREQUIREMENT", r -> {
			JsonObject q = requirement(num(r, "requirementId"));
			JsonObject u = byUser(num(r, "UserId"));
			if (q == null || u == null) {
				return fail(2, "需求不存在");
			} else if (find(q.getAsJsonArray("joinUsers"), "userId", num(u, "userId")) != null) {
				return fail(3, "你已经加入进去了");
			}
			JsonObject j = new JsonObject();
			j.addProperty("userId", num(u, "userId"));
			j.addProperty("nickName", name(u));
			for (String k : new String[] {"avatar", "chatId", "userType"}) {
				j.add(k, u.get(k));
			}
			q.getAsJsonArray("joinUsers").add(j);
			return ok();
		});
		StubServer.commands.put("PROJECTMANAGERI_GETCOMMENTLIST", r -> {
			JsonObject p = find(projects(), "projectId", num(r, "projectId"));
			return p == null ? fail(2, "项目不存在") : datas(page(p.getAsJsonArray("comments"), num(r, "pageIndex"), num(r, "pageSize")));
		});
		StubServer.commands.put("PROJECTMANAGERI_COMMENTPROJECT", r -> {
			JsonObject p = find(projects(), "projectId", num(r, "projectId"));
			JsonObject u = byUser(num(r, "UserId"));
			if (p == null || u == null) {
				return fail(2, "项目不存在");
			} else if (str(r, "proCommnetsContent").isEmpty()) {
				return fail(2, "评论内容为空");
			}
			int commentId = 0;
			for (JsonElement e : projects()) {
				commentId = Math.max(commentId, maxOf(e.getAsJsonObject().getAsJsonArray("comments"), "commentId"));
			}
			JsonObject c = new JsonObject();
			c.addProperty("commentId", commentId + 1);
			c.addProperty("userId", num(u, "userId"));
			c.addProperty("nickName", name(u));
			for (String k : new String[] {"chatId", "userType", "avatar", "isVip"}) {
				c.add(k, u.get(k));
			}
			c.addProperty("comment", str(r, "proCommnetsContent"));
			c.addProperty("isTranscoding", num(r, "isTranscoding"));
			c.addProperty("commentTime", System.currentTimeMillis() / 1000);
			// newest first
			JsonArray comments = new JsonArray();
			comments.add(c);
			comments.addAll(p.getAsJsonArray("comments"));
			p.add("comments", comments);
			return ok(c);
		});
		// the demand page: the requirements of every submitted project, newest first
		StubServer.commands.put("PROJECTMANAGERI_GETREQUIREMENTLIST", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : projects()) {
				JsonObject p = e.getAsJsonObject();
				for (JsonElement q : p.getAsJsonArray("requirements")) {
					JsonObject d = q.getAsJsonObject();
					if (num(p, "status") != 0 && matches(d, num(r, "requirementType"), num(r, "requirementSubType"))) {
						JsonObject item = new JsonObject();
						for (String k : new String[] {"requirementId", "createTime", "requirementName", "requirementDescription", "requirementTypeName"}) {
							item.add(k, d.get(k));
						}
						for (String k : new String[] {"projectId", "projectTitle", "thumb", "userId"}) {
							item.add(k, p.get(k));
						}
						found.add(item);
					}
				}
			}
			found.sort(Comparator.comparingInt((JsonObject d) -> num(d, "createTime")).thenComparingInt(d -> num(d, "requirementId")).reversed());
			JsonArray list = new JsonArray();
			found.forEach(list::add);
			return datas(page(list, num(r, "pageIndex"), num(r, "pageSize")));
		});
	}

	static JsonArray projects() {
		return data.getAsJsonArray("projects");
	}

	/** quanxian of a project: 1 public, 2 private. */
	static int quanxian(JsonObject p) {
		return num(p, "quanxian") == 2 ? 2 : 1;
	}

	/** A row of the project lists (GetProjectList). */
	static JsonObject listItem(JsonObject p) {
		JsonObject item = new JsonObject();
		for (String k : new String[] {"projectId", "userId", "projectTitle", "shortBlurb", "thumb", "status", "projectStatus", "tops", "taixs", "createTime", "directionName"}) {
			item.add(k, p.get(k));
		}
		item.addProperty("quanXian", quanxian(p) == 2 ? 1 : 0);
		return item;
	}

	static boolean hasDirection(JsonObject p, List<String> ids) {
		for (JsonElement d : p.getAsJsonArray("directions")) {
			if (ids.contains(str(d.getAsJsonObject(), "directionId"))) {
				return true;
			}
		}
		return false;
	}

	static boolean hasRequirement(JsonObject p, int type, int subType) {
		for (JsonElement q : p.getAsJsonArray("requirements")) {
			if (matches(q.getAsJsonObject(), type, subType)) {
				return true;
			}
		}
		return false;
	}

	/** A requirement of the type and sub-type (0: any). */
	static boolean matches(JsonObject q, int type, int subType) {
		return (type == 0 || num(q, "requirementType") == type) && (subType == 0 || num(q, "requirementSubType") == subType);
	}

	static JsonObject requirement(int requirementId) {
		for (JsonElement e : projects()) {
			JsonObject q = find(e.getAsJsonObject().getAsJsonArray("requirements"), "requirementId", requirementId);
			if (q != null) {
				return q;
			}
		}
		return null;
	}

	/** Writes an EditProjectRequest into the project: its fields, directions, city, team, images and requirements. */
	static void save(JsonObject p, JsonObject r) {
		for (String k : new String[] {"projectTitle", "shortBlurb", "description", "thumb", "projectSource"}) {
			p.addProperty(k, str(r, k));
		}
		for (String k : new String[] {"status", "projectStatus", "quanxian"}) {
			p.addProperty(k, num(r, k));
		}
		JsonObject province = find(data.getAsJsonArray("provinces"), "provinceId", num(r, "province"));
		JsonObject city = find(data.getAsJsonArray("cities"), "cityId", num(r, "city"));
		p.addProperty("provinceId", num(r, "province"));
		p.addProperty("provinceName", str(province, "provinceName"));
		p.addProperty("cityId", num(r, "city"));
		p.addProperty("cityName", str(city, "cityName"));
		JsonArray directions = new JsonArray();
		JsonArray names = new JsonArray();
		for (JsonElement id : array(r, "directions")) {
			JsonObject d = find(data.getAsJsonObject("lookups").getAsJsonArray("PROJECTMANAGERI_GETDRECTIONSTYPE"), "directionId", id.getAsInt());
			if (d != null) {
				directions.add(d);
				names.add(str(d, "directionName"));
			}
		}
		p.add("directions", directions);
		p.add("directionName", names);
		p.add("images", array(r, "images"));
		JsonArray members = new JsonArray();
		for (JsonElement e : array(r, "members")) {
			JsonObject u = byUser(num(e.getAsJsonObject(), "userId"));
			if (u != null) {
				JsonObject old = find(p.getAsJsonArray("members"), "userId", num(u, "userId"));
				JsonObject m = new JsonObject();
				m.addProperty("userId", num(u, "userId"));
				m.addProperty("realName", name(u));
				for (String k : new String[] {"chatId", "avatar", "userType", "position", "companyName"}) {
					m.add(k, u.get(k));
				}
				m.addProperty("roleName", str(e.getAsJsonObject(), "roleName"));
				// a member who has confirmed stays confirmed
				m.addProperty("status", old != null ? num(old, "status") : num(e.getAsJsonObject(), "status"));
				members.add(m);
				if (old == null && num(m, "status") == 2) {
					// a new member waits for his answer to the owner's invitation
					FriendCommands.teamNotice(num(m, "chatId"), p, byUser(num(p, "userId")), 0);
				}
			}
		}
		p.add("members", members);
		JsonArray requirements = new JsonArray();
		int ids = 0;
		for (JsonElement e : projects()) {
			ids = Math.max(ids, maxOf(e.getAsJsonObject().getAsJsonArray("requirements"), "requirementId"));
		}
		for (JsonElement e : array(r, "xuqius")) {
			JsonObject x = e.getAsJsonObject();
			JsonObject old = find(p.getAsJsonArray("requirements"), "requirementId", num(x, "requirementId"));
			JsonObject q = new JsonObject();
			q.addProperty("requirementId", old != null ? num(old, "requirementId") : ++ids);
			q.addProperty("projectId", num(p, "projectId"));
			q.addProperty("createTime", old != null ? num(old, "createTime") : System.currentTimeMillis() / 1000);
			for (String k : new String[] {"requirementName", "requirementDescription", "requirementReturn", "requirementTypeName", "requirementSubTypeName"}) {
				q.addProperty(k, str(x, k));
			}
			for (String k : new String[] {"requirementType", "requirementSubType", "requirementStatus"}) {
				q.addProperty(k, num(x, k));
			}
			q.add("joinUsers", old != null ? old.getAsJsonArray("joinUsers") : new JsonArray());
			requirements.add(q);
		}
		p.add("requirements", requirements);
	}

	static JsonArray array(JsonObject r, String key) {
		return r.has(key) && r.get(key).isJsonArray() ? r.getAsJsonArray(key) : new JsonArray();
	}
}
