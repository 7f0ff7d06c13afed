package com.pelritec.cloud;

public final class R {

    public static final class color {
        public static final int black = 2131099681;
        public static final int black_8B8B8B = 2131099682;
        public static final int black_C7C7C9 = 2131099683;
        public static final int black_D2C9C7 = 2131099684;
        public static final int cx_app_select_style = 2131099698;
        public static final int cx_float_click_style = 2131099700;
        public static final int cx_quality_select_style = 2131099701;
        public static final int orange = 2131100228;
        public static final int white = 2131100496;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cx_bg_selector_app = 2131230816;
        public static final int cx_bg_selector_normal = 2131230817;
        public static final int cx_btn_custom_normal = 2131230818;
        public static final int cx_btn_custom_orange_radius_style = 2131230819;
        public static final int cx_btn_custom_pressed = 2131230820;
        public static final int cx_float_bg = 2131230821;
        public static final int cx_img_back_desktop = 2131230822;
        public static final int cx_img_bg_module = 2131230823;
        public static final int cx_img_bg_network = 2131230824;
        public static final int cx_img_bg_quality = 2131230825;
        public static final int cx_img_bg_quality_list = 2131230826;
        public static final int cx_img_cloudplay_back_desktop = 2131230827;
        public static final int cx_img_cloudplay_changephone = 2131230828;
        public static final int cx_img_cloudplay_exit = 2131230829;
        public static final int cx_img_cloudplay_quality = 2131230830;
        public static final int cx_img_cloudplay_reboot = 2131230831;
        public static final int cx_img_cloudplay_rtt = 2131230832;
        public static final int cx_img_cloudplay_upload = 2131230833;
        public static final int cx_img_exit = 2131230834;
        public static final int cx_img_network = 2131230835;
        public static final int cx_img_quality = 2131230836;
        public static final int cx_img_quality_up = 2131230837;
        public static final int cx_img_refresh = 2131230838;
        public static final int cx_img_select = 2131230839;
        public static final int cx_img_upload = 2131230840;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appImage;
        public static final int appName;
        public static final int bt_cancel;
        public static final int bt_up_back;
        public static final int bt_upload;
        public static final int constraintLayout = 2131296433;
        public static final int guideline2 = 2131296552;
        public static final int guideline3 = 2131296553;
        public static final int guideline4 = 2131296554;
        public static final int guideline8 = 2131296555;
        public static final int iv_app_cion;
        public static final int linearLayout = 2131296603;
        public static final int linearLayout2 = 2131296604;
        public static final int progressBar;
        public static final int progressBar2 = 2131296730;
        public static final int rv_appList;
        public static final int sq_cloudplay_ctrl_panel_btn_desktop = 2131297198;
        public static final int sq_cloudplay_ctrl_panel_btn_exit = 2131297199;
        public static final int sq_cloudplay_ctrl_panel_btn_holdstreaming = 2131297201;
        public static final int sq_cloudplay_ctrl_panel_btn_quality = 2131297208;
        public static final int sq_cloudplay_ctrl_panel_btn_reboot = 2131297209;
        public static final int sq_cloudplay_ctrl_panel_btn_showrtt = 2131297215;
        public static final int sq_cloudplay_ctrl_panel_btn_sys_nav_bar = 2131297217;
        public static final int sq_cloudplay_ctrl_panel_btn_upload = 2131297219;
        public static final int sq_cloudplay_ctrl_panel_layout_menu_root = 2131297225;
        public static final int sq_cloudplay_ctrl_panel_sec_profile_auto = 2131297228;
        public static final int sq_cloudplay_ctrl_panel_sec_profile_high = 2131297229;
        public static final int sq_cloudplay_ctrl_panel_sec_profile_normal = 2131297230;
        public static final int sq_cloudplay_ctrl_panel_sec_profile_speed = 2131297231;
        public static final int sq_cloudplay_ctrl_panel_txt_title = 2131297235;
        public static final int textView = 2131297343;
        public static final int textView3 = 2131297344;
        public static final int tv_app_detail;
        public static final int tv_title = 2131297385;

        static {
            appImage = 2131296344;
            appName = 2131296345;
            bt_cancel = 2131296371;
            bt_up_back = 2131296372;
            bt_upload = 2131296373;
            iv_app_cion = 2131296585;
            progressBar = 2131296729;
            rv_appList = 2131296754;
            tv_app_detail = 2131297378;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int cx_activity_app_layout;
        public static final int cx_activity_app_list_style;
        public static final int cx_customize_float_layout;
        public static final int cx_customize_float_profile_list_style;
        public static final int cx_fragment_app_dialgo;
        public static final int cx_fragment_loading;

        static {
            cx_activity_app_layout = 2131492897;
            cx_activity_app_list_style = 2131492898;
            cx_customize_float_layout = 2131492899;
            cx_customize_float_profile_list_style = 2131492900;
            cx_fragment_app_dialgo = 2131492901;
            cx_fragment_loading = 2131492902;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int bt_add_back = 2131755189;
        public static final int bt_upload = 2131755190;
        public static final int bt_upload_cancel = 2131755191;
        public static final int cx_float_auto = 2131755203;
        public static final int cx_float_back_desktop = 2131755204;
        public static final int cx_float_change_phone = 2131755205;
        public static final int cx_float_change_sys_key = 2131755206;
        public static final int cx_float_devices_name = 2131755207;
        public static final int cx_float_exit = 2131755208;
        public static final int cx_float_loading = 2131755209;
        public static final int cx_float_reboot = 2131755210;
        public static final int cx_float_upload = 2131755211;
        public static final int tv_add_title = 2131755669;
        public static final int tv_dialog_title = 2131755670;

        private string() {
        }
    }

    public static final class style {
        public static final int style_noWindowFrame;

        static {
            style_noWindowFrame = 2131821652;
        }

        private style() {
        }
    }

    private R() {
    }
}
