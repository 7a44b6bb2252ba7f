package com.android.captureme;

public final class R {
    public static final class styleable {
        public static final int[] BottomMenuBar = { 2130772088, 2130772089, 2130772090, 2130772091 };
        public static final int BottomMenuBar_layout_height = 0;
        public static final int BottomMenuBar_textColor = 1;
        public static final int BottomMenuBar_textSize = 2;
        public static final int BottomMenuBar_alpha = 3;
        public static final int[] BottomMenuItem = { 2130772085 };
        public static final int BottomMenuItem_drawablePadding = 0;
        public static final int[] CameraPreference = { 2130771970, 2130771971, 2130771972 };
        public static final int CameraPreference_title = 0;
        public static final int CameraPreference_visible = 1;
        public static final int CameraPreference_persist = 2;
        public static final int[] Camera_Divider = { 2130772012, 2130772013, 2130772014 };
        public static final int Camera_Divider_solid_color = 0;
        public static final int Camera_Divider_solid_width = 1;
        public static final int Camera_Divider_solid_height = 2;
        public static final int[] CaptureModeGridView = { 2130772015, 2130772016 };
        public static final int CaptureModeGridView_ItemBackgroudRes = 0;
        public static final int CaptureModeGridView_ItemMaskResId = 1;
        public static final int[] CenteredLinearLayout = { 2130771968 };
        public static final int CenteredLinearLayout_max_width = 0;
        public static final int[] CheckBoxDrawable = { 2130772140, 2130772141, 2130772142, 2130772143, 2130772144,
                2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151 };
        public static final int CheckBoxDrawable_cbd_width = 0;
        public static final int CheckBoxDrawable_cbd_height = 1;
        public static final int CheckBoxDrawable_cbd_boxSize = 2;
        public static final int CheckBoxDrawable_cbd_radius = 3;
        public static final int CheckBoxDrawable_cbd_cornerRadius = 4;
        public static final int CheckBoxDrawable_cbd_strokeSize = 5;
        public static final int CheckBoxDrawable_cbd_checkColor = 6;
        public static final int CheckBoxDrawable_cbd_unCheckColor = 7;
        public static final int CheckBoxDrawable_cbd_parentColor = 8;
        public static final int CheckBoxDrawable_cbd_strokeColor = 9;
        public static final int CheckBoxDrawable_cbd_tickColor = 10;
        public static final int CheckBoxDrawable_cbd_animDuration = 11;
        public static final int[] CircularProgressDrawable = { 2130772106, 2130772107, 2130772108, 2130772123,
                2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131,
                2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139 };
        public static final int CircularProgressDrawable_pv_progressMode = 0;
        public static final int CircularProgressDrawable_pv_progress = 1;
        public static final int CircularProgressDrawable_pv_secondaryProgress = 2;
        public static final int CircularProgressDrawable_cpd_padding = 3;
        public static final int CircularProgressDrawable_cpd_initialAngle = 4;
        public static final int CircularProgressDrawable_cpd_maxSweepAngle = 5;
        public static final int CircularProgressDrawable_cpd_minSweepAngle = 6;
        public static final int CircularProgressDrawable_cpd_strokeSize = 7;
        public static final int CircularProgressDrawable_cpd_strokeColor = 8;
        public static final int CircularProgressDrawable_cpd_strokeSecondaryColor = 9;
        public static final int CircularProgressDrawable_cpd_strokeColors = 10;
        public static final int CircularProgressDrawable_cpd_reverse = 11;
        public static final int CircularProgressDrawable_cpd_rotateDuration = 12;
        public static final int CircularProgressDrawable_cpd_transformDuration = 13;
        public static final int CircularProgressDrawable_cpd_keepDuration = 14;
        public static final int CircularProgressDrawable_cpd_transformInterpolator = 15;
        public static final int CircularProgressDrawable_cpd_inAnimDuration = 16;
        public static final int CircularProgressDrawable_cpd_outAnimDuration = 17;
        public static final int CircularProgressDrawable_cpd_inStepColors = 18;
        public static final int CircularProgressDrawable_cpd_inStepPercent = 19;
        public static final int[] ExtendDrawable = { 2130772162, 2130772163, 2130772164, 2130772165, 2130772166,
                2130772167 };
        public static final int ExtendDrawable_ex_style = 0;
        public static final int ExtendDrawable_ex_width = 1;
        public static final int ExtendDrawable_ex_height = 2;
        public static final int ExtendDrawable_ex_radius = 3;
        public static final int ExtendDrawable_ex_backColor = 4;
        public static final int ExtendDrawable_ex_animDuration = 5;
        public static final int[] FaceEffectImageView = { 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
                2130771997 };
        public static final int FaceEffectImageView_BackgroudRes = 0;
        public static final int FaceEffectImageView_textheight = 1;
        public static final int FaceEffectImageView_MaskResId = 2;
        public static final int FaceEffectImageView_SrcImgResId = 3;
        public static final int FaceEffectImageView_TextColor = 4;
        public static final int FaceEffectImageView_TextSize = 5;
        public static final int[] GeneralListView = { 2130772092, 2130772093, 2130772094, 2130772095, 2130772096,
                2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104,
                2130772105 };
        public static final int GeneralListView_layout_maxWidth = 0;
        public static final int GeneralListView_layout_maxHeight = 1;
        public static final int GeneralListView_show_itemcount = 2;
        public static final int GeneralListView_textColor_lefttext = 3;
        public static final int GeneralListView_textSize_lefttext = 4;
        public static final int GeneralListView_textColor_middletext = 5;
        public static final int GeneralListView_textSize_middletext = 6;
        public static final int GeneralListView_textColor_righttext = 7;
        public static final int GeneralListView_textSize_righttext = 8;
        public static final int GeneralListView_show_lefticon = 9;
        public static final int GeneralListView_show_lefttext = 10;
        public static final int GeneralListView_show_middletext = 11;
        public static final int GeneralListView_show_righticon = 12;
        public static final int GeneralListView_show_righttext = 13;
        public static final int[] IconIndicator = { 2130771985, 2130771986 };
        public static final int IconIndicator_icons = 0;
        public static final int IconIndicator_modes = 1;
        public static final int[] IconListPreference = { 2130771985, 2130771987, 2130771988, 2130771989, 2130771990,
                2130771991 };
        public static final int IconListPreference_icons = 0;
        public static final int IconListPreference_singleIcon = 1;
        public static final int IconListPreference_mini_entries = 2;
        public static final int IconListPreference_help_body = 3;
        public static final int IconListPreference_largeIcons = 4;
        public static final int IconListPreference_images = 5;
        public static final int[] ImageButtonTitle = { 16842904, 16843087 };
        public static final int ImageButtonTitle_android_textColor = 0;
        public static final int ImageButtonTitle_android_text = 1;
        public static final int[] IndicatorTheme = { 2130772039 };
        public static final int IndicatorTheme_indicatorStyle = 0;
        public static final int[] IndicatorView = { 2130772038 };
        public static final int IndicatorView_image = 0;
        public static final int[] LinearProgressDrawable = { 2130772106, 2130772107, 2130772108, 2130772109,
                2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117,
                2130772118, 2130772119, 2130772120, 2130772121, 2130772122 };
        public static final int LinearProgressDrawable_pv_progressMode = 0;
        public static final int LinearProgressDrawable_pv_progress = 1;
        public static final int LinearProgressDrawable_pv_secondaryProgress = 2;
        public static final int LinearProgressDrawable_lpd_maxLineWidth = 3;
        public static final int LinearProgressDrawable_lpd_minLineWidth = 4;
        public static final int LinearProgressDrawable_lpd_strokeSize = 5;
        public static final int LinearProgressDrawable_lpd_strokeColor = 6;
        public static final int LinearProgressDrawable_lpd_strokeSecondaryColor = 7;
        public static final int LinearProgressDrawable_lpd_strokeColors = 8;
        public static final int LinearProgressDrawable_lpd_reverse = 9;
        public static final int LinearProgressDrawable_lpd_travelDuration = 10;
        public static final int LinearProgressDrawable_lpd_transformDuration = 11;
        public static final int LinearProgressDrawable_lpd_keepDuration = 12;
        public static final int LinearProgressDrawable_lpd_transformInterpolator = 13;
        public static final int LinearProgressDrawable_lpd_inAnimDuration = 14;
        public static final int LinearProgressDrawable_lpd_outAnimDuration = 15;
        public static final int LinearProgressDrawable_lpd_verticalAlign = 16;
        public static final int[] ListPreference = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
                2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
        public static final int ListPreference_key = 0;
        public static final int ListPreference_help_flag = 1;
        public static final int ListPreference_defaultValue = 2;
        public static final int ListPreference_entryValues = 3;
        public static final int ListPreference_entries = 4;
        public static final int ListPreference_areaKey = 5;
        public static final int ListPreference_defaultAreaValues = 6;
        public static final int ListPreference_areaIndexKey = 7;
        public static final int ListPreference_defaultAreaIndexValues = 8;
        public static final int ListPreference_viewGroup = 9;
        public static final int ListPreference_viewType = 10;
        public static final int ListPreference_isEffectGroup = 11;
        public static final int[] MultiDirectionSlidingDrawer = { 2130772005, 2130772006, 2130772007, 2130772008,
                2130772009, 2130772010, 2130772011 };
        public static final int MultiDirectionSlidingDrawer_handle = 0;
        public static final int MultiDirectionSlidingDrawer_direction = 1;
        public static final int MultiDirectionSlidingDrawer_content = 2;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
        public static final int MultiDirectionSlidingDrawer_topOffset = 4;
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
        public static final int[] Popup_View = { 2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
                2130772003, 2130772004 };
        public static final int Popup_View_popup_right = 0;
        public static final int Popup_View_popup_left = 1;
        public static final int Popup_View_grid_view_style = 2;
        public static final int Popup_View_margin_right_dp = 3;
        public static final int Popup_View_margin_top_dp = 4;
        public static final int Popup_View_margin_bottom_dp = 5;
        public static final int Popup_View_margin_left_dp = 6;
        public static final int[] PreferenceGroup = { 2130771969 };
        public static final int PreferenceGroup_type = 0;
        public static final int[] Progress = { 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226,
                2130772227, 2130772228, 2130772229, 2130772230 };
        public static final int Progress_progress_Indeterminate = 0;
        public static final int Progress_progress_barColor = 1;
        public static final int Progress_progress_rimColor = 2;
        public static final int Progress_progress_rimWidth = 3;
        public static final int Progress_progress_spinSpeed = 4;
        public static final int Progress_progress_barSpinCycleTime = 5;
        public static final int Progress_progress_circleRadius = 6;
        public static final int Progress_progress_fillRadius = 7;
        public static final int Progress_progress_barWidth = 8;
        public static final int Progress_progress_linearProgress = 9;

        public static final int[] ProgressView = { 2130772218, 2130772219, 2130772220 };
        public static final int ProgressView_pv_autostart = 0;
        public static final int ProgressView_pv_circular = 1;
        public static final int ProgressView_pv_progressStyle = 2;

        public static final int[] RadioButtonDrawable = { 2130772188, 2130772189, 2130772190, 2130772191, 2130772192,
                2130772193, 2130772194, 2130772195, 2130772196 };
        public static final int RadioButtonDrawable_rbd_checkColor = 0;
        public static final int RadioButtonDrawable_rbd_unCheckColor = 1;
        public static final int RadioButtonDrawable_rbd_width = 2;
        public static final int RadioButtonDrawable_rbd_height = 3;
        public static final int RadioButtonDrawable_rbd_strokeSize = 4;
        public static final int RadioButtonDrawable_rbd_radius = 5;
        public static final int RadioButtonDrawable_rbd_innerRadius = 6;
        public static final int RadioButtonDrawable_rbd_strokeColor = 7;
        public static final int RadioButtonDrawable_rbd_animDuration = 8;

