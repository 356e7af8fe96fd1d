package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.message.waitwork.FriendNotifyListAct;

import stubserver.StubServer;

/** C6: a friend request reaches the other side's 待办事项 list and is accepted or refused; project invitations too. */
@RunWith(RobolectricTestRunner.class)
public class C6AddFriendTest {

	@Test
	public void C6_requestReachesTheNotifyListAndAcceptingMakesFriends() throws Exception {
		AppHost host = new AppHost();
		MainAct main = online(host, 105);
		// 冯六 (10106), on his phone, asks 郑五 (10105)
		ImPeer fengLiu = new ImPeer(10106, true);
		ServerCalls.im("ADD_FRIEND", "userId", 10106, "friendId", 10105, "content", "我是冯六");
		FriendNotifyListAct act = openTodo(host, main, "1");
		ListView list = (ListView) act.findViewById(R.id.listView);
		View row = Friends.row(list, "冯六");
		assertTrue(Friends.shows(row, "申请加您为好友") && Friends.shows(row, "我是冯六"));
		assertEquals(View.GONE, main.findViewById(R.id.wait_red_point).getVisibility());

		final Button agree = (Button) row.findViewById(R.id.button);
		agree.performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已同意".equals(agree.getText().toString()) && !agree.isEnabled();
			}
		}));
		// both are friends, 郑五 has a session with 冯六, and 冯六 is told
		assertTrue(ServerCalls.im("GET_FRIENDS", "userId", 10106).toString().contains("郑五"));
		assertEquals(1, SessionManager.instance().getSessionNum(act, 10105, 10106, false));
		ByteBuffer result = fengLiu.next(0x43);
		assertEquals(1, result.getInt());
		assertEquals(10106, result.getInt());
		assertEquals(10105, result.getInt());
		fengLiu.close();
	}

	@Test
	public void refusalsWithAReasonReachTheOtherSide() throws Exception {
		AppHost host = new AppHost();
		MainAct main = online(host, 107);
		ImPeer chuBa = new ImPeer(10108, true);
		ImPeer zhuShiSi = new ImPeer(10114, true);
		ServerCalls.im("ADD_FRIEND", "userId", 10108, "friendId", 10107, "content", "我是褚八");
		final ListView list = (ListView) openTodo(host, main, "2").findViewById(R.id.listView);

		// the friend request of 褚八
		refuse(host, list, "褚八", "暂不添加");
		ByteBuffer result = chuBa.next(0x43);
		assertEquals(2, result.getInt());
		result.getInt();
		result.getInt();
		ImPeer.str(result);
		assertEquals("陈七", ImPeer.str(result));
		assertEquals("暂不添加", ImPeer.str(result));
		assertFalse(ServerCalls.im("GET_FRIENDS", "userId", 10108).toString().contains("陈七"));

		// the invitation of 朱十四 to the team of his project 好友众包
		refuse(host, list, "朱十四", "没有时间");
		assertTrue(Friends.notice(zhuShiSi).contains("\"noticeType\":2"));
		chuBa.close();
		zhuShiSi.close();
	}

	@Test
	public void projectInvitationIsShownAndAcceptedOnce() throws Exception {
		AppHost host = new AppHost();
		MainAct main = online(host, 111);
		ImPeer zhuShiSi = new ImPeer(10114, true);
		ListView list = (ListView) openTodo(host, main, "1").findViewById(R.id.listView);
		View row = Friends.row(list, "朱十四");
		assertTrue(Friends.shows(row, "请求加您为项目团队成员") && Friends.shows(row, "项目名称：") && Friends.shows(row, "好友众包"));

		final Button agree = (Button) row.findViewById(R.id.button);
		agree.performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已同意".equals(agree.getText().toString());
			}
		}));
		String notice = Friends.notice(zhuShiSi);
		assertTrue(notice.contains("\"noticeType\":1") && notice.contains("沈十一"));
		// he is in the team now: the invitation cannot be answered again
		assertEquals(2, ServerCalls.api("PROJECTMANAGERI_PROJECTNOTIFYAGREE", 111, "projectId", 101, "agree", false).get("code").getAsInt());
		zhuShiSi.close();
	}

	@Test
	public void answerToARequestAlreadyAnsweredFails() throws Exception {
		AppHost host = new AppHost();
		MainAct main = online(host, 109);
		ServerCalls.im("ADD_FRIEND", "userId", 10110, "friendId", 10109, "content", "我是蒋十");
		ListView list = (ListView) openTodo(host, main, "1").findViewById(R.id.listView);
		// 卫九 accepts on another phone first
		assertEquals(0, ServerCalls.im("ALLOW_OR_DISALLOW_ADD_FRIEND", "userId", 10109, "friendId", 10110, "status", 1).get("code").getAsInt());
		assertEquals(4, ServerCalls.im("ALLOW_OR_DISALLOW_ADD_FRIEND", "userId", 10109, "friendId", 10110, "status", 1).get("code").getAsInt());

		// a refusal here fails and leaves the reason on the screen to go back
		Friends.tap(list, "蒋十");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AddFriendRefusContentAct act = (AddFriendRefusContentAct) host.follow();
		((EditText) act.findViewById(R.id.input)).setText("算了");
		shadowOf(act).clickMenuItem(R.id.common_text);
		host.waitToast("操作失败!");
		assertFalse(act.isFinishing());
		assertTrue(ServerCalls.im("GET_FRIENDS", "userId", 10110).toString().contains("卫九"));
	}

	@Test
	public void readingTheListLeavesAnotherAccountsRequestsUnread() throws Exception {
		AppHost host = new AppHost();
		// 冯六 asks 艾二 (10102) and 白四 (10104), who both use this phone
		ServerCalls.im("ADD_FRIEND", "userId", 10106, "friendId", 10102, "content", "我是冯六");
		ServerCalls.im("ADD_FRIEND", "userId", 10106, "friendId", 10104, "content", "我是冯六");
		MainAct main = online(host, 102);
		assertTrue(host.waitText(main, R.id.wait_red_point, "1"));
		main.finish();
		// 白四 logs in on it and reads his list; back in 艾二's account, his request is still unread
		openTodo(host, online(host, 104), "1").finish();
		assertTrue(host.waitText(online(host, 102), R.id.wait_red_point, "1"));
	}

	/** Waits for the 待办事项 count on the message tab and opens the list. */
	private static FriendNotifyListAct openTodo(AppHost host, MainAct main, final String count) {
		final TextView todo = (TextView) main.findViewById(R.id.wait_red_point);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return count.equals(todo.getText().toString());
			}
		}));
		main.findViewById(R.id.waitThingsRela).performClick();
		return (FriendNotifyListAct) host.follow();
	}

	/** Logs the user in and shows the message tab once the IM server has him online. */
	private static MainAct online(AppHost host, final int userId) {
		MainAct main = host.startMain(userId, 10000 + userId, 1);
		main.findViewById(R.id.messageRela).performClick();
		host.idle();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StubServer.imOnline(10000 + userId);
			}
		}));
		return main;
	}

	/** Taps the waiting request of name in the list, confirms 拒绝 and sends the reason. */
	private static void refuse(AppHost host, final ListView list, final String name, String reason) {
		Friends.waitRow(host, list, name);
		Friends.tap(list, name);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final AddFriendRefusContentAct act = (AddFriendRefusContentAct) host.follow();
		((EditText) act.findViewById(R.id.input)).setText(reason);
		shadowOf(act).clickMenuItem(R.id.common_text);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return act.isFinishing() && "已拒绝".equals(((Button) Friends.row(list, name).findViewById(R.id.button)).getText().toString());
			}
		}));
	}
}
