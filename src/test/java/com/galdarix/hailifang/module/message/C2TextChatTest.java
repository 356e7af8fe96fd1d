package com.galdarix.hailifang.module.message;

import static com.galdarix.hailifang.module.message.C1SessionListTest.openMessageTab;
import static com.galdarix.hailifang.module.message.C1SessionListTest.refresh;
import static com.galdarix.hailifang.module.message.C1SessionListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belritia.arrow.core.ArrowClientListener;
import com.belritia.arrow.core.MessageResponseManager;
import com.belritia.arrow.core.SendMessageQueue;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.chat.bean.BaseChatBean;
import com.galdarix.hailifang.module.message.chat.bean.TextChatBean;

/** C2: one-to-one text chat between the app's user and another user on the IM server. */
@RunWith(RobolectricTestRunner.class)
public class C2TextChatTest {

	@Test
	public void C2_textChatSendsReceivesDeletesAndKeepsHistory() throws Exception {
		AppHost host = new AppHost();
		MainAct main = openMessageTab(host, 11, 10011);
		final ListView xlv = (ListView) main.findViewById(R.id.xlv);
		// 吴十 (10012) writes from another phone; 周九 opens the session it made
		ImPeer peer = new ImPeer(10012, true);
		peer.sendText(10011, "今晚开会吗");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(xlv, "吴十") != null;
			}
		}));
		MessageChatAct chat = open(host, xlv, "吴十");
		final ListView list = (ListView) chat.findViewById(R.id.listview);
		assertEquals("今晚开会吗", content(list, 0));
		assertTrue(bean(list, 0).isComing());

		// the emoji button opens its panel at the first tap, and a tapped emoji goes into the box
		chat.findViewById(R.id.img_face).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_frame).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.linear_emojicons).getVisibility());
		// the fragment's grid, inside the support library's wrapper of its view
		ViewGroup panel = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.emojicons)).getChildAt(0);
		GridView emojis = (GridView) panel.getChildAt(0);
		emojis.performItemClick(null, 0, 0);
		assertEquals(new String(Character.toChars(0x1F600)), ((EditText) chat.findViewById(R.id.input_editText)).getText().toString());

		// the answer reaches the other phone from 周九, and turns from sending to sent with the server's result
		final BaseChatBean sent = send(chat, "八点见");
		assertFalse(sent.isComing());
		assertTrue(sent.isSending());
		ByteBuffer got = peer.next(0x05);
		assertEquals(10012, got.getInt());
		assertEquals(10011, got.getInt());
		got.position(got.position() + 12);
		assertEquals("八点见", ImPeer.str(got));
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sent.getSendMessageStatus() == 1 && !sent.isSending();
			}
		}));
		host.idle();
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.sendFailRela).getVisibility());

		// a reply shows while the chat is open; then 八点见 is deleted
		peer.sendText(10011, "好的");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3 && bean(list, 2).isComing();
			}
		}));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		host.idle();
		assertEquals(2, list.getAdapter().getCount());

		// reopened, the chat shows its local history
		chat.finish();
		refresh(host, main);
		chat = open(host, xlv, "吴十");
		ListView again = (ListView) chat.findViewById(R.id.listview);
		assertEquals(2, again.getAdapter().getCount());
		assertEquals("今晚开会吗", content(again, 0));
		assertEquals("好的", content(again, 1));
		peer.close();
	}

	@Test
	public void aRefusedSendIsMarkedFailedAndResentOnTap() throws Exception {
		AppHost host = new AppHost();
		openMessageTab(host, 11, 10011);
		// a chat with an IM user the server does not know (opened as the profile screens open one)
		MessageChatAct chat = chatWith(host, 10011, 19999, "无此人");
		final ListView list = (ListView) chat.findViewById(R.id.listview);
		// an earlier message of his is the first row
		SendMessageRequest hello = new SendMessageRequest();
		hello.setUserId(10011);
		hello.setSourceId(19999);
		hello.setMessageId(1);
		hello.setMessageFormat(MessageFormat.TEXT);
		hello.setMessageContent("你好");
		chat.onReceiveMessage(hello);
		final BaseChatBean bean = send(chat, "在吗");
		// a result for another message leaves this one waiting
		SendMessageResponse other = new SendMessageResponse();
		other.setSendMessageRequestId(bean.getChatInfoId() + 1);
		other.setResult(1);
		chat.onSendMessageResponse(other);
		assertTrue(bean.isSending());
		// the server's own answer marks it failed
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !bean.isSending() && list.getChildAt(1).findViewById(R.id.sendFailRela).getVisibility() == View.VISIBLE;
			}
		}));
		assertEquals("发送消息失败!", ShadowToast.getTextOfLatestToast());
		// tapping the marker sends it again, and the server answers again
		ShadowToast.reset();
		list.getChildAt(1).findViewById(R.id.sendFailRela).performClick();
		assertTrue(bean.isSending());
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !bean.isSending() && ShadowToast.shownToastCount() == 1;
			}
		}));
		// refused again, it keeps its row
		host.idle();
		assertEquals(2, list.getAdapter().getCount());
		assertSame(bean, bean(list, 1));
	}

	@Test
	public void aSendIsConfirmedAfterAStillSendingRowIsDeleted() throws Exception {
		AppHost host = new AppHost();
		openMessageTab(host, 11, 10011);
		MessageChatAct chat = chatWith(host, 10011, 10012, "吴十");
		final ListView list = (ListView) chat.findViewById(R.id.listview);
		// 在吗 is deleted before the server's answer reaches the paused looper; then 八点见 is sent
		BaseChatBean first = send(chat, "在吗");
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getAdapter().getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(first.isSending());
		final BaseChatBean sent = send(chat, "八点见");
		// the server's answer turns its row from sending to sent
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = list.getChildAt(list.getChildCount() - 1);
				return sent.getSendMessageStatus() == 1 && row.findViewById(R.id.sendProgressRela).getVisibility() == View.INVISIBLE;
			}
		}));
		assertEquals(View.INVISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sendFailRela).getVisibility());
	}

	@Test
	public void aChatOpenedFromTheFriendListTalksToThatFriend() throws Exception {
		AppHost host = new AppHost();
		openMessageTab(host, 11, 10011);
		// 周九 and 郑十一 (10013) become friends
		ServerCalls.im("ADD_FRIEND", "userId", 10013, "friendId", 10011, "content", "hi");
		ServerCalls.im("ALLOW_OR_DISALLOW_ADD_FRIEND", "userId", 10011, "friendId", 10013, "status", 1, "content", "");
		ImPeer peer = new ImPeer(10013, true);
		host.current.findViewById(R.id.MineFriendsRela).performClick();
		host.follow();
		final ListView friends = (ListView) host.current.findViewById(R.id.xlv);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return friends.getAdapter().getCount() == 3;
			}
		}));
		friends.getOnItemLongClickListener().onItemLongClick(friends, friends.getChildAt(1), 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.start_chat_contact_dialog).performClick();
		MessageChatAct chat = (MessageChatAct) host.follow();
		send(chat, "明天见");
		ByteBuffer got = peer.next(0x05);
		assertEquals(10013, got.getInt());
		assertEquals(10011, got.getInt());
		peer.close();
	}

	@Test
	public void aSendWithNoResultFailsAfterAMinuteOnly() {
		AppHost host = new AppHost();
		final List<ArrowMessage> reported = new CopyOnWriteArrayList<ArrowMessage>();
		MessageResponseManager watch = MessageResponseManager.instance(new ArrowClientListener() {
			public void onReceiveMessage(ArrowMessage m) {
				reported.add(m);
			}
		}, new SendMessageQueue());
		// one text sent 61 s ago and one group text sent now, neither answered
		SendMessageRequest old = new SendMessageRequest();
		old.setChatRecordReceiveTime(Instant.now().toEpochMilli() - 61000);
		SendGroupMessageRequest fresh = new SendGroupMessageRequest();
		watch.onSendMessage(old.getMessageId(), old);
		watch.onSendMessage(fresh.getMessageId(), fresh);
		// the watch looks every ten seconds
		Instant start = Instant.now();
		while (reported.isEmpty() && Duration.between(start, Instant.now()).getSeconds() < 15) {
			host.idle();
		}
		assertEquals(1, reported.size());
		SendMessageResponse failed = (SendMessageResponse) reported.get(0);
		assertEquals(1, failed.getResult());
		assertEquals(old.getMessageId(), failed.getSendMessageRequestId());
		SendGroupMessageResponse answer = new SendGroupMessageResponse();
		answer.setSendMessageRequestId(fresh.getMessageId());
		watch.onReceiveResponse(answer);
	}

	static MessageChatAct open(AppHost host, ListView sessions, String title) {
		View row = row(sessions, title);
		sessions.performItemClick(row, sessions.getPositionForView(row), 0);
		return (MessageChatAct) host.follow();
	}

	/** The chat with another user, opened as the profile screens open it. */
	static MessageChatAct chatWith(AppHost host, int me, int chatId, String name) {
		ArrowChatBean target = new ArrowChatBean(true);
		target.setTargetId(chatId);
		target.setTargetName(name);
		target.setSessionId(SessionManager.instance().getChatSessionId(me, chatId, false));
		return host.launch(MessageChatAct.class, new ArrowChatIntent(host.current, MessageChatAct.class, target).getIntent());
	}

	/** Types the text and taps 发送; returns the new row's bean. */
	static BaseChatBean send(MessageChatAct chat, String text) {
		((EditText) chat.findViewById(R.id.input_editText)).setText(text);
		chat.findViewById(R.id.send_btn).performClick();
		ListView list = (ListView) chat.findViewById(R.id.listview);
		return bean(list, list.getAdapter().getCount() - 1);
	}

	static BaseChatBean bean(ListView list, int i) {
		return (BaseChatBean) list.getAdapter().getItem(i);
	}

	static String content(ListView list, int i) {
		return ((TextChatBean) bean(list, i)).getContent();
	}
}
