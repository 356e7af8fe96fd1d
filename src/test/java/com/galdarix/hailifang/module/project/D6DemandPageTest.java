/*
 * Tests the demand page of the main screen's dynamic tab: it lists requirements of all projects,
 * filters them by type and sub-type through a picker activity, and opens a requirement and then
 * its project. Non-VIP users may open only their own requirements. The demand filter on the
 * project tab is kept apart from this page's filter. demandPage starts the main screen for a
 * seeded user and sets the VIP flag before opening the page; filter and lists are shared helpers,
 * and list contents are awaited by polling because they load asynchronously.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.rowTexts;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;

/** D6: the demand page of the dynamic tab: the requirements of all projects, a type filter, and their detail. */
@RunWith(RobolectricTestRunner.class)
public class D6DemandPageTest {

	@Test
	public void D6_demandPageListsFiltersAndOpensRequirements() {
		AppHost host = new AppHost();
		// User 2 is a VIP, so it may open every requirement.
		final MainAct main = demandPage(host, 2, true);
		final ListView list = (ListView) main.findViewById(R.id.dynamicDemandListview);
		assertTrue(host.waitFor(lists(list, "寻找技术合伙人", "天使轮融资", "社区渠道合作")));

		// 按类别筛选: 找钱
		filter(host, main, "找钱", null);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list).toString().contains("天使轮融资") && !rowTexts(list).toString().contains("寻找技术合伙人");
			}
		}));
		// The filter label takes the chosen type's name in place of its default.
		assertEquals("找钱", ((TextView) main.findViewById(R.id.typeFiltrate)).getText().toString());
		// 找人 / 技术合伙人
		filter(host, main, "找人", "技术合伙人");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list).toString().contains("寻找技术合伙人") && !rowTexts(list).toString().contains("天使轮融资");
			}
		}));

		clickRow(host, list, "寻找技术合伙人");
		ProjectDemandDetialAct demand = (ProjectDemandDetialAct) host.follow();
		assertTrue(host.waitFor(shows(demand, R.id.nameTxt, "寻找技术合伙人")));
		assertEquals("校园跑腿", ((TextView) demand.findViewById(R.id.projectTxt)).getText().toString());
		// the project title opens the project
		demand.findViewById(R.id.projectTxt).performClick();
		ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, "校园跑腿")));
	}

	@Test
	public void onlyVipUsersOpenOthersRequirements() {
		AppHost host = new AppHost();
		// User 3 is not a VIP, so another user's requirement is refused with a toast while its own
		// opens.
		MainAct main = demandPage(host, 3, false);
		ListView list = (ListView) main.findViewById(R.id.dynamicDemandListview);
		assertTrue(host.waitFor(lists(list, "寻找技术合伙人", "天使轮融资")));
		clickRow(host, list, "寻找技术合伙人");
		assertEquals("您不是Vip，不能查看需求详情！", ShadowToast.getTextOfLatestToast());
		// 王五's own requirement opens
		clickRow(host, list, "天使轮融资");
		assertTrue(host.follow() instanceof ProjectDemandDetialAct);
	}

	@Test
	public void theProjectListsDemandFilterLeavesTheDemandPageAlone() {
		AppHost host = new AppHost();
		// A 找钱 filter set on the project tab must leave the dynamic tab's filter label at its
		// default and its list unfiltered.
		MainAct main = demandPage(host, 6, false);
		main.findViewById(R.id.projectRad).performClick();
		host.idle();
		ProjectFrag frag = (ProjectFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertTrue(host.waitFor(P1ProjectListTest.showsAll(frag)));
		Activity picker = P1ProjectListTest.openFilter(host, frag, R.id.demandRela, R.id.demandListView);
		ExpandableListView demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		// The groups are collapsed, so a group's index in the row texts is also its child index in
		// the list.
		demands.getChildAt(rowTexts(demands).indexOf("找钱")).findViewById(R.id.parentBox).performClick();
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, main);
		assertTrue(host.waitFor(P1ProjectListTest.startingAre(frag, "智能水杯")));

		main.findViewById(R.id.dynamicRad).performClick();
		host.idle();
		assertEquals("按类别筛选", ((TextView) main.findViewById(R.id.typeFiltrate)).getText().toString());
		assertTrue(host.waitFor(lists((ListView) main.findViewById(R.id.dynamicDemandListview), "寻找技术合伙人", "天使轮融资")));
	}

	/** The main screen of a logged-in user on the dynamic tab's 需求 page. */
	static MainAct demandPage(AppHost host, int userId, boolean vip) {
		MainAct main = host.startMain(userId, 10000 + userId, 1);
		// The VIP flag is stored before the demand page is opened, ahead of any row click.
		new AppConfig().setIsVip(main, vip);
		main.findViewById(R.id.demandLinear).performClick();
		host.idle();
		return main;
	}

	/** 按类别筛选: picks a type (and a sub-type) in ProjectFragDemandSelAct and confirms. */
	static void filter(AppHost host, final MainAct main, String type, String subType) {
		// openPicker is handed the click that opens the picker and waits for its demand list to
		// show.
		Activity picker = P1ProjectListTest.openPicker(host, () -> main.findViewById(R.id.typeFiltrate).performClick(), R.id.demandListView);
		ExpandableListView demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		int group = rowTexts(demands).indexOf(type);
		if (subType == null) {
			demands.getChildAt(group).findViewById(R.id.parentBox).performClick();
		} else {
			demands.expandGroup(group);
			clickRow(host, demands, subType);
		}
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, main);
	}

	/**
	 * Each poll rebuilds the row texts, and a name counts as present when it is a substring of
	 * their joined text, so it can match part of a longer row.
	 */
	static Callable<Boolean> lists(final ListView list, final String... names) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (String n : names) {
					if (!rowTexts(list).toString().contains(n)) {
						return false;
					}
				}
				return true;
			}
		};
	}
}
