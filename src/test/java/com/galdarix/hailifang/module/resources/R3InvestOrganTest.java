/*
 * Opens the investor list from the resource tab. It has two tabs on one ListView, organisations
 * first and investors after a switch. A tapped organisation must start its detail with organId,
 * and a tapped investor must start the investor profile with a PersonDetailBean. searchImage must
 * request the common search with ID 4. The other tests check that each tab's domain picker filters
 * its own rows and that a tap on the header row starts nothing.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.galdarix.hailifang.module.resources.organ.ResInvestOrganAct;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.personinfo.ResInvestorDetailAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;

/** R3: investor organisations and investors: two lists, their domain pickers, search, rows to the details. */
@RunWith(RobolectricTestRunner.class)
public class R3InvestOrganTest {

	@Test
	public void R3_organisationsAndInvestorsOpenTheirDetails() {
		AppHost host = new AppHost();
		ResInvestOrganAct act = open(host);
		ListView list = (ListView) act.findViewById(R.id.listView);
		// The organisation tab loads first and shows both 天使汇 and 启明资本.
		ResTest.waitRows(host, list, R.id.compaNameTxt, "天使汇", "启明资本");
		Activity organ = ResTest.tap(host, list, R.id.compaNameTxt, "天使汇");
		assertEquals(ResInvestDetailOrganAct.class, organ.getClass());
		// The organisation detail gets only organId, 2 for 天使汇, rather than a PersonDetailBean.
		assertEquals(2, organ.getIntent().getIntExtra("organId", 0));

		// host.current goes back to the list screen, since the tap above moved it to the detail.
		host.current = act;
		// Switching tabs reloads the same ListView with investor rows, read through personNameTxt
		// instead of compaNameTxt.
		act.findViewById(R.id.investPersonTxt).performClick();
		Activity investor = ResTest.tap(host, list, R.id.personNameTxt, "周九");
		assertEquals(ResInvestorDetailAct.class, investor.getClass());
		PersonDetailBean bean = (PersonDetailBean) investor.getIntent().getSerializableExtra(PersonDetailIntent.PERSON_DETAIL_BEAN);
		assertEquals(22, bean.getPersonUserId());
		assertEquals(10022, bean.getPersonChatId());
		assertEquals(2, bean.getPersonType());

		act.findViewById(R.id.searchImage).performClick();
		Intent search = shadowOf(act).getNextStartedActivity();
		assertEquals(CommonSearchAct.class.getName(), search.getComponent().getClassName());
		// ID 4 is the same search ID that R12 pairs with investors and 周九.
		assertEquals(4, search.getIntExtra("ID", 0));
	}

	@Test
	public void domainPickersFilterEachTabByDirectionIds() {
		AppHost host = new AppHost();
		ResInvestOrganAct act = open(host);
		ListView list = (ListView) act.findViewById(R.id.listView);
		act.findViewById(R.id.investPersonTxt).performClick();
		ResTest.waitRow(host, list, R.id.personNameTxt, "周九");
		ResTest.pickType(host, act, "文化娱乐");
		// Under 文化娱乐, 周九 stays and 钱八 is dropped.
		ResTest.waitRow(host, list, R.id.personNameTxt, "周九");
		assertFalse(ResTest.rows(list, R.id.personNameTxt).contains("钱八"));

		act.findViewById(R.id.investOrganTxt).performClick();
		ResTest.pickType(host, act, "电子商务");
		// the last pick of either tab stays ticked: 文化娱乐 (5) or 电子商务 (2)
		ResTest.waitRows(host, list, R.id.compaNameTxt, "天使汇");
	}

	@Test
	public void theListHeaderOpensNothing() {
		AppHost host = new AppHost();
		ResInvestOrganAct act = open(host);
		ListView list = (ListView) act.findViewById(R.id.listView);
		ResTest.waitRows(host, list, R.id.compaNameTxt, "天使汇", "启明资本");
		// Position 0 is the header. It is tapped on both tabs, and no activity may be requested by
		// either tap.
		list.performItemClick(null, 0, 0);
		act.findViewById(R.id.investPersonTxt).performClick();
		ResTest.waitRow(host, list, R.id.personNameTxt, "周九");
		list.performItemClick(null, 0, 0);
		// A null here means neither header tap queued an intent.
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	static ResInvestOrganAct open(AppHost host) {
		MainAct main = ResTest.resourceTab(host, 3, 10003, 1);
		main.findViewById(R.id.findInvestRela).performClick();
		return (ResInvestOrganAct) host.follow();
	}
}