        public static final int[] RippleDrawable = { 2130772168, 2130772169, 2130772170, 2130772171, 2130772172,
                2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180,
                2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187 };
        public static final int RippleDrawable_rd_backgroundColor = 0;
        public static final int RippleDrawable_rd_backgroundAnimDuration = 1;
        public static final int RippleDrawable_rd_maxRippleRadius = 2;
        public static final int RippleDrawable_rd_rippleColor = 3;
        public static final int RippleDrawable_rd_rippleAnimDuration = 4;
        public static final int RippleDrawable_rd_inInterpolator = 5;
        public static final int RippleDrawable_rd_outInterpolator = 6;
        public static final int RippleDrawable_rd_maskType = 7;
        public static final int RippleDrawable_rd_rippleType = 8;
        public static final int RippleDrawable_rd_cornerRadius = 9;
        public static final int RippleDrawable_rd_topLeftCornerRadius = 10;
        public static final int RippleDrawable_rd_topRightCornerRadius = 11;
        public static final int RippleDrawable_rd_bottomLeftCornerRadius = 12;
        public static final int RippleDrawable_rd_bottomRightCornerRadius = 13;
        public static final int RippleDrawable_rd_padding = 14;
        public static final int RippleDrawable_rd_leftPadding = 15;
        public static final int RippleDrawable_rd_topPadding = 16;
        public static final int RippleDrawable_rd_rightPadding = 17;
        public static final int RippleDrawable_rd_bottomPadding = 18;
        public static final int RippleDrawable_rd_delayClick = 19;
        public static final int[] RotateImageAndTextView = { 2130772040, 2130772041, 2130772042, 2130772043,
                2130772044, 2130772045, 2130772046 };
        public static final int RotateImageAndTextView_txt = 0;
        public static final int RotateImageAndTextView_txt_size = 1;
        public static final int RotateImageAndTextView_txt_color = 2;
        public static final int RotateImageAndTextView_img_width = 3;
        public static final int RotateImageAndTextView_img_height = 4;
        public static final int RotateImageAndTextView_img = 5;
        public static final int RotateImageAndTextView_interval = 6;
        public static final int[] SeekArc = { 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
                2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030,
                2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
        public static final int[] SeekArcTheme = { 2130772037 };
        public static final int SeekArc_thumb = 0;
        public static final int SeekArc_thumbOffset = 1;
        public static final int SeekArc_max = 2;
        public static final int SeekArc_progressWidth = 3;
        public static final int SeekArc_arcWidth = 4;
        public static final int SeekArc_progress = 5;
        public static final int SeekArc_rotation = 6;
        public static final int SeekArc_startAngle = 7;
        public static final int SeekArc_sweepAngle = 8;
        public static final int SeekArc_arcColor = 9;
        public static final int SeekArc_progressColor = 10;
        public static final int SeekArc_roundEdges = 11;
        public static final int SeekArc_touchInside = 12;
        public static final int SeekArc_clockwise = 13;
        public static final int SeekArc_text_size = 14;
        public static final int SeekArc_text_color = 15;
        public static final int SeekArc_attachText = 16;
        public static final int SeekArc_angleRange = 17;
        public static final int SeekArc_paddingBottom = 18;
        public static final int SeekArc_reverse = 19;
        public static final int SeekArcTheme_seekArcStyle = 0;
        public static final int[] Slider = { 16842766, 16842927, 2130772197, 2130772198, 2130772199, 2130772200,
                2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208,
                2130772209, 2130772210, 2130772211 };
        public static final int Slider_android_enabled = 0;
        public static final int Slider_android_gravity = 1;
        public static final int Slider_sl_circleColor = 2;
        public static final int Slider_sl_leftLineColor = 3;
        public static final int Slider_sl_rightLineColor = 4;
        public static final int Slider_sl_trackSize = 5;
        public static final int Slider_sl_thumbBorderSize = 6;
        public static final int Slider_sl_thumbRadius = 7;
        public static final int Slider_sl_thumbFocusRadius = 8;
        public static final int Slider_sl_travelAnimDuration = 9;
        public static final int Slider_sl_transformAnimDuration = 10;
        public static final int Slider_sl_interpolator = 11;
        public static final int Slider_sl_minValue = 12;
        public static final int Slider_sl_maxValue = 13;
        public static final int Slider_sl_stepValue = 14;
        public static final int Slider_sl_value = 15;
        public static final int Slider_sl_type = 16;
        public static final int[] SwitchDrawable = { 2130772152, 2130772153, 2130772154, 2130772155, 2130772156,
                2130772157, 2130772158, 2130772159, 2130772160, 2130772161 };
        public static final int SwitchDrawable_sw_width = 0;
        public static final int SwitchDrawable_sw_height = 1;
        public static final int SwitchDrawable_sw_boxSize = 2;
        public static final int SwitchDrawable_sw_unCheckColor = 3;
        public static final int SwitchDrawable_sw_cornerRadius = 4;
        public static final int SwitchDrawable_sw_strokeSize = 5;
        public static final int SwitchDrawable_sw_frameColor = 6;
        public static final int SwitchDrawable_sw_checkColor = 7;
        public static final int SwitchDrawable_sw_animDuration = 8;
        public static final int SwitchDrawable_sw_isSystem = 9;
        public static final int[] WatermarkImageView = { 2130772059, 2130772060, 2130772061, 2130772062, 2130772063,
                2130772064, 2130772065, 2130772066 };
        public static final int WatermarkImageView_image_type = 0;
        public static final int WatermarkImageView_image_src = 1;
        public static final int WatermarkImageView_image_left = 2;
        public static final int WatermarkImageView_image_top = 3;
        public static final int WatermarkImageView_image_right = 4;
        public static final int WatermarkImageView_image_bottom = 5;
        public static final int WatermarkImageView_image_width = 6;
        public static final int WatermarkImageView_image_height = 7;
        public static final int[] WatermarkTextView = { 2130772067, 2130772068, 2130772069, 2130772070, 2130772071,
                2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079,
                2130772080, 2130772081, 2130772082, 2130772083, 2130772084 };
        public static final int WatermarkTextView_text_type = 0;
        public static final int WatermarkTextView_text_text = 1;
        public static final int WatermarkTextView_text_drawableleft = 2;
        public static final int WatermarkTextView_text_drawableright = 3;
        public static final int WatermarkTextView_text_gravity = 4;
        public static final int WatermarkTextView_text_width = 5;
        public static final int WatermarkTextView_text_height = 6;
        public static final int WatermarkTextView_text_maxwidth = 7;
        public static final int WatermarkTextView_text_left = 8;
        public static final int WatermarkTextView_text_top = 9;
        public static final int WatermarkTextView_text_right = 10;
        public static final int WatermarkTextView_text_bottom = 11;
        public static final int WatermarkTextView_text_textsize = 12;
        public static final int WatermarkTextView_text_dateformat = 13;
        public static final int WatermarkTextView_text_typeface = 14;
        public static final int WatermarkTextView_text_textcolor = 15;
        public static final int WatermarkTextView_text_lines = 16;
        public static final int WatermarkTextView_text_linespacing = 17;
        public static final int[] WrapperRelativeLayout = { 2130772086, 2130772087 };
        public static final int WrapperRelativeLayout_wp_childHeight = 0;
        public static final int WrapperRelativeLayout_wp_color = 1;
        public static final int[] YLCheckedTextView = { 2130772047, 2130772048 };
        public static final int YLCheckedTextView_layout1 = 0;
        public static final int YLCheckedTextView_checkableAttr1 = 1;
        public static final int[] watermark = { 2130772049, 2130772050, 2130772051 };
        public static final int watermark_id = 0;
        public static final int watermark_icon = 1;
        public static final int watermark_category = 2;
        public static final int[] watermarkmode = { 2130772052, 2130772053, 2130772054, 2130772055, 2130772056,
                2130772057, 2130772058 };
        public static final int watermarkmode_modeid = 0;
        public static final int watermarkmode_left = 1;
        public static final int watermarkmode_top = 2;
        public static final int watermarkmode_right = 3;
        public static final int watermarkmode_bottom = 4;
        public static final int watermarkmode_width = 5;
        public static final int watermarkmode_height = 6;
    }

	public static final class xml {

		public static final int camera_preferences = 2131165184;
		public static final int cid_config = 2131165185;
        public static final int device_filter = 2131165186;
		public static final int video_preferences = 2131165187;
	}

    public static final class string {
        public static final int pref_video_time_lapse_frame_interval_54000000=0x7f0e01d2;
        public static final int pref_video_time_lapse_frame_interval_6000=0x7f0e01b5;
        public static final int pref_video_time_lapse_frame_interval_60000=0x7f0e01bb;
        public static final int pref_video_time_lapse_frame_interval_600000=0x7f0e01c3;
        public static final int pref_video_time_lapse_frame_interval_720000=0x7f0e01c4;
        public static final int pref_video_time_lapse_frame_interval_7200000=0x7f0e01ca;
        public static final int pref_video_time_lapse_frame_interval_86400000=0x7f0e01d3;
        public static final int pref_video_time_lapse_frame_interval_90000=0x7f0e01bc;
        public static final int pref_video_time_lapse_frame_interval_900000=0x7f0e01c5;
        public static final int pref_video_time_lapse_frame_interval_9000000=0x7f0e01cb;
        public static final int pref_video_time_lapse_frame_interval_default=0x7f0e016a;
        public static final int pref_video_time_lapse_frame_interval_off=0x7f0e01ac;
        public static final int pref_video_time_lapse_frame_interval_title=0x7f0e0169;
        public static final int preparing_sd=0x7f0e0152;
        public static final int private_capture_msg=0x7f0e0499;
        public static final int private_mode_cancel=0x7f0e013d;
        public static final int private_mode_set=0x7f0e013c;
        public static final int proContrast=0x7f0e03f7;
        public static final int proExposure=0x7f0e03f9;
        public static final int proIso=0x7f0e03fa;
        public static final int proSaturation=0x7f0e03f8;
        public static final int process_caching_requests=0x7f0e009d;
        public static final int proportion_zoom=0x7f0e034e;
        public static final int rapid_capture_msg=0x7f0e03eb;
        public static final int rapid_face_detect_msg=0x7f0e03f2;
        public static final int rapid_fast_capture_msg=0x7f0e03f3;
        public static final int rapid_record_location_msg=0x7f0e03f0;
        public static final int rapid_save_exposure_picture_msg=0x7f0e03f1;
        public static final int rapid_save_face_info_picture_msg=0x7f0e04fe;
        public static final int reSecurePic=0x7f0e0132;
        public static final int read_only=0x7f0e0150;
        public static final int redeye=0x7f0e0029;
        public static final int redeye_tooltip=0x7f0e005b;
        public static final int remain_indicator=0x7f0e03fe;
        public static final int remember_location_no=0x7f0e01dc;
        public static final int remember_location_prompt=0x7f0e01db;
        public static final int remember_location_title=0x7f0e01da;
        public static final int remember_location_yes=0x7f0e01dd;
        public static final int remove_failed=0x7f0e013b;
        public static final int remove_from_securebox=0x7f0e0134;
        public static final int remove_sucess=0x7f0e013a;
        public static final int rename=0x7f0e0345;
        public static final int rename_fail=0x7f0e0347;
        public static final int rename_success=0x7f0e0348;
        public static final int request_audio_focus_fail=0x7f0e0368;
        public static final int reset=0x7f0e000d;
        public static final int reset_effect=0x7f0e0012;
        public static final int restore_to_default_body=0x7f0e033a;
        public static final int resume_playing_message=0x7f0e0070;
        public static final int resume_playing_restart=0x7f0e0076;
        public static final int resume_playing_resume=0x7f0e0071;
        public static final int resume_playing_title=0x7f0e006f;
        public static final int review_cancel=0x7f0e0156;
        public static final int review_ok=0x7f0e0157;
        public static final int rotate=0x7f0e002c;
        public static final int rotate_left=0x7f0e0099;
        public static final int rotate_right=0x7f0e009a;
        public static final int rotate_tooltip=0x7f0e005c;
        public static final int saturation=0x7f0e0022;
        public static final int save=0x7f0e010b;
        public static final int saveAlbum=0x7f0e0128;
        public static final int save_error=0x7f0e007c;
        public static final int save_into=0x7f0e0108;
        public static final int save_to_collect=0x7f0e0126;
        public static final int save_to_contacts=0x7f0e0484;
        public static final int save_to_file=0x7f0e012b;
        public static final int savetocardFailed=0x7f0e012a;
        public static final int savetocardOK=0x7f0e0129;
        public static final int saving_failure=0x7f0e003e;
        public static final int saving_image=0x7f0e007a;
        public static final int scan_card_addr=0x7f0e0492;
        public static final int scan_card_cell=0x7f0e0489;
        public static final int scan_card_company=0x7f0e048f;
        public static final int scan_card_div=0x7f0e0490;
        public static final int scan_card_email=0x7f0e052e;
        public static final int scan_card_email_home=0x7f0e048b;
        public static final int scan_card_email_other=0x7f0e048c;
        public static final int scan_card_email_work=0x7f0e048a;
        public static final int scan_card_fax=0x7f0e052f;
        public static final int scan_card_fax_home=0x7f0e048e;
        public static final int scan_card_fax_work=0x7f0e048d;
        public static final int scan_card_job=0x7f0e0494;
        public static final int scan_card_name=0x7f0e0485;
        public static final int scan_card_note=0x7f0e0493;
        public static final int scan_card_tel=0x7f0e052d;
        public static final int scan_card_tel_home=0x7f0e0486;
        public static final int scan_card_tel_other=0x7f0e0488;
        public static final int scan_card_tel_work=0x7f0e0487;
        public static final int scan_card_url=0x7f0e0491;
        public static final int scan_contacts_label=0x7f0e047e;
        public static final int scan_continue=0x7f0e0477;
        public static final int scan_copy=0x7f0e0475;
        public static final int scan_go_to_web_delay_tips=0x7f0e0479;
        public static final int scan_result=0x7f0e047b;
        public static final int scan_share=0x7f0e0476;
        public static final int scan_stop=0x7f0e0478;
        public static final int scan_txt_label=0x7f0e047d;
        public static final int scan_txt_warning_for_coolpad=0x7f0e0482;
        public static final int scan_txt_warning_for_qiku=0x7f0e0481;
        public static final int scan_web_label=0x7f0e047c;
        public static final int screen_alway_off=0x7f0e04cc;
        public static final int screen_alway_on=0x7f0e04cb;
        public static final int sdcard_name=0x7f0e0123;
        public static final int sdcard_storage_less_then_may_save_failed=0x7f0e051e;
        public static final int sdcardspaceIsLow_change=0x7f0e0173;
        public static final int secureBoxLow_content=0x7f0e0171;
        public static final int secure_album=0x7f0e011f;
        public static final int secure_album_forbid_move_copy=0x7f0e0342;
        public static final int securebox=0x7f0e0131;
        public static final int securebox_path=0x7f0e011e;
        public static final int security_hint_for_coolpad=0x7f0e03e0;
        public static final int security_hint_for_qiku=0x7f0e03df;
        public static final int select_album=0x7f0e0082;
        public static final int select_all=0x7f0e0091;
        public static final int select_group=0x7f0e0083;
        public static final int select_image=0x7f0e007f;
        public static final int select_item=0x7f0e0081;
        public static final int select_video=0x7f0e0080;
        public static final int sepia=0x7f0e0053;
        public static final int sequence_in_set=0x7f0e00ba;
        public static final int set_as=0x7f0e00a1;
        public static final int set_as_wallpaper=0x7f0e04d0;
        public static final int set_image=0x7f0e0084;
        public static final int set_label_all_albums=0x7f0e00df;
        public static final int set_label_local_albums=0x7f0e00e0;
        public static final int set_label_mtp_devices=0x7f0e00e1;
        public static final int set_label_picasa_albums=0x7f0e00e2;
        public static final int set_private_failed=0x7f0e013f;
        public static final int set_private_sucess=0x7f0e013e;
        public static final int set_time_interval=0x7f0e01d8;
        public static final int set_time_interval_help=0x7f0e01d9;
        public static final int set_wallpaper=0x7f0e0085;
        public static final int setting_exit=0x7f0e037e;
        public static final int setting_header_txt_advance_setting=0x7f0e049c;
        public static final int setting_header_txt_capture=0x7f0e049a;
        public static final int setting_header_txt_photo=0x7f0e049b;
        public static final int setting_off=0x7f0e015e;
        public static final int setting_off_value=0x7f0e0160;
        public static final int setting_on=0x7f0e015f;
        public static final int setting_on_value=0x7f0e0161;
        public static final int setting_title=0x7f0e037d;
        public static final int settings=0x7f0e00f9;
        public static final int shadow=0x7f0e0054;
        public static final int shadow_recovery=0x7f0e0026;
        public static final int share=0x7f0e008c;
        public static final int share_as_photo=0x7f0e008e;
        public static final int share_panorama=0x7f0e008d;
        public static final int sharpen=0x7f0e0055;
        public static final int sharpness=0x7f0e001f;
        public static final int shottoshot_max_number=0x7f0e031f;
        public static final int show_album_on_map=0x7f0e012c;
        public static final int show_all=0x7f0e00b0;
        public static final int show_dialog=0x7f0e03e1;
        public static final int show_history_panel=0x7f0e0007;
        public static final int show_images_only=0x7f0e00ae;
        public static final int show_imagestate_panel=0x7f0e0009;
        public static final int show_navitation_bar_toast=0x7f0e0497;
        public static final int show_on_map=0x7f0e0098;
        public static final int show_videos_only=0x7f0e00af;
        public static final int shutter_speed_indicator=0x7f0e03fb;
        public static final int size_above=0x7f0e00e5;
        public static final int size_below=0x7f0e00e4;
        public static final int size_between=0x7f0e00e6;
        public static final int slideshow=0x7f0e0093;
        public static final int slideshow_dream_name=0x7f0e00f1;
        public static final int smartSelect=0x7f0e030a;
        public static final int spaceIsLow_content=0x7f0e0172;
        public static final int storage_less_then_may_save_failed=0x7f0e04c6;
        public static final int storage_not_enough_for_camera_to_work=0x7f0e04c4;
        public static final int storage_not_enough_for_video_to_work=0x7f0e04c5;
        public static final int straighten=0x7f0e002a;
        public static final int straighten_tooltip=0x7f0e005d;
        public static final int suggest_not_to_access_the_website=0x7f0e0480;
        public static final int supervise_hide_album=0x7f0e0130;
        public static final int support_action_title=0x7f0e0414;
        public static final int support_continue_shot=0x7f0e0416;
        public static final int support_face_detection=0x7f0e0418;
        public static final int support_none=0x7f0e0417;
        public static final int support_pro_camera=0x7f0e0415;
        public static final int support_zsl=0x7f0e0419;
        public static final int switch_face_button_cancel=0x7f0e032a;
        public static final int switch_face_button_complete=0x7f0e0329;
        public static final int switch_nightshot=0x7f0e0355;
        public static final int switch_normal=0x7f0e0356;
        public static final int switch_photo_filmstrip=0x7f0e0104;
        public static final int switch_photo_grid=0x7f0e0105;
        public static final int switch_to_camera=0x7f0e0097;
        public static final int switch_to_phone_storage=0x7f0e0174;
        public static final int switch_to_sdcard_storage=0x7f0e0175;
        public static final int sync_album_error=0x7f0e00ad;
        public static final int sync_picasa_albums=0x7f0e00b8;
        public static final int tags=0x7f0e00f7;
        public static final int take_second_picture=0x7f0e031e;
        public static final int tap_to_focus=0x7f0e0183;
        public static final int temperature=0x7f0e0056;
        public static final int time=0x7f0e00bd;
        public static final int time_lapse_hours=0x7f0e01d6;
        public static final int time_lapse_interval_set=0x7f0e01d7;
        public static final int time_lapse_minutes=0x7f0e01d5;
        public static final int time_lapse_seconds=0x7f0e01d4;
        public static final int time_lapse_title=0x7f0e0158;
        public static final int times=0x7f0e00f3;
        public static final int tint=0x7f0e0057;
        public static final int tinyplanet=0x7f0e001d;
        public static final int title=0x7f0e00bb;
        public static final int title_activity_filter_show=0x7f0e0000;
        public static final int topbar_all_photos=0x7f0e04d4;
        public static final int touch_shutter_msg=0x7f0e03ec;
        public static final int trim_action=0x7f0e00a0;
        public static final int trim_label=0x7f0e007e;
        public static final int trim_too_short=0x7f0e0109;
        public static final int trimming=0x7f0e0106;
        public static final int try_to_set_local_album_available_offline=0x7f0e00de;
        public static final int un_mount=0x7f0e014f;
        public static final int undo=0x7f0e0090;
        public static final int unit_mm=0x7f0e00cf;
        public static final int untagged=0x7f0e00aa;
        public static final int vedio_name=0x7f0e0067;
        public static final int vibrance=0x7f0e0021;
        public static final int video_camera_label=0x7f0e014d;
        public static final int video_err=0x7f0e00a2;
        public static final int video_file_name_format=0x7f0e0177;
        public static final int video_reach_size_limit=0x7f0e0179;
        public static final int video_snapshot_hint=0x7f0e0192;
        public static final int vignette=0x7f0e0028;
        public static final int voice_guide=0x7f0e051b;
        public static final int wait=0x7f0e014e;
        public static final int wallpaper=0x7f0e0086;
        public static final int water_address_add=0x7f0e04c1;
        public static final int water_address_edit_defult=0x7f0e04bf;
        public static final int water_address_search=0x7f0e04c2;
        public static final int water_address_search_none=0x7f0e04c3;
        public static final int water_address_title=0x7f0e04c0;
        public static final int watermark_address_default=0x7f0e04b5;
        public static final int watermark_cancel=0x7f0e050e;
        public static final int watermark_category_date=0x7f0e04bb;
        public static final int watermark_category_food=0x7f0e04be;
        public static final int watermark_category_lover=0x7f0e04bd;
        public static final int watermark_category_mood=0x7f0e04bc;
        public static final int watermark_category_place=0x7f0e04ba;
        public static final int watermark_check_resource_failed=0x7f0e050c;
        public static final int watermark_check_sdcard=0x7f0e050b;
        public static final int watermark_delete_toast_content=0x7f0e04e0;
        public static final int watermark_delete_toast_know=0x7f0e0522;
        public static final int watermark_delete_toast_nomore=0x7f0e0521;
        public static final int watermark_delete_toast_title=0x7f0e04e1;
        public static final int watermark_editer_toast_content=0x7f0e04e4;
        public static final int watermark_finish_editing=0x7f0e04e3;
        public static final int watermark_guide_edit_text=0x7f0e04df;
        public static final int watermark_guide_left_ringht_slide=0x7f0e04dc;
        public static final int watermark_guide_press_move=0x7f0e04dd;
        public static final int watermark_guide_press_scale=0x7f0e04de;
        public static final int watermark_loading=0x7f0e0508;
        public static final int watermark_loading_preview=0x7f0e050a;
        public static final int watermark_more=0x7f0e0509;
        public static final int watermark_network_error=0x7f0e0506;
        public static final int watermark_network_unconnected_hint=0x7f0e050f;
        public static final int watermark_no_data=0x7f0e0507;
        public static final int watermark_online=0x7f0e04e2;
        public static final int watermark_sure=0x7f0e050d;
        public static final int watermark_toomuch_toast=0x7f0e04e5;
        public static final int wbalance=0x7f0e0024;
        public static final int white_balance=0x7f0e00cb;
        public static final int whiteblance_indicator=0x7f0e03fc;
        public static final int widget_type=0x7f0e00f0;
        public static final int widget_type_album=0x7f0e00ed;
        public static final int widget_type_photo=0x7f0e00ef;
        public static final int widget_type_shuffle=0x7f0e00ee;
        public static final int width=0x7f0e00c0;
        public static final int yes=0x7f0e0041;
    }

