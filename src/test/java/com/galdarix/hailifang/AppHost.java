package com.galdarix.hailifang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.belritia.arrow.core.ArrowService;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;

import stubserver.StubServer;

/**
 * The host's part of running the app in Robolectric: starts the stub servers, creates and binds ArrowService,
 * builds each Activity the app starts, lets the main looper run while replies arrive, and saves screenshots; and what tests
 * of every area read, type and wait for on a screen.
 */
public class AppHost {
	public Activity current;
	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	public AppHost() {
		StubServer.start();
		// a fresh app process: the screens of earlier tests in this JVM are not in the app's registry
		for (String list : new String[] {"acys", "fragList"}) {
			try {
				Field f = ActManager.class.getDeclaredField(list);
				f.setAccessible(true);
				((List<?>) f.get(null)).clear();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		ArrowService service = Robolectric.buildService(ArrowService.class).create().get();
		ShadowApplication shadowApp = shadowOf(app);
		shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, ArrowService.class), service.onBind(null));
	}

	public <T extends Activity> T launch(Class<T> cls) {
		return show(Robolectric.buildActivity(cls));
	}

	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return show(Robolectric.buildActivity(cls, intent));
	}

	/** Builds the Activity the Intent names. */
	@SuppressWarnings("unchecked")
	public Activity launch(Intent intent) {
		try {
			return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private <T extends Activity> T show(ActivityController<T> controller) {
		T act = controller.setup().get();
		started.add(controller);
		current = act;
		idle();
		return act;
	}

	/**
	 * Runs the main looper (and its clock) for a short while, in real time too, so replies from other threads arrive;
	 * destroys the Activities that have finished, as the system does.
	 */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(started)) {
			if (c.get().isFinishing()) {
				started.remove(c);
				c.pause().stop().destroy();
			}
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A user whose login the app has saved (as LoadingLoginAct saves it, with the IM server address its IM login
	 * keeps) opens the main screen, which logs in to IM itself.
	 */
	public MainAct startMain(int userId, int chatId, int userType) {
		Application app = RuntimeEnvironment.getApplication();
		AppConfig config = new AppConfig();
		config.setUserId(app, userId);
		config.setChatId(app, chatId);
		config.setUserType(app, userType);
		new ArrowIMConfig(app).setImInterfaceUrl(GlobalConfig.getImServerHttpRequestUrl());
		return launch(MainAct.class, new Intent(app, MainAct.class));
	}

	/** Opens the login screen, fills in the mobile and password and taps 登录. */
	public LoadingLoginAct login(String mobile, String pwd) {
		LoadingLoginAct act = launch(LoadingLoginAct.class);
		type(act, R.id.mobileInput, mobile);
		type(act, R.id.pwdInput, pwd);
		assertTrue(act.findViewById(R.id.loginTxt).performClick());
		idle();
		return act;
	}

	/** Waits until the condition holds; gives up after ten seconds of real time and 150 turns of the main looper. */
	public boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		for (int i = 0; i < 150 || System.currentTimeMillis() < end; i++) {
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		return false;
	}

	/** Waits until the text view id of the screen shows the text. */
	public boolean waitText(final Activity act, final int id, final String text) {
		return waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(act, id));
			}
		});
	}

	/** Waits until the latest toast shows the text. */
	public void waitToast(final String text) {
		assertTrue(text, waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	/** Waits until an alert dialog shows; returns it. */
	public AlertDialog waitAlert() {
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the screen is finishing. */
	public void waitFinished(final Activity act) {
		assertTrue(waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return act.isFinishing();
			}
		}));
	}

	/** The text of the text view id in parent. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the text view id of the screen. */
	public static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The row on screen (a child of the list) whose text view textId shows the text, or null. */
	public static View row(ListView list, int textId, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null && text.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** In a picker list (titleTxt and a box in each row), ticks the row showing text; the rows must be on screen. */
	public void tick(ListView list, String text) {
		idle();
		View row = row(list, R.id.titleTxt, text);
		if (row == null) {
			throw new AssertionError("no row " + text);
		}
		row.findViewById(R.id.box).performClick();
	}

	/**
	 * Taps the row that opens a picker screen (listView of titleTxt rows) and returns the picker once it lists text.
	 * Choices that load with the first screen are not there yet in a picker opened early, so the user closes it and
	 * opens it again, at most tries times.
	 */
	public Activity openListing(Activity act, int opener, String text, int tries) {
		Activity picker = null;
		for (int i = 0; i < tries && (picker == null || row((ListView) picker.findViewById(R.id.listView), R.id.titleTxt, text) == null); i++) {
			if (picker != null) {
				picker.finish();
			}
			idle();
			act.findViewById(opener).performClick();
			picker = follow();
			idle();
		}
		return picker;
	}

	/** Types the text into the text field id of the screen. */
	public static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	/** Waits for the next Activity the app starts, builds it from its Intent and makes it current. */
	public Activity follow() {
		final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent intent;
				while ((intent = shadowApp.getNextStartedActivity()) != null) {
					if (intent.getComponent() != null) {
						next[0] = intent;
					}
				}
				return next[0] != null;
			}
		});
		return next[0] == null ? null : launch(next[0]);
	}

	/** A screen started for a result has finished: its result goes to the screen that started it, which is current again. */
	public void result(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		current = to;
		idle();
	}

	/** Writes a PNG picture of the size, all of one colour, to the file (its folder made if missing); returns the file. */
	public static File png(File file, int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return save(bitmap, file);
	}

	/** Saves the current screen as target/screens/<name>.png. */
	public File screenshot(String name) {
		View decor = current.getWindow().getDecorView();
		idle();
		int width = Math.max(decor.getWidth(), 1);
		int height = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return save(bitmap, new File("target/screens/" + name + ".png"));
	}

	/** Saves the bitmap as a PNG file, its folder made if missing. */
	private static File save(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return file;
	}
}
