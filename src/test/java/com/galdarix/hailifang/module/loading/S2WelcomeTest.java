/*
 * Starts the splash with fresh preferences, so it goes to the welcome pager. It checks that the
 * pager has four pages and four indicator dots, and that moving to the last page switches the dot
 * drawables. It then checks that the enter button on that page opens the login screen and finishes
 * the welcome screen.
 */
package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;

/** S2: on the first launch the splash shows the welcome pages; the last page's button leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class S2WelcomeTest {

	@Test
	public void S2_firstLaunchWelcomeLeadsToLogin() {
		AppHost host = new AppHost();
		host.launch(LoadingLoadAct.class);
		assertNotNull(host.follow());
		LoadingWelcomeAct welcome = (LoadingWelcomeAct) host.current;

		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		LinearLayout bubbles = (LinearLayout) welcome.findViewById(R.id.bubblegroup);
		// The dots are paired with the pages one to one, so both counts must match.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, bubbles.getChildCount());
		// Index 3 is the last of the four pages. idle() lets the page-change callback restyle the
		// dots before they are read.
		pager.setCurrentItem(3);
		host.idle();
		// getCreatedFromResId reports which drawable resource each dot was built from: the last
		// dot uses the _h variant and the first dot uses the plain one.
		assertEquals(R.drawable.loading_welcome_point_h, shadowOf(((ImageView) bubbles.getChildAt(3)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.loading_welcome_point, shadowOf(((ImageView) bubbles.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// The button is looked up through the pager because it lives inside a page view.
		// performClick returns true only when a click listener ran.
		assertTrue(pager.findViewById(R.id.enterRela).performClick());
		assertNotNull(host.follow());
		assertEquals(LoadingLoginAct.class, host.current.getClass());
		assertTrue(welcome.isFinishing());
	}

}
