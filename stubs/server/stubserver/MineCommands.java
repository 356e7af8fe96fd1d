package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * The app API commands of the mine tab; called by StubServer.addCommands. A profile update writes the
 * fields into the user's record under the names the profile reads (USERMANAGERI_GETUSERINFO and the others), each
 * chosen id with its name from the look-up lists.
 */
final class MineCommands {
	/** feedback sent with COMMONMANAGERI_FEEDBACK: userId, content, time */
	static final JsonArray feedbacks = new JsonArray();

	static void add() {
		users.addAll(data.getAsJsonObject("mineArea").getAsJsonArray("users"));
		commands.put("USERMANAGERI_UPDATEPARTNERINFO", r -> update(r, u -> {
			choose(u, r, "age_range", "age_range", "age_range_info", "COMMONMANAGERI_GETAGERANGE", "id", "ageRange");
			choose(u, r, "current_state", "currentStateId", "currentState", "COMMONMANAGERI_GETCURRENTSTATE", "id", "currentState");
			choose(u, r, "work_model", "workModelId", "workModel", "COMMONMANAGERI_GETWORKMODEL", "id", "workModel");
			choose(u, r, "work_year", "work_year", "work_year_info", "COMMONMANAGERI_GETWORKYEARTYPE", "id", "workYear");
			choose(u, r, "devDirectionId", "devDirectionId", "devDirectionName", "COMMONMANAGERI_GETVCDIRECTIONS", "directionTypeId", "directionType");
		}));
		commands.put("USERMANAGERI_UPDATEINVESTORINFO", r -> update(r, u -> {
			u.add("direction_type", pairs(r, "lingyu", "COMMONMANAGERI_GETVCDIRECTIONS", "directionTypeId", "directionType", "directionId", "directionType"));
			u.add("vcStageInfo", pairs(r, "inv_jieduan", "COMMONMANAGERI_GETVCSTAGETYPE", "haiVcStageId", "haiVcStageName", "vcStageId", "vcStage"));
			choose(u, r, "inv_num", "vcLevelId", "haiVcLevelName", "COMMONMANAGERI_GETVCLEVELTYPE", "haiVcLevelTypeId", "haiVcLevelName");
			copy(u, r, "idcardPic", "idCardPic");
		}));
		commands.put("USERMANAGERI_UPDATERESOURCEUSERINFO", r -> update(r, u -> {
			choose(u, r, "resourceType", "resource_type", "resourceTypeInfo", "COMMONMANAGERI_GETRESOURCESTYPE", "resourceId", "resourceName");
			copy(u, r, "resourceDescription", "resource_description");
			copy(u, r, "idcardPic", "idCardPic");
		}));
		commands.put("USERMANAGER_USERUPDATEPWD", r -> {
			JsonObject u = byUser(num(r, "userid"));
			if (u == null) {
				return fail(2, "用户不存在");
			} else if (!str(u, "password").equals(str(r, "oldpassword"))) {
				return fail(1043, "原始密码错误");
			} else if (str(r, "newpassword").isEmpty()) {
				return fail(2, "密码为空");
			}
			u.addProperty("password", str(r, "newpassword"));
			return ok();
		});
		commands.put("COMMONMANAGERI_FEEDBACK", r -> {
			if (str(r, "content").trim().isEmpty()) {
				return fail(2, "反馈内容为空");
			}
			JsonObject f = new JsonObject();
			f.addProperty("userId", num(r, "UserId"));
			f.addProperty("content", str(r, "content").trim());
			f.addProperty("time", System.currentTimeMillis() / 1000);
			feedbacks.add(f);
			return ok();
		});
	}

	/** The fields every profile update sends (UpdateUserBaseInfoRequest), then the type's own ones. */
	static JsonObject update(JsonObject r, Consumer<JsonObject> own) {
		JsonObject u = byUser(num(r, "UserId"));
		if (u == null) {
			return fail(2, "用户不存在");
		}
		String[][] names = {{"realname", "realName"}, {"nickName", "nickName"}, {"avatar", "avatar"}, {"email", "email"},
				{"description", "info"}, {"qq", "qq"}, {"weiXin", "weiXin"}, {"sinaMicroblog", "sinaMicroblog"},
				{"companyName", "companyName"}, {"position", "position"}, {"sex", "sex"}};
		for (String[] n : names) {
			copy(u, r, n[0], n[1]);
		}
		if (r.has("cityId")) {
			JsonObject c = find(data.getAsJsonArray("cities"), "cityId", num(r, "cityId"));
			u.addProperty("cityId", num(r, "cityId"));
			u.addProperty("city", c == null ? "" : str(c, "cityName"));
		}
		JsonArray roles = new JsonArray();
		for (JsonElement id : r.has("myState") ? r.getAsJsonArray("myState") : new JsonArray()) {
			JsonObject role = new JsonObject();
			role.addProperty("Key", id.getAsInt());
			role.addProperty("Data", lookupName("COMMONMANAGERI_GETPARTNERTYPE", "id", "typeName", id.getAsInt()));
			roles.add(role);
		}
		u.add("partnerRole", roles);
		if (num(r, "userType") > 0) {
			u.addProperty("userType", num(r, "userType"));
		}
		own.accept(u);
		return ok();
	}

	static void copy(JsonObject u, JsonObject r, String from, String to) {
		if (r.has(from)) {
			u.add(to, r.get(from));
		}
	}

	/** A single choice: its id under idTo and the look-up list's name for it under nameTo. */
	static void choose(JsonObject u, JsonObject r, String from, String idTo, String nameTo, String lookup, String idKey, String nameKey) {
		if (r.has(from)) {
			u.addProperty(idTo, num(r, from));
			u.addProperty(nameTo, lookupName(lookup, idKey, nameKey, num(r, from)));
		}
	}

	/** A list of chosen ids as [{idTo, nameTo}], the names from the look-up list. */
	static JsonArray pairs(JsonObject r, String from, String lookup, String idKey, String nameKey, String idTo, String nameTo) {
		JsonArray list = new JsonArray();
		for (JsonElement id : r.has(from) ? r.getAsJsonArray(from) : new JsonArray()) {
			JsonObject p = new JsonObject();
			p.addProperty(idTo, id.getAsInt());
			p.addProperty(nameTo, lookupName(lookup, idKey, nameKey, id.getAsInt()));
			list.add(p);
		}
		return list;
	}

	static String lookupName(String lookup, String idKey, String nameKey, int id) {
		return str(find(data.getAsJsonObject("lookups").getAsJsonArray(lookup), idKey, id), nameKey);
	}
}
