/*
 * Hands out the record-card screen's fragments by position, creating each on first request and
 * caching it in a static map so later calls return the same instance.
 */
package com.teltavo.ymjr.page.fragment;

import com.teltavo.ymjr.page.YmjrBaseFragment;

import java.util.HashMap;

public class FragmentFactoryRecordCard {
	public static final int HOME_FRAGMENT = 0;
	public static final int SKIN_CARE_FRAGMENT = 1;
	public static final int BODY_CARE_FRAGMENT = 2;

	private static HashMap<Integer, YmjrBaseFragment> mFragments = new HashMap<Integer, YmjrBaseFragment>();

	public static YmjrBaseFragment createFragment(int position) {
		YmjrBaseFragment fragment = null;
		fragment = mFragments.get(position);
		if (fragment == null) {
			switch (position) {
			case HOME_FRAGMENT:
				fragment = new SkinCareHomeFragment();
				break;
			case SKIN_CARE_FRAGMENT:
				fragment = new SkinCareFragment();
				break;
			case BODY_CARE_FRAGMENT:
				fragment = new BodyCardFragment();
				break;
			}
			// An unknown position stores null, so each later call misses the cache and returns
			// null again.
			mFragments.put(position, fragment);
		}

		return fragment;
	}
}
