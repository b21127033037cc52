/*
 * Keeps a process-wide list of activities as weak references; add only appends, so an entry whose
 * activity has been collected stays as a cleared reference.
 */
package com.teltavo.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：页面创建时登记（弱引用，不阻止回收）。
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }
}
