package com.android.captureme;

// This file shows one section of the generated resource class R. It holds the
// dimen resource identifiers, covering font sizes, layout margins, and view sizes.
public final class R {

    public static final class dimen {

        public static final int BASIC_FONT_SIZE_A=0x7f0d00d4;

        public static final int BASIC_FONT_SIZE_B=0x7f0d00d5;

        public static final int BASIC_FONT_SIZE_C=0x7f0d00d6;

        public static final int BASIC_FONT_SIZE_D=0x7f0d00d7;

        public static final int BASIC_FONT_SIZE_E=0x7f0d00d8;

        public static final int BASIC_FONT_SIZE_F=0x7f0d00d9;

        public static final int BASIC_FONT_SIZE_FIXED_A=0x7f0d00da;

        public static final int BASIC_FONT_SIZE_FIXED_B=0x7f0d00db;

        public static final int BASIC_FONT_SIZE_FIXED_C=0x7f0d00dc;

        public static final int BASIC_FONT_SIZE_FIXED_D=0x7f0d00dd;

        public static final int BASIC_FONT_SIZE_FIXED_E=0x7f0d00de;

        public static final int BASIC_FONT_SIZE_FIXED_F=0x7f0d00df;

        public static final int action_bar_arrow_margin_left=0x7f0d015b;

        public static final int action_bar_arrow_margin_right=0x7f0d015c;

        public static final int action_bar_icon_padding_left=0x7f0d015d;

        public static final int action_bar_icon_padding_right=0x7f0d015e;

        public static final int action_bar_icon_padding_vertical=0x7f0d016a;

        public static final int action_button_padding_horizontal=0x7f0d015f;

        public static final int action_button_padding_vertical=0x7f0d016b;

        public static final int actionbar_bottom_menu_height=0x7f0d00ef;

        public static final int actionbar_bottom_menu_textsize=0x7f0d00ee;

        public static final int actionbar_height=0x7f0d00e9;

        public static final int actionbar_icon_padding=0x7f0d00ea;

        public static final int actionbar_sub_title_textsize=0x7f0d00ec;

        public static final int actionbar_title_textsize=0x7f0d00eb;

        public static final int album_date_font_size=0x7f0d014e;

        public static final int album_date_right_margin=0x7f0d014d;

        public static final int album_icon_size=0x7f0d014f;

        public static final int album_label_background_height=0x7f0d014a;

        public static final int album_left_margin=0x7f0d014c;

        public static final int album_set_item_image_height=0x7f0d007d;

        public static final int album_set_item_width=0x7f0d007e;

        public static final int album_slot_gap=0x7f0d014b;

        public static final int albumset_count_font_size=0x7f0d0144;

        public static final int albumset_count_offset=0x7f0d0141;

        public static final int albumset_firstalbum_count_font_size=0x7f0d0145;

        public static final int albumset_firstalbum_title_font_size=0x7f0d0143;

        public static final int albumset_firstalbum_title_right_margin=0x7f0d0148;

        public static final int albumset_icon_size=0x7f0d0149;

        public static final int albumset_label_background_height=0x7f0d013f;

        public static final int albumset_left_margin=0x7f0d0146;

        public static final int albumset_padding_bottom=0x7f0d013d;

        public static final int albumset_padding_top=0x7f0d013c;

        public static final int albumset_slot_gap=0x7f0d013e;

        public static final int albumset_title_font_size=0x7f0d0142;

        public static final int albumset_title_offset=0x7f0d0140;

        public static final int albumset_title_right_margin=0x7f0d0147;

        public static final int alert_dialog_button_bar_height=0x7f0d00d1;

        public static final int alert_dialog_button_min_height=0x7f0d00d2;

        public static final int alert_dialog_button_panel_padding_left=0x7f0d00e3;

        public static final int alert_dialog_button_panel_padding_right=0x7f0d00e4;

        public static final int alert_dialog_content_max_height=0x7f0d00d0;

        public static final int alert_dialog_content_min_height=0x7f0d00cf;

        public static final int alert_dialog_list_checkmark_margin_content=0x7f0d00d3;