    public static final class raw {
        public static final int backdropper=0x7f080000;
        public static final int blank=0x7f080001;
        public static final int camera_delay=0x7f080002;
        public static final int camera_sequential=0x7f080003;
        public static final int camera_sequential_five=0x7f080004;
        public static final int captureme_click=0x7f080005;
        public static final int captureme_exit=0x7f080006;
        public static final int captureme_focus=0x7f080007;
        public static final int convolve3x3=0x7f080008;
        public static final int focus_complete=0x7f080009;
        public static final int gif_capture=0x7f08000a;
        public static final int goofy_face=0x7f08000b;
        public static final int robot=0x7f08000c;
        public static final int video_record=0x7f08000d;
        public static final int voice_cheese=0x7f08000e;
        public static final int voice_closer=0x7f08000f;
        public static final int voice_count=0x7f080010;
        public static final int voice_down=0x7f080011;
        public static final int voice_down1=0x7f080012;
        public static final int voice_gesture=0x7f080013;
        public static final int voice_left=0x7f080014;
        public static final int voice_noface=0x7f080015;
        public static final int voice_oneface=0x7f080016;
        public static final int voice_perfect=0x7f080017;
        public static final int voice_right=0x7f080018;
        public static final int voice_smile=0x7f080019;
        public static final int voice_up=0x7f08001a;
        public static final int voice_up1=0x7f08001b;
    }

    public static final class plurals {
        public static final int make_albums_available_offline=0x7f110003;
        public static final int number_of_albums_selected=0x7f110001;
        public static final int number_of_groups_selected=0x7f110002;
        public static final int number_of_items_selected=0x7f110000;
        public static final int number_of_photos=0x7f110004;
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
        public static final int ic_launcher_camera=0x7f030001;
        public static final int ic_launcher_video_camera=0x7f030002;
    }

    public static final class menu {
        public static final int album=0x7f120000;
        public static final int albumset=0x7f120001;
        public static final int movie=0x7f120002;
        public static final int operation=0x7f120003;
        public static final int photo=0x7f120004;
        public static final int pickup=0x7f120005;
    }

    public static final class layout {
        public static final int action_bar_layout_non_main=0x7f040000;
        public static final int advanceacitivty_setting_exit_button=0x7f040001;
        public static final int advancesetting=0x7f040002;
        public static final int audio_image_container=0x7f040003;
        public static final int audio_image_view=0x7f040004;
        public static final int auto_detect_view=0x7f040005;
        public static final int bottom_bar=0x7f040006;
        public static final int camera_app_root=0x7f040007;
        public static final int camera_bottom_bar=0x7f040008;
        public static final int camera_bottom_bar_button_panel=0x7f040009;
        public static final int camera_bottom_layout=0x7f04000a;
        public static final int camera_bottom_save_cancel_container=0x7f04000b;
        public static final int camera_capturemode_gridview=0x7f04000c;
        public static final int camera_capturemode_setting_item=0x7f04000d;
        public static final int camera_left_right_view=0x7f04000e;
        public static final int camera_main=0x7f04000f;
        public static final int camera_mode_tips=0x7f040010;
        public static final int camera_newtop_bar=0x7f040011;
        public static final int camera_panorama_tips=0x7f040012;
        public static final int camera_power_save_activity=0x7f040013;
        public static final int camera_shutter_switcher=0x7f040014;
        public static final int camera_top_bar_sub_menu=0x7f040015;
        public static final int camera_topbar_sub_menu_item=0x7f040016;
        public static final int count_down_to_capture=0x7f040017;
        public static final int dlg_detail_item_view=0x7f040018;
        public static final int dlg_detail_view=0x7f040019;
        public static final int dlg_edit_view=0x7f04001a;
        public static final int dynamic_root_view=0x7f04001b;
        public static final int expand_item_button=0x7f04001c;
        public static final int face_age_view=0x7f04001d;
        public static final int face_view=0x7f04001e;
        public static final int finger_guide_view=0x7f04001f;
        public static final int finger_printer_layout=0x7f040020;
        public static final int focus_indicator=0x7f040021;
        public static final int gallery_dynamic_view=0x7f040022;
        public static final int gallery_focus_indicator=0x7f040023;
        public static final int gallery_top_bar=0x7f040024;
        public static final int gif_line_progress=0x7f040025;
        public static final int gl_root_group=0x7f040026;
        public static final int guage_container=0x7f040027;
        public static final int guage_indicator_text_view=0x7f040028;
        public static final int guide_page1=0x7f040029;
        public static final int guide_page2=0x7f04002a;
        public static final int guide_page3=0x7f04002b;
        public static final int guide_page4=0x7f04002c;
        public static final int guide_page_main=0x7f04002d;
        public static final int guide_setting_layout=0x7f04002e;
        public static final int hand_gesture_tips=0x7f04002f;
        public static final int header_view=0x7f040030;
        public static final int list_setting_item=0x7f040031;
        public static final int list_system_setting_item=0x7f040032;
        public static final int list_view_item=0x7f040033;
        public static final int main=0x7f040034;
        public static final int menu_window_item=0x7f040035;
        public static final int metering_indicator=0x7f040036;
        public static final int more_list=0x7f040037;
        public static final int more_menu_item=0x7f040038;
        public static final int move_copy_dlg_view=0x7f040039;
        public static final int on_screen_hint=0x7f04003a;
        public static final int pano_preview_indicator=0x7f04003b;
        public static final int panorama_view=0x7f04003c;
        public static final int photo_set_item=0x7f04003d;
        public static final int photo_top_bar=0x7f04003e;
        public static final int pick_clear_container=0x7f04003f;
        public static final int preview_module_frame=0x7f040040;
        public static final int progress_bar_view=0x7f040041;
        public static final int progress_dialog=0x7f040042;
        public static final int progress_indicator=0x7f040043;
        public static final int progress_view_adapter_item=0x7f040044;
        public static final int progress_view_for_white_balance=0x7f040045;
        public static final int progress_view_layout=0x7f040046;
        public static final int review_view=0x7f040047;
        public static final int rotate_text_toast=0x7f040048;
        public static final int scan_check_security_view_container=0x7f040049;
        public static final int scan_detail_view=0x7f04004a;
        public static final int scan_list_item=0x7f04004b;
        public static final int secure_guid=0x7f04004c;
        public static final int security_hint_dialog=0x7f04004d;
        public static final int seekbar_define=0x7f04004e;
        public static final int setting=0x7f04004f;
        public static final int setting_exit_button=0x7f040050;
        public static final int switch_face_container=0x7f040051;
        public static final int system_header_view=0x7f040052;
        public static final int toast_text_view=0x7f040053;
        public static final int track_picker_container=0x7f040054;
        public static final int video_time_label=0x7f040055;
    }

    public static final class interpolator {
        public static final int decelerate_cubic=0x7f060000;
        public static final int decelerate_quint=0x7f060001;
    }

    public static final class integer {
        public static final int album_rows_land=0x7f0c0003;
        public static final int album_rows_port=0x7f0c0004;
        public static final int albumset_rows_land=0x7f0c0001;
        public static final int albumset_rows_port=0x7f0c0002;
        public static final int max_video_recording_length=0x7f0c0000;
    }

