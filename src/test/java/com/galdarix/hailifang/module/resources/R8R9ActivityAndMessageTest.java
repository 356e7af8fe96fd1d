/*
 * Robolectric tests that drive the resource screens against the stub server and wait for what it
 * answers. R8 joins an activity from its detail screen, then cancels it from 我的活动. A refresh test
 * swaps the server's activity list through reflection and restores it in a finally block. R9 sends
 * a message and a contact request and expects the success toast and then each screen to finish. A
 * refused contact request must leave its screen open once the progress dialog is gone.
 */
package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.mine.act.MineActiveAct;
import com.galdarix.hailifang.module.resources.active.ResAttendActiveAct;
import com.galdarix.hailifang.module.resources.active.detail.ResDetailActiveAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer;

/** R8: activities, joining and cancelling, and the joined ones in 我的活动; R9: leaving a message, contacting TA. */
@RunWith(RobolectricTestRunner.class)
public class R8R9ActivityAndMessageTest {

	@Test
	public void R8_joinAnActivityThenCancelItFromMyActivities() {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 23, 10023, 3);
		new AppConfig().setMobileNum(main, "13800000023");
		main.findViewById(R.id.attendActiveRela).performClick();
		Activity list = host.follow();
		// Waits until both activities the server starts with are listed before a row is tapped.
		ResTest.waitRows(host, (ListView) list.findViewById(R.id.listView), R.id.invitnationTxt, "投资人见面会", "创业者周末路演");
		Activity detail = ResTest.tap(host, (ListView) list.findViewById(R.id.listView), R.id.invitnationTxt, "创业者周末路演");
		assertEquals(ResDetailActiveAct.class, detail.getClass());
		// the layout already says 我要报名: tap once the detail has loaded
		assertTrue(host.waitText(detail, R.id.titleTxt, "创业者周末路演"));
		assertEquals("我要报名", AppHost.text(detail, R.id.applyAttendBtn));
		detail.findViewById(R.id.applyAttendBtn).performClick();
		// The label turns to 取消报名 only after the server has taken the join, so the wait covers the
		// round trip.
		assertTrue(host.waitText(detail, R.id.applyAttendBtn, "取消报名"));
		detail.finish();

