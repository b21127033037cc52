/*
 * Maps a settings-screen position to its fragment, building each of the six kinds once and keeping
 * it in a static map, so returning to a position reuses the earlier instance.
 */
package com.teltavo.ymjr.page.fragment;

import com.teltavo.ymjr.page.YmjrBaseFragment;

import java.util.HashMap;

public class FragmentFactorySetting {
	public static final int ADDRESSS_FRAGMENT = 0;
	public static final int CHANGEPASSWORD_FRAGMENT = 1;
	public static final int SUGGESTION_FRAGMENT = 2;
	public static final int ABOUT_FRAGMENT = 3;
	public static final int GRADE_FRAGMENT = 4;
	public static final int SETTING_FRAGMENT = 5;

	/**
	 * Static, so cached fragments are shared by every caller for as long as the class stays
	 * loaded.
	 */
	private static HashMap<Integer, YmjrBaseFragment> mFragments = new HashMap<Integer, YmjrBaseFragment>();

	public static YmjrBaseFragment createFragment(int position) {
		YmjrBaseFragment fragment = null;
		fragment = mFragments.get(position);
		if (fragment == null) {
			switch (position) {

			case ADDRESSS_FRAGMENT:
				fragment = new AddressFragment();
				break;
			case CHANGEPASSWORD_FRAGMENT:
				fragment = new ChangePasswordFragment();
				break;
			case SUGGESTION_FRAGMENT:
				fragment = new SuggestionFragment();
				break;
			case ABOUT_FRAGMENT:
				fragment = new AboutFragment();
				break;
			case GRADE_FRAGMENT:
				fragment = new GradeFragment();
				break;
			case SETTING_FRAGMENT:
				fragment = new SettingFragment();
				break;
			}
			// A position outside 0 to 5 leaves null, which is stored and returned, so later calls
			// for it also return null.
			mFragments.put(position, fragment);
		}

		return fragment;
	}
}