    public static final class id {
        public static final int ProgressBar=0x7f1000bc;
        public static final int SeekBar=0x7f1000ea;
        public static final int action_camera=0x7f1000f7;
        public static final int action_cancel=0x7f100118;
        public static final int action_cancel_paste=0x7f1000fa;
        public static final int action_cancel_private_file=0x7f10010c;
        public static final int action_contact_photo=0x7f100115;
        public static final int action_copy_picture=0x7f100110;
        public static final int action_copytoclip=0x7f100112;
        public static final int action_crop=0x7f100106;
        public static final int action_delete=0x7f100102;
        public static final int action_deselect_all=0x7f100113;
        public static final int action_details=0x7f10010d;
        public static final int action_doodle=0x7f100116;
        public static final int action_edit=0x7f100103;
        public static final int action_general_help=0x7f1000fe;
        public static final int action_import=0x7f100100;
        public static final int action_move_picture=0x7f10010f;
        public static final int action_move_to_securebox=0x7f100109;
        public static final int action_new_album=0x7f1000fc;
        public static final int action_paste_picture=0x7f1000f8;
        public static final int action_remove_from_securebox=0x7f10010a;
        public static final int action_rename=0x7f100114;
        public static final int action_rotate_ccw=0x7f100104;
        public static final int action_rotate_cw=0x7f100105;
        public static final int action_save_other_pic=0x7f100111;
        public static final int action_save_to_collect=0x7f100108;
        public static final int action_select_all=0x7f100001;
        public static final int action_set_private_file=0x7f10010b;
        public static final int action_setas=0x7f100107;
        public static final int action_setas_wallpaper=0x7f100117;
        public static final int action_share=0x7f1000ff;
        public static final int action_share_panorama=0x7f100101;
        public static final int action_show_album_on_map=0x7f1000fb;
        public static final int action_show_on_map=0x7f10010e;
        public static final int action_slideshow=0x7f1000f9;
        public static final int action_sync_picasa_albums=0x7f1000fd;
        public static final int action_toggle_full_caching=0x7f100000;
        public static final int actionbar_goto_gallery=0x7f100017;
        public static final int actionbar_image_name=0x7f100016;
        public static final int actionbar_num=0x7f1000ac;
        public static final int actionbar_return=0x7f100014;
        public static final int actionbar_return_icon=0x7f100015;
        public static final int activatedbackground=0x7f100002;
        public static final int adapter_image_view=0x7f100051;
        public static final int adapter_text_view=0x7f100050;
        public static final int animationview=0x7f10002d;
        public static final int arrows_dot_1=0x7f100087;
        public static final int arrows_dot_10=0x7f100090;
        public static final int arrows_dot_2=0x7f100088;
        public static final int arrows_dot_3=0x7f100089;
        public static final int arrows_dot_4=0x7f10008a;
        public static final int arrows_dot_5=0x7f10008b;
        public static final int arrows_dot_6=0x7f10008c;
        public static final int arrows_dot_7=0x7f10008d;
        public static final int arrows_dot_8=0x7f10008e;
        public static final int arrows_dot_9=0x7f10008f;
        public static final int arrows_indicator=0x7f100086;
        public static final int arrows_indicator_arrow=0x7f100091;
        public static final int audio_image_container=0x7f100021;
        public static final int audio_image_view=0x7f100020;
        public static final int auto_image_ratatelayout=0x7f100022;
        public static final int auto_text_id=0x7f100025;
        public static final int bottom=0x7f100009;
        public static final int bottom_layoutId=0x7f10002e;
        public static final int bottom_mode_container=0x7f10002b;
        public static final int bottom_progressbar=0x7f100047;
        public static final int bottom_view=0x7f100027;
        public static final int btn_play=0x7f1000cf;
        public static final int buffer=0x7f100005;
        public static final int camera_bottom_bar=0x7f100029;
        public static final int camera_bottom_bar_button_panel=0x7f10002a;
        public static final int camera_bottom_bar_preview_thumb_next_trigger=0x7f10004c;
        public static final int camera_bottom_bar_preview_thumb_trigger=0x7f10004b;
        public static final int camera_bottom_bar_shutter_switcher=0x7f100045;
        public static final int camera_grid=0x7f1000b2;
        public static final int camera_mode_back_bnt=0x7f100031;
        public static final int camera_mode_name=0x7f10003a;
        public static final int camera_mode_tips=0x7f100039;
        public static final int camera_newtopb_bar=0x7f10003b;
        public static final int camera_panorama_tips=0x7f100041;
        public static final int camera_pause_video_shutterbutton=0x7f100049;
        public static final int camera_progress_view=0x7f1000c4;
        public static final int camera_render_layer=0x7f1000b1;
        public static final int camera_setting_bnt=0x7f100032;
        public static final int camera_setting_imageitem=0x7f100035;
        public static final int camera_setting_textitem=0x7f100036;
        public static final int camera_settings_gridview=0x7f100033;
        public static final int camera_shutter_middle_button=0x7f100046;
        public static final int camera_side_view=0x7f100037;
        public static final int camera_top_bar_center_beautyshot=0x7f10003e;
        public static final int camera_top_bar_container=0x7f10003c;
        public static final int camera_top_bar_flash=0x7f10003d;
        public static final int camera_top_bar_right_reserved=0x7f10003f;
        public static final int camera_topbar_menu_icon=0x7f10004e;
        public static final int camera_topbar_sub_menu=0x7f100040;
        public static final int camera_topbar_submenuview=0x7f10004f;
        public static final int camera_video_take_picture_shutterbutton=0x7f100048;
        public static final int cancel_btn=0x7f10002f;
        public static final int cancel_third_capture_btn=0x7f10004d;
        public static final int capture_anim_view=0x7f1000ba;
        public static final int capturemore_bottom_btn_container=0x7f100034;
        public static final int capturing_toast_text_id=0x7f100026;
        public static final int center=0x7f10000a;
        public static final int center_indicator=0x7f100085;
        public static final int check_security_container=0x7f1000d1;
        public static final int check_security_result=0x7f1000db;
        public static final int content=0x7f100038;
        public static final int count_down_to_capture=0x7f100052;
        public static final int detail_list=0x7f100054;
        public static final int determinate=0x7f100006;
        public static final int dialog_hint=0x7f1000e8;
        public static final int divider=0x7f100074;
        public static final int dynamic_root_view=0x7f100056;
        public static final int expand_item_button=0x7f100057;
        public static final int face_age_info_stub=0x7f1000b5;
        public static final int face_age_view=0x7f1000b6;
        public static final int face_view=0x7f1000b4;
        public static final int face_view_stub=0x7f1000b3;
        public static final int finger_get_it_txt=0x7f10005a;
        public static final int finger_image=0x7f100059;
        public static final int finger_image_id=0x7f10005d;
        public static final int finger_layout=0x7f10005b;
        public static final int finger_txt_id=0x7f10005c;
        public static final int fixed_area=0x7f10006e;
        public static final int focus_indicator=0x7f10005f;
        public static final int focus_indicator_layout=0x7f100063;
        public static final int focus_indicator_rotate_layout=0x7f10005e;
        public static final int foot_menu_list=0x7f10007f;
        public static final int footer=0x7f10007b;
        public static final int footer_for_actionbar=0x7f100062;
        public static final int frame=0x7f10000c;
        public static final int frame_layout=0x7f1000b0;
        public static final int gallery_dynamic_view=0x7f100060;
        public static final int gallery_root=0x7f10007a;
        public static final int gallery_trigger=0x7f1000ab;
        public static final int gif_process_line_view=0x7f100065;
        public static final int gl_guid_cover=0x7f1000e6;
        public static final int gl_none_favorite=0x7f1000e7;
        public static final int gl_root_view=0x7f100066;
        public static final int guage_indicate_container=0x7f100067;
        public static final int guide_setting_frame=0x7f10006b;
        public static final int guide_setting_gesture=0x7f10006a;
        public static final int guide_setting_gesture_bottom=0x7f10006c;
        public static final int hand_gesture_tips=0x7f1000b8;
        public static final int hand_gesture_tips_stub=0x7f1000b7;
        public static final int header=0x7f100064;
        public static final int header_for_actionbar=0x7f100061;
        public static final int header_text=0x7f10006d;
        public static final int image_audio_id=0x7f10001e;
        public static final int image_id=0x7f100023;
        public static final int indeterminate=0x7f100007;
        public static final int item_option_button=0x7f10006f;
        public static final int item_option_title=0x7f100072;
        public static final int item_title=0x7f100071;
        public static final int item_trigger_title=0x7f100073;
        public static final int layout_status=0x7f10001a;
        public static final int layout_tips=0x7f100042;
        public static final int layout_title=0x7f100019;
        public static final int left_icon=0x7f100075;
        public static final int left_text=0x7f100076;
        public static final int mainPanel=0x7f1000e5;
        public static final int main_content=0x7f100028;
        public static final int match_view=0x7f10000e;
        public static final int menu_icon=0x7f100080;
        public static final int menu_item_text=0x7f100081;
        public static final int message=0x7f100083;
        public static final int metering_indicator=0x7f10007e;
        public static final int metering_indicator_rotate_layout=0x7f10007d;
        public static final int middle_text=0x7f100077;
        public static final int mode_jpg_return_progress_layout=0x7f1000bb;
        public static final int mode_toast_text_id=0x7f100024;
        public static final int move_copy_list=0x7f100082;
        public static final int navi_line=0x7f1000a7;
        public static final int new_album_dlg_et=0x7f100055;
        public static final int next_icon_list=0x7f1000cc;
        public static final int none=0x7f100003;
        public static final int normal=0x7f10000d;
        public static final int oval=0x7f10000f;
        public static final int pano_arrows_bottom=0x7f1000a6;
        public static final int pano_arrows_left=0x7f100094;
        public static final int pano_arrows_right=0x7f10009c;
        public static final int pano_arrows_up=0x7f10009e;
        public static final int pano_bottom_dot_1=0x7f1000a3;
        public static final int pano_bottom_dot_2=0x7f1000a4;
        public static final int pano_bottom_dot_3=0x7f1000a5;
        public static final int pano_down=0x7f1000a2;
        public static final int pano_left=0x7f100093;
        public static final int pano_left_dot_1=0x7f100095;
        public static final int pano_left_dot_2=0x7f100096;
        public static final int pano_left_dot_3=0x7f100097;
        public static final int pano_right=0x7f100098;
        public static final int pano_right_dot_1=0x7f100099;
        public static final int pano_right_dot_2=0x7f10009a;
        public static final int pano_right_dot_3=0x7f10009b;
        public static final int pano_up=0x7f10009d;
        public static final int pano_up_dot_1=0x7f10009f;
        public static final int pano_up_dot_2=0x7f1000a0;
        public static final int pano_up_dot_3=0x7f1000a1;
        public static final int pano_view=0x7f100084;
        public static final int panorama_container=0x7f1000a8;
        public static final int photo_page_top_bar=0x7f1000aa;
        public static final int pick_clear_container=0x7f1000ae;
        public static final int pick_clear_view=0x7f1000af;
        public static final int previous_icon_list=0x7f1000c9;
        public static final int process_line_view=0x7f10001f;
        public static final int progress_bars=0x7f1000be;
        public static final int progress_icon_control_view=0x7f1000c7;
        public static final int progress_icon_item=0x7f1000c0;
        public static final int progress_icon_list=0x7f1000c8;
        public static final int progress_icon_scroll_view=0x7f1000ca;
        public static final int progress_icon_view=0x7f1000cb;
        public static final int progress_indicator=0x7f1000bd;
        public static final int progress_item__text_view=0x7f1000c2;
        public static final int progress_item_image_view=0x7f1000c1;
        public static final int progress_layout_view=0x7f1000c5;
        public static final int progress_rotate_item=0x7f1000bf;
        public static final int progress_view=0x7f1000c6;
        public static final int query=0x7f100008;
        public static final int rectangle=0x7f100010;
        public static final int remaining_seconds=0x7f100053;
        public static final int render_overlay=0x7f1000b9;
        public static final int restore_to_default=0x7f1000ec;
        public static final int result_txt_container=0x7f1000d5;
        public static final int result_txt_only=0x7f1000d7;
        public static final int review_image=0x7f1000ce;
        public static final int review_module_layout=0x7f1000cd;
        public static final int right=0x7f100004;
        public static final int right_icon=0x7f100078;
        public static final int right_text=0x7f100079;
        public static final int rotate_toast=0x7f1000d0;
        public static final int save_btn=0x7f100030;
        public static final int scan_back=0x7f1000d3;
        public static final int scan_bottom_btn=0x7f1000e1;
        public static final int scan_bottom_btn_container=0x7f1000e0;
        public static final int scan_content=0x7f1000e4;
        public static final int scan_details_trigger=0x7f1000e2;
        public static final int scan_label=0x7f1000e3;
        public static final int scan_result_icon=0x7f1000da;
        public static final int scan_title=0x7f1000d4;
        public static final int scan_title_container=0x7f1000d2;
        public static final int scan_txt_label_id=0x7f1000d6;
        public static final int scan_uri=0x7f1000dd;
        public static final int security_hint_dailog_checkbox=0x7f1000e9;
        public static final int setting_back=0x7f10001c;
        public static final int setting_content=0x7f100018;
        public static final int setting_list=0x7f1000eb;
        public static final int setting_title=0x7f10001b;
        public static final int slideshow=0x7f1000ad;
        public static final int statement=0x7f1000d8;
        public static final int static_center_indicator=0x7f100092;
        public static final int switch_face_container=0x7f1000ed;
        public static final int switch_face_view=0x7f1000ee;
        public static final int switch_image_container=0x7f1000ef;
        public static final int test=0x7f10007c;
        public static final int textView1=0x7f100043;
        public static final int textView2=0x7f100044;
        public static final int text_area=0x7f100070;
        public static final int thumbnail=0x7f1000a9;
        public static final int thumbnail_switcher=0x7f10004a;
        public static final int tips_container=0x7f100058;
        public static final int title=0x7f10001d;
        public static final int toast_layout=0x7f1000f0;
        public static final int toast_message=0x7f1000f1;
        public static final int top=0x7f10000b;
        public static final int topbar_content_panel=0x7f100013;
        public static final int touch=0x7f100011;
        public static final int track_picker_container=0x7f1000f2;
        public static final int track_picker_view=0x7f1000f3;
        public static final int tv_selected_mode=0x7f10002c;
        public static final int url_container=0x7f1000d9;
        public static final int vcard_container=0x7f1000de;
        public static final int vcard_listView_id=0x7f1000df;
        public static final int video_time_image_state=0x7f1000f5;
        public static final int video_time_label=0x7f1000f6;
        public static final int video_time_layout=0x7f1000f4;
        public static final int viewGroup=0x7f100069;
        public static final int viewPager=0x7f100068;
        public static final int wave=0x7f100012;
        public static final int web_label=0x7f1000dc;
        public static final int whitebalance_progress_view=0x7f1000c3;
    }

