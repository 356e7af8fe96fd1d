/*
 * Logs in a user of type 0 and taps each of the three identity choices in turn. Each choice must
 * open its own profile editor, which must still be open after its loading settles. The choices and
 * editors arrays are paired by index, so their orders must match.
 */
package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.mine.info.EditInvestorUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditPartnerUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditResourceUserInfoActivity;

/** S8: a user without an identity picks one and lands in the matching profile editor. */
@RunWith(RobolectricTestRunner.class)
public class S8SelectIdentityTest {

	@Test
	public void S8_eachIdentityOpensItsProfileEditor() {
		AppHost host = new AppHost();
		// 13800000005 has no identity yet (userType 0)
		host.login("13800000005", "123456");
		// Login for a type 0 user goes on to the identity choice, which follow returns.
		LoadingSelectIdentityAct select = (LoadingSelectIdentityAct) host.follow();

		int[] choices = {R.id.createRela, R.id.investRela, R.id.resourceRela};
		Class<?>[] editors = {EditPartnerUserInfoActivity.class, EditInvestorUserInfoActivity.class, EditResourceUserInfoActivity.class};
		for (int i = 0; i < choices.length; i++) {
			select.findViewById(choices[i]).performClick();
			Activity editor = host.follow();
			assertEquals(editors[i], editor.getClass());
			// let its loading requests answer
			for (int j = 0; j < 20; j++) {
				// Twenty idle rounds let the editor's loading requests answer and be handled on
				// the main looper.
				host.idle();
			}
			// The editor must not have closed itself while loading.
			assertFalse(editor.isFinishing());
			// Finishing the editor returns to the selection screen, so the next tap starts a fresh
			// editor for follow to find.
			editor.finish();
		}
	}
}
