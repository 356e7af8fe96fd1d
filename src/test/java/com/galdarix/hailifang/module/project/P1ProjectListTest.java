/*
 * Robolectric tests drive the project tab of the main screen through its views (clicks, popups,
 * picker activities and the search screen), then read the list back from the fragment's adapter.
 * Each test starts a fresh AppHost, opens the tab with projectTab and waits for the three starting
 * projects. The static helpers below (row texts, row clicks, picker opening, wait conditions) are
 * also imported by the P2 to P4 tests. Picker screens are opened through openPicker or openFilter,
 * which reopen them until their list has rows, and each choice goes back to the tab's activity
 * through host.result.
 */
package com.galdarix.hailifang.module.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.utils.ArrowIMSharePrefUtil;

/**
 * P1: the project tab: the list pages and sorts, the filters (domain, state, city, demand) narrow it, search finds
 * projects by name, and private projects open only for VIP users.
 */
@RunWith(RobolectricTestRunner.class)
public class P1ProjectListTest {
	/**
	 * Titles the tests expect in the list. loadAll, showsAll and starting compare against this set
	 * only, so extra projects in the list do not change the checks.
	 */
	static final List<String> STARTING = Arrays.asList("校园跑腿", "智能水杯", "社区团购");

	@Test
	public void P1_projectListPagesSortsAndSearches() {
		AppHost host = new AppHost();
		// The page size of 2 is stored before the tab opens, so the next two asserts can require
		// exactly two rows on the first load; loadAll then has to fetch further pages.
		ArrowIMSharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), "CHAT_RECORD_PAGE_SIZE", 2);
		final ProjectFrag frag = projectTab(host, 6);
		// shown only asks for at least two rows; the exact count is checked on the next line.
		assertTrue(host.waitFor(shown(frag, 2)));
		assertEquals(2, titles(frag).size());
		// recommended order: 校园跑腿 is on top
		assertEquals("校园跑腿", titles(frag).get(0));
		loadAll(host, frag);

		// 最新发布: newest first
		frag.getView().findViewById(R.id.recommendRela).performClick();
		// The sort popup is the latest PopupWindow the shadow application recorded, and its
		// latestPopTxt entry is clicked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.latestPopTxt).performClick();
		// The new sort counts as applied once the first row is no longer the recommended top
		// project; the list is then paged until all starting projects are back.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !titles(frag).get(0).equals("校园跑腿");
			}
		}));
		loadAll(host, frag);
		// starting keeps the list's order while dropping other titles, so this checks the
		// newest-first order of the three starting projects alone.
		assertEquals(Arrays.asList("社区团购", "智能水杯", "校园跑腿"), starting(frag));

		// search (top right): CommonSearchAct finds projects by name and opens one
		frag.getActivity().findViewById(R.id.rightLinear).performClick();
		CommonSearchAct search = (CommonSearchAct) host.follow();
		// The same search screen is reused for both words; every row must contain the current
		// word, so rows left from the first search would fail the second pass.
		for (final String word : new String[] {"水杯", "跑腿"}) {
			EditText input = (EditText) search.findViewById(R.id.labelInput);
			input.setText(word);
			input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			final ListView list = (ListView) search.findViewById(R.id.listView);
			assertTrue(host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return rowTexts(list).size() > 0 && rowTexts(list).toString().contains(word);
				}
			}));
			for (String t : rowTexts(list)) {
				assertTrue(t, t.contains(word));
			}
		}
		// Opens the first result of the last search; the screen it starts must carry project id 1
		// in its intent.
		clickRow(host, (ListView) search.findViewById(R.id.listView), rowTexts((ListView) search.findViewById(R.id.listView)).get(0));
		assertEquals(1, host.follow().getIntent().getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));
	}

	@Test
	public void filtersNarrowTheList() {
		AppHost host = new AppHost();
		final ProjectFrag frag = projectTab(host, 6);
		assertTrue(host.waitFor(showsAll(frag)));
		// domain: 移动互联网 and 智能硬件
		Activity picker = openPicker(host, () -> frag.getView().findViewById(R.id.latestRela).performClick(), R.id.listView);
		host.tick((ListView) picker.findViewById(R.id.listView), "移动互联网");
		host.tick((ListView) picker.findViewById(R.id.listView), "智能硬件");
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, frag.getActivity());
		// startingAre compares sets, so order is ignored, but no other starting project may remain
		// in the list.
		assertTrue(host.waitFor(startingAre(frag, "校园跑腿", "智能水杯")));
		// state: 研发中
		pick(host, frag, R.id.stateRela, "研发中");
		assertTrue(host.waitFor(startingAre(frag, "校园跑腿")));
		// state back to 全部, city 杭州市
		pick(host, frag, R.id.stateRela, "全部");
		picker = openFilter(host, frag, R.id.cityRela, R.id.province_listview);
		clickRow(host, (ListView) picker.findViewById(R.id.province_listview), "浙江");
		// City rows appear only after a province is clicked, so the city must be present before it
		// is clicked.
		assertTrue(host.waitFor(has((ListView) picker.findViewById(R.id.city_listview), "杭州市")));
		clickRow(host, (ListView) picker.findViewById(R.id.city_listview), "杭州市");
		host.result(picker, frag.getActivity());
		assertTrue(host.waitFor(startingAre(frag, "智能水杯")));
		// demand: 找人 leaves it out, 找钱 / 天使投资 brings it back
		picker = openFilter(host, frag, R.id.demandRela, R.id.demandListView);
		ExpandableListView demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		// Ticks the box of the 找人 group row, using the row's index in rowTexts as its child index
		// in the list.
		demands.getChildAt(rowTexts(demands).indexOf("找人")).findViewById(R.id.parentBox).performClick();
		picker.findViewById(R.id.rightLinear).performClick();
		// The toast record is cleared just before the result is handed back, so waitToast can only
		// match a toast caused by this filter.
		ShadowToast.reset();
		host.result(picker, frag.getActivity());
		host.waitToast("数据为空！");
		picker = openFilter(host, frag, R.id.demandRela, R.id.demandListView);
		demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		// Group 2 is expanded so that its child rows, 天使投资 among them, exist before clickRow
		// searches for them.
		demands.expandGroup(2);
		clickRow(host, demands, "天使投资");
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, frag.getActivity());
		assertTrue(host.waitFor(startingAre(frag, "智能水杯")));
	}

	@Test
	public void aSubTypeClickedAfterAGroupBoxIsTheDemandFilter() {
		AppHost host = new AppHost();
		ProjectFrag frag = projectTab(host, 6);
		assertTrue(host.waitFor(showsAll(frag)));
		// 全部 unticked: nothing is flagged
		Activity picker = openFilter(host, frag, R.id.demandRela, R.id.demandListView);
		ExpandableListView demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		// The first pass confirms the filter with 全部 unticked, and the second pass starts from
		// that state.
		demands.getChildAt(rowTexts(demands).indexOf("全部")).findViewById(R.id.parentBox).performClick();
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, frag.getActivity());
		// 找人 ticked, then the user changes their mind: 找钱 / 天使投资
		picker = openFilter(host, frag, R.id.demandRela, R.id.demandListView);
		demands = (ExpandableListView) picker.findViewById(R.id.demandListView);
		// Ticking a group box and then clicking a child of another group must leave only the child
		// as the filter; the popup text and the list both check that.
		demands.getChildAt(rowTexts(demands).indexOf("找人")).findViewById(R.id.parentBox).performClick();
		demands.expandGroup(2);
		clickRow(host, demands, "天使投资");
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, frag.getActivity());
		// demandTxt in the filter popup must name only the chosen subtype, not the group ticked
		// before it.
		assertEquals("天使投资", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.demandTxt)).getText().toString());
		assertTrue(host.waitFor(startingAre(frag, "智能水杯")));
	}

	@Test
	public void privateProjectsOpenOnlyForVipUsers() {
		AppHost host = new AppHost();
		ProjectFrag frag = projectTab(host, 6);
		assertTrue(host.waitFor(showsAll(frag)));
		ListView list = (ListView) frag.getView().findViewById(R.id.listView);
		clickRow(host, list, "社区团购");
		assertEquals("您不是Vip，不能查看该项目！", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes what it returns. Each later check therefore sees only the
		// screen opened by the click just before it.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		clickRow(host, list, "智能水杯");
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));

		// Only the VIP flag changes; the same private row must now open project 3.
		new AppConfig().setIsVip(frag.getActivity(), true);
		clickRow(host, list, "社区团购");
		assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0));
	}

	/**
	 * Starts the main screen as the user, with 10000 plus the id as the second argument (user 6
	 * gives 10006). It then clicks the project radio button, idles and returns the fragment in
	 * fragment_container.
	 */
	static ProjectFrag projectTab(AppHost host, int userId) {
		MainAct main = host.startMain(userId, 10000 + userId, 2);
		main.findViewById(R.id.projectRad).performClick();
		host.idle();
		return (ProjectFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Opens a filter of the filter popup (its row), see openPicker. */
	static Activity openFilter(AppHost host, final ProjectFrag frag, final int row, int list) {
		// Shows the filter popup through selectRela, then clicks the given row in the latest
		// popup.
		return openPicker(host, () -> {
			frag.getView().findViewById(R.id.selectRela).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
		}, list);
	}

	/** Opens a picker screen: before its choices have loaded it opens empty, and the user goes back and opens it again. */
	static Activity openPicker(AppHost host, Runnable open, int list) {
		// Each pass opens the picker and follows to it. An empty list makes the pass finish it and
		// retry; the loop stops at the first non-empty list or after 101 tries (i from 0 to 100).
		// The last picker is returned even when still empty.
		for (int i = 0;; i++) {
			open.run();
			Activity picker = host.follow();
			host.idle();
			if (((ListView) picker.findViewById(list)).getCount() > 0 || i == 100) {
				return picker;
			}
			picker.finish();
			host.idle();
		}
	}

	/** Picks one entry of a state / domain picker and confirms. */
	static void pick(AppHost host, ProjectFrag frag, int row, String label) {
		Activity picker = openFilter(host, frag, row, R.id.listView);
		host.tick((ListView) picker.findViewById(R.id.listView), label);
		picker.findViewById(R.id.rightLinear).performClick();
		host.result(picker, frag.getActivity());
	}

	static void clickRow(AppHost host, ListView list, String text) {
		host.idle();
		List<String> rows = rowTexts(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				// Adapter positions count header views, so the match index is shifted by the
				// header count; with one header, a match at index 0 is position 1.
				int position = list.getHeaderViewsCount() + i;
				// The row view is built fresh from the adapter, so the click works even for a row
				// that is not laid out on screen.
				list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
				host.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows);
	}

	/** The texts of the rows of a list, headers and footers left out. */
	static List<String> rowTexts(ListView list) {
		List<String> t = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// Skips the headers at the start and the footers at the end of the adapter's count; a list
		// with no adapter gives an empty result.
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
			t.add(text(a.getView(i, null, list)).trim());
		}
		return t;
	}

	/**
	 * A TextView gives its text, a ViewGroup gives its children's texts depth first, each after a
	 * space, and any other view gives "". A row with texts A and B yields " A B", which callers
	 * trim.
	 */
	static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		} else if (v instanceof ViewGroup) {
			String s = "";
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += " " + text(((ViewGroup) v).getChildAt(i));
			}
			return s;
		}
		return "";
	}

	/** Loads more pages, as the user pulls up, until the starting projects all show. */
	static void loadAll(AppHost host, ProjectFrag frag) {
		// Each pass requests one more page and waits for the row count to grow by at least one.
		// The loop ends only when all three starting titles are present; the assert stops it if a
		// page adds nothing.
		while (!titles(frag).containsAll(STARTING)) {
			int rows = titles(frag).size();
			frag.onLoadMore();
			assertTrue(host.waitFor(shown(frag, rows + 1)));
		}
	}

	static List<String> titles(ProjectFrag frag) {
		ListView list = (ListView) frag.getView().findViewById(R.id.listView);
		// The ListView's adapter is a HeaderViewListAdapter wrapping the fragment's adapter.
		// Reading its data gives every loaded title, including rows not drawn yet.
		ProjectFragAdapter a = (ProjectFragAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> t = new ArrayList<String>();
		for (ProjectListBean b : a.getData()) {
			t.add(b.getProjectTitle());
		}
		return t;
	}

	static List<String> starting(ProjectFrag frag) {
		List<String> t = titles(frag);
		// retainAll keeps the list's order, which the sort check depends on.
		t.retainAll(STARTING);
		return t;
	}

	static Callable<Boolean> has(final ListView list, final String row) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list).contains(row);
			}
		};
	}

	static Callable<Boolean> shown(final ProjectFrag frag, final int rows) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return titles(frag).size() >= rows;
			}
		};
	}

	static Callable<Boolean> showsAll(final ProjectFrag frag) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return titles(frag).containsAll(STARTING);
			}
		};
	}

	static Callable<Boolean> startingAre(final ProjectFrag frag, final String... titles) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Set comparison: order and duplicates are ignored, but no starting title may be
				// missing or extra.
				return new HashSet<String>(starting(frag)).equals(new HashSet<String>(Arrays.asList(titles)));
			}
		};
	}
}
