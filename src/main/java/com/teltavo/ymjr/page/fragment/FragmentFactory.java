package com.teltavo.ymjr.page.fragment;

import com.teltavo.ymjr.page.YmjrBaseFragment;

public class FragmentFactory {
	public static final int PROJECT_FRAGMENT = 0;
	public static final int COMMENT_FRAGMENT = 1;

	/**
	 * A new fragment on every call: an instance belongs to the one screen that adds it (the
	 * screen's pager adapter keeps its own); an unknown position gives null.
	 */
	public static YmjrBaseFragment createFragment(int position) {
		YmjrBaseFragment fragment = null;
		switch (position) {
		case PROJECT_FRAGMENT:
			fragment = new ProjectListFragment();
			break;
		case COMMENT_FRAGMENT:
			fragment = new CommentFragment();
			break;
		}
		return fragment;
	}
}
