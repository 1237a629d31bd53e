package com.vellenia.util;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_rotate = 2130771980;
        public static int dialog_enter = 2130771998;
        public static int dialog_exit = 2130771999;

        private anim() {
        }
    }

    public static final class attr {
        public static int ios = 2130903687;
        public static int leftSwipe = 2130903806;
        public static int nomIcon = 2130903968;
        public static int selectedIcon = 2130904082;
        public static int swipeEnable = 2130904179;
        public static int text1 = 2130904218;
        public static int text2 = 2130904219;
        public static int textColorXY = 2130904266;
        public static int textXieyi = 2130904283;
        public static int textYinsi = 2130904284;

        private attr() {
        }
    }

    public static final class color {
        public static int permission_button_color = 2131034875;
        public static int permission_button_text_color = 2131034876;
        public static int py_button_color = 2131034887;
        public static int py_button_text_color = 2131034888;

        private color() {
        }
    }

    public static final class drawable {
        public static int agg_rb_bg = 2131165303;
        public static int circle_w_bg = 2131165333;
        public static int permission_button_color_bg = 2131165467;
        public static int py_button_color_bg = 2131165470;

        private drawable() {
        }
    }

    public static final class id {
        public static int agg_rb = 2131230811;
        public static int dialog_view = 2131230941;
        public static int left_im = 2131231088;
        public static int lineview = 2131231095;
        public static int notUseBt = 2131231214;
        public static int okBt = 2131231219;
        public static int right_im = 2131231304;
        public static int titleView = 2131231478;
        public static int title_root = 2131231479;
        public static int title_tv = 2131231482;
        public static int un_agg_rb = 2131231521;
        public static int userAgg = 2131231529;
        public static int useryinsi = 2131231534;
        public static int view1 = 2131231537;
        public static int view3 = 2131231538;
        public static int view4 = 2131231539;
        public static int view5 = 2131231540;
        public static int view6 = 2131231541;
        public static int view7 = 2131231542;
        public static int view8 = 2131231543;
        public static int webview = 2131231556;
        public static int xieyi_yinsi_text1 = 2131231571;
        public static int xieyi_yinsi_text2 = 2131231572;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_base_webview = 2131427357;
        public static int dialog_permission = 2131427407;
        public static int layout_xieyi_yinsi = 2131427424;
        public static int user_agament_dialog = 2131427496;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int back_arrow = 2131623942;
        public static int select_icon = 2131624072;
        public static int unselect_icon = 2131624080;

        private mipmap() {
        }
    }

    public static final class string {
        public static int agg_tv = 2131755051;
        public static int ble_need_gps = 2131755073;
        public static int cancel = 2131755085;
        public static int dd = 2131755132;
        public static int email_format_correct = 2131755142;
        public static int frequent_operation = 2131755158;
        public static int hh = 2131755171;
        public static int loading_fail = 2131755187;
        public static int mm1 = 2131755236;
        public static int mouth = 2131755237;
        public static int net_failed_204 = 2131755309;
        public static int net_failed_2041 = 2131755310;
        public static int net_failed_300 = 2131755311;
        public static int net_failed_301 = 2131755312;
        public static int net_failed_3010 = 2131755313;
        public static int net_failed_3011 = 2131755314;
        public static int net_failed_3012 = 2131755315;
        public static int net_failed_3013 = 2131755316;
        public static int net_failed_302 = 2131755317;
        public static int net_failed_303 = 2131755318;
        public static int net_failed_304 = 2131755319;
        public static int net_failed_305 = 2131755320;
        public static int net_failed_306 = 2131755321;
        public static int net_failed_307 = 2131755322;
        public static int net_failed_308 = 2131755323;
        public static int net_failed_309 = 2131755324;
        public static int net_failed_400 = 2131755325;
        public static int net_failed_401 = 2131755326;
        public static int net_failed_404 = 2131755327;
        public static int net_failed_500 = 2131755328;
        public static int net_need_fisrt_code = 2131755329;
        public static int net_need_input_code = 2131755330;
        public static int net_need_re_login = 2131755331;
        public static int net_on_failure = 2131755332;
        public static int net_succ_200 = 2131755333;
        public static int net_succ_201 = 2131755334;
        public static int net_succ_202 = 2131755335;
        public static int net_success = 2131755336;
        public static int no_weichat = 2131755342;
        public static int not_granted_ble = 2131755343;
        public static int params_err = 2131755346;
        public static int permissions_photo_desc = 2131755357;
        public static int privacy = 2131755363;
        public static int product_forbidden = 2131755365;
        public static int sure = 2131755420;
        public static int system_error = 2131755421;
        public static int un_agg_tv = 2131755438;
        public static int un_permission = 2131755439;
        public static int year = 2131755455;

        private string() {
        }
    }

    public static final class style {
        public static int XieyiYinsiStyle = 2131821662;
        public static int dialog_bottom_full = 2131821663;
        public static int loading_dialog = 2131821664;
        public static int share_animation = 2131821665;

        private style() {
        }
    }

    public static final class styleable {
        public static int SwipeMenuHorizontalGroup_ios = 0;
        public static int SwipeMenuHorizontalGroup_leftSwipe = 1;
        public static int SwipeMenuHorizontalGroup_swipeEnable = 2;
        public static int XiayiYinsiAtts_nomIcon = 0;
        public static int XiayiYinsiAtts_selectedIcon = 1;
        public static int XiayiYinsiAtts_text1 = 2;
        public static int XiayiYinsiAtts_text2 = 3;
        public static int XiayiYinsiAtts_textColorXY = 4;
        public static int XiayiYinsiAtts_textXieyi = 5;
        public static int XiayiYinsiAtts_textYinsi = 6;
        public static int[] SwipeMenuHorizontalGroup = {2130903687, 2130903806, 2130904179};
        public static int[] XiayiYinsiAtts = {2130903968, 2130904082, 2130904218, 2130904219, 2130904266, 2130904283, 2130904284};

        private styleable() {
        }
    }

    public static final class xml {
        public static int sjtyfilepaths = 2131951620;

        private xml() {
        }
    }
}
