package com.teltavo.ymjr.page.fragment;

import com.teltavo.ymjr.page.YmjrBaseFragment;

import java.util.HashMap;

public class FragmentFactory {
	public static final int PROJECT_FRAGMENT = 0;
	public static final int COMMENT_FRAGMENT = 1;

	private static HashMap<Integer, YmjrBaseFragment> mFragments = new HashMap<Integer, YmjrBaseFragment>();

	/**
	 * Caches one fragment per position, so repeated calls return the same instance for the whole
	 * process.
	 */
	public static YmjrBaseFragment createFragment(int position) {
		YmjrBaseFragment fragment = null;
		fragment = mFragments.get(position);
		if (fragment == null) {
			switch (position) {
			case PROJECT_FRAGMENT:
				fragment = new ProjectListFragment();
				break;
			case COMMENT_FRAGMENT:
				fragment = new CommentFragment();
				break;
			}
			// An unknown position stores null, so each later call falls through the switch again
			// and still returns null.
			mFragments.put(position, fragment);
		}

		return fragment;
	}
}