        public static final int alert_dialog_title_height=0x7f0d00ce;

        public static final int alertdialog_list_item_min_height=0x7f0d00e5;

        public static final int appwidget_height=0x7f0d0139;

        public static final int appwidget_width=0x7f0d0138;

        public static final int basic_gridview_height_land=0x7f0d0097;

        public static final int basic_gridview_height_port=0x7f0d0091;

        public static final int basic_gridview_item_height=0x7f0d009d;

        public static final int basic_gridview_item_horizon_space_land=0x7f0d009b;

        public static final int basic_gridview_item_horizon_space_port=0x7f0d0095;

        public static final int basic_gridview_item_padding_land=0x7f0d0098;

        public static final int basic_gridview_item_padding_port=0x7f0d0092;

        public static final int basic_gridview_item_vertical_space_land=0x7f0d009a;

        public static final int basic_gridview_item_vertical_space_port=0x7f0d0094;

        public static final int basic_gridview_item_width=0x7f0d009c;

        public static final int basic_gridview_item_width_land=0x7f0d0099;

        public static final int basic_gridview_item_width_port=0x7f0d0093;

        public static final int basic_gridview_width_land=0x7f0d0096;

        public static final int basic_gridview_width_port=0x7f0d0090;

        public static final int big_setting_popup_window_width=0x7f0d000f;

        public static final int big_setting_popup_window_width_xlarge=0x7f0d0032;

        public static final int bottom_menu_height=0x7f0d006b;

        public static final int bottom_menu_icocsize=0x7f0d006d;

        public static final int bottom_menu_imagetop=0x7f0d006c;

        public static final int bottom_menu_leftright=0x7f0d0071;

        public static final int bottom_menu_leftright_port=0x7f0d0072;

        public static final int bottom_menu_textbottom=0x7f0d0070;

        public static final int bottom_menu_textsize=0x7f0d006f;

        public static final int bottom_menu_texttop=0x7f0d006e;

        public static final int cache_pin_margin=0x7f0d0151;

        public static final int cache_pin_size=0x7f0d0150;

        public static final int camera_bottom_bar_effect_content_paddingleft=0x7f0d008d;

        public static final int camera_bottom_bar_effect_content_paddingright=0x7f0d008e;

        public static final int camera_bottom_bar_effect_item_height=0x7f0d0084;

        public static final int camera_bottom_bar_effect_item_imageview_height=0x7f0d0089;

        public static final int camera_bottom_bar_effect_item_imageview_width=0x7f0d008a;

        public static final int camera_bottom_bar_effect_item_paddingleft=0x7f0d0087;

        public static final int camera_bottom_bar_effect_item_paddingright=0x7f0d0088;

        public static final int camera_bottom_bar_effect_item_paddingtop=0x7f0d0086;

        public static final int camera_bottom_bar_effect_item_textview_height=0x7f0d008c;

        public static final int camera_bottom_bar_effect_item_textview_width=0x7f0d008b;

        public static final int camera_bottom_bar_effect_item_width=0x7f0d0085;

        public static final int camera_bottom_capturemode_gridview_columnWidth=0x7f0d008f;

        public static final int camera_effect_gridview_height=0x7f0d007a;

        public static final int camera_effect_gridview_item_height=0x7f0d007c;

        public static final int camera_effect_gridview_width=0x7f0d007b;

        public static final int camera_setting_gridview_height=0x7f0d007f;

        public static final int camera_setting_gridview_item_height=0x7f0d0082;

        public static final int camera_setting_gridview_item_width=0x7f0d0083;

        public static final int camera_setting_gridview_margintop=0x7f0d0081;

        public static final int camera_setting_gridview_width=0x7f0d0080;

        public static final int common_statusbar_height=0x7f0d00ed;

        public static final int coolpad_standard_textSize_A=0x7f0d00a3;

        public static final int coolpad_standard_textSize_B=0x7f0d00a2;

        public static final int coolpad_standard_textSize_C=0x7f0d00a1;

        public static final int coolpad_standard_textSize_D=0x7f0d00a0;

        public static final int coolpad_standard_textSize_E=0x7f0d009f;

