/*
 * Seeds favourites of several kinds through the server API, opens the favourites list and checks
 * that tapping each row opens the matching detail screen with the right item or extras.
 * ResTest.tap moves host.current to the opened screen, so after each tap the test sets
 * host.current back to the list before the next one. The other tests check paging: rows loaded by
 * a later page open their own items, a cancelled favourite drops out of the list, and a pull-up
 * made before the first page arrives still lists both pages.
 */
package com.galdarix.hailifang.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.widget.ListView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.resources.ResPersonDetailAct;
import com.galdarix.hailifang.module.resources.ResTest;
import com.galdarix.hailifang.module.resources.active.detail.ResDetailActiveAct;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;

/** M3: 我的收藏 lists the user's favourites page by page and opens each kind in its screen. */
@RunWith(RobolectricTestRunner.class)
public class M3FavouritesTest {

	@Test
	public void M3_favouritesOpenEachKindInItsScreen() {
		AppHost host = new AppHost();
		// favourites 吴十 made (on the web site too: people have no favourite button in the app)
		favourite(23, 1, 21, "【人脉】孙七");
		favourite(23, 2, 1, "【项目】校园跑腿");
		favourite(23, 3, 22, "【投资人】周九");
		favourite(23, 41, 2, "【机构】天使汇");
		favourite(23, 42, 2, "【渠道】科技媒体矩阵");
		favourite(23, 43, 1, "【供应】华强电子元器件");
		favourite(23, 44, 1, "【园区】中关村创业大街");
		favourite(23, 45, 2, "【活动】投资人见面会");
		favourite(23, 46, 1, "【动态】张三的动态");
		favourite(23, 46, 3, "【求抱抱】匿名的动态");
		MainAct main = host.startMain(23, 10023, 3);
		main.findViewById(R.id.mineRad).performClick();
		host.idle();
		main.findViewById(R.id.collectRela).performClick();
		MineCollectAct collect = (MineCollectAct) host.follow();
		ListView list = (ListView) collect.findViewById(R.id.listView);

		// opens serves kinds whose detail screen shows the item name in a known view, so arrival
		// is checked by that text.
		opens(host, collect, "【人脉】孙七", R.id.parnterNameTxt, "孙七");
		opens(host, collect, "【投资人】周九", R.id.parnterNameTxt, "周九");
		opens(host, collect, "【机构】天使汇", R.id.titleTxt, "天使汇");
		opens(host, collect, "【渠道】科技媒体矩阵", R.id.channelNameTxt, "科技媒体矩阵");
		opens(host, collect, "【供应】华强电子元器件", R.id.supplyTxt, "华强电子元器件");
		opens(host, collect, "【园区】中关村创业大街", R.id.parkTxt, "中关村创业大街");
		assertEquals(ResDetailActiveAct.class, opens(host, collect, "【活动】投资人见面会", R.id.titleTxt, "投资人见面会").getClass());
		// The two dynamic kinds are seeded with the same type and told apart by source, so they
		// are checked by the screen class and extras instead of shown text.
		Activity dynamic = ResTest.tap(host, list, R.id.nameTxt, "【动态】张三的动态");
		assertEquals(DynamicDetailsAct.class, dynamic.getClass());
		assertEquals(1, dynamic.getIntent().getIntExtra("dynamicid", 0));
		// tap left host.current on the detail screen; it is moved back so the next tap reads the
		// list.
		host.current = collect;
		assertEquals(DynamicBaobaoDetailAct.class, ResTest.tap(host, list, R.id.nameTxt, "【求抱抱】匿名的动态").getClass());
		host.current = collect;
		Activity project = ResTest.tap(host, list, R.id.nameTxt, "【项目】校园跑腿");
		assertEquals(ProjectDetailAct.class, project.getClass());
		// The project row passes its source id (1 as seeded above) and an isCollect flag to the
		// project screen.
		assertEquals(1, project.getIntent().getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));
		assertTrue(project.getIntent().getBooleanExtra("isCollect", false));
	}

	@Test
	public void laterPagesOpenTheirOwnRowsAndACancelledFavouriteLeavesTheList() {
		AppHost host = new AppHost();
		// The user id is set directly and the list launched on its own, with no login or main
		// screen.
		new AppConfig().setUserId(RuntimeEnvironment.getApplication(), 31);
		for (int i = 1; i <= 12; i++) {
			favourite(31, 42, 100 + i, "【渠道】渠道" + i);
		}
		favourite(31, 42, 1, "【渠道】校园推广联盟");
		MineCollectAct collect = host.launch(MineCollectAct.class);
		ListView list = (ListView) collect.findViewById(R.id.listView);
		// 渠道4 is waited for on the first page, and 渠道1 shows only after onLoadMore asks for the
		// next page.
		ResTest.waitRow(host, list, R.id.nameTxt, "【渠道】渠道4");
		collect.onLoadMore();
		ResTest.waitRow(host, list, R.id.nameTxt, "【渠道】渠道1");
		// The channel screen gets the source id under ID: 渠道1 was seeded with 100 + 1 = 101.
		assertEquals(101, ResTest.tap(host, list, R.id.nameTxt, "【渠道】渠道1").getIntent().getIntExtra("ID", 0));
		host.current = collect;

		Activity channel = opens(host, collect, "【渠道】校园推广联盟", R.id.channelNameTxt, "校园推广联盟");
		// collectTxt cancels the favourite; the detail closes, and the 13 seeded rows drop to 12
		// with each remaining row still opening its own id, as 渠道2 opening 102 shows.
		channel.findViewById(R.id.collectTxt).performClick();
		host.waitToast("取消收藏成功!");
		assertTrue(channel.isFinishing());
		assertEquals(12, ResTest.rows(list, R.id.nameTxt).size());
		assertEquals(102, ResTest.tap(host, list, R.id.nameTxt, "【渠道】渠道2").getIntent().getIntExtra("ID", 0));
	}

	@Test
	public void aPullUpBeforeTheFirstPageArrivesListsBothPages() {
		AppHost host = new AppHost();
		new AppConfig().setUserId(RuntimeEnvironment.getApplication(), 32);
		for (int i = 1; i <= 12; i++) {
			favourite(32, 42, 200 + i, "【渠道】早" + i);
		}
		// the screen asks for its first page as it opens, and the user pulls up before that page arrives
		MineCollectAct collect = Robolectric.buildActivity(MineCollectAct.class).setup().get();
		collect.onLoadMore();
		host.current = collect;
		ListView list = (ListView) collect.findViewById(R.id.listView);
		// Seeing both 早12 and 早1 shows the rows of both pages ended up in the list.
		ResTest.waitRow(host, list, R.id.nameTxt, "【渠道】早12");
		ResTest.waitRow(host, list, R.id.nameTxt, "【渠道】早1");
	}

	/** Taps a favourite and waits for its screen to show the item; back on the list afterwards. */
	private static Activity opens(AppHost host, MineCollectAct collect, String favourite, int nameId, String name) {
		Activity detail = ResTest.tap(host, (ListView) collect.findViewById(R.id.listView), R.id.nameTxt, favourite);
		// The favourite text is the assertion message, so a failure names the row whose screen did
		// not show its item.
		assertTrue(favourite, host.waitText(detail, nameId, name));
		host.current = collect;
		return detail;
	}

	private static void favourite(int userId, int type, int sourceId, String content) {
		// After the api name and user id, the arguments are field name and value pairs.
		ServerCalls.api("FAVORITEMANAGERI_FAVORITEITEM", userId, "favoriteType", type, "favoriteSourceId", sourceId, "favoriteSourceContent", content);
	}
}
