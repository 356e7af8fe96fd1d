/*
 * Lets a one-to-one or group chat object expose the single ID it targets.
 */
package com.belritia.arrow.core.message;

/**
 * 拥有目标ID的对象（单聊，群聊）
 *
 */
public interface TargetProvider {
	public int getTargetId();
}
