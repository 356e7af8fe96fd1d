/*
 * Inflates every layout resource found by reflection on R.layout inside a bare FragmentActivity
 * themed with AppTheme. It records the innermost cause of each failure under the layout's name, so
 * one run reports all broken layouts at once.
 */
package com.galdarix.hailifang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Every layout in res/layout inflates under the app's theme, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).create().get();
		act.setTheme(R.style.AppTheme);
		LayoutInflater inflater = act.getLayoutInflater();
		List<String> broken = new ArrayList<String>();
		Field[] layouts = R.layout.class.getFields();
		for (Field f : layouts) {
			try {
				// Inflating against a throwaway FrameLayout with attachToRoot false lets the
				// root's layout params resolve while the view stays unattached.
				assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(act), false));
			} catch (Exception e) {
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				broken.add(f.getName() + ": " + cause);
			}
		}
		// Guards against reflection finding no layouts, which would leave broken empty and let the
		// test pass.
		assertTrue(layouts.length > 100);
		assertTrue(broken.toString(), broken.isEmpty());
	}
}
