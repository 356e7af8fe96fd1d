/*
 * Keeps static, process-wide lists of live activities and support fragments. Subclasses fill and
 * drain these lists from their lifecycle callbacks. The lists are used to call a method by name
 * through reflection on every entry that declares a given interface, to finish one screen or all
 * of them, and to exit the app on a second back press within three seconds. The other helpers ask
 * the system for the top task or the process importance, and send the user to the home screen.
 */
package com.galdarix.hailifang.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActManager {
	private static LinkedList<Activity> acys = new LinkedList<Activity>();
	private static LinkedList<Fragment> fragList = new LinkedList<Fragment>();
	/**
	 * Time in milliseconds of the last back press that only showed the toast. Starting at 0 means
	 * the first exitApp call always shows the toast.
	 */
	private static long time1 = 0;

	public static void add(Activity acy) {
		acys.add(acy);
	}

	public static void remove(Activity acy) {
		acys.remove(acy);
	}

	public static void add(Fragment frag) {
		fragList.add(frag);
	}

	public static void remove(Fragment frag) {
		fragList.remove(frag);
	}

	public static void refreshSpecifiedActOrFrag(Class<?> clzz, Class<?> interfaceName, String methodName) {
		refreshSpecifiedActOrFrag(clzz, interfaceName, methodName, new Object[0]);
	}

	public static void refreshActOrFrag(Class<?> interfaceName, String methodName) {
		refreshActOrFrag(interfaceName, methodName, new Object[0]);
	}

	public static void refreshSpecifiedActOrFrag(Class<?> clzz, Class<?> interfaceName, String methodName,
			Object... objects) {
		if (clzz == null) {
			return;
		}
		// Only the first non-finishing instance of exactly clzz is used. The loop stops there even
		// when that instance lacks the interface, and subclasses of clzz never match. Fragments
		// are searched the same way, so one activity and one fragment can both be called.
		for (Activity activity : acys) {
			if (!(activity.isFinishing()) && activity.getClass().equals(clzz)) {
				if (isInterface(activity.getClass(), interfaceName.getName())) {
					methodInvoke(activity, methodName, objects);
				}
				break;
			}
		}
		for (Fragment fragment : fragList) {
			if (!(fragment.isRemoving()) && fragment.getClass().equals(clzz)) {
				if (isInterface(fragment.getClass(), interfaceName.getName())) {
					methodInvoke(fragment, methodName, objects);
				}
				break;
			}
		}
	}

	/**
	 * 刷新所有实现指定接口的act和frag数据
	 */
	public static void refreshActOrFrag(Class<?> interfaceName, String methodName, Object... objects) {
		// Unlike the specified variant, this calls every live activity and fragment whose class
		// declares the interface, activities first, each in registration order.
		if (interfaceName == null) {
			return;
		}
		for (Activity activity : acys) {
			if (!(activity.isFinishing())) {
				if (isInterface(activity.getClass(), interfaceName.getName())) {
					methodInvoke(activity, methodName, objects);
				}
			}
		}
		for (Fragment fragment : fragList) {
			if (!(fragment.isRemoving())) {
				if (isInterface(fragment.getClass(), interfaceName.getName())) {
					methodInvoke(fragment, methodName, objects);
				}
			}
		}
	}

	/**
	 * Returns true when clzz itself declares interfaceName, or when one of its interfaces extends
	 * it at any depth. For example, with class A implements X and X extends Y, isInterface(A, Y's
	 * name) is true. Interfaces reached only through a superclass are not examined, because
	 * getInterfaces lists just the directly declared ones.
	 */
	public static boolean isInterface(Class<?> clzz, String interfaceName) {
		boolean result = true;
		Class<?>[] interfaces = clzz.getInterfaces();
		for (int i = 0, count = interfaces.length; i < count; i++) {
			if (interfaces[i].getName().equals(interfaceName)) {
				return result;
			} else {
				Class[] superInterfaces = interfaces[i].getInterfaces();
				for (int j = 0, superCount = superInterfaces.length; j < superCount; j++) {
					if (superInterfaces[j].getName().equals(interfaceName) || isInterface(superInterfaces[j], interfaceName)) {
						return result;
					}
				}
			}
		}
		result = false;
		return result;
	}

	/**
	 * With no arguments, a public no-argument method is looked up. Otherwise the lookup wants a
	 * single parameter of the array's runtime class, which is Object[] for ordinary varargs calls,
	 * and the array is wrapped so it arrives as that one argument. The failures caught below are
	 * printed and swallowed, so the caller's loop carries on.
	 */
	private static void methodInvoke(Object object, String methodName, Object... param) {
		try {
			Method method;
			if (isEmpty(param)) {
				method = object.getClass().getMethod(methodName);
				method.invoke(object);
			} else {
				method = object.getClass().getMethod(methodName, param.getClass());
				method.invoke(object, new Object[] { param });
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static boolean isEmpty(Object[] obj) {
		if (obj == null || obj.length == 0) {
			return true;
		}
		return false;
	}

	public static void finishActivity(Class<?> clazz) {
		if (clazz == null) {
			return;
		}
		// Removing inside the for-each works only because the loop breaks right after, before the
		// iterator advances again. A match that is already finishing stays in the list.
		for (Activity activity : acys) {
			if (activity.getClass().equals(clazz)) {
				if (!activity.isFinishing()) {
					activity.finish();
					acys.remove(activity);
				}
				break;
			}
		}
	}

	public static void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		if (acys.contains(activity)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
			acys.remove(activity);
		}
	}

	public static void close() {
		// poll removes each activity before finish runs, so the activity's later
		// finishActivity(this) from onDestroy finds nothing left to remove.
		while (acys.size() != 0) {
			Activity acy = acys.poll();
			if (!acy.isFinishing()) {
				acy.finish();
			}
		}
	}

	public static boolean isTopActivity(Context context, String clazzName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		// Checks up to 100 running tasks. A task matches when clazzName is a substring of its top
		// activity's component string, so a short name can match other classes.
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
			boolean isContain = runningTaskInfo.topActivity.toString().contains(clazzName);
			if (isContain) {
				return isContain;
			}
		}
		return false;
	}

	public static void setAppToBackground(Context context) {
		PackageManager pm = context.getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		ActivityInfo ai = homeInfo.activityInfo;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(ai.packageName, ai.name));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		} catch (SecurityException e) {
			Log.e("", "Launcher does not have the permission to launch " + intent
					+ ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.", e);
		}
	}

	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager .getRunningAppProcesses();
		boolean result = false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			String processName = appProcess.processName;
			// Only the process named after the package counts. It is reported as background only
			// at exactly IMPORTANCE_BACKGROUND, and no matching process also gives false.
			if (processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Log.i("ArrowIM", "后台 " + processName);
					result = true;
				} else {
					Log.i("ArrowIM", "前台 " + appProcess.processName);
				}
				break;
			}
		}
		return result;
	}

	public static void exitApp(Context context) {
		long time2 = System.currentTimeMillis();
		// Example: a press at 10000 ms shows the toast and stores 10000. A press at 12000 ms is
		// 2000 apart, so every tracked activity is finished and the process is killed. A press at
		// 14000 ms instead would be 4000 apart and would only show the toast again.
		if (time2 - time1 > 3000) {
			time1 = time2;
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			close();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	
}
