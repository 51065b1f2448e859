package com.test.pkgd.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that registered themselves (every BaseActivity on create), so the current
 * one can be found and all of them closed at exit.
 */
public class ActivityTracker {

	private static ActivityTracker instance;

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static synchronized ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public synchronized void register(Activity activity) {
		prune();
		activities.add(new WeakReference<Activity>(activity));
	}

	/** The last registered screen that is still open, or null. */
	public synchronized Activity getCurrentActivity() {
		prune();
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** Finishes every registered screen and the given one. */
	public synchronized void exit(Activity activity) {
		for (WeakReference<Activity> ref : activities) {
			Activity a = ref.get();
			if (a != null && !a.isFinishing()) {
				a.finish();
			}
		}
		activities.clear();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	private void prune() {
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
	}
}
