package com.galdarix.hailifang.module.dynamic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * The host's part when a screen starts another: as on a phone, the next screen gets a copy of the Intent made when it
 * is started (the system parcels it), so a list the starting screen empties afterwards still arrives whole.
 */
@Implements(Instrumentation.class)
public class ParcelledIntents extends ShadowInstrumentation {

	@Override
	@Implementation
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
			Intent intent, int requestCode, Bundle options) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return super.execStartActivity(who, contextThread, token, target, copy, requestCode, options);
	}
}