        public static final int coolpad_standard_textSize_F=0x7f0d009e;

        public static final int coolshow_status_bar_height=0x7f0d00f1;

        public static final int coolshow_statusbar_titlebar_height=0x7f0d0133;

        public static final int coolshow_title_bar_height=0x7f0d00f2;

        public static final int crop_indicator_size=0x7f0d0169;

        public static final int dilog_height=0x7f0d0068;

        public static final int dilog_textsize=0x7f0d0069;

        public static final int dilog_title_textsize=0x7f0d006a;

        public static final int dimen_100dp=0x7f0d012c;

        public static final int dimen_104dp=0x7f0d012d;

        public static final int dimen_108dp=0x7f0d012e;

        public static final int dimen_10dp=0x7f0d0110;

        public static final int dimen_112dp=0x7f0d012f;

        public static final int dimen_120dp=0x7f0d0131;

        public static final int dimen_12dp=0x7f0d0111;

        public static final int dimen_144dp=0x7f0d0130;

        public static final int dimen_14dp=0x7f0d0112;

        public static final int dimen_16dp=0x7f0d0113;

        public static final int dimen_18dp=0x7f0d0114;

        public static final int dimen_1dp=0x7f0d0107;

        public static final int dimen_20dp=0x7f0d0115;

        public static final int dimen_21dp=0x7f0d0116;

        public static final int dimen_24dp=0x7f0d0117;

        public static final int dimen_25dp=0x7f0d0118;

        public static final int dimen_28dp=0x7f0d0119;

        public static final int dimen_2dp=0x7f0d0108;

        public static final int dimen_30dp=0x7f0d011a;

        public static final int dimen_32dp=0x7f0d011b;

        public static final int dimen_360dp=0x7f0d0132;

        public static final int dimen_36dp=0x7f0d011c;

        public static final int dimen_38dp=0x7f0d011d;

        public static final int dimen_3dp=0x7f0d0109;

        public static final int dimen_40dp=0x7f0d0106;

        public static final int dimen_42dp=0x7f0d011e;

        public static final int dimen_44dp=0x7f0d011f;

        public static final int dimen_48dp=0x7f0d0120;

        public static final int dimen_4dp=0x7f0d010a;

        public static final int dimen_50dp=0x7f0d0121;

        public static final int dimen_52dp=0x7f0d0122;

        public static final int dimen_54dp=0x7f0d0123;

        public static final int dimen_56dp=0x7f0d0124;

        public static final int dimen_5dp=0x7f0d010b;

        public static final int dimen_60dp=0x7f0d0125;

        public static final int dimen_64dp=0x7f0d0126;

        public static final int dimen_6dp=0x7f0d010c;

        public static final int dimen_72dp=0x7f0d0127;

        public static final int dimen_78dp=0x7f0d0128;

        public static final int dimen_7dp=0x7f0d010d;

        public static final int dimen_84dp=0x7f0d0129;

        public static final int dimen_86dp=0x7f0d012a;

        public static final int dimen_8dp=0x7f0d010e;

        public static final int dimen_96dp=0x7f0d012b;

        public static final int dimen_9dp=0x7f0d010f;

        public static final int effect_icon_size=0x7f0d0158;

        public static final int effect_label_margin_top=0x7f0d0157;

        public static final int effect_label_text_size=0x7f0d0155;

        public static final int effect_label_width=0x7f0d0156;

        public static final int effect_padding_horizontal=0x7f0d0159;

        public static final int effect_setting_clear_text_min_height=0x7f0d0016;

        public static final int effect_setting_clear_text_min_height_xlarge=0x7f0d0039;

        public static final int effect_setting_clear_text_size=0x7f0d0015;

        public static final int effect_setting_clear_text_size_xlarge=0x7f0d0038;

        public static final int effect_setting_item_icon_width=0x7f0d0011;

        public static final int effect_setting_item_icon_width_xlarge=0x7f0d0034;

        public static final int effect_setting_item_text_size=0x7f0d0012;

        public static final int effect_setting_item_text_size_xlarge=0x7f0d0035;

        public static final int effect_setting_type_text_left_padding=0x7f0d0017;

