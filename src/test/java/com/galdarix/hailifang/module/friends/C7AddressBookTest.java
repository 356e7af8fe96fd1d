/*
 * Robolectric test of the phone-contacts screen of 杨十三 (user 113). A RoboCursor is registered for
 * Phone.CONTENT_URI to supply five contacts, and the app matches them with its users by number.
 * The test checks the row order, the friend status on each row, and what 添加 and a row click open.
 */
package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.widget.ListView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;

/** C7: the phone contacts of 杨十三 (10113) matched with the users of the app. */
@RunWith(RobolectricTestRunner.class)
public class C7AddressBookTest {

	@Test
	public void C7_contactsWhoAreUsersShowTheirFriendStatusAndOpenTheirProfiles() {
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID));
		// Each row gives name, number, photo id 0 and contact id. Only the first three numbers are
		// asserted to belong to users.
		contacts.setResults(new Object[][] {{"小孙", "13900000101", 0, 1}, {"阿二", "13900000102", 0, 2}, {"我", "13900000113", 0, 3},
				{"路人", "13912345678", 0, 4}, {"客服", "10086", 0, 5}});
		// Any query the app makes on Phone.CONTENT_URI now returns these rows.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		// The phone's own number, so the contact 我 is marked 本人.
		new AppConfig().setMobileNum(RuntimeEnvironment.getApplication(), "13900000113");
		AppHost host = new AppHost();
		Friends.openFromMessageTab(host, 113, R.id.MineFriendsRela).findViewById(R.id.addressLinear).performClick();
		final ListView list = (ListView) host.follow().findViewById(R.id.xlv);
		Friends.waitRow(host, list, "小孙");
		// by letter of the contact's name, with the user's name, and 添加 only for those not yet friends
		View ai = Friends.row(list, "阿二"), sun = Friends.row(list, "小孙"), me = Friends.row(list, "我");
		// The order goes by the contact's name: 阿二 (a), 我 (w), 小孙 (x).
		assertTrue(Friends.position(list, "阿二") < Friends.position(list, "我") && Friends.position(list, "我") < Friends.position(list, "小孙"));
		assertTrue(Friends.shows(ai, "艾二") && Friends.shows(ai, "已添加"));
		assertTrue(Friends.shows(me, "本人"));
		assertTrue(Friends.shows(sun, "孙一") && Friends.shows(sun, "添加"));
		// A number that matches no user gets no row.
		assertNull(Friends.row(list, "路人"));

		// 添加 opens his profile, of the screen of his type
		sun.findViewById(R.id.addTxt).performClick();
		Friends.profileShows(host, ResPartenerDetailAct.class, "孙一");

		// the row opens his info
		int at = Friends.position(list, "小孙");
		list.performItemClick(sun, at, at);
		PersonInfoAct info = (PersonInfoAct) host.follow();
		assertTrue(host.waitText(info, R.id.Name, "孙一"));
		// 孙一 is not yet a friend, so his info offers addFriend.
		assertEquals(View.VISIBLE, info.findViewById(R.id.addFriend).getVisibility());
	}
}
