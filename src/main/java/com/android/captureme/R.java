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
}