    public static final class drawable {
        public static final int add_new_album=0x7f020000;
        public static final int albumset_down_arrow=0x7f020001;
        public static final int audio_record=0x7f020002;
        public static final int beauty_logo_for_qiku=0x7f020003;
        public static final int beauty_logo_for_qiku_en=0x7f020004;
        public static final int bg_pressed=0x7f020005;
        public static final int big_eye=0x7f020006;
        public static final int big_eye_choose=0x7f020007;
        public static final int bottom_button_background=0x7f020008;
        public static final int bottom_button_normal=0x7f020009;
        public static final int bottom_circle_rotate_bg=0x7f02000a;
        public static final int bottom_progressbar_bg=0x7f02000b;
        public static final int btn_back_normal=0x7f02000c;
        public static final int btn_back_press=0x7f02000d;
        public static final int btn_back_trigger=0x7f02000e;
        public static final int btn_camera_bottom_bar_shutter_button_middle=0x7f02000f;
        public static final int btn_camera_bottom_bar_shutter_button_middle_professional=0x7f020010;
        public static final int btn_cancel_normal=0x7f020011;
        public static final int btn_cancel_pressed=0x7f020012;
        public static final int btn_cancel_selector=0x7f020013;
        public static final int btn_cancel_trigger=0x7f020014;
        public static final int btn_check_off=0x7f020015;
        public static final int btn_check_off_focused=0x7f020016;
        public static final int btn_check_off_pressed=0x7f020017;
        public static final int btn_check_on=0x7f020018;
        public static final int btn_check_on_focused=0x7f020019;
        public static final int btn_check_on_pressed=0x7f02001a;
        public static final int btn_delete_trigger=0x7f02001b;
        public static final int btn_devider=0x7f02001c;
        public static final int btn_effect_trigger=0x7f02001d;
        public static final int btn_gallery_trigger=0x7f02001e;
        public static final int btn_ok_trigger=0x7f02001f;
        public static final int btn_priv_camera_bottom_bar_shutter_button_middle=0x7f020020;
        public static final int btn_priv_camera_bottom_bar_shutter_button_middle_professional=0x7f020021;
        public static final int btn_priv_stop_action_bg=0x7f020022;
        public static final int btn_priv_yl_stop_highlight=0x7f020023;
        public static final int btn_priv_yl_stop_normal=0x7f020024;
        public static final int btn_restore_bg=0x7f020025;
        public static final int btn_restore_bg_press=0x7f020026;
        public static final int btn_scan_selector=0x7f020027;
        public static final int btn_slideshow_trigger=0x7f020028;
        public static final int btn_stop_action_bg=0x7f020029;
        public static final int camera_beauty_circle=0x7f02002a;
        public static final int camera_beauty_male_grid=0x7f02002b;
        public static final int camera_beauty_malebg=0x7f02002c;
        public static final int camera_beauty_star=0x7f02002d;
        public static final int camera_bottom_bar_module_pointer=0x7f02002e;
        public static final int camera_bottom_bar_shutter_button_middle=0x7f02002f;
        public static final int camera_bottom_bar_shutter_button_middle_press=0x7f020030;
        public static final int camera_bottom_bar_shutter_button_middle_professional=0x7f020031;
        public static final int camera_bottom_bar_shutter_button_middle_professional_press=0x7f020032;
        public static final int camera_bottom_menu_nightshot=0x7f020033;
        public static final int camera_bottom_photo_module_switcher=0x7f020034;
        public static final int camera_bottom_photo_module_switcher_press=0x7f020035;
        public static final int camera_bottom_preview_thum_bg=0x7f020036;
        public static final int camera_bottom_preview_thumb_bg_border=0x7f020037;
        public static final int camera_bottom_preview_thumb_bg_border_press=0x7f020038;
        public static final int camera_capture_bitmap=0x7f020039;
        public static final int camera_exposure=0x7f02003a;
        public static final int camera_mode_more_setting_bg=0x7f02003b;
        public static final int camera_preview_thumb_defaut=0x7f02003c;
        public static final int camera_setting_advance_normal=0x7f02003d;
        public static final int camera_setting_advance_press=0x7f02003e;
        public static final int camera_shutter_button_mode_stop=0x7f02003f;
        public static final int camera_shutter_button_mode_stop_press=0x7f020040;
        public static final int camera_top_back_bg=0x7f020041;
        public static final int camera_top_bar_camerapicker=0x7f020042;
        public static final int camera_topbar_beautyshot_off=0x7f020043;
        public static final int camera_topbar_beautyshot_on=0x7f020044;
        public static final int camera_topbar_exit_mode=0x7f020045;
        public static final int camera_topbar_flash=0x7f020046;
        public static final int camera_topbar_flash_auto=0x7f020047;
        public static final int camera_topbar_flash_off=0x7f020048;
        public static final int camera_topbar_flash_on=0x7f020049;
        public static final int camera_topbar_gridline=0x7f02004a;
        public static final int camera_topbar_hdr=0x7f02004b;
        public static final int camera_topbar_menu_item=0x7f02004c;
        public static final int camera_topbar_more_mode=0x7f02004d;
        public static final int camera_topbar_slowmotion=0x7f02004e;
        public static final int camera_topbar_video_size=0x7f02004f;
        public static final int cancel_trigger=0x7f020050;
        public static final int circle_ripple_background=0x7f020051;
        public static final int common_buttombar_bg=0x7f020052;
        public static final int common_topbar_bg=0x7f020053;
        public static final int commonbutton_bg_normal=0x7f020054;
        public static final int commonbutton_bg_pressed=0x7f020055;
        public static final int coolshow_online_theme_pre_mask_selector=0x7f020056;
        public static final int default_image=0x7f020057;
        public static final int delaycapture_10=0x7f020058;
        public static final int delaycapture_15=0x7f020059;
        public static final int delaycapture_3=0x7f02005a;
        public static final int delaycapture_5=0x7f02005b;
        public static final int delaycapture_none=0x7f02005c;
        public static final int delete_trigger=0x7f02005d;
        public static final int delete_trigger_press=0x7f02005e;
        public static final int edittext_bg=0x7f02005f;
        public static final int effect_color_ic=0x7f020060;
        public static final int effect_ic=0x7f020061;
        public static final int effect_ic_press=0x7f020062;
        public static final int expand_area_anchor=0x7f020063;
        public static final int expand_area_anchor_round=0x7f020064;
        public static final int face_beauty=0x7f020065;
        public static final int face_info_rect=0x7f020066;
        public static final int face_info_rect_small=0x7f020067;
        public static final int face_lift=0x7f020068;
        public static final int face_lift_choose=0x7f020069;
        public static final int face_sex_man=0x7f02006a;
        public static final int face_sex_woman=0x7f02006b;
        public static final int face_smooth=0x7f02006c;
        public static final int face_smooth_choose=0x7f02006d;
        public static final int face_whitening=0x7f02006e;
        public static final int face_whitening_choose=0x7f02006f;
        public static final int finger_default=0x7f020070;
        public static final int finger_guide_image=0x7f020071;
        public static final int finger_success=0x7f020072;
        public static final int flag_sd=0x7f020073;
        public static final int focus_focus_failed=0x7f020074;
        public static final int focus_focus_success=0x7f020075;
        public static final int focus_focused=0x7f020076;
        public static final int foot_menu_copy=0x7f020077;
        public static final int foot_menu_delete=0x7f020078;
        public static final int foot_menu_detail=0x7f020079;
        public static final int foot_menu_edit=0x7f02007a;
        public static final int foot_menu_move=0x7f02007b;
        public static final int foot_menu_share=0x7f02007c;
        public static final int gallery_foot_menu_more=0x7f02007d;
        public static final int gallery_foot_menu_more_selected=0x7f02007e;
        public static final int gallery_tabbar_bg=0x7f02007f;
        public static final int gallery_trigger=0x7f020080;
        public static final int gesture_fist=0x7f020081;
        public static final int gesture_hand_gray=0x7f020082;
        public static final int gesture_hand_orange=0x7f020083;
        public static final int gridline_off=0x7f020084;
        public static final int gridline_on=0x7f020085;
        public static final int guide_dot_white=0x7f020086;
        public static final int guide_image_down=0x7f020087;
        public static final int guide_image_up=0x7f020088;
        public static final int guide_orange_bg=0x7f020089;
        public static final int hidden_album_cover=0x7f02008a;
        public static final int horizontal_separation_line_new=0x7f02008b;
        public static final int ic_arrows_0=0x7f02008c;
        public static final int ic_arrows_1=0x7f02008d;
        public static final int ic_arrows_2=0x7f02008e;
        public static final int ic_arrows_3=0x7f02008f;
        public static final int ic_arrows_line=0x7f020090;
        public static final int ic_arrows_line_collimated=0x7f020091;
        public static final int ic_control_play=0x7f020092;
        public static final int ic_dot_3=0x7f020093;
        public static final int ic_dot_3_vertical=0x7f020094;
        public static final int ic_gallery_play_big=0x7f020095;
        public static final int ic_launcher=0x7f020096;
        public static final int ic_menu_return=0x7f020097;
        public static final int ic_menu_slideshow_holo_light=0x7f020098;
        public static final int ic_panorama_block=0x7f020099;
        public static final int ic_panorama_block_highlight=0x7f02009a;
        public static final int ic_retouch=0x7f02009b;
        public static final int iv_navagation_scroll_left=0x7f02009c;
        public static final int iv_navagation_scroll_right=0x7f02009d;
        public static final int left_ic=0x7f02009e;
        public static final int left_ic_gray=0x7f02009f;
        public static final int list_selector_background_focus=0x7f0200a0;
        public static final int list_selector_background_longpress=0x7f0200a1;
        public static final int list_selector_background_normal=0x7f0200a2;
        public static final int list_selector_background_press=0x7f0200a3;
        public static final int list_selector_background_transition=0x7f0200a4;
        public static final int list_view_item_bg=0x7f0200a5;
        public static final int location_off=0x7f0200a6;
        public static final int location_on=0x7f0200a7;
        public static final int menu_capturemode_trigger=0x7f0200a8;
        public static final int menu_capturemode_trigger_press=0x7f0200a9;
        public static final int menu_effect_trigger=0x7f0200aa;
        public static final int menu_effect_trigger_press=0x7f0200ab;
        public static final int menu_more_item_set_as=0x7f0200ac;
        public static final int menu_more_item_set_as_press=0x7f0200ad;
        public static final int menu_professional_trigger=0x7f0200ae;
        public static final int menu_professional_trigger_press=0x7f0200af;
        public static final int metering_bg=0x7f0200b0;
        public static final int metering_normal=0x7f0200b1;
        public static final int metering_press=0x7f0200b2;
        public static final int mic1_ic=0x7f0200b3;
        public static final int mic2_ic=0x7f0200b4;
        public static final int mic3_ic=0x7f0200b5;
        public static final int mpo_all_focus_off=0x7f0200b6;
        public static final int mpo_save_on=0x7f0200b7;
        public static final int myface_frame=0x7f0200b8;
        public static final int myface_mask=0x7f0200b9;
        public static final int ok_trigger=0x7f0200ba;
        public static final int on_screen_hint_frame=0x7f0200bb;
        public static final int photo_foot_list_selector=0x7f0200bc;
        public static final int photo_foot_listview_bg=0x7f0200bd;
        public static final int photo_list_menu_item_divider=0x7f0200be;
        public static final int placeholder_camera=0x7f0200bf;
        public static final int placeholder_empty=0x7f0200c0;
        public static final int placeholder_locked=0x7f0200c1;
        public static final int pref_camera_exposuremeter_average=0x7f0200c2;
        public static final int pref_camera_exposuremeter_center=0x7f0200c3;
        public static final int pref_camera_exposuremeter_spot=0x7f0200c4;
        public static final int pref_camera_focusmode_auto=0x7f0200c5;
        public static final int pref_camera_focusmode_infinity=0x7f0200c6;
        public static final int pref_camera_focusmode_macro=0x7f0200c7;
        public static final int pref_camera_videosize_1080p=0x7f0200c8;
        public static final int pref_camera_videosize_480p=0x7f0200c9;
        public static final int pref_camera_videosize_4k=0x7f0200ca;
        public static final int pref_camera_videosize_720p=0x7f0200cb;
        public static final int pref_camera_whitebalance_auto=0x7f0200cc;
        public static final int pref_camera_whitebalance_cloudy=0x7f0200cd;
        public static final int pref_camera_whitebalance_fluorescent=0x7f0200ce;
        public static final int pref_camera_whitebalance_incandescent_lamp=0x7f0200cf;
        public static final int pref_camera_whitebalance_sunrise=0x7f0200d0;
        public static final int pref_video_slow_motion_2x=0x7f0200d1;
        public static final int pref_video_slow_motion_3x=0x7f0200d2;
        public static final int pref_video_slow_motion_4x=0x7f0200d3;
        public static final int pref_video_slow_motion_off=0x7f0200d4;
        public static final int priv_camera_bottom_bar_shutter_button_middle=0x7f0200d5;
        public static final int priv_camera_bottom_bar_shutter_button_middle_press=0x7f0200d6;
        public static final int priv_camera_bottom_bar_shutter_button_middle_professional=0x7f0200d7;
        public static final int priv_camera_bottom_bar_shutter_button_middle_professional_press=0x7f0200d8;
        public static final int private_audioimage_large=0x7f0200d9;
        public static final int private_panoramaimage=0x7f0200da;
        public static final int pro_camera_control=0x7f0200db;
        public static final int pro_indicator_whiteblance_auto=0x7f0200dc;
        public static final int pro_indicator_whiteblance_cloudy=0x7f0200dd;
        public static final int pro_indicator_whiteblance_fluorescent=0x7f0200de;
        public static final int pro_indicator_whiteblance_incandescent_lamp=0x7f0200df;
        public static final int pro_indicator_whiteblance_sunrise=0x7f0200e0;
        public static final int progress_bar_gray=0x7f0200e1;
        public static final int progress_bar_green=0x7f0200e2;
        public static final int progress_bar_style=0x7f0200e3;
        public static final int progress_done_line=0x7f0200e4;
        public static final int progress_hide_icon=0x7f0200e5;
        public static final int progress_icon_next=0x7f0200e6;
        public static final int progress_icon_previous=0x7f0200e7;
        public static final int progress_show_icon=0x7f0200e8;
        public static final int progress_undo_line=0x7f0200e9;
        public static final int progress_view_chosen_thumb=0x7f0200ea;
        public static final int progress_view_thumb=0x7f0200eb;
        public static final int progress_view_thumb_selector=0x7f0200ec;
        public static final int progress_view_unchoose_thumb=0x7f0200ed;
        public static final int radio_button_bg=0x7f0200ee;
        public static final int rb_blue_bg=0x7f0200ef;
        public static final int restore_btn_selector=0x7f0200f0;
        public static final int round_wavelet_selector=0x7f0200f1;
        public static final int scan_detail_text_bg=0x7f0200f2;
        public static final int scan_detail_text_bg_press=0x7f0200f3;
        public static final int scan_detail_text_bg_selector=0x7f0200f4;
        public static final int scan_security_danger=0x7f0200f5;
        public static final int scan_security_success=0x7f0200f6;
        public static final int scan_security_unknown=0x7f0200f7;
        public static final int scan_title_bg_color=0x7f0200f8;
        public static final int scan_txt_frame=0x7f0200f9;
        public static final int scan_web_frame=0x7f0200fa;
        public static final int scenedectect_off=0x7f0200fb;
        public static final int scenedectect_on=0x7f0200fc;
        public static final int screen_brightness_high=0x7f0200fd;
        public static final int screen_brightness_low=0x7f0200fe;
        public static final int screen_brightness_medium=0x7f0200ff;
        public static final int scrubber_knob=0x7f020100;
        public static final int setting_list_selector=0x7f020101;
        public static final int setting_select_highlight=0x7f020102;
        public static final int setting_select_normal=0x7f020103;
        public static final int slide_bar=0x7f020104;
        public static final int slip_bg_normal=0x7f020105;
        public static final int slip_bg_pressed=0x7f020106;
        public static final int slip_fg_normal=0x7f020107;
        public static final int slip_fg_pressed=0x7f020108;
        public static final int slip_normal_combination=0x7f020109;
        public static final int slip_pressed_combination=0x7f02010a;
        public static final int switch_bg=0x7f02010b;
        public static final int switch_select=0x7f02010c;
        public static final int switch_unselect=0x7f02010d;
        public static final int system_setting_actionbarbg=0x7f02010e;
        public static final int system_setting_circle_ripple_background=0x7f02010f;
        public static final int tabbar_bg=0x7f020110;
        public static final int title_bar_bg=0x7f020111;
        public static final int toast_bg_beautyshot_off=0x7f020112;
        public static final int toast_bg_beautyshot_on=0x7f020113;
        public static final int toast_bg_capture_exit=0x7f020114;
        public static final int toast_bg_gray=0x7f020115;
        public static final int toast_bg_horizontal=0x7f020116;
        public static final int toast_bg_low_battery_1=0x7f020117;
        public static final int toast_bg_low_battery_2=0x7f020118;
        public static final int toast_bg_low_memory=0x7f020119;
        public static final int toast_bg_orange=0x7f02011a;
        public static final int toast_flashlight_bg=0x7f02011b;
        public static final int toast_frame_holo=0x7f02011c;
        public static final int toast_hdr_bg=0x7f02011d;
        public static final int top_menu_bg=0x7f02011e;
        public static final int topbar_button_set=0x7f02011f;
        public static final int touchscreen_off=0x7f020120;
        public static final int touchscreen_on=0x7f020121;
        public static final int unipay_tenpay_keybg=0x7f020122;
        public static final int video_1280_720=0x7f020123;
        public static final int video_1280_720_press=0x7f020124;
        public static final int video_1920_1080=0x7f020125;
        public static final int video_1920_1080_press=0x7f020126;
        public static final int video_3840_2160=0x7f020127;
        public static final int video_3840_2160_press=0x7f020128;
        public static final int video_720_480=0x7f020129;
        public static final int video_720_480_press=0x7f02012a;
        public static final int video_indicator_start_state=0x7f02012b;
        public static final int video_indicator_videoing_state=0x7f02012c;
        public static final int video_pause=0x7f02012d;
        public static final int video_pause_press=0x7f02012e;
        public static final int video_pause_res=0x7f02012f;
        public static final int video_restart=0x7f020130;
        public static final int video_restart_press=0x7f020131;
        public static final int video_slow_motion_2x=0x7f020132;
        public static final int video_slow_motion_3x=0x7f020133;
        public static final int video_slow_motion_4x=0x7f020134;
        public static final int video_slow_motion_off=0x7f020135;
        public static final int video_start=0x7f020136;
        public static final int video_start_press=0x7f020137;
        public static final int video_start_res=0x7f020138;
        public static final int watermark_gridview_item_selector=0x7f020139;
        public static final int wavelet_selector=0x7f02013a;
        public static final int whiteblance_auto=0x7f02013b;
        public static final int whiteblance_auto_press=0x7f02013c;
        public static final int whiteblance_cloudy=0x7f02013d;
        public static final int whiteblance_cloudy_press=0x7f02013e;
        public static final int whiteblance_fluorescent=0x7f02013f;
        public static final int whiteblance_fluorescent_press=0x7f020140;
        public static final int whiteblance_incandescent_lamp=0x7f020141;
        public static final int whiteblance_incandescent_lamp_press=0x7f020142;
        public static final int whiteblance_sunrise=0x7f020143;
        public static final int whiteblance_sunrise_press=0x7f020144;
        public static final int yl_actionbar_back_button=0x7f020145;
        public static final int yl_alert_dialog_bottom=0x7f020146;
        public static final int yl_alert_dialog_full=0x7f020147;
        public static final int yl_alert_dialog_middle=0x7f020148;
        public static final int yl_alert_dialog_top=0x7f020149;
        public static final int yl_menu_item_divider=0x7f02014a;
        public static final int yl_radio_button_off=0x7f02014b;
        public static final int yl_radio_button_off_focused=0x7f02014c;
        public static final int yl_radio_button_off_pressed=0x7f02014d;
        public static final int yl_radio_button_on=0x7f02014e;
        public static final int yl_radio_button_on_focused=0x7f02014f;
        public static final int yl_radio_button_on_pressed=0x7f020150;
        public static final int lighter_drawable=0x7f020151;
        public static final int lighter_blue=0x7f020152;
        public static final int transparent_light=0x7f020154;
        public static final int transparent=0x7f020153;
        public static final int transparent_gray=0x7f020155;
    }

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

