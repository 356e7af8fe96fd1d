package com.galdarix.hailifang;

public final class R {

	public static final class style {
		public static final int ActionBarStyle=0x7f050049;
		public static final int ActionBarTitleTextStyle=0x7f05004a;
		public static final int AnimationDialog=0x7f050005;
		public static final int AppBaseTheme=0x7f050000;
		public static final int AppTheme=0x7f050001;
		public static final int HaierTheme=0x7f05004f;
		public static final int LongRedButton=0x7f050029;
		public static final int MenuTextStyle=0x7f05004b;
		public static final int NoActionBar_HaierTheme=0x7f050050;
		public static final int Small_btn=0x7f05002a;
		public static final int arrow_projectEditStyle=0x7f050039;
		public static final int arrow_projectPopWindowStyle=0x7f050041;
		public static final int big_projectEditAddLeague=0x7f05003e;
		public static final int blue_btnActiveDetailStyle=0x7f050004;
		public static final int blue_btnResoruceStyle=0x7f050003;
		public static final int blue_btnStyle=0x7f050002;
		public static final int bottomIcon_projectDetailStyle=0x7f050031;
		public static final int bottomRela_projectDetailStyle=0x7f050030;
		public static final int bottonTxt_projectDetailStyle=0x7f050032;
		public static final int button_loadingRegisterStyle=0x7f050012;
		public static final int chat_text_date_style=0x7f050017;
		public static final int chat_text_name_style=0x7f050018;
		public static final int chating_bubble_marginLeft=0x7f050015;
		public static final int chating_bubble_marginRight=0x7f050016;
		public static final int common_horizontal_dividerStyle=0x7f05000a;
		public static final int common_vertical_dividerStyle=0x7f05000b;
		public static final int content_projectDemangDetailStyle=0x7f050034;
		public static final int content_projectEditStyle=0x7f05003c;
		public static final int content_projectPopWindowStyle=0x7f050042;
		public static final int count_resourceStyle=0x7f050047;
		public static final int dialog=0x7f05004c;
		public static final int dialogTransparent=0x7f05004e;
		public static final int divider_projectEditStyle=0x7f05003b;
		public static final int iconTxt_projectEditStyle=0x7f050035;
		public static final int image_dialog_style=0x7f05000c;
		public static final int input_loadingLoginStyle=0x7f05000d;
		public static final int input_loadingRegisterStyle=0x7f050011;
		public static final int input_loadingRetrievePwdStyle=0x7f050013;
		public static final int itemBlueNormalRightTxt_mineDataStyle=0x7f050021;
		public static final int itemChangeImg_mineStyle=0x7f050027;
		/**
		 * 下面是关于重写资源样式的一些代码集合
		 */
		public static final int itemChangeImg_resourceStyle=0x7f050046;
		public static final int itemFirstRela_mineDataStyle=0x7f05001b;
		public static final int itemFirstTxt_mineDataStyle=0x7f05001c;
		public static final int itemFristImage_mineDataStyle=0x7f05001d;
		public static final int itemImage_messageStyle=0x7f050019;
		/**
		 * 我的
		 */
		public static final int itemImage_mineStyle=0x7f050025;
		public static final int itemImg_moreSettingStyle=0x7f050022;
		public static final int itemImg_resourceStyle=0x7f050045;
		public static final int itemNoramlImage_mineDataStyle=0x7f05001f;
		public static final int itemNormalRela_mineDataStyle=0x7f05001e;
		public static final int itemNormalRightTxt_mineDataStyle=0x7f050020;
		public static final int itemNumTxt_mineStyle=0x7f050026;
		public static final int itemTxt_messageStyle=0x7f05001a;
		/**
		 * 我的
		 */
		public static final int itemTxt_mineStyle=0x7f050024;
		public static final int itemTxt_moreSettingStyle=0x7f050023;
		public static final int itemTxt_resourceStyle=0x7f050044;
		public static final int label_projectEditAddLeague=0x7f05003f;
		public static final int layout_resourceInvestDetailOrganStyle=0x7f050043;
		public static final int linear_projectDetailStyle=0x7f05002b;
		public static final int match=0x7f050009;
		public static final int match_wrap=0x7f050008;
		public static final int notify_detail_btnStyle=0x7f050028;
		public static final int outline_loadingRetrievePwd=0x7f050014;
		public static final int re_loadingLoginStyle=0x7f05000e;
		public static final int rela_projectEditStyle=0x7f050038;
		public static final int result__projectEditStyle=0x7f05003a;
		/**
		 * 点击搜索本地好友的主题
		 */
		public static final int searchLocalFriend_HaierTheme=0x7f050048;
		public static final int sharedialog=0x7f05004d;
		public static final int situation_content_projectDetailStyle=0x7f05002d;
		public static final int situation_name_projectDetailStyle=0x7f05002c;
		public static final int situation_projectEditStyle=0x7f050037;
		public static final int slistview_projectDetailStyle=0x7f05002f;
		public static final int third_loadingLoginStyle=0x7f050010;
		public static final int third_loadingLoginWeightStyle=0x7f05000f;
		public static final int title_projectAddDetailStyle=0x7f05003d;
		public static final int title_projectDemangDetailStyle=0x7f050033;
		public static final int title_projectDetailStyle=0x7f05002e;
		public static final int title_projectEditStyle=0x7f050036;
		public static final int title_projectPopWindowStyle=0x7f050040;
		public static final int topBarLeftParentStyle=0x7f050052;
		public static final int topBarLeftTxtStyle=0x7f050053;
		public static final int topBarRightParentStyle=0x7f050054;
		public static final int topBarRightTxtStyle=0x7f050055;
		public static final int topBarRootRelaStyle=0x7f050051;
		public static final int wrap=0x7f050006;
		public static final int wrap_match=0x7f050007;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a BounceBackViewPager.
		 */
		public static final int[] BounceBackViewPager={0x7f010001, 0x7f010002};
		public static final int BounceBackViewPager_overscroll_animation_duration=1;
		public static final int BounceBackViewPager_overscroll_translation=0;
		public static final int[] CircleImageView={0x7f010013, 0x7f010014};
		public static final int CircleImageView_border_color=1;
		public static final int CircleImageView_border_width=0;
		/**
		 * 裁剪view 控件
		 */
		public static final int[] ClipView={0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c};
		public static final int ClipView_clip_view_color=2;
		public static final int ClipView_clip_view_height=1;
		public static final int ClipView_clip_view_round=3;
		public static final int ClipView_clip_view_width=0;
		public static final int[] Emojicon={0x7f010000};
		public static final int Emojicon_emojiconSize=0;
		public static final int[] MultiStateView={0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};
		public static final int MultiStateView_msv_emptyView=1;
		public static final int MultiStateView_msv_errorView=2;
		public static final int MultiStateView_msv_loadingView=0;
		public static final int MultiStateView_msv_viewState=3;
		public static final int[] PercentLayout_Layout={0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e};
		public static final int PercentLayout_Layout_layout_heightPercent=1;
		public static final int PercentLayout_Layout_layout_marginBottomPercent=6;
		public static final int PercentLayout_Layout_layout_marginEndPercent=8;
		public static final int PercentLayout_Layout_layout_marginLeftPercent=3;
		public static final int PercentLayout_Layout_layout_marginPercent=2;
		public static final int PercentLayout_Layout_layout_marginRightPercent=5;
		public static final int PercentLayout_Layout_layout_marginStartPercent=7;
		public static final int PercentLayout_Layout_layout_marginTopPercent=4;
		public static final int PercentLayout_Layout_layout_textSizePercent=9;
		public static final int PercentLayout_Layout_layout_widthPercent=0;
		public static final int[] TImageView={0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};
		public static final int TImageView_border_clip_color=1;
		public static final int TImageView_border_clip_width=0;
		public static final int TImageView_radii=5;
		public static final int TImageView_rect=4;
		public static final int TImageView_round=2;
		public static final int TImageView_round_rect=3;
		public static final int[] TProgressView={0x7f01000d, 0x7f01000e};
		public static final int TProgressView_bottom_color=0;
		public static final int TProgressView_top_color=1;
	}

}
