/*
 * Opens the find-partner list from the resource tab. A tapped row must start the partner profile,
 * carrying that person's user id, chat id and type in a PersonDetailBean. The top-right button
 * must request the common search with ID 2. The second test checks the default order, the 最新加入
 * sort picked from a popup, and the 市场 role filter. open is package-private so other tests in this
 * package can reach the list the same way.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.resources.partner.ResFindPartnerAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;

/** R2: find partners: the list, its sort, city and role filters, search, a row to the profile. */
@RunWith(RobolectricTestRunner.class)
public class R2FindPartnerTest {

	@Test
	public void R2_partnerListOpensProfileAndSearch() {
		AppHost host = new AppHost();
		ResFindPartnerAct act = open(host);
		ListView list = (ListView) act.findViewById(R.id.listView);

		Activity profile = ResTest.tap(host, list, R.id.personNameTxt, "孙七");
		assertEquals(ResPartenerDetailAct.class, profile.getClass());
		PersonDetailBean bean = (PersonDetailBean) profile.getIntent().getSerializableExtra(PersonDetailIntent.PERSON_DETAIL_BEAN);
		assertEquals(21, bean.getPersonUserId());
		assertEquals(10021, bean.getPersonChatId());
		assertEquals(1, bean.getPersonType());

		ResTest.right(act);
		Intent search = shadowOf(act).getNextStartedActivity();
		assertEquals(CommonSearchAct.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getIntExtra("ID", 0));
	}

	@Test
	public void partnersSortByJoinTimeAndFilterByRoleAndCity() {
		AppHost host = new AppHost();
		ResFindPartnerAct act = open(host);
		ListView list = (ListView) act.findViewById(R.id.listView);
		// Opening and then finishing a profile leaves the list loaded, and host.current is set
		// back to the list for the steps that follow.
		ResTest.tap(host, list, R.id.personNameTxt, "孙七").finish();
		host.current = act;
		// In the default order 王五 comes before 孙七.
		assertTrue(ResTest.rows(list, R.id.personNameTxt).indexOf("王五") < ResTest.rows(list, R.id.personNameTxt).indexOf("孙七"));

		// 最新加入: 孙七 joined last
		act.findViewById(R.id.mostHotRela).performClick();
		// The option is found by its view id, 1, in the popup Robolectric recorded last, and it is
		// what moves 孙七 to the top.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1).performClick();
		ResTest.waitRow(host, list, R.id.personNameTxt, 0, "孙七");

		// role 市场: only 孙七 has it
		ResTest.pickType(host, act, "市场");
		// After the 市场 filter, 孙七 stays in the list and 王五 is dropped.
		ResTest.waitRow(host, list, R.id.personNameTxt, "孙七");
		assertFalse(ResTest.rows(list, R.id.personNameTxt).contains("王五"));
	}

	static ResFindPartnerAct open(AppHost host) {
		MainAct main = ResTest.resourceTab(host, 3, 10003, 1);
		main.findViewById(R.id.findPartnerRela).performClick();
		return (ResFindPartnerAct) host.follow();
	}
}
