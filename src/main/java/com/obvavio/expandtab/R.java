package com.obvavio.expandtab;

public final class R {
	public static final class attr {
		/** pop 背景颜色 */
		public static final int tab_pop_bg_color = 0x7f01005e;
		/** toggle按钮背景 */
		public static final int tab_toggle_btn_bg = 0x7f01005a;
		/** toggle按钮背景颜色 */
		public static final int tab_toggle_btn_color = 0x7f01005b;
		/** toggle按钮字体颜色 */
		public static final int tab_toggle_btn_font_color = 0x7f01005c;
		/** toggle按钮字体大小 */
		public static final int tab_toggle_btn_font_size = 0x7f01005d;
	}
	public static final class color {
		public static final int black = 0x7f0c000f;
		public static final int expand_tab_item_textcolor_selector = 0x7f0c0099;
		public static final int expand_tab_popview_item_press_color = 0x7f0c0032;
		public static final int light_gray = 0x7f0c0049;
		public static final int no_color = 0x7f0c0059;
		public static final int red = 0x7f0c0066;
		public static final int text_bg = 0x7f0c0078;
		public static final int white = 0x7f0c0080;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f06004c;
		public static final int activity_vertical_margin = 0x7f06004d;
		public static final int button_text_size = 0x7f06004f;
		public static final int expand_tab_eara_height = 0x7f060066;
		public static final int expand_tab_item_height = 0x7f060067;
		public static final int expand_tab_popview_padingtop = 0x7f060068;
		public static final int head_bar_height = 0x7f060069;
		public static final int text_margin = 0x7f060076;
	}
	public static final class drawable {
		public static final int expand_tab_item_check = 0x7f020092;
		public static final int expand_tab_item_norm = 0x7f020093;
		public static final int expand_tab_item_press = 0x7f020094;
		public static final int expand_tab_item_selector = 0x7f020095;
		public static final int expand_tab_parent_item_selected = 0x7f020096;
		public static final int expand_tab_popview1_bg = 0x7f020097;
		public static final int expand_tab_popview1_select = 0x7f020098;
		public static final int expand_tab_popview2_bg = 0x7f020099;
		public static final int expand_tab_popview2_chilred_item_selector = 0x7f02009a;
		public static final int expand_tab_popview_item_selector = 0x7f02009b;
		public static final int pop_listview_parent_selector = 0x7f02010c;
		public static final int white_drawable = 0x7f0201b5;
	}
	public static final class id {
		public static final int child_listView = 0x7f0d0179;
		public static final int expand_tab_popview1_listView = 0x7f0d0177;
		public static final int parent_listView = 0x7f0d0178;
	}
	public static final class layout {
		public static final int expand_tab_popview1_layout = 0x7f03005c;
		public static final int expand_tab_popview2_layout = 0x7f03005d;
		public static final int expand_tab_popview_item1_layout = 0x7f03005e;
		public static final int expand_tab_toggle_button = 0x7f03005f;
	}
	public static final class string {
		public static final int app_name = 0x7f070080;
	}
	public static final class style {
		public static final int PopupWindowAnimation = 0x7f0900b5;
	}
	public static final class styleable {
		public static final int[] ExpandPopTabView ={ 
			 0x7f01005a ,  0x7f01005b ,  0x7f01005c ,  0x7f01005d ,  0x7f01005e 
		};
		public static final int ExpandPopTabView_tab_pop_bg_color = 4;
		public static final int ExpandPopTabView_tab_toggle_btn_bg = 0;
		public static final int ExpandPopTabView_tab_toggle_btn_color = 1;
		public static final int ExpandPopTabView_tab_toggle_btn_font_color = 2;
		public static final int ExpandPopTabView_tab_toggle_btn_font_size = 3;
	}

	public static final class anim {
		public static final int pophidden_anim = 0x7f040014;
		public static final int popshow_anim = 0x7f040015;
	}
}