        public static final int effect_setting_type_text_left_padding_xlarge=0x7f0d003a;

        public static final int effect_setting_type_text_min_height=0x7f0d0014;

        public static final int effect_setting_type_text_min_height_xlarge=0x7f0d0037;

        public static final int effect_setting_type_text_size=0x7f0d0013;

        public static final int effect_setting_type_text_size_xlarge=0x7f0d0036;

        public static final int effect_tool_panel_padding_bottom=0x7f0d0162;

        public static final int effect_tool_panel_padding_top=0x7f0d0161;

        public static final int effects_container_padding=0x7f0d015a;

        public static final int effects_menu_container_width=0x7f0d0160;

        public static final int exchange_item_title_height=0x7f0d0135;

        public static final int exchange_item_title_length=0x7f0d0134;

        public static final int face_circle_stroke=0x7f0d0048;

        public static final int face_effect_margin_bottom=0x7f0d004d;

        public static final int face_effect_margin_right=0x7f0d004c;

        public static final int face_effect_margin_top=0x7f0d004b;

        public static final int focus_inner_offset=0x7f0d0043;

        public static final int focus_inner_stroke=0x7f0d0045;

        public static final int focus_outer_stroke=0x7f0d0044;

        public static final int focus_radius_offset=0x7f0d0042;

        public static final int font_size_10=0x7f0d00f6;

        public static final int font_size_11=0x7f0d00f5;

        public static final int font_size_12=0x7f0d00f7;

        public static final int font_size_13=0x7f0d00f8;

        public static final int font_size_14=0x7f0d00f9;

        public static final int font_size_15=0x7f0d00fa;

        public static final int font_size_16=0x7f0d00fb;

        public static final int font_size_17=0x7f0d00fc;

        public static final int font_size_18=0x7f0d00fd;

        public static final int font_size_20=0x7f0d00fe;

        public static final int font_size_21=0x7f0d0100;

        public static final int font_size_22=0x7f0d00ff;

        public static final int font_size_24=0x7f0d0101;

        public static final int font_size_26=0x7f0d0102;

        public static final int font_size_28=0x7f0d0103;

        public static final int font_size_30=0x7f0d0104;

        public static final int font_size_36=0x7f0d0105;

        public static final int font_size_8=0x7f0d00f3;

        public static final int font_size_9=0x7f0d00f4;

        public static final int gridview_width=0x7f0d0073;

        public static final int help_page_body_textsize=0x7f0d0066;

        public static final int help_page_button_textsize=0x7f0d0067;

        public static final int help_page_land_body_height=0x7f0d005f;

        public static final int help_page_land_body_padding=0x7f0d005e;

        public static final int help_page_land_button_height=0x7f0d0063;

        public static final int help_page_land_button_padding=0x7f0d0064;

        public static final int help_page_land_checkbox_height=0x7f0d0061;

        public static final int help_page_land_checkbox_padding=0x7f0d0062;

        public static final int help_page_land_checkbox_textpadding=0x7f0d0060;

        public static final int help_page_land_height=0x7f0d005a;

        public static final int help_page_land_title_height=0x7f0d005c;

        public static final int help_page_land_title_padding=0x7f0d005d;

        public static final int help_page_land_up_height=0x7f0d005b;

        public static final int help_page_land_width=0x7f0d0059;

        public static final int help_page_port_body_height=0x7f0d0054;

        public static final int help_page_port_button_height=0x7f0d0058;

        public static final int help_page_port_button_padding=0x7f0d0057;

        public static final int help_page_port_checkbox_height=0x7f0d0056;

        public static final int help_page_port_checkbox_padding=0x7f0d0055;

        public static final int help_page_port_checkbox_textpadding=0x7f0d0053;

        public static final int help_page_port_height=0x7f0d004f;

        public static final int help_page_port_title_height=0x7f0d0051;

        public static final int help_page_port_title_padding=0x7f0d0052;

        public static final int help_page_port_up_height=0x7f0d0050;

        public static final int help_page_port_width=0x7f0d004e;

        public static final int help_page_title_textsize=0x7f0d0065;

        public static final int hint_y_offset=0x7f0d0000;

