/*
 * Tests the person-profile screens. First a partner profile reached from the resource tab, with
 * its fields, tag grid and comments and the five buttons that request other screens. Then profiles
 * of the other user types opened through PersonDetailIntent, including deleting a friend, and the
 * all-comments screen with its paging. Last, comment posting on ResPersonDetailAct, both accepted
 * and refused. Server state is read by calling ServerCalls.api directly, and comments are matched
 * there by their Base64 form. The profile helper builds a PersonDetailBean and follows the
 * activity it starts; click taps a view, asserts which activity was requested and returns that
 * intent so its extras can be checked.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.resources.comment.UserCommentAct;
import com.galdarix.hailifang.module.resources.personinfo.ResInvestorDetailAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;
import com.galdarix.hailifang.module.resources.personinfo.ResResourceDetailAct;

/** R10: a person's profile, its tags, comments, friend, chat, share and dynamics; R11: all comments of a person. */
@RunWith(RobolectricTestRunner.class)
public class R10R11PersonProfileTest {

	@Test
	public void R10_partnerProfileTagsCommentAndItsButtons() {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 3, 10003, 1);
		main.findViewById(R.id.findPartnerRela).performClick();
		Activity list = host.follow();
		final Activity profile = ResTest.tap(host, (ListView) list.findViewById(R.id.listView), R.id.personNameTxt, "孙七");
		assertEquals(ResPartenerDetailAct.class, profile.getClass());
		assertTrue(host.waitText(profile, R.id.parnterNameTxt, "孙七"));
		assertEquals("甬上文创 市场总监", AppHost.text(profile, R.id.partnerInfoTxt));
		assertEquals("市场", AppHost.text(profile, R.id.parnterStatusTxt));
		assertEquals("兼职", AppHost.text(profile, R.id.investFieldTxt));
		assertEquals("仅为好友可见", AppHost.text(profile, R.id.showConditionTxt));

