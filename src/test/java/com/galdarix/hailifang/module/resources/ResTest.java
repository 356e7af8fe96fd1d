package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.base.BaseActivity;
import com.google.gson.JsonElement;

/** Steps the resource tests share: the resource tab, the rows of a list, the favourites the server holds. */
public final class ResTest {

	/** A logged-in user's main screen on the resource tab. */
	public static MainAct resourceTab(AppHost host, int userId, int chatId, int userType) {
		MainAct main = host.startMain(userId, chatId, userType);
		main.findViewById(R.id.resourceRad).performClick();
		host.idle();
		return main;
	}

	/** The texts of textId in the data rows of a list (its header and footer left out). */
	public static List<String> rows(AbsListView list, int textId) {
		List<String> rows = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
		for (int i = headers; a != null && i < a.getCount() - footers; i++) {
			rows.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return rows;
	}

	/** Waits until the list's rows are the given texts, in this order. */
	public static void waitRows(AppHost host, final AbsListView list, final int textId, final String... texts) {
		boolean shown = host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, textId).equals(java.util.Arrays.asList(texts));
			}
		});
		assertTrue("rows " + rows(list, textId), shown);
	}

	/** Waits until the row at index shows text. */
	public static void waitRow(AppHost host, final ListView list, final int textId, final int index, final String text) {
		boolean shown = host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> rows = rows(list, textId);
				return rows.size() > index && rows.get(index).equals(text);
			}
		});
		assertTrue("rows " + rows(list, textId), shown);
	}

	/** Waits until a row shows text. */
	public static void waitRow(AppHost host, final ListView list, final int textId, final String text) {
		boolean shown = host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list, textId).contains(text);
			}
		});
		assertTrue(text + " not in " + rows(list, textId), shown);
	}

	/** Waits until a row shows text, taps it and returns the screen it opens. */
	public static Activity tap(AppHost host, final ListView list, final int textId, final String text) {
		waitRow(host, list, textId, text);
		int i = list.getHeaderViewsCount() + rows(list, textId).indexOf(text);
		View row = list.getAdapter().getView(i, null, list);
		list.performItemClick(row, i, list.getAdapter().getItemId(i));
		return host.follow();
	}

	/**
	 * Opens the type picker (RestypeAct) of a list screen, ticks the row showing text and confirms; the list screen gets the choice.
	 * Before the screen's types have arrived the picker lists only 全部: the user goes back and opens it again.
	 */
	public static void pickType(AppHost host, Activity act, String text) {
		Activity picker = host.openListing(act, R.id.typeRela, text, 100);
		host.tick((ListView) picker.findViewById(R.id.listView), text);
		right((BaseActivity) picker);
		assertTrue(picker.isFinishing());
		host.result(picker, act);
	}

	/** Taps the top bar's right button of a screen. */
	public static void right(BaseActivity act) {
		act.topBar.getRightView().performClick();
	}

	/** The favourites the server lists for a user (their favoriteSourceContent). */
	public static List<String> favourites(int userId) {
		List<String> names = new ArrayList<String>();
		for (JsonElement f : ServerCalls.api("FAVORITEMANAGERI_GETFAVORITELIST", userId).getAsJsonArray("datas")) {
			names.add(f.getAsJsonObject().get("favoriteSourceContent").getAsString());
		}
		return names;
	}

	/** Whether a screen's progress dialog is up. */
	static boolean progressShowing(com.galdarix.hailifang.base.BaseActivity act) {
		try {
			java.lang.reflect.Field f = com.galdarix.hailifang.base.BaseActivity.class.getDeclaredField("progressDialog");
			f.setAccessible(true);
			android.app.Dialog d = (android.app.Dialog) f.get(act);
			return d != null && d.isShowing();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
