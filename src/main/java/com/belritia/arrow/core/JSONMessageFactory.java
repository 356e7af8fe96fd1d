package com.belritia.arrow.core;

import com.belritia.arrow.core.message.ArrowMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Rebuilds a message from its Gson JSON, as passed between the app and ArrowService: the field
 * "commandId" picks the class.
 */
public class JSONMessageFactory {

	/** Null for empty or broken JSON, or an unknown command id. */
	public static ArrowMessage createMessage(String json) {
		try {
			Gson gson = new Gson();
			JsonObject obj = gson.fromJson(json, JsonObject.class);
			if (obj == null || !obj.has("commandId")) {
				return null;
			}
			Class<? extends ArrowMessage> clazz = MessageFactory.getMessageClass(obj.get("commandId").getAsInt());
			return clazz == null ? null : gson.fromJson(obj, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