		// a tag others gave counts this user too; a new one is added
		final android.widget.GridView grid = (android.widget.GridView) profile.findViewById(R.id.gridView);
		// The first tag starts at a count of 2 from others. Tapping position 0 must raise it to 3,
		// counting this user as well.
		ResTest.waitRows(host, grid, R.id.numTxt, "2");
		grid.performItemClick(null, 0, 0);
		ResTest.waitRows(host, grid, R.id.numTxt, "3");
		profile.findViewById(R.id.addLabelTxt).performClick();
		Dialog label = ShadowDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.labelInput)).setText("靠谱伙伴");
		label.findViewById(R.id.addTxt).performClick();
		// The tag added through the dialog is listed after the existing one, 执行力强.
		ResTest.waitRows(host, grid, R.id.describeTxt, "执行力强", "靠谱伙伴");

		// a comment shows at once and is kept by the server
		profile.findViewById(R.id.commentTxt).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.dialogInput)).setText("合作很愉快");
		reply.findViewById(R.id.sendReplyBtn).performClick();
		// The comment must show in the profile's own list before the server is asked for it.
		ResTest.waitRow(host, (ListView) profile.findViewById(R.id.listview), R.id.contentTxt, "合作很愉快");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The server's comment list holds the content Base64-encoded, so the text is
				// encoded the same way. NO_WRAP keeps line breaks out of the encoded form so the
				// contains check can match it.
				return ServerCalls.api("USERMANAGERI_GETCOMMENTLIST", 21).toString()
						.contains(Base64.encodeToString("合作很愉快".getBytes(), Base64.NO_WRAP));
			}
		}));

		// click only reads the intent that Robolectric recorded and does not run the next screen,
		// so every button below is tapped on the same profile.
		Intent next = click(profile, R.id.checkTxt, UserCommentAct.class);
		// For 孙七 the comment and dynamics screens get the user id 21, while the friend and chat
		// screens get the chat id 10021.
		assertEquals(21, next.getIntExtra("personUserId", 0));
		next = click(profile, R.id.beFriendTxt, AddFriendRefusContentAct.class);
		assertTrue(next.getBooleanExtra(AddFriendRefusContentAct.IS_ADD_FRIEND, false));
		assertEquals(10021, next.getIntExtra("Target_ID", 0));
		next = click(profile, R.id.contactTaTxt, MessageChatAct.class);
		ArrowChatBean chat = (ArrowChatBean) next.getSerializableExtra("arrow_chat_bean");
		assertEquals(10021, chat.getTargetId());
		assertEquals("孙七", chat.getTargetName());
		next = click(profile, R.id.shareTxt, DynamicSendShareAct.class);
		assertEquals("shareperson", next.getStringExtra("ActType"));
		assertTrue(next.getStringExtra("sharecontent").contains("孙七"));
		next = click(profile, R.id.personDynamic, MineDynamicAct.class);
		assertEquals("ResAct", next.getStringExtra("ActType"));
		assertEquals(21, next.getIntExtra("personId", 0));
	}

	@Test
	public void eachUserTypeOpensItsProfileAndAFriendCanBeDeleted() {
		AppHost host = new AppHost();
		host.startMain(21, 10021, 1);
		// Type 3 opens ResResourceDetailAct, type 2 opens ResInvestorDetailAct below, and type 1
		// opens the partner profile of the first test.
		Activity resource = profile(host, 23, 10023, 3);
		assertEquals(ResResourceDetailAct.class, resource.getClass());
		assertTrue(host.waitText(resource, R.id.investFieldTxt, "供应"));
		assertEquals("资源方", AppHost.text(resource, R.id.organStatusTxt));

		// 周九 is a friend of 孙七: the mobile shows, and 删除好友 ends the friendship
		final Activity investor = profile(host, 22, 10022, 2);
		assertEquals(ResInvestorDetailAct.class, investor.getClass());
		// showConditionTxt holds the mobile number while the two are friends and 仅为好友可见 otherwise,
		// as the profile opened again below shows.
		assertTrue(host.waitText(investor, R.id.showConditionTxt, "13800000022"));
		assertEquals("企业服务,文化娱乐", AppHost.text(investor, R.id.investFieldTxt));
		investor.findViewById(R.id.beFriendTxt).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the deletion, and beFriendTxt then turns back to 添加好友.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitText(investor, R.id.beFriendTxt, "添加好友"));
		// The profile is opened anew rather than checked in place, so the hidden mobile shows the
		// deletion reached the server.
		Activity again = profile(host, 22, 10022, 2);
		assertTrue(host.waitText(again, R.id.showConditionTxt, "仅为好友可见"));
	}

	@Test
	public void R11_allCommentsPageAndANewOneIsListedFirst() {
		AppHost host = new AppHost();
		host.startMain(22, 10022, 2);
		// Eleven comments from user 1 are sent straight to the server so that the list spans two
		// pages of ten: 评论11 down to 评论2 on the first page and 评论1 on the second.
		for (int i = 1; i <= 11; i++) {
			ServerCalls.api("USERMANAGERI_COMMENTUSER", 1, "targetId", 23, "content", Base64.encodeToString(("评论" + i).getBytes(), Base64.NO_WRAP));
		}
		Activity resource = profile(host, 23, 10023, 3);
		// The profile's own list must include the newest comment, 评论11.
		ResTest.waitRow(host, (ListView) resource.findViewById(R.id.listview), R.id.contentTxt, "评论11");
		Intent intent = click(resource, R.id.checkTxt, UserCommentAct.class);
		// click only captured the intent, so the all-comments screen is launched from it
		// explicitly.
		final UserCommentAct all = host.launch(UserCommentAct.class, intent);
		ListView list = (ListView) all.findViewById(R.id.listView);
		ResTest.waitRow(host, list, R.id.contentTxt, "评论2");
		// The first page holds exactly ten rows, 评论11 down to 评论2, so 评论1 can appear only after
		// onLoadMore.
		assertEquals(10, ResTest.rows(list, R.id.contentTxt).size());
		all.onLoadMore();
		ResTest.waitRow(host, list, R.id.contentTxt, "评论1");

		ResTest.right(all);
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.dialogInput)).setText("值得信赖");
		reply.findViewById(R.id.sendReplyBtn).performClick();
		// Index 0: the comment just posted is listed before all the paged older ones.
		ResTest.waitRow(host, list, R.id.contentTxt, 0, "值得信赖");
	}

	@Test
	public void theProfileFavouritesOpenSendsItsCommentAsBase64Too() {
		AppHost host = new AppHost();
		host.startMain(2, 10002, 2);
		// ResPersonDetailAct is given personId and partnerType as plain extras rather than through
		// PersonDetailIntent.
		Activity old = host.launch(ResPersonDetailAct.class, new Intent(host.current, ResPersonDetailAct.class).putExtra("personId", 22)
				.putExtra("partnerType", 2));
		assertTrue(host.waitText(old, R.id.parnterNameTxt, "周九"));
		old.findViewById(R.id.commentTxt).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.dialogInput)).setText("眼光独到");
		reply.findViewById(R.id.sendReplyBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ServerCalls.api("USERMANAGERI_GETCOMMENTLIST", 22).toString()
						.contains(Base64.encodeToString("眼光独到".getBytes(), Base64.NO_WRAP));
			}
		}));
	}

	@Test
	public void aCommentTheServerRefusesIsNotListed() {
		AppHost host = new AppHost();
		host.startMain(2, 10002, 2);
		// no user 99: the server refuses the comment
		Activity old = host.launch(ResPersonDetailAct.class, new Intent(host.current, ResPersonDetailAct.class).putExtra("personId", 99)
				.putExtra("partnerType", 2));
		old.findViewById(R.id.commentTxt).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.dialogInput)).setText("测试");
		reply.findViewById(R.id.sendReplyBtn).performClick();
		// The list is read only after the failure toast, so the assertion sees it once the refusal
		// has been handled.
		host.waitToast("评论失败，请重新尝试！");
		assertFalse(ResTest.rows((ListView) old.findViewById(R.id.listview), R.id.contentTxt).contains("测试"));
	}

	/** Opens a person's profile as the app does, through PersonDetailIntent. */
	private static Activity profile(AppHost host, int userId, int chatId, int type) {
		// The bean carries the user id, chat id and type, and the type chooses which profile
		// activity is started, as the tests above show.
		PersonDetailBean bean = new PersonDetailBean();
		bean.setPersonUserId(userId);
		bean.setPersonChatId(chatId);
		bean.setPersonType(type);
		// The intent is started from host.current, and follow returns the activity it started.
		new PersonDetailIntent(host.current, bean).executeSkip(false);
		return host.follow();
	}

	private static Intent click(Activity act, int id, Class<?> next) {
		act.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the intent
		// from this click.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
