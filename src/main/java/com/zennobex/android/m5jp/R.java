package com.zennobex.android.m5jp;

public final class R
{
    public static final class attr
    {
        public final static int adSize = 0x7f010000;
        public final static int adSizes = 0x7f010001;
        public final static int adUnitId = 0x7f010002;
        public final static int cameraBearing = 0x7f010004;
        public final static int cameraTargetLat = 0x7f010005;
        public final static int cameraTargetLng = 0x7f010006;
        public final static int cameraTilt = 0x7f010007;
        public final static int cameraZoom = 0x7f010008;
        public final static int mapType = 0x7f010003;
        public final static int uiCompass = 0x7f010009;
        public final static int uiRotateGestures = 0x7f01000a;
        public final static int uiScrollGestures = 0x7f01000b;
        public final static int uiTiltGestures = 0x7f01000c;
        public final static int uiZoomControls = 0x7f01000d;
        public final static int uiZoomGestures = 0x7f01000e;
        public final static int useViewLifecycle = 0x7f01000f;
        public final static int zOrderOnTop = 0x7f010010;
    }
    public static final class drawable
    {
        public final static int common_signin_btn_icon_dark = 0x7f020000;
        public final static int common_signin_btn_icon_disabled_dark = 0x7f020001;
        public final static int common_signin_btn_icon_disabled_focus_dark = 0x7f020002;
        public final static int common_signin_btn_icon_disabled_focus_light = 0x7f020003;
        public final static int common_signin_btn_icon_disabled_light = 0x7f020004;
        public final static int common_signin_btn_icon_focus_dark = 0x7f020005;
        public final static int common_signin_btn_icon_focus_light = 0x7f020006;
        public final static int common_signin_btn_icon_light = 0x7f020007;
        public final static int common_signin_btn_icon_normal_dark = 0x7f020008;
        public final static int common_signin_btn_icon_normal_light = 0x7f020009;
        public final static int common_signin_btn_icon_pressed_dark = 0x7f02000a;
        public final static int common_signin_btn_icon_pressed_light = 0x7f02000b;
        public final static int common_signin_btn_text_dark = 0x7f02000c;
        public final static int common_signin_btn_text_disabled_dark = 0x7f02000d;
        public final static int common_signin_btn_text_disabled_focus_dark = 0x7f02000e;
        public final static int common_signin_btn_text_disabled_focus_light = 0x7f02000f;
        public final static int common_signin_btn_text_disabled_light = 0x7f020010;
        public final static int common_signin_btn_text_focus_dark = 0x7f020011;
        public final static int common_signin_btn_text_focus_light = 0x7f020012;
        public final static int common_signin_btn_text_light = 0x7f020013;
        public final static int common_signin_btn_text_normal_dark = 0x7f020014;
        public final static int common_signin_btn_text_normal_light = 0x7f020015;
        public final static int common_signin_btn_text_pressed_dark = 0x7f020016;
        public final static int common_signin_btn_text_pressed_light = 0x7f020017;
        public final static int ic_plusone_medium_off_client = 0x7f020018;
        public final static int ic_plusone_small_off_client = 0x7f020019;
        public final static int ic_plusone_standard_off_client = 0x7f02001a;
        public final static int ic_plusone_tall_off_client = 0x7f02001b;
        public final static int icon = 0x7f02001c;
    }
    public static final class id
    {
        public final static int hybrid = 0x7f050000;
        public final static int none = 0x7f050001;
        public final static int normal = 0x7f050002;
        public final static int satellite = 0x7f050003;
        public final static int terrain = 0x7f050004;
        public final static int notification_app_icon = 0x7f050005;
        public final static int notification_message = 0x7f050006;
        public final static int notification_description = 0x7f050007;
    }
    public static final class integer
    {
        public final static int google_play_services_version = 0x7f060000;
    }
    public static final class layout
    {
        public final static int notification = 0x7f030000;
    }
    public static final class string
    {
        public final static int auth_client_needs_enabling_title = 0x7f040000;
        public final static int auth_client_needs_installation_title = 0x7f040001;
        public final static int auth_client_needs_update_title = 0x7f040002;
        public final static int auth_client_play_services_err_notification_msg = 0x7f040003;
        public final static int auth_client_requested_by_msg = 0x7f040004;
        public final static int auth_client_using_bad_version_title = 0x7f040005;
        public final static int common_google_play_services_enable_button = 0x7f040006;
        public final static int common_google_play_services_enable_text = 0x7f040007;
        public final static int common_google_play_services_enable_title = 0x7f040008;
        public final static int common_google_play_services_install_button = 0x7f040009;
        public final static int common_google_play_services_install_text_phone = 0x7f04000a;
        public final static int common_google_play_services_install_text_tablet = 0x7f04000b;
        public final static int common_google_play_services_install_title = 0x7f04000c;
        public final static int common_google_play_services_invalid_account_text = 0x7f04000d;
        public final static int common_google_play_services_invalid_account_title = 0x7f04000e;
        public final static int common_google_play_services_network_error_text = 0x7f04000f;
        public final static int common_google_play_services_network_error_title = 0x7f040010;
        public final static int common_google_play_services_unknown_issue = 0x7f040011;
        public final static int common_google_play_services_unsupported_date_text = 0x7f040012;
        public final static int common_google_play_services_unsupported_text = 0x7f040013;
        public final static int common_google_play_services_unsupported_title = 0x7f040014;
        public final static int common_google_play_services_update_button = 0x7f040015;
        public final static int common_google_play_services_update_text = 0x7f040016;
        public final static int common_google_play_services_update_title = 0x7f040017;
        public final static int common_signin_button_text = 0x7f040018;
        public final static int common_signin_button_text_long = 0x7f040019;
        public final static int app_name = 0x7f04001a;
        public final static int location_client_powered_by_google = 0x7f04001b;
    }
    public static final class styleable
    {
        public final static int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public final static int AdsAttrs_adSize = 0;
        public final static int AdsAttrs_adSizes = 1;
        public final static int AdsAttrs_adUnitId = 2;
        public final static int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        public final static int MapAttrs_cameraBearing = 1;
        public final static int MapAttrs_cameraTargetLat = 2;
        public final static int MapAttrs_cameraTargetLng = 3;
        public final static int MapAttrs_cameraTilt = 4;
        public final static int MapAttrs_cameraZoom = 5;
        public final static int MapAttrs_mapType = 0;
        public final static int MapAttrs_uiCompass = 6;
        public final static int MapAttrs_uiRotateGestures = 7;
        public final static int MapAttrs_uiScrollGestures = 8;
        public final static int MapAttrs_uiTiltGestures = 9;
        public final static int MapAttrs_uiZoomControls = 10;
        public final static int MapAttrs_uiZoomGestures = 11;
        public final static int MapAttrs_useViewLifecycle = 12;
        public final static int MapAttrs_zOrderOnTop = 13;
    }
    public static final class color
    {
        public final static int common_action_bar_splitter = 0x7f070000;
        public final static int common_signin_btn_dark_text_default = 0x7f070001;
        public final static int common_signin_btn_dark_text_disabled = 0x7f070002;
        public final static int common_signin_btn_dark_text_focused = 0x7f070003;
        public final static int common_signin_btn_dark_text_pressed = 0x7f070004;
        public final static int common_signin_btn_default_background = 0x7f070005;
        public final static int common_signin_btn_light_text_default = 0x7f070006;
        public final static int common_signin_btn_light_text_disabled = 0x7f070007;
        public final static int common_signin_btn_light_text_focused = 0x7f070008;
        public final static int common_signin_btn_light_text_pressed = 0x7f070009;
        public final static int common_signin_btn_text_dark = 0x7f07000a;
        public final static int common_signin_btn_text_light = 0x7f07000b;
    }
}