    public static final class color {
        public static final int album_background=0x7f0b0006;
        public static final int album_label_background=0x7f0b0008;
        public static final int album_placeholder=0x7f0b0007;
        public static final int albumset_background=0x7f0b0001;
        public static final int albumset_label_background=0x7f0b0003;
        public static final int albumset_label_count=0x7f0b0005;
        public static final int albumset_label_title=0x7f0b0004;
        public static final int albumset_placeholder=0x7f0b0002;
        public static final int alert_dialog_title_default_color=0x7f0b0078;
        public static final int background_main_toolbar=0x7f0b00a4;
        public static final int background_screen=0x7f0b00a2;
        public static final int background_toolbar=0x7f0b00a3;
        public static final int bitmap_screennail_placeholder=0x7f0b000d;
        public static final int blue=0x7f0b00a0;
        public static final int bottom_menu_text_color=0x7f0b0084;
        public static final int bottom_menu_text_select_color=0x7f0b0085;
        public static final int bright_foreground_disabled_holo_dark=0x7f0b001f;
        public static final int bright_foreground_holo_dark=0x7f0b0020;
        public static final int button_dark_transparent_background=0x7f0b000f;
        public static final int cache_background=0x7f0b000b;
        public static final int cache_placeholder=0x7f0b000c;
        public static final int camera_bottom_bar_background=0x7f0b0053;
        public static final int camera_bottom_bar_capture_indicator_textcolor=0x7f0b004c;
        public static final int camera_bottom_capturemode_gridview_item_text_color=0x7f0b0049;
        public static final int camera_bottom_effect_item_text_color_selected=0x7f0b004a;
        public static final int camera_bottom_effect_item_text_color_unselected=0x7f0b004b;
        public static final int camera_bottom_panel_module_title_textcolor_normal=0x7f0b0048;
        public static final int camera_bottom_panel_module_title_textcolor_picked=0x7f0b0047;
        public static final int camera_top_bar_video_time_label=0x7f0b004d;
        public static final int color_cyan=0x7f0b008e;
        public static final int color_light_cyan=0x7f0b008f;
        public static final int color_light_red=0x7f0b0092;
        public static final int color_picker_preset_color1=0x7f0b00aa;
        public static final int color_picker_preset_color10=0x7f0b00b3;
        public static final int color_picker_preset_color11=0x7f0b00b4;
        public static final int color_picker_preset_color12=0x7f0b00b5;
        public static final int color_picker_preset_color13=0x7f0b00b6;
        public static final int color_picker_preset_color14=0x7f0b00b7;
        public static final int color_picker_preset_color15=0x7f0b00b8;
        public static final int color_picker_preset_color16=0x7f0b00b9;
        public static final int color_picker_preset_color17=0x7f0b00ba;
        public static final int color_picker_preset_color18=0x7f0b00bb;
        public static final int color_picker_preset_color19=0x7f0b00bc;
        public static final int color_picker_preset_color2=0x7f0b00ab;
        public static final int color_picker_preset_color20=0x7f0b00bd;
        public static final int color_picker_preset_color21=0x7f0b00be;
        public static final int color_picker_preset_color22=0x7f0b00bf;
        public static final int color_picker_preset_color23=0x7f0b00c0;
        public static final int color_picker_preset_color24=0x7f0b00c1;
        public static final int color_picker_preset_color3=0x7f0b00ac;
        public static final int color_picker_preset_color4=0x7f0b00ad;
        public static final int color_picker_preset_color5=0x7f0b00ae;
        public static final int color_picker_preset_color6=0x7f0b00af;
        public static final int color_picker_preset_color7=0x7f0b00b0;
        public static final int color_picker_preset_color8=0x7f0b00b1;
        public static final int color_picker_preset_color9=0x7f0b00b2;
        public static final int color_red=0x7f0b0091;
        public static final int color_theme_charge=0x7f0b0098;
        public static final int color_transparent=0x7f0b0090;
        public static final int color_white=0x7f0b0093;
        public static final int coolshow_actionbar_title_color=0x7f0b0094;
        public static final int coolshow_actionbar_title_lighter_color=0x7f0b0095;
        public static final int coolshow_common_text_color=0x7f0b0096;
        public static final int coolshow_default_theme_textcolor_normal=0x7f0b008b;
        public static final int coolshow_default_theme_textcolor_selected=0x7f0b009a;
        public static final int coolshow_focus_designer_text_color=0x7f0b009b;
        public static final int coolshow_score_text_color=0x7f0b009c;
        public static final int coolshow_tabbar_title_color=0x7f0b0097;
        public static final int coolshow_theme_pre_mask_color=0x7f0b0099;
        public static final int default_background=0x7f0b0000;
        public static final int delayTimeText=0x7f0b0027;
        public static final int dialog_button_color=0x7f0b0033;
        public static final int dialog_button_default_text_color=0x7f0b0079;
        public static final int dialog_button_disabled_text_color=0x7f0b007a;
        public static final int dialog_button_pressed_text_color=0x7f0b007b;
        public static final int dialog_button_text_color=0x7f0b007c;
        public static final int dialog_divider_color=0x7f0b0077;
        public static final int dialog_message_color=0x7f0b0032;
        public static final int dialog_title_color=0x7f0b0031;
        public static final int expand_container_bg=0x7f0b0045;
        public static final int expand_divider_bg=0x7f0b0046;
        public static final int face_detect_fail=0x7f0b0023;
        public static final int face_detect_start=0x7f0b0021;
        public static final int face_detect_success=0x7f0b0022;
        public static final int finger_tips_backgroud=0x7f0b0088;
        public static final int font_color_A=0x7f0b0059;
        public static final int font_color_B=0x7f0b005a;
        public static final int font_color_C=0x7f0b005b;
        public static final int font_color_CheckBox=0x7f0b0073;
        public static final int font_color_D=0x7f0b005c;
        public static final int font_color_E=0x7f0b005d;
        public static final int font_color_F=0x7f0b005e;
        public static final int font_color_G=0x7f0b005f;
        public static final int font_color_H=0x7f0b0060;
        public static final int font_color_I=0x7f0b0061;
        public static final int font_color_J=0x7f0b0062;
        public static final int font_color_K=0x7f0b0063;
        public static final int font_color_L=0x7f0b0064;
        public static final int font_color_M=0x7f0b0065;
        public static final int font_color_N=0x7f0b0066;
        public static final int font_color_O=0x7f0b0067;
        public static final int font_color_P=0x7f0b0068;
        public static final int font_color_Q=0x7f0b0069;
        public static final int font_color_R=0x7f0b006a;
        public static final int font_color_S=0x7f0b006b;
        public static final int font_color_T=0x7f0b006c;
        public static final int font_color_U=0x7f0b006d;
        public static final int font_color_V=0x7f0b006e;
        public static final int font_color_W=0x7f0b006f;
        public static final int font_color_X=0x7f0b0070;
        public static final int font_color_Y=0x7f0b0071;
        public static final int font_color_Z=0x7f0b0072;
        public static final int font_color_divider=0x7f0b0075;
        public static final int font_color_grouptext=0x7f0b0074;
        public static final int green=0x7f0b009e;
        public static final int halftransparent=0x7f0b0029;
        public static final int help_text_body_color=0x7f0b002c;
        public static final int help_text_button_color=0x7f0b002d;
        public static final int help_text_title_color=0x7f0b002b;
        public static final int holo_blue_light=0x7f0b001e;
        public static final int icon_disabled_color=0x7f0b0024;
        public static final int icon_enabled_color=0x7f0b0025;
        public static final int icon_selected_color=0x7f0b0026;
        public static final int indicator_background=0x7f0b0087;
        public static final int inter_bg_color=0x7f0b0082;
        public static final int item_option_text_bg=0x7f0b0044;
        public static final int item_text_bg=0x7f0b0043;
        public static final int list_divider=0x7f0b0042;
        public static final int list_item_bg=0x7f0b0040;
        public static final int list_item_press_color=0x7f0b0081;
        public static final int list_view_item_selected_color=0x7f0b0086;
        public static final int menu_item_text_color=0x7f0b0076;
        public static final int mode_selection_border=0x7f0b001d;
        public static final int no_back=0x7f0b002a;
        public static final int on_viewfinder_label_background_color=0x7f0b0012;
        public static final int opaque_cyan=0x7f0b00a9;
        public static final int pano_progress_done=0x7f0b001a;
        public static final int pano_progress_empty=0x7f0b0019;
        public static final int pano_progress_indication=0x7f0b001b;
        public static final int pano_progress_indication_fast=0x7f0b001c;
        public static final int photo_background=0x7f0b0009;
        public static final int photo_foot_color=0x7f0b0058;
        public static final int photo_placeholder=0x7f0b000a;
        public static final int popup_background=0x7f0b0018;
        public static final int popup_title_color=0x7f0b0017;
        public static final int primary_text=0x7f0b00c2;
        public static final int pro_indicator_color=0x7f0b0052;
        public static final int progress_gray=0x7f0b004f;
        public static final int progress_gray_dark=0x7f0b0050;
        public static final int recording_time_elapsed_text=0x7f0b0010;
        public static final int recording_time_remaining_text=0x7f0b0011;
        public static final int red=0x7f0b009f;
        public static final int review_control_pressed_color=0x7f0b0013;
        public static final int review_control_pressed_fan_color=0x7f0b0014;
        public static final int ripple_color=0x7f0b0016;
        public static final int scan_button_color=0x7f0b0057;
        public static final int scan_divider_color=0x7f0b0056;
        public static final int scan_result_text_color=0x7f0b0055;
        public static final int scan_text_color=0x7f0b0054;
        public static final int seek_tag_color=0x7f0b0051;
        public static final int selectedColor=0x7f0b008c;
        public static final int setting_bg=0x7f0b003e;
        public static final int setting_item_text_color_highlight=0x7f0b003b;
        public static final int setting_item_text_color_normal=0x7f0b003c;
        public static final int setting_item_text_color_normal_text=0x7f0b003d;
        public static final int setting_title_color=0x7f0b003f;
        public static final int slideshow_background=0x7f0b000e;
        public static final int system_list_item_bg=0x7f0b0041;
        public static final int system_setting_title_color=0x7f0b004e;
        public static final int text_toolbar=0x7f0b00a1;
        public static final int time_lapse_arc=0x7f0b0015;
        public static final int toolbar_separation_line=0x7f0b00a5;
        public static final int topbar_bg=0x7f0b002f;
        public static final int topbar_imagename_text_color=0x7f0b0083;
        public static final int topbar_menu_press=0x7f0b0030;
        public static final int topbar_text_color=0x7f0b0080;
        public static final int track_picker_background=0x7f0b002e;
        public static final int translucent_black=0x7f0b00a6;
        public static final int translucent_cyan=0x7f0b00a8;
        public static final int translucent_white=0x7f0b00a7;
        public static final int transparent=0x7f0b0028;
        public static final int unSelectedColor=0x7f0b008d;
        public static final int unchecked_background_color=0x7f0b007d;
        public static final int watermark_more_bg_color=0x7f0b0035;
        public static final int watermark_more_bg_press_color=0x7f0b0034;
        public static final int watermark_more_category_check=0x7f0b007e;
        public static final int watermark_more_category_uncheck=0x7f0b007f;
        public static final int watermark_more_online_color=0x7f0b0036;
        public static final int watermark_more_online_color_press=0x7f0b0039;
        public static final int watermark_more_online_text_color=0x7f0b0037;
        public static final int watermark_more_online_text_color_press=0x7f0b0038;
        public static final int watermark_more_toast_color=0x7f0b003a;
        public static final int watermark_text_color_pressed=0x7f0b008a;
        public static final int watermark_title_color=0x7f0b0089;
        public static final int yellow=0x7f0b009d;
    }
    public static final class bool {
        public static final int picker_is_dialog=0x7f0a0001;
        public static final int show_action_bar_title=0x7f0a0000;
    }

