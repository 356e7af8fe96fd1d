package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.resources.active.ResAttendActiveAct;
import com.galdarix.hailifang.module.resources.channel.ResFindChannelAct;
import com.galdarix.hailifang.module.resources.organ.ResInvestOrganAct;
import com.galdarix.hailifang.module.resources.park.ResFindParkAct;
import com.galdarix.hailifang.module.resources.partner.ResFindPartnerAct;
import com.galdarix.hailifang.module.resources.supply.ResFindSupplyAct;

@RunWith(RobolectricTestRunner.class)
public class R1ResourceHomeTest {

	@Test
	public void R1_resourceHomeShowsCountsAndOpensEachList() {
		final AppHost host = new AppHost();
		final MainAct main = host.startMain(3, 10003, 1);
		main.findViewById(R.id.resourceRad).performClick();
		host.idle();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) main.findViewById(R.id.channelTxt)).getText().toString().equals("(2)");
			}
		}));
		int[] rows = {R.id.findPartnerRela, R.id.findInvestRela, R.id.findChannelRela, R.id.findSupplyRela, R.id.findParkRela, R.id.attendActiveRela};
		Class<?>[] screens = {ResFindPartnerAct.class, ResInvestOrganAct.class, ResFindChannelAct.class, ResFindSupplyAct.class, ResFindParkAct.class,
				ResAttendActiveAct.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Activity a = host.follow();
			assertEquals(screens[i], a.getClass());
			host.screenshot("R1_" + a.getClass().getSimpleName());
			a.finish();
			host.idle();
		}
	}
}
