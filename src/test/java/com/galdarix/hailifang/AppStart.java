package com.galdarix.hailifang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;

import com.galdarix.hailifang.module.loading.LoadingLoadAct;

/**
 * The README's start command (mvn test -Dtest=AppStart): runs the launcher LoadingLoadAct against the stub servers,
 * follows the app to the screen it settles on, prints each screen and saves its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() {
		AppHost host = new AppHost();
		Activity act = host.launch(LoadingLoadAct.class);
		int n = 1;
		while (act != null) {
			System.out.println("screen " + n + ": " + act.getClass().getSimpleName() + " -> " + host.screenshot(n + "-" + act.getClass().getSimpleName()));
			act = host.follow();
			n++;
		}
		System.out.println("settled on " + host.current.getClass().getSimpleName());
	}
}