    public static final class attr {
        public static final int BackgroudRes=0x7f010018;
        public static final int ItemBackgroudRes=0x7f01002f;
        public static final int ItemMaskResId=0x7f010030;
        public static final int MaskResId=0x7f01001a;
        public static final int SrcImgResId=0x7f01001b;
        public static final int TextColor=0x7f01001c;
        public static final int TextSize=0x7f01001d;
        public static final int popup_left=0x7f01001f;
        public static final int popup_right=0x7f01001e;
        public static final int grid_view_style=0x7f010020;
        public static final int margin_right_dp=0x7f010021;
        public static final int margin_bottom_dp=0x7f010023;
        public static final int margin_left_dp=0x7f010024;
        public static final int margin_top_dp=0x7f010022;
        public static final int handle=0x7f010025;
        public static final int direction=0x7f010026;
        public static final int content=0x7f010027;
        public static final int bottomOffset=0x7f010028;
        public static final int topOffset=0x7f010029;
        public static final int allowSingleTap=0x7f01002a;
        public static final int animateOnClick=0x7f01002b;
        public static final int solid_color=0x7f01002c;
        public static final int solid_width=0x7f01002d;
        public static final int solid_height=0x7f01002e;
        public static final int img_width=0x7f01004b;
        public static final int img_height=0x7f01004c;
        public static final int img=0x7f01004d;
        public static final int interval=0x7f01004e;
        public static final int layout1=0x7f01004f;
        public static final int txt_color=0x7f01004a;
        public static final int text_left=0x7f01006b;
        public static final int text_size=0x7f01003f;
        public static final int text_color=0x7f010040;
        public static final int attachText=0x7f010041;
        public static final int angleRange=0x7f010042;
        public static final int paddingBottom=0x7f010043;
        public static final int reverse=0x7f010044;
        public static final int seekArcStyle=0x7f010045;
        public static final int image=0x7f010046;
        public static final int txt=0x7f010048;
        public static final int txt_size=0x7f010049;
        public static final int indicatorStyle=0x7f010047;
        public static final int image_type=0x7f01005b;
        public static final int image_src=0x7f01005c;
        public static final int image_left=0x7f01005d;
        public static final int image_right=0x7f01005f;
        public static final int image_top=0x7f01005e;
        public static final int image_bottom=0x7f010060;
        public static final int image_width=0x7f010061;
        public static final int image_height=0x7f010062;
        public static final int text_type=0x7f010063;
        public static final int text_text=0x7f010064;
        public static final int text_drawableleft=0x7f010065;
        public static final int text_drawableright=0x7f010066;
        public static final int text_gravity=0x7f010067;
        public static final int text_width=0x7f010068;
        public static final int text_maxwidth=0x7f01006a;
        public static final int text_height=0x7f010069;
        public static final int text_right=0x7f01006d;
        public static final int text_top=0x7f01006c;
        public static final int text_bottom=0x7f01006e;
        public static final int text_textsize=0x7f01006f;
        public static final int text_dateformat=0x7f010070;
        public static final int text_typeface=0x7f010071;
        public static final int text_textcolor=0x7f010072;
        public static final int text_lines=0x7f010073;
        public static final int text_linespacing=0x7f010074;
        public static final int drawablePadding=0x7f010075;
        public static final int layout_height=0x7f010078;
        public static final int wp_childHeight=0x7f010076;
        public static final int wp_color=0x7f010077;
        public static final int show_itemcount=0x7f01007e;
        public static final int layout_maxWidth=0x7f01007c;
        public static final int layout_maxHeight=0x7f01007d;
        public static final int textColor=0x7f010079;
        public static final int textSize=0x7f01007a;
        public static final int alpha=0x7f01007b;
        public static final int textColor_lefttext=0x7f01007f;
        public static final int textSize_lefttext=0x7f010080;
        public static final int textColor_middletext=0x7f010081;
        public static final int textSize_middletext=0x7f010082;
        public static final int textColor_righttext=0x7f010083;
        public static final int textSize_righttext=0x7f010084;
        public static final int show_lefticon=0x7f010085;
        public static final int show_lefttext=0x7f010086;
        public static final int show_middletext=0x7f010087;
        public static final int show_righticon=0x7f010088;
        public static final int show_righttext=0x7f010089;
        public static final int pv_progressMode=0x7f01008a;
        public static final int pv_progress=0x7f01008b;
        public static final int pv_secondaryProgress=0x7f01008c;
        public static final int lpd_maxLineWidth=0x7f01008d;
        public static final int lpd_minLineWidth=0x7f01008e;
        public static final int lpd_strokeSize=0x7f01008f;
        public static final int lpd_strokeColor=0x7f010090;
        public static final int lpd_strokeSecondaryColor=0x7f010091;
        public static final int lpd_strokeColors=0x7f010092;
        public static final int lpd_reverse=0x7f010093;
        public static final int lpd_travelDuration=0x7f010094;
        public static final int lpd_transformDuration=0x7f010095;
        public static final int lpd_keepDuration=0x7f010096;
        public static final int lpd_inAnimDuration=0x7f010098;
        public static final int lpd_outAnimDuration=0x7f010099;
        public static final int lpd_transformInterpolator=0x7f010097;
        public static final int lpd_verticalAlign=0x7f01009a;
        public static final int cpd_padding=0x7f01009b;
        public static final int cpd_initialAngle=0x7f01009c;
        public static final int cpd_maxSweepAngle=0x7f01009d;
        public static final int cpd_minSweepAngle=0x7f01009e;
        public static final int cpd_strokeSize=0x7f01009f;
        public static final int cpd_strokeColor=0x7f0100a0;
        public static final int cpd_strokeSecondaryColor=0x7f0100a1;
        public static final int cpd_strokeColors=0x7f0100a2;
        public static final int cpd_reverse=0x7f0100a3;
        public static final int cpd_rotateDuration=0x7f0100a4;
        public static final int cpd_transformDuration=0x7f0100a5;
        public static final int cpd_keepDuration=0x7f0100a6;
        public static final int cpd_inAnimDuration=0x7f0100a8;
        public static final int cpd_outAnimDuration=0x7f0100a9;
        public static final int cpd_transformInterpolator=0x7f0100a7;
        public static final int cpd_inStepColors=0x7f0100aa;
        public static final int cpd_inStepPercent=0x7f0100ab;
        public static final int title=0x7f010002;
        public static final int type=0x7f010001;
        public static final int visible=0x7f010003;
        public static final int persist=0x7f010004;
        public static final int key=0x7f010005;
        public static final int help_flag=0x7f010006;
        public static final int defaultValue=0x7f010007;
        public static final int entryValues=0x7f010008;
        public static final int entries=0x7f010009;
        public static final int areaKey=0x7f01000a;
        public static final int defaultAreaValues=0x7f01000b;
        public static final int areaIndexKey=0x7f01000c;
        public static final int defaultAreaIndexValues=0x7f01000d;
        public static final int viewGroup=0x7f01000e;
        public static final int viewType=0x7f01000f;
        public static final int isEffectGroup=0x7f010010;
        public static final int icons=0x7f010011;
        public static final int modes=0x7f010012;
        public static final int singleIcon=0x7f010013;
        public static final int mini_entries=0x7f010014;
        public static final int largeIcons=0x7f010016;
        public static final int images=0x7f010017;
        public static final int textheight=0x7f010019;
        public static final int max_width=0x7f010000;
        public static final int cbd_width=0x7f0100ac;
        public static final int cbd_height=0x7f0100ad;
        public static final int cbd_boxSize=0x7f0100ae;
        public static final int cbd_radius=0x7f0100af;
        public static final int cbd_cornerRadius=0x7f0100b0;
        public static final int cbd_strokeSize=0x7f0100b1;
        public static final int cbd_checkColor=0x7f0100b2;
        public static final int cbd_unCheckColor=0x7f0100b3;
        public static final int cbd_parentColor=0x7f0100b4;
        public static final int cbd_strokeColor=0x7f0100b5;
        public static final int cbd_tickColor=0x7f0100b6;
        public static final int cbd_animDuration=0x7f0100b7;
        public static final int sw_width=0x7f0100b8;
        public static final int sw_height=0x7f0100b9;
        public static final int sw_boxSize=0x7f0100ba;
        public static final int sw_unCheckColor=0x7f0100bb;
        public static final int sw_cornerRadius=0x7f0100bc;
        public static final int sw_strokeSize=0x7f0100bd;
        public static final int sw_frameColor=0x7f0100be;
        public static final int sw_checkColor=0x7f0100bf;
        public static final int sw_animDuration=0x7f0100c0;
        public static final int sw_isSystem=0x7f0100c1;
        public static final int ex_style=0x7f0100c2;
        public static final int ex_width=0x7f0100c3;
        public static final int ex_height=0x7f0100c4;
        public static final int ex_radius=0x7f0100c5;
        public static final int ex_backColor=0x7f0100c6;
        public static final int ex_animDuration=0x7f0100c7;
        public static final int rd_backgroundColor=0x7f0100c8;
        public static final int rd_backgroundAnimDuration=0x7f0100c9;
        public static final int rd_maxRippleRadius=0x7f0100ca;
        public static final int rd_rippleColor=0x7f0100cb;
        public static final int rd_rippleAnimDuration=0x7f0100cc;
        public static final int rd_inInterpolator=0x7f0100cd;
        public static final int rd_outInterpolator=0x7f0100ce;
        public static final int rd_maskType=0x7f0100cf;
        public static final int rd_rippleType=0x7f0100d0;
        public static final int rd_cornerRadius=0x7f0100d1;
        public static final int rd_topLeftCornerRadius=0x7f0100d2;
        public static final int rd_topRightCornerRadius=0x7f0100d3;
        public static final int rd_bottomLeftCornerRadius=0x7f0100d4;
        public static final int rd_bottomRightCornerRadius=0x7f0100d5;
        public static final int rd_padding=0x7f0100d6;
        public static final int rd_leftPadding=0x7f0100d7;
        public static final int rd_topPadding=0x7f0100d8;
        public static final int rd_rightPadding=0x7f0100d9;
        public static final int rd_bottomPadding=0x7f0100da;
        public static final int rd_delayClick=0x7f0100db;
        public static final int rbd_width=0x7f0100de;
        public static final int rbd_height=0x7f0100df;
        public static final int rbd_strokeSize=0x7f0100e0;
        public static final int rbd_radius=0x7f0100e1;
        public static final int rbd_innerRadius=0x7f0100e2;
        public static final int rbd_checkColor=0x7f0100dc;
        public static final int rbd_unCheckColor=0x7f0100dd;
        public static final int rbd_strokeColor=0x7f0100e3;
        public static final int rbd_animDuration=0x7f0100e4;
        public static final int sl_circleColor=0x7f0100e5;
        public static final int sl_leftLineColor=0x7f0100e6;
        public static final int sl_rightLineColor=0x7f0100e7;
        public static final int sl_trackSize=0x7f0100e8;
        public static final int sl_thumbBorderSize=0x7f0100e9;
        public static final int sl_thumbRadius=0x7f0100ea;
        public static final int sl_thumbFocusRadius=0x7f0100eb;
        public static final int sl_travelAnimDuration=0x7f0100ec;
        public static final int sl_transformAnimDuration=0x7f0100ed;
        public static final int sl_interpolator=0x7f0100ee;
        public static final int sl_minValue=0x7f0100ef;
        public static final int sl_maxValue=0x7f0100f0;
        public static final int sl_stepValue=0x7f0100f1;
        public static final int sl_value=0x7f0100f2;
        public static final int sl_type=0x7f0100f3;
        public static final int colorControlNormal=0x7f0100f4;
        public static final int colorControlActivated=0x7f0100f5;
        public static final int colorControlHighlight=0x7f0100f6;
        public static final int windowBackground=0x7f0100f7;
        public static final int textColorPrimary=0x7f0100f8;
        public static final int textColorSecondary=0x7f0100f9;
        public static final int progress_Indeterminate=0x7f0100fd;
        public static final int progress_barColor=0x7f0100fe;
        public static final int progress_rimColor=0x7f0100ff;
        public static final int progress_rimWidth=0x7f010100;
        public static final int progress_spinSpeed=0x7f010101;
        public static final int progress_barSpinCycleTime=0x7f010102;
        public static final int progress_circleRadius=0x7f010103;
        public static final int progress_fillRadius=0x7f010104;
        public static final int progress_barWidth=0x7f010105;
        public static final int progress_linearProgress=0x7f010106;
        public static final int pv_progressStyle=0x7f0100fc;
        public static final int pv_autostart=0x7f0100fa;
        public static final int pv_circular=0x7f0100fb;
        public static final int arcWidth=0x7f010035;
        public static final int progress=0x7f010036;
        public static final int progressWidth=0x7f010034;
        public static final int max=0x7f010033;
        public static final int thumb=0x7f010031;
        public static final int thumbOffset=0x7f010032;
        public static final int rotation=0x7f010037;
        public static final int startAngle=0x7f010038;
        public static final int sweepAngle=0x7f010039;
        public static final int arcColor=0x7f01003a;
        public static final int progressColor=0x7f01003b;
        public static final int roundEdges=0x7f01003c;
        public static final int touchInside=0x7f01003d;
        public static final int clockwise=0x7f01003e;
        public static final int help_body=0x7f010015;
        public static final int category=0x7f010053;
        public static final int checkableAttr1=0x7f010050;
        public static final int id=0x7f010051;
        public static final int icon=0x7f010052;
        public static final int modeid=0x7f010054;
        public static final int left=0x7f010055;
        public static final int top=0x7f010056;
        public static final int right=0x7f010057;
        public static final int bottom=0x7f010058;
        public static final int height=0x7f01005a;
        public static final int width=0x7f010059;
    }

