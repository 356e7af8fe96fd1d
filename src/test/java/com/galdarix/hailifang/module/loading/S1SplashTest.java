/*
 * Runs the splash screen with the installed version name forced to 0.9. It checks that the screen
 * shows that name, accepts the update prompt, runs the download service the splash asked for, and
 * waits until the downloaded apk file has content. It then expects the next screen to be the
 * welcome pager. A second test pins how version strings compare, one segment at a time.
 */
package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.version.UpdateVersionService;
import com.galdarix.hailifang.module.version.Version;

/** S1: the splash shows the version, checks for a newer release, offers and downloads it, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class S1SplashTest {

	@Test
	public void S1_splashOffersUpdateDownloadsItAndMovesOn() {
		AppHost host = new AppHost();
		Application app = RuntimeEnvironment.getApplication();
		// the installed app is older than the release the version service holds (1.0)
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";

		// The version name is overridden above before the launch, because the splash reads it
		// while starting up.
		LoadingLoadAct splash = host.launch(LoadingLoadAct.class);
		assertEquals("0.9", ((TextView) splash.findViewById(R.id.versionTxt)).getText().toString());
		// The prompt comes from the version check, which runs after launch, so the test waits for
		// the dialog instead of reading it at once.
		AlertDialog prompt = host.waitAlert();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();

		// Robolectric only records a started service and never runs it. The line below builds the
		// service from the recorded intent and calls onStartCommand itself, with flags 0 and
		// startId 1.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(UpdateVersionService.class, download).create().startCommand(0, 1);
		final File apk = new File(FilePathConfig.updatePath, "HaiLiFang1.0.apk");
		// The download finishes off the test thread, so this polls. File.length() is 0 while the
		// file is still missing, so one check covers both a missing file and an empty one.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return apk.length() > 0;
			}
		}));

		// first launch: on to the welcome screen
		assertNotNull(host.follow());
		assertEquals(LoadingWelcomeAct.class, host.current.getClass());
	}

	@Test
	public void versionsCompareBySegment() {
		// Segments compare as numbers: 9 < 10 makes 1.10 the newer version, although "1.9" sorts
		// after "1.10" as text.
		assertTrue(Version.isNewer("1.9", "1.10"));
		assertFalse(Version.isNewer("1.10", "1.9"));
		// An extra trailing segment counts as newer, while an equal string never does.
		assertTrue(Version.isNewer("1.0", "1.0.1"));
		assertFalse(Version.isNewer("1.0", "1.0"));
	}
}
