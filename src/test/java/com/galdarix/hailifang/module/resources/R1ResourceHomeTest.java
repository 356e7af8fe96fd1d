/*
 * Opens the main screen's resource tab and waits for the channel count to load. It then taps the
 * top-bar button, which requests a chat with the secretary whose first words are already filled
 * in. Last, each of the six rows must start its own list screen. rows and screens are parallel
 * arrays matched by index.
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

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.resources.active.ResAttendActiveAct;
import com.galdarix.hailifang.module.resources.channel.ResFindChannelAct;
import com.galdarix.hailifang.module.resources.organ.ResInvestOrganAct;
import com.galdarix.hailifang.module.resources.park.ResFindParkAct;
import com.galdarix.hailifang.module.resources.partner.ResFindPartnerAct;
import com.galdarix.hailifang.module.resources.supply.ResFindSupplyAct;

/** R1: the resource tab: the count of each kind, its six rows, 申请入驻. */
@RunWith(RobolectricTestRunner.class)
public class R1ResourceHomeTest {

	@Test
	public void R1_resourceHomeShowsCountsAndOpensEachList() {
		final AppHost host = new AppHost();
		final MainAct main = host.startMain(3, 10003, 1);
		main.findViewById(R.id.resourceRad).performClick();
		host.idle();
		// The channel count is shown in parentheses once it has loaded, here (3).
		assertTrue(host.waitText(main, R.id.channelTxt, "(3)"));
		// 申请入驻: a chat with the secretary, its first words written
		ResourceFrag frag = (ResourceFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		frag.topBar.getRightView().performClick();
		// The chat intent is read without starting the chat screen, so the bean is taken from its
		// extras.
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageChatAct.class.getName(), chat.getComponent().getClassName());
		ArrowChatBean bean = (ArrowChatBean) chat.getSerializableExtra(ArrowChatIntent.ARROW_CHAT_BEAN);
		assertEquals(-101, bean.getTargetId());
		// The greeting is passed as the chat's default content rather than sent.
		assertEquals("您好小秘书，我是资源方，想入驻到海立方平台!", bean.getDefaultContent());

		int[] rows = {R.id.findPartnerRela, R.id.findInvestRela, R.id.findChannelRela, R.id.findSupplyRela, R.id.findParkRela, R.id.attendActiveRela};
		Class<?>[] screens = {ResFindPartnerAct.class, ResInvestOrganAct.class, ResFindChannelAct.class, ResFindSupplyAct.class, ResFindParkAct.class,
				ResAttendActiveAct.class};
		// Each screen is finished and host.idle is called before the next round, so the next row
		// is clicked on main.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Activity a = host.follow();
			assertEquals(screens[i], a.getClass());
				a.finish();
			host.idle();
		}
	}
}
