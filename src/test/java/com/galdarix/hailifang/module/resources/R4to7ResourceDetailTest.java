/*
 * Each test opens one resource list from the resource tab, taps a named row into its detail and
 * checks the detail's fields. It then favourites the resource, finds the favourite by its label,
 * and checks that 留言 and 联系TA request their screens with the resource id and organType. R5 to R7
 * share detail(), which also checks the search ID of the list's top-right button. R4 also opens
 * the organisation again to take the favourite back, which closes the detail. collect taps the
 * favourite toggle and waits for the toast it expects.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;

/**
 * R4-R7: an organisation, a channel, a supplier and a park, each from its list: the detail, its favourite, leaving a
 * message and contacting it.
 */
@RunWith(RobolectricTestRunner.class)
public class R4to7ResourceDetailTest {

	@Test
	public void R4_organisationDetailFavouriteMessageAndContact() {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 22, 10022, 2);
		main.findViewById(R.id.findInvestRela).performClick();
		Activity list = host.follow();
		Activity detail = ResTest.tap(host, (ListView) list.findViewById(R.id.listView), R.id.compaNameTxt, "启明资本");
		assertTrue(host.waitText(detail, R.id.principalTxt, "李四"));
		assertEquals("移动互联网、智能硬件", AppHost.text(detail, R.id.describeTxt));
		collect(host, detail, "收藏成功!");
		// favourites(22) uses the same 22 passed to resourceTab, and each entry is labelled with
		// its kind, here 【机构】.
		assertTrue(ResTest.favourites(22).contains("【机构】启明资本"));

		// 启明资本 goes with resource id 1 and organType 4.
		messageAndContact(host, detail, 1, 4);
		// opened again it shows the favourite; a second tap takes it back and closes the detail
		detail.finish();
		host.current = list;
		detail = ResTest.tap(host, (ListView) list.findViewById(R.id.listView), R.id.compaNameTxt, "启明资本");
		// Waiting for the title means the favourite state has loaded, so the next tap takes the
		// favourite back instead of adding it.
		host.waitText(detail, R.id.titleTxt, "启明资本");
		collect(host, detail, "取消收藏成功!");
		// Taking back the favourite also finishes the detail screen.
		assertTrue(detail.isFinishing());
		assertTrue(!ResTest.favourites(22).contains("【机构】启明资本"));
	}

	@Test
	public void R5_channelListDetailAndFavourite() {
		// The arguments are search ID 5, the row to tap, the row's text view, the name, the detail
		// class, the name view, the favourite label, resource id 1 and organType 2.
		detail(5, R.id.findChannelRela, R.id.projectNameTxt, "校园推广联盟", ResChannelDetailAct.class, R.id.channelNameTxt, "【渠道】校园推广联盟", 1, 2);
	}

	@Test
	public void R6_supplyListDetailAndFavourite() {
		detail(6, R.id.findSupplyRela, R.id.nameTxt, "东莞模具厂", ResDetailSupplyAct.class, R.id.supplyTxt, "【供应】东莞模具厂", 2, 3);
	}

	@Test
	public void R7_parkListDetailAndFavourite() {
		detail(7, R.id.findParkRela, R.id.projectNameTxt, "梦想小镇", ResDetailParkAct.class, R.id.parkTxt, "【园区】梦想小镇", 2, 1);
	}

	/** A resource row of the tab: its list (search ID), the detail of item id, a favourite, a message and contact (organType). */
	private static void detail(int searchId, int row, int rowText, String name, Class<?> detailClass, int nameId, String favourite, int id,
			int organType) {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 21, 10021, 1);
		main.findViewById(row).performClick();
		BaseActivity list = (BaseActivity) host.follow();
		// right taps the list's top-right button, and the search intent is only read from
		// Robolectric's record.
		ResTest.right(list);
		Intent search = shadowOf(list).getNextStartedActivity();
		assertEquals(CommonSearchAct.class.getName(), search.getComponent().getClassName());
		assertEquals(searchId, search.getIntExtra("ID", 0));

		// The search screen was never run, so the row is tapped on the list screen.
		Activity detail = ResTest.tap(host, (ListView) list.findViewById(R.id.listView), rowText, name);
		assertEquals(detailClass, detail.getClass());
		assertTrue(host.waitText(detail, nameId, name));
		collect(host, detail, "收藏成功!");
		// The favourite is looked up under 21, the same value passed to resourceTab, and the label
		// joins a kind prefix to the name.
		assertTrue(ResTest.favourites(21).contains(favourite));
		messageAndContact(host, detail, id, organType);
	}

	private static void collect(AppHost host, Activity detail, String toast) {
		detail.findViewById(R.id.collectTxt).performClick();
		// The same tap shows 收藏成功! when it adds a favourite and 取消收藏成功! when it takes one back.
		host.waitToast(toast);
	}

	/** 留言 and 联系TA open their screens for this resource. */
	private static void messageAndContact(AppHost host, Activity detail, int id, int organType) {
		detail.findViewById(R.id.giveMessageTxt).performClick();
		// Each getNextStartedActivity takes the intent from the click just before it, so the two
		// checks never read each other's intent.
		Intent message = shadowOf(detail).getNextStartedActivity();
		assertEquals(ResGiveAMessageAct.class.getName(), message.getComponent().getClassName());
		// The message screen gets the resource id as organId, while the contact screen gets the
		// same id as personId.
		assertEquals(id, message.getIntExtra("organId", 0));
		assertEquals(organType, message.getIntExtra("organType", 0));
		detail.findViewById(R.id.contactTaTxt).performClick();
		Intent contact = shadowOf(detail).getNextStartedActivity();
		assertEquals(ResWantContactTaAct.class.getName(), contact.getComponent().getClassName());
		assertEquals(id, contact.getIntExtra("personId", 0));
		assertEquals(organType, contact.getIntExtra("organType", 0));
	}
}
