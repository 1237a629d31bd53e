package com.vellenia.net;

public final class R {
    private R() {}

    public static final class attr {
        public static int color = 0x7f03012c;
        public static int nomIcon = 0x7f0303a0;
        public static int selectedIcon = 0x7f030412;
        public static int showNomProgress = 0x7f03042a;
        public static int text1 = 0x7f03049a;
        public static int text2 = 0x7f03049b;
        public static int textColorXY = 0x7f0304ca;
        public static int textXieyi = 0x7f0304db;
        public static int textYinsi = 0x7f0304dc;

        private attr() {}
    }

    public static final class color {
        public static int py_button_color = 0x7f050307;
        public static int py_button_text_color = 0x7f050308;

        private color() {}
    }

    public static final class id {
        public static int agg_rb = 0x7f08005b;
        public static int left_im = 0x7f080170;
        public static int right_im = 0x7f080248;
        public static int title_root = 0x7f0802f7;
        public static int title_tv = 0x7f0802fa;
        public static int un_agg_rb = 0x7f080321;
        public static int userAgg = 0x7f080329;
        public static int useryinsi = 0x7f08032e;
        public static int webview = 0x7f080344;
        public static int xieyi_yinsi_text1 = 0x7f080353;
        public static int xieyi_yinsi_text2 = 0x7f080354;

        private id() {}
    }

    public static final class layout {
        public static int activity_base_webview = 0x7f0b001d;
        public static int layout_xieyi_yinsi = 0x7f0b0060;

        private layout() {}
    }

    public static final class mipmap {
        public static int back_arrow = 0x7f0e0006;
        public static int select_icon = 0x7f0e0088;
        public static int unselect_icon = 0x7f0e0090;

        private mipmap() {}
    }

    public static final class string {
        public static int agg_tv = 0x7f10002b;
        public static int ble_need_gps = 0x7f100041;
        public static int cancel = 0x7f10004d;
        public static int data_exception_ota_factory = 0x7f10007a;
        public static int data_exception_ota_filter = 0x7f10007b;
        public static int dd = 0x7f10007c;
        public static int download_file_failed = 0x7f100083;
        public static int email_format_correct = 0x7f100086;
        public static int frequent_operation = 0x7f100096;
        public static int hh = 0x7f1000a3;
        public static int loading_fail = 0x7f1000b3;
        public static int mm1 = 0x7f1000e4;
        public static int mouth = 0x7f1000e5;
        public static int net_failed_204 = 0x7f10012d;
        public static int net_failed_2041 = 0x7f10012e;
        public static int net_failed_300 = 0x7f10012f;
        public static int net_failed_301 = 0x7f100130;
        public static int net_failed_3010 = 0x7f100131;
        public static int net_failed_3011 = 0x7f100132;
        public static int net_failed_3012 = 0x7f100133;
        public static int net_failed_3013 = 0x7f100134;
        public static int net_failed_302 = 0x7f100135;
        public static int net_failed_303 = 0x7f100136;
        public static int net_failed_304 = 0x7f100137;
        public static int net_failed_305 = 0x7f100138;
        public static int net_failed_306 = 0x7f100139;
        public static int net_failed_307 = 0x7f10013a;
        public static int net_failed_308 = 0x7f10013b;
        public static int net_failed_309 = 0x7f10013c;
        public static int net_failed_400 = 0x7f10013d;
        public static int net_failed_401 = 0x7f10013e;
        public static int net_failed_404 = 0x7f10013f;
        public static int net_failed_500 = 0x7f100140;
        public static int net_need_fisrt_code = 0x7f100141;
        public static int net_need_input_code = 0x7f100142;
        public static int net_need_re_login = 0x7f100143;
        public static int net_on_failure = 0x7f100144;
        public static int net_succ_200 = 0x7f100145;
        public static int net_succ_201 = 0x7f100146;
        public static int net_succ_202 = 0x7f100147;
        public static int net_success = 0x7f100148;
        public static int no_weichat = 0x7f10014e;
        public static int not_granted_ble = 0x7f10014f;
        public static int not_upgrade_file = 0x7f100150;
        public static int params_err = 0x7f100152;
        public static int privacy = 0x7f100163;
        public static int product_forbidden = 0x7f100165;
        public static int sure = 0x7f10019c;
        public static int system_error = 0x7f10019d;
        public static int un_agg_tv = 0x7f1001ae;
        public static int un_permission = 0x7f1001af;
        public static int year = 0x7f1001bf;

        private string() {}
    }

    public static final class style {
        public static int XieyiYinsiStyle = 0x7f11045e;
        public static int dialog_bottom_full = 0x7f11045f;
        public static int loading_dialog = 0x7f110460;
        public static int share_animation = 0x7f110461;

        private style() {}
    }

    public static final class styleable {
        public static int SjtyWebViewAtts_color = 0;
        public static int SjtyWebViewAtts_showNomProgress = 1;
        public static int XiayiYinsiAtts_nomIcon = 0;
        public static int XiayiYinsiAtts_selectedIcon = 1;
        public static int XiayiYinsiAtts_text1 = 2;
        public static int XiayiYinsiAtts_text2 = 3;
        public static int XiayiYinsiAtts_textColorXY = 4;
        public static int XiayiYinsiAtts_textXieyi = 5;
        public static int XiayiYinsiAtts_textYinsi = 6;
        public static int[] SjtyWebViewAtts = {0x7f03012c, 0x7f03042a};
        public static int[] XiayiYinsiAtts = {0x7f0303a0, 0x7f030412, 0x7f03049a, 0x7f03049b, 0x7f0304ca, 0x7f0304db, 0x7f0304dc};

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f130003;
        public static int sjtyfilepaths = 0x7f130004;

        private xml() {}
    }
}
