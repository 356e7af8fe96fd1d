/*
 * Robolectric test of the recent visitors of 朱十四 (user 114). Visits are recorded by calling
 * USERMANAGERI_GETUSERINFO directly, with the looking user first and 114 as visitorUserId. The
 * test then opens the list and checks which visitors appear, their order and the profile a row
 * opens.
 */
package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.resources.personinfo.ResResourceDetailAct;

/** C8: who opened the profile of 朱十四 (10114), newest first. */
@RunWith(RobolectricTestRunner.class)
public class C8RecentVisitorsTest {

	@Test
	public void C8_visitorsOfMyProfileAreListedNewestFirstAndOpenTheirs() throws Exception {
		AppHost host = new AppHost();
		// 孙一 opens 朱十四's profile, then, a second later, 白四 (a resource provider)
		ServerCalls.api("USERMANAGERI_GETUSERINFO", 101, "chatId", 10101, "visitorUserId", 114, "visitorChatId", 10114);
		// This is the current whole second. The wait below lasts until the clock passes it, e.g.
		// from 1000 to 1001, so 白四's visit gets a strictly later second and the newest-first order
		// is fixed.
		final long first = System.currentTimeMillis() / 1000;
		host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() / 1000 > first;
			}
		});
		ServerCalls.api("USERMANAGERI_GETUSERINFO", 104, "chatId", 10104, "visitorUserId", 114, "visitorChatId", 10114);
		// his own look at it is no visit
		ServerCalls.api("USERMANAGERI_GETUSERINFO", 114, "chatId", 10114, "visitorUserId", 114, "visitorChatId", 10114);

		final ListView list = (ListView) Friends.openFromMessageTab(host, 114, R.id.recentlyVisitRela).findViewById(R.id.listView);
		Friends.waitRow(host, list, "孙一");
		// Only the two other users are counted, as the visit 114 makes to himself adds no row.
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		int bai = Friends.position(list, "白四");
		// 白四 looked last, so he is listed first.
		assertTrue(bai < Friends.position(list, "孙一"));
		assertTrue(Friends.shows(list.getChildAt(bai), "白四的简介"));

		list.performItemClick(list.getChildAt(bai), bai, bai);
		// 白四 is a resource provider, so his profile opens in ResResourceDetailAct.
		Friends.profileShows(host, ResResourceDetailAct.class, "白四");
	}
}
