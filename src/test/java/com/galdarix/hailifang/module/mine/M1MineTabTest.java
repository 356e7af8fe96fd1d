/*
 * Logs a seeded user in through the AppHost harness, switches the main screen to the Mine tab and
 * checks the header it shows. It then clicks each Mine row in turn and checks which activity each
 * click starts. The static mineTab helper is also the entry point of the M2 and M4 tests, so its
 * login, follow, tab click and idle steps serve them too.
 */
package com.galdarix.hailifang.module.mine;

import static com.galdarix.hailifang.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.content.Intent;
import android.view.View;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.mine.act.MineActiveAct;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;
import com.galdarix.hailifang.module.mine.info.EditPartnerUserInfoActivity;
import com.galdarix.hailifang.module.mine.project.MineProjectListAct;
import com.galdarix.hailifang.module.mine.setting.MineMoreSettingAct;

/** M1: the Mine tab shows the logged-in user and each of its rows opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class M1MineTabTest {

	@Test
	public void M1_mineTabShowsTheUserAndItsRowsOpenTheirScreens() {
		// Each test builds its own harness, so this login shares nothing with another test's.
		AppHost host = new AppHost();
		MainAct main = mineTab(host, "13900000131");
		// These header values come from the profile seeded for this mobile number, so they change
		// with that seed data.
		assertEquals("孔一", text(main, R.id.nameInfoTxt));
		assertEquals("131", text(main, R.id.influenceScoreTxt));
		assertEquals("创业者", text(main, R.id.statusValueTxt));
		assertEquals(View.VISIBLE, main.findViewById(R.id.statusImg).getVisibility());

		// The rows and screens arrays are paired by index: rows[i] must start screens[i], so both
		// need the same order and length.
		int[] rows = {R.id.mineHeaderInfoRela, R.id.projectRela, R.id.dynamicRela, R.id.activeRela, R.id.collectRela, R.id.moreSettingRela};
		Class<?>[] screens = {EditPartnerUserInfoActivity.class, MineProjectListAct.class, MineDynamicAct.class, MineActiveAct.class,
				MineCollectAct.class, MineMoreSettingAct.class};
		// Started intents queue on the shadow application and getNextStartedActivity takes the
		// oldest, so each click is checked against the intent it produced before the next click
		// adds another.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent next = app.getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Index 0 is the header row, which must open the partner editor with isedit set; index
			// 2 is the dynamic row, which must tell its screen it was opened from Mine through
			// ActType.
			if (i == 0) {
				assertTrue(next.getBooleanExtra("isedit", false));
			} else if (i == 2) {
				assertEquals("MineAct", next.getStringExtra("ActType"));
			}
		}
	}

	/** Logs in with the mobile (password 123456) and opens the Mine tab of the main screen. */
	static MainAct mineTab(AppHost host, String mobile) {
		host.login(mobile, "123456");
		// follow returns the activity the login started, which for a logged-in user is the main
		// screen.
		MainAct main = (MainAct) host.follow();
		main.findViewById(R.id.mineRad).performClick();
		// Idling after the tab click lets the tab's views fill before callers read them.
		host.idle();
		return main;
	}
}
