/*
 * Robolectric tests of searching users from 秦十五's 我的好友 "+" (user 115, chat id 10115). openSearch
 * reaches SearchAct, and openFound runs a search, taps the named row and waits for PersonInfoAct
 * to show him. From there the tests send a friend request and read it on an ImPeer for 10116,
 * check that an empty search or an unknown name finds nobody, chat with a friend found by mobile,
 * and check that a refused request leaves the existing session.
 */
package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;
import com.galdarix.hailifang.module.message.friend.search.SearchAct;

/** C9: 秦十五 (10115) searches users from 我的好友's "+", opens one in PersonInfoAct and asks him to be a friend. */
@RunWith(RobolectricTestRunner.class)
public class C9SearchUsersTest {

	@Test
	public void C9_foundUserIsAskedToBeAFriendFromHisInfo() throws Exception {
		AppHost host = new AppHost();
		// 10116 connects before the request is sent, so the request packet reaches him.
		ImPeer youShiLiu = new ImPeer(10116, true);
		SearchAct search = openSearch(host);
		PersonInfoAct info = openFound(host, search, "尤十六", "尤十六");
		assertEquals("10116", ((TextView) info.findViewById(R.id.ID)).getText().toString());
		// The mobile is shown with its middle four digits hidden.
		assertEquals("139****0116", ((TextView) info.findViewById(R.id.loginName)).getText().toString());
		// Someone not yet a friend is offered no chat.
		assertEquals(View.GONE, info.findViewById(R.id.startChat).getVisibility());

		info.findViewById(R.id.addFriend).performClick();
		final AddFriendRefusContentAct verify = (AddFriendRefusContentAct) host.follow();
		((EditText) verify.findViewById(R.id.input)).setText("你好，我是秦十五");
		shadowOf(verify).clickMenuItem(R.id.common_text);
		// Sending finishes the verify screen and, per the next check, the info screen beneath it.
		host.waitFinished(verify);
		assertTrue(info.isFinishing());
		// 尤十六's phone gets the request with the message, and he agrees: 秦十五 gets a session with him
		ByteBuffer request = youShiLiu.next(0x33);
		request.getLong();
		assertEquals(10115, request.getInt());
		ImPeer.str(request);
		assertEquals("秦十五", ImPeer.str(request));
		assertEquals(10116, request.getInt());
		assertEquals("你好，我是秦十五", ImPeer.str(request));
		// 尤十六 agrees on the server, and the app must then create 秦十五's session with 10116.
		ServerCalls.im("ALLOW_OR_DISALLOW_ADD_FRIEND", "userId", 10116, "friendId", 10115, "status", 1);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return SessionManager.instance().getSessionNum(verify, 10115, 10116, false) == 1;
			}
		}));
		youShiLiu.close();
	}

	@Test
	public void searchByMobileShowsAFriendForChatAndEmptyOrUnknownFindsNobody() {
		AppHost host = new AppHost();
		SearchAct search = openSearch(host);
		search.findViewById(R.id.rightLinear).performClick();
		// An empty search only gives this toast.
		assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.inputEditText)).setText("没有这个人");
		search.findViewById(R.id.rightLinear).performClick();
		final TextView noData = (TextView) search.findViewById(R.id.noData);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return noData.getVisibility() == View.VISIBLE;
			}
		}));

		// 白四 is a friend already: his info offers a chat, not a request
		PersonInfoAct info = openFound(host, search, "13900000104", "白四");
		assertEquals(View.GONE, info.findViewById(R.id.addFriend).getVisibility());
		info.findViewById(R.id.startChat).performClick();
		Activity chat = host.follow();
		ArrowChatBean bean = (ArrowChatBean) chat.getIntent().getSerializableExtra(ArrowChatIntent.ARROW_CHAT_BEAN);
		assertEquals(10104, bean.getTargetId());
	}

	@Test
	public void aRequestTheServerRefusesKeepsTheChat() {
		AppHost host = new AppHost();
		SearchAct search = openSearch(host);
		PersonInfoAct info = openFound(host, search, "周三", "周三");
		// Seeded so the check at the end can show that the failed request left the session in
		// place.
		SessionManager.instance().insertFirstSingleChatSession(info, 10115, 10103, "周三", "");
		// meanwhile they became friends on another phone: the request is refused
		ServerCalls.im("ADD_FRIEND", "userId", 10103, "friendId", 10115, "content", "我是周三");
		// 秦十五 accepts 周三's own request first, so they are already friends when the request is
		// sent.
		ServerCalls.im("ALLOW_OR_DISALLOW_ADD_FRIEND", "userId", 10115, "friendId", 10103, "status", 1);
		info.findViewById(R.id.addFriend).performClick();
		AddFriendRefusContentAct verify = (AddFriendRefusContentAct) host.follow();
		shadowOf(verify).clickMenuItem(R.id.common_text);
		// The server refuses the request, and the app reports it with this toast.
		host.waitToast("申请添加好友失败!");
		assertEquals(1, SessionManager.instance().getSessionNum(verify, 10115, 10103, false));
	}

	/** 秦十五's 我的好友, then its "+". */
	private static SearchAct openSearch(AppHost host) {
		Activity friends = Friends.openFromMessageTab(host, 115, R.id.MineFriendsRela);
		// rightLinear is the "+" of the friends screen.
		friends.findViewById(R.id.rightLinear).performClick();
		return (SearchAct) host.follow();
	}

	/** Searches the text, waits for the user of that name and opens his info. */
	private static PersonInfoAct openFound(AppHost host, SearchAct search, String text, final String name) {
		((EditText) search.findViewById(R.id.inputEditText)).setText(text);
		search.findViewById(R.id.rightLinear).performClick();
		final ListView list = (ListView) search.findViewById(R.id.listView);
		Friends.waitRow(host, list, name);
		Friends.tap(list, name);
		PersonInfoAct info = (PersonInfoAct) host.follow();
		// The info loads after the screen opens, so the test waits until Name shows the user.
		assertTrue(host.waitText(info, R.id.Name, name));
		assertNotNull(info);
		return info;
	}
}
