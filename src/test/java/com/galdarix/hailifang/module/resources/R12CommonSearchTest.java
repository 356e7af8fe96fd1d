/*
 * Runs CommonSearchAct for each resource kind, opening it directly with its ID extra and typing
 * queries through the keyboard's search action. The first test pairs each ID from 2 to 7 with a
 * query, the title expected in the results and the detail activity that tapping that result opens.
 * The other two tests check that a new query replaces earlier results. They also check that a
 * query after onLoadMore, or after an onLoadMore that came before any query, still lists the
 * query's own results.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.resources.personinfo.ResInvestorDetailAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;

/** R12: the common search over the six resource kinds (IDs 2-7); each result opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class R12CommonSearchTest {

	@Test
	public void R12_searchEachResourceKindAndOpenAResult() {
		AppHost host = new AppHost();
		host.startMain(3, 10003, 1);
		String[] queries = {"孙", "启明", "周", "媒体", "模具", "小镇"};
		String[] found = {"孙七", "启明资本", "周九", "科技媒体矩阵", "东莞模具厂", "梦想小镇"};
		Class<?>[] details = {ResPartenerDetailAct.class, ResInvestDetailOrganAct.class, ResInvestorDetailAct.class, ResChannelDetailAct.class,
				ResDetailSupplyAct.class, ResDetailParkAct.class};
		// id - 2 maps ID 2 to index 0 of the three arrays, so ID 4 pairs 周 with 周九 and
		// ResInvestorDetailAct.
		for (int id = 2; id <= 7; id++) {
			// A fresh search screen for each kind keeps the results of one kind out of the next.
			CommonSearchAct search = open(host, id);
			Activity detail = ResTest.tap(host, search(host, search, queries[id - 2]), R.id.titleTxt, found[id - 2]);
			assertEquals(details[id - 2], detail.getClass());
		}
	}

	@Test
	public void aNewQueryShowsOnlyItsOwnResults() {
		AppHost host = new AppHost();
		host.startMain(3, 10003, 1);
		CommonSearchAct search = open(host, 4);
		ResTest.waitRow(host, search(host, search, "周"), R.id.titleTxt, "周九");
		ListView list = search(host, search, "钱");
		ResTest.waitRow(host, list, R.id.titleTxt, "钱八");
		// 周九 from the earlier query must be gone from the list, not merely pushed below the new
		// rows.
		assertFalse(ResTest.rows(list, R.id.titleTxt).contains("周九"));
	}

	@Test
	public void aQueryAfterAPullUpStartsFromItsFirstPage() {
		AppHost host = new AppHost();
		host.startMain(3, 10003, 1);
		CommonSearchAct search = open(host, 4);
		ResTest.waitRow(host, search(host, search, "周"), R.id.titleTxt, "周九");
		// The pull-up after the first query moves the paging on, and the next query must still
		// list 钱八.
		search.onLoadMore();
		ResTest.waitRows(host, search(host, search, "钱"), R.id.titleTxt, "钱八");

		// a pull-up before any query
		search = open(host, 4);
		// onLoadMore comes before any query here, and the query that follows must still list 周九.
		search.onLoadMore();
		ResTest.waitRow(host, search(host, search, "周"), R.id.titleTxt, "周九");
	}

	private static CommonSearchAct open(AppHost host, int id) {
		return host.launch(CommonSearchAct.class, new Intent(RuntimeEnvironment.getApplication(), CommonSearchAct.class).putExtra("ID", id));
	}

	/** Types a query and presses the keyboard's search key; returns the result list. */
	private static ListView search(AppHost host, CommonSearchAct search, String query) {
		// Points host.current at this search screen before the query, so host calls that follow
		// start from it.
		host.current = search;
		EditText input = (EditText) search.findViewById(R.id.labelInput);
		input.setText(query);
		// IME_ACTION_SEARCH runs the field's editor action as pressing the keyboard's search key
		// would, and the returned list is read afterwards.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return (ListView) search.findViewById(R.id.listView);
	}
}