        public static final int icon_normal_size=0x7f0d00ba;

        public static final int indicator_bar_width=0x7f0d000c;

        public static final int indicator_bar_width_large=0x7f0d0022;

        public static final int indicator_bar_width_xlarge=0x7f0d002f;

        public static final int indicator_margin_bottom=0x7f0d00bf;

        public static final int indicator_padding=0x7f0d00bb;

        public static final int indicator_size=0x7f0d00bc;

        public static final int list_item_min_height=0x7f0d00e6;

        public static final int manage_cache_bottom_height=0x7f0d0152;

        public static final int navigation_bar_height=0x7f0d00f0;

        public static final int oldman_bottom_menu_height=0x7f0d00ab;

        public static final int oldman_camera_bottom_panel_height=0x7f0d00a5;

        public static final int oldman_camera_bottom_panel_textview_size=0x7f0d00a4;

        public static final int oldman_camera_setting_gridview_height=0x7f0d00a7;

        public static final int oldman_camera_setting_gridview_item_height=0x7f0d00a9;

        public static final int oldman_camera_setting_gridview_item_width=0x7f0d00aa;

        public static final int oldman_camera_setting_gridview_width=0x7f0d00a8;

        public static final int oldman_camera_top_bar_video_time_textview=0x7f0d00a6;

        public static final int onscreen_exposure_indicator_text_size=0x7f0d0019;

        public static final int onscreen_exposure_indicator_text_size_xlarge=0x7f0d003c;

        public static final int onscreen_hint_max_width=0x7f0d00bd;

        public static final int onscreen_indicators_height=0x7f0d0018;

        public static final int onscreen_indicators_height_large=0x7f0d0024;

        public static final int onscreen_indicators_height_xlarge=0x7f0d003b;

        public static final int pano_indicator_margin_long=0x7f0d00ad;

        public static final int pano_indicator_margin_short=0x7f0d00ac;

        public static final int pano_mosaic_surface_height=0x7f0d0001;

        public static final int pano_mosaic_surface_height_sw600sp=0x7f0d0026;

        public static final int pano_mosaic_surface_height_xlarge=0x7f0d0025;

        public static final int pano_review_button_height=0x7f0d0003;

        public static final int pano_review_button_height_xlarge=0x7f0d0028;

        public static final int pano_review_button_width=0x7f0d0002;

        public static final int pano_review_button_width_xlarge=0x7f0d0027;

        public static final int photo_foot_interval=0x7f0d00cb;

        public static final int photo_foot_menu_height=0x7f0d00cc;

        public static final int photo_foot_menu_width=0x7f0d00cd;

        public static final int pie_radius_increment=0x7f0d003e;

        public static final int pie_radius_start=0x7f0d003d;

        public static final int pie_touch_offset=0x7f0d0040;

        public static final int pie_touch_slop=0x7f0d003f;

        public static final int pie_view_size=0x7f0d0041;

        public static final int popup_title_frame_min_height=0x7f0d000e;

        public static final int popup_title_frame_min_height_xlarge=0x7f0d0031;

        public static final int popup_title_text_size=0x7f0d000d;

        public static final int popup_title_text_size_xlarge=0x7f0d0030;

        public static final int pro_indicator_imageview_height=0x7f0d00c4;

        public static final int pro_indicator_imageview_width=0x7f0d00c3;

        public static final int pro_indicator_text_size=0x7f0d00c0;

        public static final int pro_indicator_view_height=0x7f0d00c2;

        public static final int pro_indicator_view_width=0x7f0d00c1;

        public static final int progress_indicator_bottom_long=0x7f0d00af;

        public static final int progress_indicator_bottom_short=0x7f0d00ae;

        public static final int progress_view_line_width=0x7f0d0166;

        public static final int progress_view_width=0x7f0d0165;

        public static final int remain_hint_y_offset=0x7f0d00e7;

        public static final int scan_bottom_button_container_height=0x7f0d00ca;

        public static final int scan_bottom_button_height=0x7f0d00c9;

        public static final int screen_margin_bottom=0x7f0d00b3;

        public static final int screen_margin_left=0x7f0d00b1;