		// The detail was finished, so the host is pointed back at the main screen for the next
		// taps to follow from it.
		host.current = main;
		main.findViewById(R.id.mineRad).performClick();
		host.idle();
		main.findViewById(R.id.activeRela).performClick();
		MineActiveAct mine = (MineActiveAct) host.follow();
		ListView mineList = (ListView) mine.findViewById(R.id.listView);
		ResTest.waitRows(host, mineList, R.id.invitnationTxt, "创业者周末路演");
		detail = ResTest.tap(host, mineList, R.id.invitnationTxt, "创业者周末路演");
		assertTrue(host.waitText(detail, R.id.applyAttendBtn, "取消报名"));
		detail.findViewById(R.id.applyAttendBtn).performClick();
		assertTrue(host.waitText(detail, R.id.applyAttendBtn, "我要报名"));
		// Called with no titles after the cancel, on the same 我的活动 list as before.
		ResTest.waitRows(host, mineList, R.id.invitnationTxt);
	}

	@Test
	public void aRefreshShowsTheServersActivitiesAndARowOpensItsOwn() throws Exception {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 23, 10023, 3);
		main.findViewById(R.id.attendActiveRela).performClick();
		ResAttendActiveAct act = (ResAttendActiveAct) host.follow();
		ListView list = (ListView) act.findViewById(R.id.listView);
		ResTest.waitRows(host, list, R.id.invitnationTxt, "投资人见面会", "创业者周末路演");
		// meanwhile 投资人见面会 is taken down, and a talk at the time of the 路演 is put up first
		String before = activities(null);
		try {
			JsonArray now = new JsonArray();
			// Element 0 of the server's array is the roadshow; the talk is a deep copy, so it
			// keeps the roadshow's time but gets activityId 3 and its own title. The new list
			// leaves out 投资人见面会.
			JsonObject roadshow = JsonParser.parseString(before).getAsJsonArray().get(0).getAsJsonObject();
			JsonObject talk = roadshow.deepCopy();
			talk.addProperty("activityId", 3);
			talk.addProperty("title", "路演后的分享会");
			now.add(talk);
			now.add(roadshow);
			activities(now.toString());
			// The refresh reloads the list from the server, which now holds the two activities
			// built above.
			act.onRefresh();
			ResTest.waitRows(host, list, R.id.invitnationTxt, "创业者周末路演", "路演后的分享会");
			Activity detail = ResTest.tap(host, list, R.id.invitnationTxt, "创业者周末路演");
			// The detail is told the tapped row's own activityId, 1, not the talk's 3, though both
			// rows share the same time.
			assertEquals(1, detail.getIntent().getIntExtra("ID", 0));
		} finally {
			// Put back even on failure, since the one server per JVM is shared by the other tests.
			activities(before);
		}
	}

	/** Gives the stub server (one per JVM, in the system class loader) the activities in json, as its admin does; returns those it had. */
	private static String activities(String json) throws Exception {
		// StubServer and Gson are looked up again in the system class loader, because the copies
		// this test's loader sees are other classes and their static data is not the server's.
		ClassLoader system = ClassLoader.getSystemClassLoader();
		Field f = Class.forName(StubServer.class.getName(), true, system).getDeclaredField("data");
		f.setAccessible(true);
		Object data = f.get(null);
		// String.valueOf turns the stored JSON element back into its text.
		String before = String.valueOf(data.getClass().getMethod("get", String.class).invoke(data, "activities"));
		if (json != null) {
			Object list = Class.forName(JsonParser.class.getName(), true, system).getMethod("parseString", String.class).invoke(null, json);
			// The add signature is looked up with the system loader's JsonElement class, so the
			// parsed list from that loader matches it.
			data.getClass().getMethod("add", String.class, Class.forName(JsonElement.class.getName(), true, system)).invoke(data, "activities", list);
		}
		return before;
	}

	@Test
	public void R9_leaveAMessageAndContactTa() {
		AppHost host = new AppHost();
		Activity message = send(host, new Intent(RuntimeEnvironment.getApplication(), ResGiveAMessageAct.class).putExtra("organId", 1)
				.putExtra("organType", 2), "想了解地推的价格");
		Activity contact = send(host, new Intent(RuntimeEnvironment.getApplication(), ResWantContactTaAct.class).putExtra("personId", 1)
				.putExtra("organType", 4), "请联系我");
		host.waitFinished(message);
		host.waitFinished(contact);
	}

	@Test
	public void aMessageTheServerRefusesKeepsTheScreenWithoutItsProgressDialog() {
		AppHost host = new AppHost();
		// no supplier 99
		final ResWantContactTaAct contact = host.launch(ResWantContactTaAct.class,
				new Intent(RuntimeEnvironment.getApplication(), ResWantContactTaAct.class).putExtra("personId", 99).putExtra("organType", 3));
		((EditText) contact.findViewById(R.id.contentInput)).setText("请联系我");
		contact.findViewById(R.id.commitBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ResTest.progressShowing(contact);
			}
		}));
		assertFalse(contact.isFinishing());
	}

	private static Activity send(AppHost host, Intent intent, String text) {
		// Clears earlier toasts so the wait below can only be met by this screen's own success
		// toast.
		ShadowToast.reset();
		Activity act = host.launch(intent);
		((EditText) act.findViewById(R.id.contentInput)).setText(text);
		act.findViewById(R.id.commitBtn).performClick();
		// Each screen is checked for its own toast before the next one is sent; the finish is
		// awaited afterwards for both.
		host.waitToast("信息发送成功，请等待相关负责人联系");
		return act;
	}
}
