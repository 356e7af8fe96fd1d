/*
 * Builds a group through the group server commands, gets both invitations accepted, and then
 * checks group text and @ messages moving among three members. Two ImPeer connections act as the
 * other members' phones, while the app runs as user 10014. The owner's group id flows from the
 * create call into every later command and into each groupContent check. The chat is reached
 * through the session list using the open and send helpers, and the owner's removal of the app
 * user has to close the open chat.
 */
package com.galdarix.hailifang.module.message;

import static com.galdarix.hailifang.AppHost.text;
import static com.galdarix.hailifang.module.message.C1SessionListTest.openMessageTab;
import static com.galdarix.hailifang.module.message.C1SessionListTest.row;
import static com.galdarix.hailifang.module.message.C2TextChatTest.bean;
import static com.galdarix.hailifang.module.message.C2TextChatTest.open;
import static com.galdarix.hailifang.module.message.C2TextChatTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.chat.bean.AtChatBean;
import com.galdarix.hailifang.module.message.chat.bean.BaseChatBean;
import com.galdarix.hailifang.module.message.chat.bean.TextChatBean;

/** C3: a group made through the group HTTP commands, its invitations accepted, and text and @ among its members. */
@RunWith(RobolectricTestRunner.class)
public class C3GroupChatTest {

	@Test
	public void C3_groupTextAndAtReachEveryMember() throws Exception {
		AppHost host = new AppHost();
		final MainAct main = openMessageTab(host, 14, 10014);
		final ListView xlv = (ListView) main.findViewById(R.id.xlv);
		ImPeer owner = new ImPeer(10012, true);
		ImPeer member = new ImPeer(10011, true);
		// 吴十 makes 路演小组 and invites 冯十二 (the app's user) and 周九
		int gid = ServerCalls.group("ON_CREATE_GROUP", "appId", 561, "isDisGroup", 2, "userId", 10012, "groupName", "路演小组").get("groupId").getAsInt();
		// Both invitees go in one comma-separated users string, and gid is the id returned by the
		// create call.
		ServerCalls.group("ON_ADD_GROUP_MEMBER", "isDisGroup", 2, "userId", 10012, "users", "10014,10011", "requestType", 1, "content", "hi", "groupId", gid);
		// 周九 accepts on his phone, 冯十二 the invitation his phone keeps among its group notifies
		ServerCalls.group("ON_ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST", "userId", 10011, "status", 1, "content", "", "groupId", gid);
		// The app user's invitation is stored as a notify, so this polls loadNotifies for 10014
		// until exactly one is there, and the next step reads that single entry.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return NotifyManager.instance().loadNotifies(main, 10014, 1, false).size() == 1;
			}
		}));
		NotifyInfo invitation = NotifyManager.instance().loadNotifies(main, 10014, 1, false).get(0);
		// A one-element array lets the anonymous listener write back; -1 means no reply yet, and
		// the wait ends only on result code 0.
		final int[] answer = {-1};
		// Agreeing through NotifyManager answers the invitation the way the app's notify screen
		// would.
		NotifyManager.instance().processNotify(main, invitation.getId(), NotifyStatus.AGREE, "", new ArrowHttpProcessListener() {
			public void onResult(BaseResBean result) {
				answer[0] = result.getCode();
			}
		});
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return answer[0] == 0;
			}
		}));
		owner.next(0x1000);
		owner.next(0x1000);

		// the owner's text reaches both members; on the app it opens the group's session
		owner.sendGroup(gid, 1, "明早九点路演");
		// groupContent fails unless the buffer is for group gid and comes from the owner 10012, so
		// this checks both routing and text.
		assertEquals("明早九点路演", groupContent(member.next(0x07), gid, 10012));
		// The session row's preview is the sender's name, a colon and a space, then the content,
		// so it shows who spoke in the group.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = row(xlv, "路演小组");
				return row != null && "吴十: 明早九点路演".equals(text(row, R.id.content_session));
			}
		}));
		MessageChatAct chat = open(host, xlv, "路演小组");
		final ListView list = (ListView) chat.findViewById(R.id.listview);
		assertEquals("明早九点路演", ((TextChatBean) bean(list, 0)).getContent());
		// Group rows carry the sender's name in left_name, read here from the first visible child.
		assertEquals("吴十", text(list.getChildAt(0), R.id.left_name));

		// an @ of 冯十二 reaches both members too
		owner.sendGroup(gid, 9, "{\"content\":\"@冯十二 准备材料\",\"beAtIds\":[10014]}");
		// The member receives the whole JSON body with content and beAtIds, so only containment is
		// checked here; the chat bean below exposes the parsed fields.
		assertTrue(groupContent(member.next(0x07), gid, 10012).contains("@冯十二 准备材料"));
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		}));
		// A format 9 message becomes an AtChatBean whose content and @ ids come from the JSON.
		AtChatBean at = (AtChatBean) bean(list, 1);
		assertEquals("@冯十二 准备材料", at.getContent());
		assertEquals(10014, at.getBeAtIds()[0]);

		// 冯十二's answer reaches the owner and the other member
		final BaseChatBean reply = send(chat, "收到");
		// Each peer must receive the reply with source 10014, and the owner's copy is read before
		// the member's.
		assertEquals("收到", groupContent(owner.next(0x07), gid, 10014));
		assertEquals("收到", groupContent(member.next(0x07), gid, 10014));
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply.getSendMessageStatus() == 1;
			}
		}));

		// 冯十二 types '@', picks 周九 from the group's other members, and his @ reaches both
		EditText input = (EditText) chat.findViewById(R.id.input_editText);
		// Typing a lone '@' makes the chat open a picker dialog, which waitAlert waits for.
		input.setText("@");
		ShadowAlertDialog picker = shadowOf(host.waitAlert());
		List<CharSequence> names = Arrays.asList(picker.getItems());
		// The picker offers the other two members and never the app user, so it has exactly two
		// names.
		assertEquals(2, names.size());
		assertTrue(names.contains("吴十"));
		// Picking a name puts "@周九 " into the box, so the appended text gives the full string
		// asserted next.
		picker.clickOnItem(names.indexOf("周九"));
		input.append("看下材料");
		assertEquals("@周九 看下材料", input.getText().toString());
		chat.findViewById(R.id.send_btn).performClick();
		for (ImPeer peer : new ImPeer[] {owner, member}) {
			// The app sends its @ as JSON, so each peer's copy is parsed and must name the picked
			// member 10011 in beAtIds.
			JSONObject sentAt = new JSONObject(groupContent(peer.next(0x07), gid, 10014));
			assertEquals("@周九 看下材料", sentAt.getString("content"));
			assertEquals(10011, sentAt.getJSONArray("beAtIds").getInt(0));
		}

		// removed by the owner, 冯十二 leaves the open chat
		ServerCalls.group("ON_DELETE_GROUP_MEMBERS_BY_GROUP_MANAGER", "userId", 10012, "users", 10014, "groupId", gid);
		// After the owner removes 10014, the test only passes if the open chat activity finishes
		// by itself.
		host.waitFinished(chat);
		owner.close();
		member.close();
	}

	/** The content of a group message pushed to a member, after checking its group and sender. */
	static String groupContent(ByteBuffer b, int groupId, int sourceId) {
		// The buffer is read in order, so each read moves the position: a long is skipped, then
		// come the group id, one skipped int, the sender id and another skipped int, and finally
		// the string read by ImPeer.str.
		b.getLong();
		assertEquals(groupId, b.getInt());
		b.getInt();
		assertEquals(sourceId, b.getInt());
		b.getInt();
		return ImPeer.str(b);
	}
}
