/*
 * Checks that IM messages survive a round trip through the library codec. Each test fills a
 * request or response, writes it with toBytes and reads the frame back with
 * MessageFactory.createFromBytes. It casts the result to the expected type and compares every
 * field it set. The Robolectric runner supplies the Android classes the library needs on the JVM.
 * A last test covers a null frame.
 */
package com.belritia.arrow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belritia.arrow.core.message.AddGroupMemberResponse;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.SecondLoginRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;

/** The IM frame codec: what the library writes, MessageFactory reads back. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {

	/**
	 * Covers int ids, a 32-character key string, a flag, a token text and an app id in a login
	 * request.
	 */
	@Test
	public void secondLoginRoundTrip() {
		SecondLoginRequest req = new SecondLoginRequest();
		req.setSequenceId(12345601);
		req.setUserId(1001);
		req.setKey("0123456789abcdef0123456789abcdef");
		req.setNeedReplaceOtherUser(1);
		req.setAndroidTocken("android42");
		req.setAppId(561);
		// The cast throws if the factory builds another message type, so each test also checks
		// that the frame's type is read correctly.
		SecondLoginRequest back = (SecondLoginRequest) MessageFactory.createFromBytes(req.toBytes());
		assertEquals(12345601, back.getSequeceId());
		assertEquals(1001, back.getUserId());
		assertEquals("0123456789abcdef0123456789abcdef", back.getKey());
		assertEquals(1, back.getNeedReplaceOtherUser());
		assertEquals("android42", back.getAndroidTocken());
		assertEquals(561, back.getAppId());
	}

	@Test
	public void sendMessageRoundTrip() {
		SendMessageRequest req = new SendMessageRequest();
		req.setUserId(1002);
		req.setSourceId(1001);
		// This id is above the int range, so it checks that the full 64-bit value is written and
		// read.
		req.setMessageId(1000000251217052900L);
		req.setMessageFormat(MessageFormat.TEXT);
		// Mixes Chinese, ASCII and a space, checking that multi-byte characters keep their bytes
		// through encoding.
		req.setMessageContent("你好 hello");
		req.setSourceName("张三");
		req.setSourceIcon("http://x/icon.png");
		// A time in milliseconds above the int range, checking another long field.
		req.setChatRecordReceiveTime(1766000000000L);
		SendMessageRequest back = (SendMessageRequest) MessageFactory.createFromBytes(req.toBytes());
		assertEquals(1002, back.getUserId());
		assertEquals(1001, back.getSourceId());
		assertEquals(1000000251217052900L, back.getMessageId());
		assertEquals(MessageFormat.TEXT, back.getMessageFormat());
		assertEquals("你好 hello", back.getMessageContent());
		assertEquals("张三", back.getSourceName());
		assertEquals("http://x/icon.png", back.getSourceIcon());
		assertEquals(1766000000000L, back.getChatRecordReceiveTime());
	}

	@Test
	public void sendGroupMessageRoundTrip() {
		SendGroupMessageRequest req = new SendGroupMessageRequest();
		req.setMessageId(77L);
		req.setGroupId(9);
		req.setUserId(1002);
		req.setSourceId(1001);
		// AT, a format other than TEXT, with content holding an @ name, checks that the enum value
		// is carried across.
		req.setMessageFormat(MessageFormat.AT);
		req.setMessageContent("@李四 开会");
		req.setSourceName("张三");
		req.setChatRecordReceiveTime(5L);
		req.setGroupName("项目组");
		req.setGroupIcon("g.png");
		SendGroupMessageRequest back = (SendGroupMessageRequest) MessageFactory.createFromBytes(req.toBytes());
		assertEquals(77L, back.getMessageId());
		assertEquals(9, back.getGroupId());
		assertEquals(1002, back.getUserId());
		assertEquals(1001, back.getSourceId());
		assertEquals(MessageFormat.AT, back.getMessageFormat());
		assertEquals("@李四 开会", back.getMessageContent());
		assertEquals("张三", back.getSourceName());
		assertEquals(5L, back.getChatRecordReceiveTime());
		// Group name and icon are group-only fields, checked beside the fields shared with
		// one-to-one messages.
		assertEquals("项目组", back.getGroupName());
		assertEquals("g.png", back.getGroupIcon());
	}

	@Test
	public void addGroupMemberResponseRoundTrip() {
		// A response rather than a request, showing that the factory also decodes reply frames.
		AddGroupMemberResponse res = new AddGroupMemberResponse();
		res.setRequestId(31L);
		res.setGroupId(9);
		res.setTargetId(1002);
		res.setTargetName("李四");
		res.setSourceId(1001);
		res.setStatus(1);
		AddGroupMemberResponse back = (AddGroupMemberResponse) MessageFactory.createFromBytes(res.toBytes());
		assertEquals(31L, back.getRequestId());
		assertEquals(9, back.getGroupId());
		assertEquals(1002, back.getTargetId());
		assertEquals("李四", back.getTargetName());
		assertEquals(1001, back.getSourceId());
		assertEquals(1, back.getStatus());
	}

	@Test
	public void noFrameGivesNoMessage() {
		// A null frame must give null instead of throwing.
		assertNull(MessageFactory.createFromBytes(null));
	}
}