    public static final class anim {
        public static final int count_down_exit = 2131034112;
        public static final int on_screen_hint_enter = 2131034113;
        public static final int on_screen_hint_exit = 2131034114;
        public static final int progress_rotate = 2131034115;
        public static final int right_in_anim = 2131034116;
        public static final int right_out_anim = 2131034117;
        public static final int scale_out = 2131034118;
        public static final int settings_gridview_slide_in = 2131034119;
        public static final int settings_gridview_slide_out = 2131034120;
        public static final int thumb_animation_in = 2131034121;
        public static final int toast_fade_in = 2131034122;
        public static final int toast_fade_out = 2131034123;
    }

    public static final class array {
        public static final int beautyshot_all_images = 2131296260;
        public static final int beautyshot_eye_images = 2131296264;
        public static final int beautyshot_face_images = 2131296263;
        public static final int beautyshot_soften_images = 2131296261;
        public static final int beautyshot_white_images = 2131296262;
        public static final int camera_capture_mode_minientries_array = 2131296428;
        public static final int camera_topbar_beautyshot_icons = 2131296301;
        public static final int camera_topbar_flash_icons = 2131296300;
        public static final int color_picker_colors = 2131296427;
        public static final int pref_camera_antibanding_default_array = 2131296355;
        public static final int pref_camera_antishaking_entries = 2131296346;
        public static final int pref_camera_antishaking_entryvalues = 2131296347;
        public static final int pref_camera_barcode_scaner_entries = 2131296414;
        public static final int pref_camera_barcode_scaner_entryvalues = 2131296416;
        public static final int pref_camera_barcode_scaner_icons = 2131296415;
        public static final int pref_camera_beautyshot_all_entries = 2131296417;
        public static final int pref_camera_beautyshot_all_entryvalues = 2131296418;
        public static final int pref_camera_beautyshot_entries = 2131296272;
        public static final int pref_camera_beautyshot_entryvalues = 2131296273;
        public static final int pref_camera_beautyshot_eye_entries = 2131296425;
        public static final int pref_camera_beautyshot_eye_entryvalues = 2131296426;
        public static final int pref_camera_beautyshot_face_entries = 2131296423;
        public static final int pref_camera_beautyshot_face_entryvalues = 2131296424;
        public static final int pref_camera_beautyshot_soften_entries = 2131296419;
        public static final int pref_camera_beautyshot_soften_entryvalues = 2131296420;
        public static final int pref_camera_beautyshot_white_entries = 2131296421;
        public static final int pref_camera_beautyshot_white_entryvalues = 2131296422;
        public static final int pref_camera_cameramode_entries = 2131296309;
        public static final int pref_camera_cameramode_entryvalues = 2131296310;
        public static final int pref_camera_cameramode_first_entries = 2131296312;
        public static final int pref_camera_cameramode_first_entryvalues = 2131296313;
        public static final int pref_camera_cameramode_first_icons = 2131296314;
        public static final int pref_camera_cameramode_icons = 2131296311;
        public static final int pref_camera_cameramode_scond_entries = 2131296315;
        public static final int pref_camera_cameramode_scond_entryvalues = 2131296316;
        public static final int pref_camera_cameramode_scond_icons = 2131296317;
        public static final int pref_camera_continuemode_entries = 2131296302;
        public static final int pref_camera_continuemode_entryvalues = 2131296303;
        public static final int pref_camera_contrast_entries = 2131296286;
        public static final int pref_camera_contrast_entryvalues = 2131296287;
        public static final int pref_camera_default_area_index_values_grid_line = 2131296385;
        public static final int pref_camera_default_area_index_values_scene_detect = 2131296387;
        public static final int pref_camera_default_area_values_grid_line = 2131296384;
        public static final int pref_camera_default_area_values_scene_detect = 2131296386;
        public static final int pref_camera_delay_entries = 2131296304;
        public static final int pref_camera_delay_entryvalues = 2131296306;
        public static final int pref_camera_delay_icons = 2131296305;
        public static final int pref_camera_effect_entries = 2131296265;
        public static final int pref_camera_effect_entryvalues = 2131296267;
        public static final int pref_camera_effect_icons = 2131296266;
        public static final int pref_camera_exposure_entries = 2131296290;
        public static final int pref_camera_exposure_entryvalues = 2131296291;
        public static final int pref_camera_exposuremeter_entries = 2131296278;
        public static final int pref_camera_exposuremeter_entryvalues = 2131296279;
        public static final int pref_camera_exposuremeter_icons = 2131296280;
        public static final int pref_camera_exprosure_time_entries = 2131296388;
        public static final int pref_camera_exprosure_time_entryvalues = 2131296389;
        public static final int pref_camera_face_detect_entries = 2131296399;
        public static final int pref_camera_face_detect_entryvalues = 2131296401;
        public static final int pref_camera_face_detect_icons = 2131296400;
        public static final int pref_camera_face_info_save_entries = 2131296402;
        public static final int pref_camera_face_info_save_entryvalues = 2131296404;
        public static final int pref_camera_face_info_save_icons = 2131296403;
        public static final int pref_camera_fast_capture_entries = 2131296396;
        public static final int pref_camera_fast_capture_entryvalues = 2131296398;
        public static final int pref_camera_fast_capture_icons = 2131296397;
        public static final int pref_camera_finger_capture_entries = 2131296408;
        public static final int pref_camera_finger_capture_entryvalues = 2131296410;
        public static final int pref_camera_finger_capture_icons = 2131296409;
        public static final int pref_camera_flashmode_entries = 2131296270;
        public static final int pref_camera_flashmode_entryvalues = 2131296271;
        public static final int pref_camera_focusmode_default_array = 2131296350;
        public static final int pref_camera_focusmode_entries = 2131296281;
        public static final int pref_camera_focusmode_entryvalues = 2131296282;
        public static final int pref_camera_focusmode_icons = 2131296283;
        public static final int pref_camera_font_camera_mirror_entries = 2131296367;
        public static final int pref_camera_font_camera_mirror_entryvalues = 2131296368;
        public static final int pref_camera_gesture_capture_entries = 2131296405;
        public static final int pref_camera_gesture_capture_entryvalues = 2131296407;
        public static final int pref_camera_gesture_capture_icons = 2131296406;
        public static final int pref_camera_gpu_effect_entries = 2131296268;
        public static final int pref_camera_gpu_effect_entryvalues = 2131296269;
        public static final int pref_camera_grid_line_entries = 2131296324;
        public static final int pref_camera_grid_line_entryvalues = 2131296326;
        public static final int pref_camera_grid_line_icons = 2131296325;
        public static final int pref_camera_hdrmode_entries = 2131296276;
        public static final int pref_camera_hdrmode_entryvalues = 2131296277;
        public static final int pref_camera_id_entries = 2131296297;
        public static final int pref_camera_id_entryvalues = 2131296298;
        public static final int pref_camera_id_icons = 2131296299;
        public static final int pref_camera_image_properties_entryvalues = 2131296354;
        public static final int pref_camera_iso_entries = 2131296284;
        public static final int pref_camera_iso_entryvalues = 2131296285;
        public static final int pref_camera_jpegquality_entries = 2131296332;
        public static final int pref_camera_jpegquality_entryvalues = 2131296333;
        public static final int pref_camera_keep_capture_mode_entries = 2131296365;
        public static final int pref_camera_keep_capture_mode_entryvalues = 2131296366;
        public static final int pref_camera_manual_focus_entries = 2131296390;
        public static final int pref_camera_manual_focus_entryvalues = 2131296391;
        public static final int pref_camera_network_remind_entries = 2131296379;
        public static final int pref_camera_network_remind_entryvalues = 2131296380;
        public static final int pref_camera_outputformat_entries = 2131296341;
        public static final int pref_camera_outputformat_entryvalues = 2131296342;
        public static final int pref_camera_photoframe_entries = 2131296318;
        public static final int pref_camera_photoframe_entryvalues = 2131296319;
        public static final int pref_camera_photoframe_icons = 2131296320;
        public static final int pref_camera_picturesize_entries = 2131296307;
        public static final int pref_camera_picturesize_entryvalues = 2131296308;
        public static final int pref_camera_preview_after_shutter_entries = 2131296359;
        public static final int pref_camera_preview_after_shutter_entryvalues = 2131296360;
        public static final int pref_camera_preview_rotation_entries = 2131296361;
        public static final int pref_camera_preview_rotation_entryvalues = 2131296362;
        public static final int pref_camera_private_capture_entries = 2131296411;
        public static final int pref_camera_private_capture_entryvalues = 2131296413;
        public static final int pref_camera_private_capture_icons = 2131296412;
        public static final int pref_camera_professional_entries = 2131296381;
        public static final int pref_camera_professional_entryvalues = 2131296382;
        public static final int pref_camera_professional_icons = 2131296383;
        public static final int pref_camera_recordlocation_entries = 2131296294;
        public static final int pref_camera_recordlocation_entryvalues = 2131296295;
        public static final int pref_camera_recordlocation_icons = 2131296296;
        public static final int pref_camera_saturation_entries = 2131296288;
        public static final int pref_camera_saturation_entryvalues = 2131296289;
        public static final int pref_camera_save_as_rawdata_entries = 2131296371;
        public static final int pref_camera_save_as_rawdata_entryvalues = 2131296372;
        public static final int pref_camera_scene_detect_entries = 2131296327;
        public static final int pref_camera_scene_detect_entryvalues = 2131296328;
        public static final int pref_camera_scene_detect_icons = 2131296329;
        public static final int pref_camera_scenemode_entries = 2131296256;
        public static final int pref_camera_scenemode_entryvalues = 2131296257;
        public static final int pref_camera_screen_bright_entries = 2131296373;
        public static final int pref_camera_screen_bright_entryvalues = 2131296374;
        public static final int pref_camera_screen_bright_icons = 2131296375;
        public static final int pref_camera_secure_box_entries = 2131296330;
        public static final int pref_camera_secure_box_entryvalues = 2131296331;
        public static final int pref_camera_selfCamera_entries = 2131296343;
        public static final int pref_camera_selfCamera_entryvalues = 2131296344;
        public static final int pref_camera_selfCamera_icons = 2131296345;
        public static final int pref_camera_shutter_sound_entries = 2131296321;
        public static final int pref_camera_shutter_sound_entryvalues = 2131296323;
        public static final int pref_camera_shutter_sound_icons = 2131296322;
        public static final int pref_camera_storage_path_entries = 2131296292;
        public static final int pref_camera_storage_path_entryvalues = 2131296293;
        public static final int pref_camera_time_watermark_entries = 2131296394;
        public static final int pref_camera_time_watermark_entryvalues = 2131296395;
        public static final int pref_camera_touch_shutter_entries = 2131296356;
        public static final int pref_camera_touch_shutter_entryvalues = 2131296357;
        public static final int pref_camera_touch_shutter_icons = 2131296358;
        public static final int pref_camera_trackSolid_entries = 2131296352;
        public static final int pref_camera_trackSolid_entryvalues = 2131296353;
        public static final int pref_camera_video_duration_entries = 2131296337;
        public static final int pref_camera_video_duration_entryvalues = 2131296338;
        public static final int pref_camera_video_flashmode_entries = 2131296274;
        public static final int pref_camera_video_flashmode_entryvalues = 2131296275;
        public static final int pref_camera_video_stabilization_entries = 2131296339;
        public static final int pref_camera_video_stabilization_entryvalues = 2131296340;
        public static final int pref_camera_videosize_entries = 2131296334;
        public static final int pref_camera_videosize_entryvalues = 2131296336;
        public static final int pref_camera_videosize_icons = 2131296335;
        public static final int pref_camera_voice_shutter_entries = 2131296392;
        public static final int pref_camera_voice_shutter_entryvalues = 2131296393;
        public static final int pref_camera_volume_button_entries = 2131296363;
        public static final int pref_camera_volume_button_entryvalues = 2131296364;
        public static final int pref_camera_whitebalance_entries = 2131296258;
        public static final int pref_camera_whitebalance_entryvalues = 2131296259;
        public static final int pref_camera_zsl_entries = 2131296369;
        public static final int pref_camera_zsl_entryvalues = 2131296370;
        public static final int pref_video_effect_entries = 2131296348;
        public static final int pref_video_effect_entryvalues = 2131296349;
        public static final int pref_video_focusmode_default_array = 2131296351;
        public static final int pref_video_slow_motion_entries = 2131296376;
        public static final int pref_video_slow_motion_entryvalues = 2131296377;
        public static final int pref_video_slow_motions_icons = 2131296378;
    }
}