        public static final int screen_margin_right=0x7f0d00b0;

        public static final int screen_margin_top=0x7f0d00b2;

        public static final int screen_on_margin_bottom=0x7f0d00b9;

        public static final int screen_on_margin_left=0x7f0d00b7;

        public static final int screen_on_margin_right=0x7f0d00b6;

        public static final int screen_on_margin_top=0x7f0d00b8;

        public static final int seekbar_height=0x7f0d0164;

        public static final int seekbar_padding_horizontal=0x7f0d0167;

        public static final int seekbar_padding_vertical=0x7f0d0168;

        public static final int seekbar_width=0x7f0d0163;

        public static final int setting_item_icon_width=0x7f0d0010;

        public static final int setting_item_icon_width_large=0x7f0d0023;

        public static final int setting_item_icon_width_xlarge=0x7f0d0033;

        public static final int setting_item_list_margin=0x7f0d000b;

        public static final int setting_item_list_margin_xlarge=0x7f0d002e;

        public static final int setting_item_text_size=0x7f0d0006;

        public static final int setting_item_text_size_xlarge=0x7f0d002a;

        public static final int setting_item_text_width=0x7f0d0009;

        public static final int setting_item_text_width_xlarge=0x7f0d002c;

        public static final int setting_knob_text_size=0x7f0d0008;

        public static final int setting_knob_width=0x7f0d0007;

        public static final int setting_knob_width_xlarge=0x7f0d002b;

        public static final int setting_popup_right_margin=0x7f0d0004;

        public static final int setting_popup_right_margin_large=0x7f0d001f;

        public static final int setting_popup_window_width=0x7f0d000a;

        public static final int setting_popup_window_width_large=0x7f0d0021;

        public static final int setting_popup_window_width_xlarge=0x7f0d002d;

        public static final int setting_row_height=0x7f0d0005;

        public static final int setting_row_height_large=0x7f0d0020;

        public static final int setting_row_height_xlarge=0x7f0d0029;

        public static final int shutter_offset=0x7f0d004a;

        public static final int shutter_size=0x7f0d00b4;

        public static final int shutter_sperator=0x7f0d00b5;

        public static final int shutter_switcher_faceeffect_bottompadding=0x7f0d0075;

        public static final int shutter_switcher_faceeffect_leftpadding=0x7f0d0074;

        public static final int shutter_switcher_faceeffect_toppadding=0x7f0d0077;

        public static final int shutter_switcher_thumbnail_rightpadding=0x7f0d0076;

        public static final int shutter_switcher_videotakebtn_bottompadding=0x7f0d0079;

        public static final int shutter_switcher_videotakebtn_leftpadding=0x7f0d0078;

        public static final int skywindow_dialog_marginTop=0x7f0d00c8;

        public static final int skywindow_dialog_width=0x7f0d00c7;

        public static final int stack_photo_height=0x7f0d013b;

        public static final int stack_photo_width=0x7f0d013a;

        public static final int switch_min_width=0x7f0d001b;

        public static final int switch_padding=0x7f0d001a;

        public static final int switch_text_max_width=0x7f0d001c;

        public static final int switcher_size=0x7f0d0047;

        public static final int tag_text_size=0x7f0d00be;

        public static final int text_view_default_font_size=0x7f0d00e0;

        public static final int text_view_scale_font_size_max=0x7f0d00e1;

        public static final int text_view_scale_font_size_min=0x7f0d00e2;

        public static final int thumb_text_padding=0x7f0d001d;

        public static final int thumb_text_size=0x7f0d001e;

        public static final int thumbnail_margin=0x7f0d0154;

        public static final int thumbnail_size=0x7f0d0153;

        public static final int top_bar_menu_offset=0x7f0d00e8;

        public static final int video_time_margin_right=0x7f0d00c6;

        public static final int video_time_margin_top=0x7f0d00c5;

        public static final int view_pager_selected=0x7f0d0136;

        public static final int view_pager_unSelected=0x7f0d0137;

        public static final int zoom_font_size=0x7f0d0049;

        public static final int zoom_ring_min=0x7f0d0046;
    }
}
