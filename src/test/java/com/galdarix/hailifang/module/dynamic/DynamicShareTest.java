/*
 * Tests how shared content is published and shown. Each share goes through DynamicSendShareAct,
 * whose ActType extra selects the kind of share, and DynamicPublishTest.send sends it; the result
 * is then found in a list by its words with Feed.await. One test shares a post and then shares
 * that share; one shares a project from its detail screen's share sheet; and one publishes person
 * and project cards directly with a serialized DynamicShareBean, then taps cards and a demand link
 * on a user's post list and checks the intents they start.
 */
package com.galdarix.hailifang.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.MethodModule.BeanToJsonUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;

/** Sharing (D5): a project shared from its detail; a share of a share stays readable; shared cards and demand links open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DynamicShareTest {

	@Test
	public void aShareOfAShareKeepsTheChainReadable() throws Exception {
		AppHost host = new AppHost();
		String nonce = "原文-" + System.nanoTime();
		// User 3 writes the original post, and user 6 shares it from the feed's share button,
		// which opens the publish screen in sharedynamic mode.
		Feed.post(3, nonce, false);
		MainAct main = Feed.main(host, 6, "钱八");
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		Feed.row(list, at).findViewById(R.id.shareBtn).performClick();
		DynamicSendShareAct send = (DynamicSendShareAct) host.follow();
		assertEquals("sharedynamic", send.getIntent().getStringExtra("ActType"));
		String words = "转发一下 " + nonce;
		((EditText) send.findViewById(R.id.inputEditText)).setText(words);
		DynamicPublishTest.send(host, send);
		at = Feed.await(host, list, R.id.talkContentTxt, words);
		// The shared row quotes the original as its author's name, a colon and the original words.
		assertEquals("王五:" + nonce, AppHost.text(Feed.row(list, at), R.id.shareTalkContentTxt));

		// sharing that share starts from its words, after the sharer's name
		Feed.row(list, at).findViewById(R.id.shareBtn).performClick();
		// Sharing a share prefills the input with "//", the sharer's name, a colon and the share's
		// words; sending it unchanged makes that prefilled text the new post's words.
		send = (DynamicSendShareAct) host.follow();
		assertEquals("//钱八:" + words, ((EditText) send.findViewById(R.id.inputEditText)).getText().toString());
		DynamicPublishTest.send(host, send);
		at = Feed.await(host, list, R.id.talkContentTxt, "//钱八:" + words);

		// its detail shows the first post's words decoded
		list.performItemClick(Feed.row(list, at), at + 1, at + 1);
		// The detail of the share of a share still shows the first post's words, decoded, under
		// its author's name.
		DynamicDetailsAct detail = (DynamicDetailsAct) host.follow();
		DynamicDetailTest.waitText(host, detail, R.id.shareTalkContentTxt, "王五:" + nonce);
	}

	@Test
	public void D5_aProjectIsSharedFromItsDetailIntoTheFeed() throws Exception {
		AppHost host = new AppHost();
		MainAct main = Feed.main(host, 4, "赵六");
		// Opens the detail of project 2, and waits for its name to load before the share button is
		// used.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailAct.class);
		open.putExtra(ProjectConfig.PROJECT_ID_KEY, 2);
		ProjectDetailAct detail = host.launch(ProjectDetailAct.class, open);
		assertTrue(host.waitText(detail, R.id.nameTxt, "智能水杯"));

		// the share sheet: WeChat goes through ShareSDK and closes it; 海立方 opens the publish screen for the project
		detail.findViewById(R.id.shareTxt).performClick();
		// The WeChat choice only has to close the sheet; the sheet is opened again for the in-app
		// choice.
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.wechat_share_image).performClick();
		assertFalse(sheet.isShowing());
		detail.findViewById(R.id.shareTxt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.hlf_share_image).performClick();
		DynamicSendShareAct send = (DynamicSendShareAct) host.follow();
		// The in-app choice opens the publish screen in shareproject mode for this project.
		assertEquals("shareproject", send.getIntent().getStringExtra("ActType"));
		String words = "项目分享 " + System.nanoTime();
		((EditText) send.findViewById(R.id.inputEditText)).setText(words);
		DynamicPublishTest.send(host, send);

		// the feed shows the project card, which opens the project
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		// The project card in the feed shows the project's name, introduction and field, and
		// tapping it opens the project's detail screen.
		View row = Feed.row(list, Feed.await(host, list, R.id.talkContentTxt, words));
		assertEquals("智能水杯", AppHost.text(row, R.id.nameCardNameTxt));
		assertEquals("提醒喝水的智能水杯", AppHost.text(row, R.id.introduceTxt));
		assertEquals("领域：智能硬件", AppHost.text(row, R.id.doMainTxt));
		row.findViewById(R.id.nameCardLinear).performClick();
		assertTrue(host.waitText(host.follow(), R.id.nameTxt, "智能水杯"));
	}

	@Test
	public void sharedCardsAndDemandLinksOpenTheirScreens() throws Exception {
		AppHost host = new AppHost();
		// VIP status is set before the screens load, because the demand link below must open the
		// requirement for a VIP.
		new AppConfig().setIsVip(RuntimeEnvironment.getApplication(), true);
		MainAct main = Feed.main(host, 1, "张三");
		String nonce = "card-" + System.nanoTime();
		// A person card for user 3 is published with shareType 4, and then the same bean is reused
		// with shareType 2 for project 2.
		DynamicPersonBean person = new DynamicPersonBean();
		person.setPersonId(3);
		person.setPersonChatId(10003);
		person.setPersonType(1);
		person.setPersonName("王五");
		DynamicShareBean share = new DynamicShareBean();
		share.setShareType(4);
		share.setUserName("张三");
		share.setSharePersonBean(person);
		publish(host, "shareperson", share, nonce + " 人");
		DynamicProjectBean project = new DynamicProjectBean();
		project.setProjectId(2);
		project.setProjectName("智能水杯");
		share.setShareType(2);
		// The person bean is cleared before the project is set, so the second post carries only
		// the project card.
		share.setSharePersonBean(null);
		share.setShareProjectBean(project);
		publish(host, "shareproject", share, nonce + " 项目");

		// 他的动态 of 张三: the two cards and the demand post of his project
		Intent his = new Intent(RuntimeEnvironment.getApplication(), MineDynamicAct.class);
		his.putExtra("ActType", "ResAct");
		his.putExtra("personId", 1);
		ListView list = (ListView) host.launch(MineDynamicAct.class, his).findViewById(R.id.xListView);
		// A person card opens ResPartenerDetailAct with the person bean in its extras.
		Feed.row(list, Feed.await(host, list, R.id.talkContentTxt, nonce + " 人")).findViewById(R.id.nameCardLinear).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResPartenerDetailAct.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.hasExtra(PersonDetailIntent.PERSON_DETAIL_BEAN));
		// A project card opens ProjectDetailAct with project id 2.
		Feed.row(list, Feed.await(host, list, R.id.talkContentTxt, nonce + " 项目")).findViewById(R.id.nameCardLinear).performClick();
		opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProjectDetailAct.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));

		// 查看详情 of a demand post opens the requirement for a VIP
		TextView demand = (TextView) Feed.row(list, Feed.await(host, list, R.id.talkContentTxt, "寻找技术合伙人")).findViewById(R.id.talkContentTxt);
		// The last ClickableSpan in the demand post's text is the details link.
		ClickableSpan[] links = ((Spanned) demand.getText()).getSpans(0, demand.length(), ClickableSpan.class);
		links[links.length - 1].onClick(demand);
		// The link opens ProjectDemandDetialAct with the requirement id, the project id and the
		// project's name.
		opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProjectDemandDetialAct.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("requirementId", 0));
		assertEquals(1, opened.getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));
		assertEquals("校园跑腿", opened.getStringExtra("projectName"));
	}

	/** Opens the publish screen as a profile or project screen does, with the words, and sends. */
	static void publish(AppHost host, String actType, DynamicShareBean share, String words) throws Exception {
		// The share bean travels as JSON in the sharecontent extra, and ActType tells the screen
		// what kind of card it carries.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicSendShareAct.class);
		intent.putExtra("ActType", actType);
		intent.putExtra("sharecontent", new BeanToJsonUtils(share).toString());
		DynamicSendShareAct send = host.launch(DynamicSendShareAct.class, intent);
		((EditText) send.findViewById(R.id.inputEditText)).setText(words);
		DynamicPublishTest.send(host, send);
	}
}
