package com.vellenia.shumei;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int anim_upload_progress = 2130771981;
    }

    public static final class attr {
        private attr() {
        }

        public static int GradientcolorEnd = 2130903040;
        public static int GradientcolorStart = 2130903041;
        public static int GradientcolorafterStart = 2130903042;
        public static int GradientcolorbeforeEnd = 2130903043;
        public static int Gradientround = 2130903044;
        public static int arcAllowableOffsets = 2130903105;
        public static int arcBlockAngle = 2130903106;
        public static int arcDuration = 2130903107;
        public static int arcEnabledDrag = 2130903108;
        public static int arcEnabledSingle = 2130903109;
        public static int arcLabelPaddingBottom = 2130903110;
        public static int arcLabelPaddingLeft = 2130903111;
        public static int arcLabelPaddingRight = 2130903112;
        public static int arcLabelPaddingTop = 2130903113;
        public static int arcLabelText = 2130903114;
        public static int arcLabelTextColor = 2130903115;
        public static int arcLabelTextSize = 2130903116;
        public static int arcMax = 2130903117;
        public static int arcMin = 2130903118;
        public static int arcNormalColor = 2130903120;
        public static int arcProgress = 2130903121;
        public static int arcProgressColor = 2130903122;
        public static int arcSameUnselectedColor = 2130903123;
        public static int arcShowLabel = 2130903124;
        public static int arcShowThumb = 2130903125;
        public static int arcShowTick = 2130903126;
        public static int arcStartAngle = 2130903127;
        public static int arcStrokeCap = 2130903128;
        public static int arcStrokeWidth = 2130903129;
        public static int arcSweepAngle = 2130903130;
        public static int arcThumbColor = 2130903131;
        public static int arcThumbDrawable = 2130903132;
        public static int arcThumbRadius = 2130903133;
        public static int arcThumbRadiusEnlarges = 2130903134;
        public static int arcThumbStrokeWidth = 2130903135;
        public static int arcTickOffsetAngle = 2130903136;
        public static int arcTickPadding = 2130903137;
        public static int arcTickSplitAngle = 2130903138;
        public static int arcTickStrokeWidth = 2130903139;
        public static int background_color = 2130903166;
        public static int box = 2130903211;
        public static int box_bg_focus = 2130903223;
        public static int box_bg_normal = 2130903224;
        public static int child_h_padding = 2130903278;
        public static int child_height = 2130903279;
        public static int child_v_padding = 2130903280;
        public static int child_width = 2130903281;
        public static int color = 2130903340;
        public static int colour_atla_name = 2130903402;
        public static int haloWidth = 2130903638;
        public static int inputType = 2130903685;
        public static int padding = 2130903982;
        public static int rectangle_color = 2130904046;
        public static int rectangle_height = 2130904047;
        public static int rectangle_width = 2130904048;
        public static int seekbarBackground = 2130904075;
        public static int seekbarName = 2130904076;
        public static int seekbarStep = 2130904077;
        public static int seekbarUnit = 2130904078;
        public static int setMax = 2130904085;
        public static int setMin = 2130904086;
        public static int textColor = 2130904263;
        public static int text_color = 2130904285;
        public static int text_content = 2130904286;
        public static int text_size = 2130904287;
        public static int type = 2130904368;
        public static int type_name = 2130904369;
        public static int select_color = 2130904079;
        public static int unselect_color = 2130904386;
    }

    public static final class color {
        private color() {
        }

        public static int azure = 2131034141;
        public static int base_bg = 2131034146;
        public static int black = 2131034147;
        public static int black0c = 2131034148;
        public static int black_10 = 2131034149;
        public static int black_18 = 2131034150;
        public static int black_23 = 2131034151;
        public static int black_2e = 2131034152;
        public static int black_56 = 2131034153;
        public static int blue_254 = 2131034154;
        public static int bottom_dialog_black = 2131034155;
        public static int button_color = 2131034162;
        public static int button_unselect_color = 2131034165;
        public static int control_text_gray = 2131034181;
        public static int cyan = 2131034182;
        public static int dialog_et_bg = 2131034221;
        public static int dialog_mask = 2131034222;
        public static int dialog_text_grey = 2131034223;
        public static int gray2a = 2131034232;
        public static int gray_bg_mask = 2131034233;
        public static int gray_text = 2131034234;
        public static int gray_unselect = 2131034235;
        public static int grayd2 = 2131034236;
        public static int green = 2131034237;
        public static int grey = 2131034238;
        public static int grey_5e = 2131034239;
        public static int grey_a5 = 2131034240;
        public static int grey_c3 = 2131034241;
        public static int indigo = 2131034244;
        public static int main_color = 2131034658;
        public static int music_text_color = 2131034870;
        public static int orange = 2131034873;
        public static int orange_1 = 2131034874;
        public static int pickup_text_color = 2131034877;
        public static int pink = 2131034878;
        public static int red = 2131034889;
        public static int red_theme = 2131034890;
        public static int remote_green = 2131034891;
        public static int seekbar_speed_bg = 2131034898;
        public static int select_bg = 2131034899;
        public static int transparent = 2131034908;
        public static int transparent55 = 2131034909;
        public static int white = 2131034935;
        public static int yellow = 2131034936;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int dialog_width = 2131099790;
        public static int fab_margin = 2131099793;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_circle_black = 2131165306;
        public static int bg_colour_atla = 2131165307;
        public static int bg_input_btn = 2131165308;
        public static int bg_input_btn_code = 2131165309;
        public static int bg_input_field = 2131165310;
        public static int bg_input_gary = 2131165311;
        public static int bg_nusic_ctr = 2131165312;
        public static int bg_round_gray = 2131165313;
        public static int bg_seekbar = 2131165314;
        public static int bg_seekbar_black_to_whit = 2131165315;
        public static int bg_thumb = 2131165316;
        public static int bg_thumb_1 = 2131165317;
        public static int black_bottom_dialog_bg = 2131165318;
        public static int black_device_bg = 2131165319;
        public static int black_dialog_bg = 2131165320;
        public static int black_fx_bg = 2131165321;
        public static int black_pick_up_bg = 2131165322;
        public static int blue_button_bg = 2131165323;
        public static int cct_k_text_cirl_bg = 2131165332;
        public static int color_selection_bg = 2131165334;
        public static int d2_r3_bg = 2131165354;
        public static int d2_sred_r3_bg = 2131165355;
        public static int gray2a_round = 2131165363;
        public static int gray_round = 2131165364;
        public static int gray_round_1 = 2131165365;
        public static int gray_round_101010 = 2131165366;
        public static int gray_round_2 = 2131165367;
        public static int gray_round_atla = 2131165368;
        public static int gray_round_mask = 2131165369;
        public static int ic_launcher_background = 2131165374;
        public static int icon_see_selecter = 2131165383;
        public static int item_device_selecter = 2131165384;
        public static int item_group_selecter = 2131165385;
        public static int main_color_round = 2131165398;
        public static int menu_device_group_selecter = 2131165409;
        public static int menu_device_icon_seleter = 2131165410;
        public static int menu_device_selecter = 2131165411;
        public static int menu_group_selecter = 2131165412;
        public static int menu_tab_selected_bg = 2131165413;
        public static int menu_user_seleter = 2131165414;
        public static int menu_xiezuo_seleter = 2131165415;
        public static int oragen_round_1 = 2131165466;
        public static int pickup_color_bg = 2131165468;
        public static int popwindow_bg = 2131165469;
        public static int red_theme_round_bg = 2131165471;
        public static int save_button_bg = 2131165472;
        public static int seekbar_black_to_blue = 2131165473;
        public static int seekbar_black_to_green = 2131165474;
        public static int seekbar_black_to_red = 2131165475;
        public static int seekbar_black_to_white = 2131165476;
        public static int seekbar_black_to_yellow = 2131165477;
        public static int seekbar_color_temp = 2131165478;
        public static int seekbar_gm = 2131165479;
        public static int seekbar_hue = 2131165480;
        public static int seekbar_saturation = 2131165481;
        public static int seekbar_speed = 2131165482;
        public static int selecter_devices_icon = 2131165483;
        public static int selecter_groups_icon = 2131165484;
        public static int selecter_main_color_gray_round = 2131165485;
        public static int selector_argment = 2131165486;
        public static int selector_black_circle = 2131165487;
        public static int selector_button_text_color = 2131165488;
        public static int selector_cct_progress = 2131165489;
        public static int selector_colour_atla = 2131165490;
        public static int selector_device_connect = 2131165491;
        public static int selector_device_open = 2131165492;
        public static int selector_device_open_item = 2131165493;
        public static int selector_device_select = 2131165494;
        public static int selector_device_select_bg = 2131165495;
        public static int selector_fan = 2131165496;
        public static int selector_group_lock = 2131165497;
        public static int selector_group_open = 2131165498;
        public static int selector_more = 2131165499;
        public static int selector_music = 2131165500;
        public static int selector_music_text_color = 2131165501;
        public static int selector_player_or_pause = 2131165502;
        public static int selector_scent_tab_text_color = 2131165503;
        public static int selector_second_tab_line = 2131165504;
        public static int selector_tab_line = 2131165505;
        public static int selector_tab_text_color = 2131165506;
        public static int selector_text_w_g = 2131165507;
        public static int shadow_menu = 2131165508;
        public static int textcolor_menu_selecter = 2131165510;
        public static int verification_edit_bg_focus = 2131165532;
        public static int verification_edit_bg_normal = 2131165533;
        public static int wannoo_151515 = 2131165534;
        public static int white_broder_bg = 2131165535;
        public static int white_stroke_bg = 2131165536;
        public static int yuntai_control_item_bg = 2131165537;
    }

    public static final class id {
        private id() {
        }

        public static int BUTT = 2131230723;
        public static int ROUND = 2131230728;
        public static int SQUARE = 2131230733;
        public static int add_device = 2131230794;
        public static int add_device_1 = 2131230795;
        public static int add_device_11 = 2131230796;
        public static int add_device_12 = 2131230797;
        public static int add_device_2 = 2131230798;
        public static int add_device_back = 2131230799;
        public static int add_device_name = 2131230800;
        public static int add_device_select = 2131230801;
        public static int add_device_tv = 2131230802;
        public static int add_device_tv2 = 2131230803;
        public static int add_device_type = 2131230804;
        public static int add_scene_tv = 2131230805;
        public static int add_tips_ll = 2131230806;
        public static int add_tv = 2131230807;
        public static int aftv_preview = 2131230810;
        public static int all_power = 2131230816;
        public static int all_select_tv = 2131230817;
        public static int app_info = 2131230824;
        public static int b = 2131230832;
        public static int back_iv = 2131230833;
        public static int bri_hue_sat_ll = 2131230845;
        public static int btGetColor = 2131230846;
        public static int cancel_btn = 2131230850;
        public static int cancel_tv = 2131230852;
        public static int cav_view = 2131230854;
        public static int cct_button = 2131230855;
        public static int cct_device_fan = 2131230856;
        public static int cct_device_power = 2131230857;
        public static int cct_device_power1 = 2131230858;
        public static int cct_ll = 2131230859;
        public static int cct_save = 2131230860;
        public static int cct_tv = 2131230861;
        public static int cl_colour_atla = 2131230874;
        public static int cl_parent = 2131230875;
        public static int code_edit_text = 2131230881;
        public static int colorValueView = 2131230883;
        public static int color_value = 2131230884;
        public static int color_value_view = 2131230885;
        public static int colors_card_device_power = 2131230886;
        public static int colors_card_device_power1 = 2131230887;
        public static int confirm_button = 2131230889;
        public static int confirm_config = 2131230890;
        public static int connect = 2131230891;
        public static int connect_device_back = 2131230892;
        public static int connect_device_ll = 2131230893;
        public static int content_ll = 2131230898;
        public static int control_key_tv = 2131230901;
        public static int control_title = 2131230902;
        public static int controling_ll = 2131230903;
        public static int create_group = 2131230910;
        public static int create_group_back = 2131230911;
        public static int deivce_name = 2131230922;
        public static int delete_account_layout = 2131230923;
        public static int delete_scene = 2131230924;
        public static int delete_tv = 2131230925;
        public static int device_group_lock = 2131230933;
        public static int device_iv = 2131230934;
        public static int device_ll = 2131230935;
        public static int device_status = 2131230936;
        public static int device_tv = 2131230937;
        public static int devices_iv = 2131230938;
        public static int devices_ll = 2131230939;
        public static int edit_b = 2131230963;
        public static int edit_device_name = 2131230964;
        public static int edit_device_select = 2131230965;
        public static int edit_g = 2131230966;
        public static int edit_group_back = 2131230967;
        public static int edit_r = 2131230969;
        public static int edit_verification_code_0 = 2131230970;
        public static int edit_verification_code_1 = 2131230971;
        public static int edit_verification_code_2 = 2131230972;
        public static int edit_verification_code_3 = 2131230973;
        public static int edit_verification_code_4 = 2131230974;
        public static int edit_verification_code_5 = 2131230975;
        public static int empty_ll = 2131230978;
        public static int empty_tv = 2131230979;
        public static int end_remote_control_btn = 2131230982;
        public static int et_rename = 2131230985;
        public static int et_scene_name = 2131230986;
        public static int fan_iv = 2131230991;
        public static int fl_content = 2131231002;
        public static int forgot_password_text = 2131231006;
        public static int fragment = 2131231007;
        public static int frame_layout = 2131231009;
        public static int fx_device_fan = 2131231012;
        public static int fx_device_power = 2131231013;
        public static int fx_device_power1 = 2131231014;
        public static int fx_ll = 2131231015;
        public static int g = 2131231016;
        public static int gm_ll = 2131231019;
        public static int group_delete = 2131231023;
        public static int group_edit = 2131231025;
        public static int group_name = 2131231026;
        public static int group_rename = 2131231027;
        public static int groups_iv = 2131231030;
        public static int groups_ll = 2131231031;
        public static int guidence_ll = 2131231032;
        public static int haloColorPicker = 2131231033;
        public static int hsl_device_fan = 2131231040;
        public static int hsl_device_power = 2131231041;
        public static int hsl_device_power1 = 2131231042;
        public static int hsl_save = 2131231043;
        public static int huanyuan_yuntai = 2131231044;
        public static int icon_see_password = 2131231048;
        public static int image = 2131231052;
        public static int include1 = 2131231059;
        public static int item_root = 2131231066;
        public static int iv_copy = 2131231068;
        public static int iv_guidence = 2131231069;
        public static int iv_image = 2131231070;
        public static int iv_more = 2131231071;
        public static int iv_next = 2131231072;
        public static int iv_player_or_pause = 2131231073;
        public static int iv_special_efficiency = 2131231074;
        public static int iv_up = 2131231075;
        public static int iv_view = 2131231076;
        public static int k_value_tv = 2131231079;
        public static int lee = 2131231085;
        public static int leng_nuan = 2131231090;
        public static int ll_add_device = 2131231098;
        public static int ll_add_group = 2131231099;
        public static int ll_blue = 2131231100;
        public static int ll_color_c = 2131231101;
        public static int ll_control = 2131231102;
        public static int ll_ctr = 2131231103;
        public static int ll_feedback = 2131231104;
        public static int ll_green = 2131231105;
        public static int ll_help = 2131231106;
        public static int ll_hue = 2131231107;
        public static int ll_privacy_policy = 2131231108;
        public static int ll_pro = 2131231109;
        public static int ll_red = 2131231110;
        public static int ll_remote_control_wait = 2131231111;
        public static int ll_s = 2131231112;
        public static int ll_version_code = 2131231113;
        public static int ll_white = 2131231114;
        public static int ll_yellow = 2131231115;
        public static int loadView = 2131231116;
        public static int loading_image = 2131231117;
        public static int login_button = 2131231119;
        public static int login_guest_button = 2131231120;
        public static int logo = 2131231121;
        public static int logout_layout = 2131231122;
        public static int main = 2131231125;
        public static int menu_root = 2131231153;
        public static int message_tv = 2131231155;
        public static int music_device_power = 2131231189;
        public static int music_device_power1 = 2131231190;
        public static int music_icon = 2131231191;
        public static int music_ll = 2131231192;
        public static int music_text = 2131231193;
        public static int music_text1 = 2131231194;
        public static int name_text = 2131231195;
        public static int no_tips_again = 2131231210;
        public static int onoff_iv = 2131231222;
        public static int password_edit_text = 2131231246;
        public static int pick_up_color_device_power = 2131231252;
        public static int pick_up_color_device_power1 = 2131231253;
        public static int pickup_ll = 2131231254;
        public static int pickup_play = 2131231255;
        public static int r = 2131231262;
        public static int rbv_color = 2131231265;
        public static int rbv_hue = 2131231266;
        public static int rcv_azure = 2131231267;
        public static int rcv_blue = 2131231268;
        public static int rcv_color_card = 2131231269;
        public static int rcv_cyan = 2131231270;
        public static int rcv_green = 2131231271;
        public static int rcv_indigo = 2131231272;
        public static int rcv_orange = 2131231273;
        public static int rcv_pink = 2131231274;
        public static int rcv_red = 2131231275;
        public static int rcv_special_effect_list = 2131231276;
        public static int rcv_white = 2131231277;
        public static int rcv_yellow = 2131231278;
        public static int reg_btn = 2131231280;
        public static int register_layout = 2131231281;
        public static int remote_signal_level_tv = 2131231282;
        public static int remote_statu_tv = 2131231283;
        public static int remote_user_tv = 2131231284;
        public static int remove_device = 2131231285;
        public static int rename_cancel = 2131231286;
        public static int rename_clean = 2131231287;
        public static int rename_comfirm = 2131231288;
        public static int rename_scene = 2131231289;
        public static int rename_tv = 2131231290;
        public static int renew_list = 2131231291;
        public static int replace_ll = 2131231292;
        public static int reset_btn = 2131231294;
        public static int reset_password_layout = 2131231295;
        public static int rgb = 2131231297;
        public static int rgbwy_device_power = 2131231298;
        public static int rgbwy_device_power1 = 2131231299;
        public static int rgbwy_ll = 2131231300;
        public static int rl = 2131231306;
        public static int rl_cc = 2131231307;
        public static int rl_deviceMoreDialog = 2131231308;
        public static int rl_et = 2131231309;
        public static int rl_fx = 2131231310;
        public static int rl_groupMoreDialog = 2131231311;
        public static int rl_no_click = 2131231312;
        public static int rl_pickup_color = 2131231313;
        public static int rl_playTimeDialog = 2131231314;
        public static int rl_sceneMoreDialog = 2131231315;
        public static int rosco = 2131231316;
        public static int rv = 2131231321;
        public static int rv1 = 2131231322;
        public static int rv2 = 2131231323;
        public static int rv3 = 2131231324;
        public static int rv_1 = 2131231325;
        public static int rv_2 = 2131231326;
        public static int save_scene_cancel = 2131231329;
        public static int save_scene_comfirm = 2131231330;
        public static int sb_music_time = 2131231332;
        public static int sbv_brightness = 2131231333;
        public static int scene_data1 = 2131231336;
        public static int scene_data2 = 2131231337;
        public static int scene_data3 = 2131231338;
        public static int scene_desc = 2131231339;
        public static int scene_device_power = 2131231340;
        public static int scene_device_power1 = 2131231341;
        public static int scene_more = 2131231342;
        public static int scene_name = 2131231343;
        public static int scrollView = 2131231348;
        public static int seekbar = 2131231360;
        public static int seekbar1 = 2131231361;
        public static int seekbar1_shl = 2131231362;
        public static int seekbar2 = 2131231363;
        public static int seekbar2_ll = 2131231364;
        public static int seekbar2_shl = 2131231365;
        public static int seekbar3 = 2131231366;
        public static int seekbar3_ll = 2131231367;
        public static int seekbar3_shl = 2131231368;
        public static int seekbar_blue = 2131231369;
        public static int seekbar_brightness = 2131231370;
        public static int seekbar_green = 2131231371;
        public static int seekbar_increase = 2131231372;
        public static int seekbar_ll = 2131231373;
        public static int seekbar_name = 2131231374;
        public static int seekbar_progress = 2131231375;
        public static int seekbar_red = 2131231376;
        public static int seekbar_reduce = 2131231377;
        public static int seekbar_speed = 2131231378;
        public static int seekbar_unit = 2131231379;
        public static int seekbar_white = 2131231380;
        public static int seekbar_yellow = 2131231381;
        public static int select = 2131231382;
        public static int selected_num = 2131231385;
        public static int send_code_text = 2131231387;
        public static int shl_ll = 2131231390;
        public static int shl_tv = 2131231391;
        public static int soundLineView = 2131231406;
        public static int tab_container = 2131231435;
        public static int tab_container_view = 2131231436;
        public static int tab_line = 2131231437;
        public static int tab_text = 2131231438;
        public static int title1 = 2131231473;
        public static int title2 = 2131231474;
        public static int title3 = 2131231475;
        public static int title4 = 2131231476;
        public static int title_text = 2131231481;
        public static int title_tv = 2131231482;
        public static int tv_blue_value = 2131231497;
        public static int tv_colour_atla_name = 2131231498;
        public static int tv_current_time = 2131231499;
        public static int tv_green_value = 2131231500;
        public static int tv_hue = 2131231501;
        public static int tv_message = 2131231502;
        public static int tv_music_name = 2131231503;
        public static int tv_music_singer = 2131231504;
        public static int tv_music_total_time = 2131231505;
        public static int tv_red_value = 2131231506;
        public static int tv_saturation = 2131231507;
        public static int tv_sing = 2131231508;
        public static int tv_sing1 = 2131231509;
        public static int tv_special_efficiency = 2131231510;
        public static int tv_title = 2131231511;
        public static int tv_total_time = 2131231512;
        public static int tv_type_name = 2131231513;
        public static int tv_version = 2131231514;
        public static int tv_white_value = 2131231515;
        public static int tv_yellow_value = 2131231516;
        public static int typw_swtich_ll = 2131231517;
        public static int update_name = 2131231526;
        public static int update_name_finish = 2131231527;
        public static int user_iv = 2131231530;
        public static int user_ll = 2131231531;
        public static int user_tv = 2131231532;
        public static int username_edit_text = 2131231533;
        public static int verification_code_input = 2131231535;
        public static int view_yinsizhengce = 2131231551;
        public static int view_yonghuxieyi = 2131231552;
        public static int web_view = 2131231555;
        public static int xiezuo_from_ll = 2131231573;
        public static int xiezuo_iv = 2131231574;
        public static int xiezuo_ll = 2131231575;
        public static int xiezuo_to_ll = 2131231576;
        public static int xiezuo_tv = 2131231577;
        public static int yingsizhengce_and_yonghuxieyi_image = 2131231578;
        public static int yingsizhengce_and_yonghuxieyi_layout = 2131231579;
        public static int yingsizhengce_and_yonghuxieyi_text = 2131231580;
        public static int yuntai_control_item_down = 2131231581;
        public static int yuntai_control_item_down_image = 2131231582;
        public static int yuntai_control_item_down_text = 2131231583;
        public static int yuntai_control_item_left = 2131231584;
        public static int yuntai_control_item_left_image = 2131231585;
        public static int yuntai_control_item_left_text = 2131231586;
        public static int yuntai_control_item_record1 = 2131231587;
        public static int yuntai_control_item_record2 = 2131231588;
        public static int yuntai_control_item_record3 = 2131231589;
        public static int yuntai_control_item_record4 = 2131231590;
        public static int yuntai_control_item_right = 2131231591;
        public static int yuntai_control_item_right_image = 2131231592;
        public static int yuntai_control_item_right_text = 2131231593;
        public static int yuntai_control_item_text_record1 = 2131231594;
        public static int yuntai_control_item_text_record2 = 2131231595;
        public static int yuntai_control_item_text_record3 = 2131231596;
        public static int yuntai_control_item_text_record4 = 2131231597;
        public static int yuntai_control_item_up = 2131231598;
        public static int yuntai_control_item_up_image = 2131231599;
        public static int yuntai_control_item_up_text = 2131231600;
        public static int yuntai_reset_iv = 2131231601;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_add_device = 2131427356;
        public static int activity_choose_device = 2131427358;
        public static int activity_connect_device = 2131427359;
        public static int activity_control = 2131427360;
        public static int activity_control_from_code = 2131427361;
        public static int activity_control_yun_tai = 2131427362;
        public static int activity_create_group = 2131427363;
        public static int activity_edit_group = 2131427364;
        public static int activity_forget = 2131427365;
        public static int activity_login = 2131427366;
        public static int activity_main = 2131427367;
        public static int activity_privacy = 2131427368;
        public static int activity_reg = 2131427369;
        public static int activity_start = 2131427370;
        public static int activity_test_web_socket = 2131427371;
        public static int activity_xiezuo = 2131427372;
        public static int adapter_add_device = 2131427373;
        public static int adapter_cct_button = 2131427374;
        public static int adapter_edit_group = 2131427375;
        public static int adapter_item_device = 2131427376;
        public static int adapter_item_device_choose = 2131427377;
        public static int adapter_item_device_group = 2131427378;
        public static int adapter_item_scene = 2131427379;
        public static int adapter_item_tab = 2131427380;
        public static int adapter_special_efficiency = 2131427381;
        public static int dialog_control_err = 2131427398;
        public static int dialog_control_to = 2131427399;
        public static int dialog_delete_loading = 2131427400;
        public static int dialog_device_more = 2131427401;
        public static int dialog_group_more = 2131427402;
        public static int dialog_guidence = 2131427403;
        public static int dialog_harmony_android_keep = 2131427404;
        public static int dialog_loading = 2131427405;
        public static int dialog_message = 2131427406;
        public static int dialog_rename = 2131427408;
        public static int dialog_save_scene = 2131427409;
        public static int dialog_scene_add = 2131427410;
        public static int dialog_scene_more = 2131427411;
        public static int fragment_cct = 2131427412;
        public static int fragment_colors_card = 2131427413;
        public static int fragment_fx_effect = 2131427414;
        public static int fragment_hsl = 2131427415;
        public static int fragment_me = 2131427416;
        public static int fragment_music = 2131427417;
        public static int fragment_pick_up_colors = 2131427418;
        public static int fragment_rgbwy = 2131427419;
        public static int fragment_scene = 2131427420;
        public static int fragment_web_socket = 2131427421;
        public static int item_colour_atla = 2131427422;
        public static int item_music = 2131427423;
        public static int menu_view = 2131427444;
        public static int popup_add_device = 2131427483;
        public static int popup_app_info = 2131427484;
        public static int view_colour_atla = 2131427497;
        public static int view_seekbar = 2131427498;
        public static int view_verification_code_input = 2131427499;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int add_device = 2131623936;
        public static int add_device_icon = 2131623937;
        public static int add_device_light_icon = 2131623938;
        public static int agreement_icon = 2131623939;
        public static int ambulance = 2131623940;
        public static int back = 2131623941;
        public static int bad_bulb = 2131623943;
        public static int bg111 = 2131623944;
        public static int black_to_white = 2131623945;
        public static int blue_breathing_light = 2131623946;
        public static int bomb = 2131623947;
        public static int breathe = 2131623948;
        public static int bt_bg = 2131623949;
        public static int btn_bg_sel = 2131623950;
        public static int campfire = 2131623951;
        public static int candlelight = 2131623952;
        public static int cct_pulse = 2131623953;
        public static int clean = 2131623954;
        public static int cold_and_warm_light = 2131623955;
        public static int color_selection = 2131623956;
        public static int color_temp_seekbar_bg = 2131623957;
        public static int colored_light = 2131623958;
        public static int control = 2131623959;
        public static int control_focus = 2131623960;
        public static int control_stop = 2131623961;
        public static int cyan_breathing_light = 2131623962;
        public static int device_add_icon = 2131623963;
        public static int device_off = 2131623964;
        public static int device_off_item = 2131623965;
        public static int device_on = 2131623966;
        public static int device_on_item = 2131623967;
        public static int device_select = 2131623968;
        public static int device_unselect = 2131623969;
        public static int dialog_line = 2131623970;
        public static int edit_finish_yuntai = 2131623971;
        public static int edit_yuntai = 2131623972;
        public static int electric_welding = 2131623973;
        public static int empty_device_icon = 2131623974;
        public static int empty_scene_icon = 2131623975;
        public static int fan_off = 2131623976;
        public static int fan_on = 2131623977;
        public static int fire_engine = 2131623978;
        public static int fireworks = 2131623979;
        public static int flashblub = 2131623980;
        public static int get_color_bt_bg = 2131623981;
        public static int gray_round = 2131623982;
        public static int green_breathing_light = 2131623983;
        public static int group_add_icon = 2131623984;
        public static int group_lock = 2131623985;
        public static int group_select = 2131623986;
        public static int group_unlock = 2131623987;
        public static int group_unselect = 2131623988;
        public static int guidence_icon = 2131623989;
        public static int help = 2131623990;
        public static int high_speed_low_light = 2131623991;
        public static int huanyuan_yuntai = 2131623992;
        public static int ic_colorpicker_focus = 2131623993;
        public static int ic_launcher = 2131623994;
        public static int ic_launcher_foreground = 2131623995;
        public static int ic_launcher_round = 2131623996;
        public static int ic_music_last = 2131623997;
        public static int ic_music_next = 2131623998;
        public static int ic_music_pause = 2131623999;
        public static int ic_music_play = 2131624000;
        public static int icon_copy = 2131624001;
        public static int icon_edit = 2131624002;
        public static int icon_group_lock = 2131624003;
        public static int icon_group_open = 2131624004;
        public static int icon_load = 2131624005;
        public static int icon_lock = 2131624006;
        public static int icon_safe = 2131624007;
        public static int icon_see = 2131624008;
        public static int icon_see_close = 2131624009;
        public static int icon_user = 2131624010;
        public static int increase = 2131624011;
        public static int info_icon = 2131624012;
        public static int light = 2131624013;
        public static int lighting = 2131624014;
        public static int loading = 2131624015;
        public static int main_cb = 2131624016;
        public static int main_cb_checked = 2131624017;
        public static int main_color_border = 2131624018;
        public static int main_color_round = 2131624019;
        public static int main_device_group_bg = 2131624020;
        public static int main_device_item = 2131624021;
        public static int main_device_item_sel = 2131624022;
        public static int main_group_item = 2131624023;
        public static int main_group_item_sel = 2131624024;
        public static int main_group_item_selected = 2131624025;
        public static int main_group_item_unselected = 2131624026;
        public static int main_item_more = 2131624027;
        public static int main_item_more_on = 2131624028;
        public static int manager = 2131624029;
        public static int manager_focus = 2131624030;
        public static int menu_device = 2131624031;
        public static int menu_device_bg = 2131624032;
        public static int menu_device_bg_s_el = 2131624033;
        public static int menu_device_selected = 2131624034;
        public static int menu_group_bg = 2131624035;
        public static int menu_group_bg_sel = 2131624036;
        public static int menu_me = 2131624037;
        public static int menu_me_selected = 2131624038;
        public static int menu_xiezuo = 2131624039;
        public static int menu_xiezuo_selected = 2131624040;
        public static int microphone = 2131624041;
        public static int more = 2131624042;
        public static int more_un = 2131624043;
        public static int music = 2131624044;
        public static int music_icon = 2131624045;
        public static int not_agreement_icon = 2131624046;
        public static int onoff_group_on = 2131624047;
        public static int onoff_off = 2131624048;
        public static int onoff_on = 2131624049;
        public static int paparazzi = 2131624050;
        public static int party = 2131624051;
        public static int photoeffect = 2131624052;
        public static int pickup = 2131624053;
        public static int pickup_sound = 2131624054;
        public static int pink_breathing_light = 2131624055;
        public static int police_car = 2131624056;
        public static int popup_bg = 2131624057;
        public static int popup_line = 2131624058;
        public static int privacy_policy = 2131624059;
        public static int pulse = 2131624060;
        public static int pulse1 = 2131624061;
        public static int red_breathing_light = 2131624062;
        public static int reduce = 2131624063;
        public static int renew = 2131624064;
        public static int rgb_flash = 2131624065;
        public static int rgb_loop = 2131624066;
        public static int rgb_pulse = 2131624067;
        public static int romantic = 2131624068;
        public static int scene_icon = 2131624069;
        public static int select = 2131624070;
        public static int select2 = 2131624071;
        public static int sos = 2131624073;
        public static int start_bg = 2131624074;
        public static int start_logo = 2131624075;
        public static int start_text = 2131624076;
        public static int tv = 2131624077;
        public static int unselect = 2131624078;
        public static int unselect2 = 2131624079;
        public static int version = 2131624081;
        public static int white_border = 2131624082;
        public static int xiezuo_from = 2131624083;
        public static int xiezuo_to = 2131624084;
        public static int yellow_breathing_light = 2131624085;
        public static int yuntai_down = 2131624086;
        public static int yuntai_left = 2131624087;
        public static int yuntai_reset = 2131624088;
        public static int yuntai_right = 2131624089;
        public static int yuntai_up = 2131624090;
    }

    public static final class string {
        private string() {
        }

        public static int CCT = 2131755008;
        public static int FX_effect = 2131755009;
        public static int HSL = 2131755010;
        public static int RGBWY = 2131755011;
        public static int account_empty_error = 2131755039;
        public static int add = 2131755040;
        public static int add_device = 2131755041;
        public static int add_device_tip1 = 2131755042;
        public static int add_device_tip2 = 2131755043;
        public static int add_device_tip3 = 2131755044;
        public static int add_device_title = 2131755045;
        public static int add_devices = 2131755046;
        public static int add_groups = 2131755047;
        public static int add_text = 2131755048;
        public static int add_tips = 2131755049;
        public static int again = 2131755050;
        public static int agreement = 2131755052;
        public static int all_power = 2131755053;
        public static int all_select = 2131755054;
        public static int allow_audio = 2131755055;
        public static int allow_camera = 2131755056;
        public static int allow_camera_permission = 2131755057;
        public static int allow_location = 2131755058;
        public static int allow_music_permission = 2131755059;
        public static int allow_permissions = 2131755060;
        public static int allow_storage = 2131755061;
        public static int ambulance = 2131755062;
        public static int and = 2131755063;
        public static int app_name = 2131755065;
        public static int b = 2131755067;
        public static int bad_bulb = 2131755068;
        public static int ble_access_find_location_desc = 2131755069;
        public static int ble_disconnect = 2131755070;
        public static int blue_breathing_light = 2131755074;
        public static int bomb = 2131755075;
        public static int breathe = 2131755082;
        public static int brightness = 2131755083;
        public static int campfire = 2131755084;
        public static int cancel = 2131755085;
        public static int candlelight = 2131755086;
        public static int cct_pulse = 2131755087;
        public static int choose_device = 2131755091;
        public static int choose_device_tip = 2131755092;
        public static int cold_and_warm_light = 2131755094;
        public static int cold_or_warm = 2131755095;
        public static int color_selection = 2131755096;
        public static int color_temp = 2131755097;
        public static int color_temp_2700k = 2131755098;
        public static int color_temp_3200k = 2131755099;
        public static int color_temp_5600k = 2131755100;
        public static int color_temp_6500k = 2131755101;
        public static int colored_light = 2131755102;
        public static int colors_card = 2131755103;
        public static int confirm = 2131755122;
        public static int confirm_config = 2131755123;
        public static int connect = 2131755124;
        public static int control_code_error_or_timeout = 2131755125;
        public static int copy_success = 2131755126;
        public static int create_group = 2131755127;
        public static int create_group_tips = 2131755128;
        public static int cyan_breathing_light = 2131755129;
        public static int delete = 2131755133;
        public static int delete_account = 2131755134;
        public static int delete_account_desc = 2131755135;
        public static int delete_device = 2131755136;
        public static int delete_group = 2131755137;
        public static int edit_group = 2131755140;
        public static int electric_welding = 2131755141;
        public static int end_remote_control = 2131755143;
        public static int feedback = 2131755149;
        public static int fire_engine = 2131755150;
        public static int fireworks = 2131755151;
        public static int fireworks_1 = 2131755152;
        public static int fireworks_2 = 2131755153;
        public static int fireworks_3 = 2131755154;
        public static int flashblub = 2131755155;
        public static int forget_pwd = 2131755156;
        public static int forgot_pwd = 2131755157;
        public static int full_color = 2131755159;
        public static int g = 2131755160;
        public static int gm = 2131755161;
        public static int gm_0 = 2131755162;
        public static int gm_25 = 2131755163;
        public static int gm_negative_25 = 2131755164;
        public static int go_reg = 2131755165;
        public static int green_breathing_light = 2131755166;
        public static int group_device_offline = 2131755167;
        public static int group_name_exist = 2131755168;
        public static int group_no_device = 2131755169;
        public static int help = 2131755170;
        public static int high_speed_low_light = 2131755173;
        public static int huanyuan = 2131755174;
        public static int hue = 2131755175;
        public static int ip_light = 2131755177;
        public static int keep_romte_harmony = 2131755179;
        public static int keep_romte_harmony_android = 2131755180;
        public static int keep_romte_title = 2131755181;
        public static int lee = 2131755182;
        public static int light_device = 2131755183;
        public static int light_group = 2131755184;
        public static int lighting = 2131755185;
        public static int limit = 2131755186;
        public static int login = 2131755188;
        public static int login_code_error = 2131755189;
        public static int login_empty_error = 2131755190;
        public static int login_guest = 2131755191;
        public static int login_name_need_email = 2131755192;
        public static int logout = 2131755193;
        public static int logout_desc = 2131755194;
        public static int menu_device_list = 2131755233;
        public static int menu_user_list = 2131755234;
        public static int menu_xiezuo = 2131755235;
        public static int music = 2131755300;
        public static int music_list = 2131755301;
        public static int my_scene = 2131755302;
        public static int need_min_one_device = 2131755305;
        public static int need_select_device = 2131755306;
        public static int need_select_device_group = 2131755307;
        public static int need_select_device_or_group = 2131755308;
        public static int no_account_yet = 2131755337;
        public static int no_device_go = 2131755338;
        public static int no_group_go = 2131755339;
        public static int no_scene_go = 2131755340;
        public static int no_tips_again = 2131755341;
        public static int paparazzi = 2131755345;
        public static int party = 2131755347;
        public static int percent_100 = 2131755353;
        public static int percent_25 = 2131755354;
        public static int percent_50 = 2131755355;
        public static int percent_75 = 2131755356;
        public static int photo_effect = 2131755358;
        public static int pick_up_colors = 2131755359;
        public static int pickup = 2131755360;
        public static int pink_breathing_light = 2131755361;
        public static int police_car = 2131755362;
        public static int privacy_policy = 2131755364;
        public static int pulse = 2131755366;
        public static int pwd_hine = 2131755367;
        public static int r = 2131755368;
        public static int red_breathing_light = 2131755369;
        public static int reg = 2131755370;
        public static int reg_account = 2131755371;
        public static int reg_success = 2131755372;
        public static int remote_control = 2131755373;
        public static int remote_control_code = 2131755374;
        public static int remote_control_code_desc = 2131755375;
        public static int remote_control_code_input_tips = 2131755376;
        public static int remote_control_connect_failed = 2131755377;
        public static int remote_control_disconnected = 2131755378;
        public static int remote_signal_level = 2131755379;
        public static int remote_statu = 2131755380;
        public static int remote_statu_conned = 2131755381;
        public static int remote_statu_good = 2131755382;
        public static int remote_user = 2131755383;
        public static int remove = 2131755384;
        public static int rename = 2131755385;
        public static int reset_password = 2131755386;
        public static int reset_success = 2131755387;
        public static int rgb_flash = 2131755388;
        public static int rgb_full_color = 2131755389;
        public static int rgb_loop = 2131755390;
        public static int rgb_pulse = 2131755391;
        public static int romantic = 2131755392;
        public static int romote_control_wait_desc = 2131755393;
        public static int romote_controled_desc = 2131755394;
        public static int romte_control_notifi_desc = 2131755395;
        public static int romte_control_notifi_title = 2131755396;
        public static int rosco = 2131755397;
        public static int saturation = 2131755398;
        public static int save = 2131755399;
        public static int save_scene = 2131755400;
        public static int save_scene_tips = 2131755401;
        public static int scene = 2131755402;
        public static int scene_name_exist = 2131755403;
        public static int selected = 2131755408;
        public static int send_code = 2131755409;
        public static int send_code_success = 2131755410;
        public static int sos = 2131755417;
        public static int speed = 2131755418;
        public static int text_privacy_policy = 2131755422;
        public static int text_privacy_policy2 = 2131755423;
        public static int text_user_agreement = 2131755424;
        public static int title_privacy_policy = 2131755425;
        public static int title_user_agreement = 2131755426;
        public static int to_add_new_light_device = 2131755427;
        public static int to_connect_device = 2131755428;
        public static int tv = 2131755429;
        public static int unknown = 2131755440;
        public static int update = 2131755441;
        public static int update_name = 2131755442;
        public static int useing = 2131755443;
        public static int username_hine = 2131755444;
        public static int version_code = 2131755445;
        public static int version_up_message = 2131755446;
        public static int version_up_title = 2131755447;
        public static int wait_conning = 2131755448;
        public static int wancheng = 2131755449;
        public static int warm_light = 2131755450;
        public static int xiezuo_from_desc = 2131755451;
        public static int xiezuo_from_title = 2131755452;
        public static int xiezuo_to_desc = 2131755453;
        public static int xiezuo_to_title = 2131755454;
        public static int yellow_breathing_light = 2131755456;
        public static int yingsizhengce1 = 2131755457;
        public static int yingsizhengce_and_yonghuxieyi = 2131755458;
        public static int yingsizhengce_error = 2131755459;
        public static int yinsizhengce = 2131755460;
        public static int yonghuxieyi1 = 2131755461;
        public static int yuntai_control_item_record1 = 2131755462;
        public static int yuntai_control_item_record2 = 2131755463;
        public static int yuntai_control_item_record3 = 2131755464;
        public static int yuntai_control_item_record4 = 2131755465;
        public static int 用户协议 = 2131755466;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_Shumei = 2131820664;
        public static int Dialog_BaseDialog = 2131820835;
        public static int Theme_Shumei = 2131821171;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a ArcSeekBar.
         *
         * @see #ArcSeekBar_arcAllowableOffsets
         * @see #ArcSeekBar_arcBlockAngle
         * @see #ArcSeekBar_arcDuration
         * @see #ArcSeekBar_arcEnabledDrag
         * @see #ArcSeekBar_arcEnabledSingle
         * @see #ArcSeekBar_arcLabelPaddingBottom
         * @see #ArcSeekBar_arcLabelPaddingLeft
         * @see #ArcSeekBar_arcLabelPaddingRight
         * @see #ArcSeekBar_arcLabelPaddingTop
         * @see #ArcSeekBar_arcLabelText
         * @see #ArcSeekBar_arcLabelTextColor
         * @see #ArcSeekBar_arcLabelTextSize
         * @see #ArcSeekBar_arcMax
         * @see #ArcSeekBar_arcMin
         * @see #ArcSeekBar_arcNormalColor
         * @see #ArcSeekBar_arcProgress
         * @see #ArcSeekBar_arcProgressColor
         * @see #ArcSeekBar_arcSameUnselectedColor
         * @see #ArcSeekBar_arcShowLabel
         * @see #ArcSeekBar_arcShowThumb
         * @see #ArcSeekBar_arcShowTick
         * @see #ArcSeekBar_arcStartAngle
         * @see #ArcSeekBar_arcStrokeCap
         * @see #ArcSeekBar_arcStrokeWidth
         * @see #ArcSeekBar_arcSweepAngle
         * @see #ArcSeekBar_arcThumbColor
         * @see #ArcSeekBar_arcThumbDrawable
         * @see #ArcSeekBar_arcThumbRadius
         * @see #ArcSeekBar_arcThumbRadiusEnlarges
         * @see #ArcSeekBar_arcThumbStrokeWidth
         * @see #ArcSeekBar_arcTickOffsetAngle
         * @see #ArcSeekBar_arcTickPadding
         * @see #ArcSeekBar_arcTickSplitAngle
         * @see #ArcSeekBar_arcTickStrokeWidth
         */
        public static int[] ArcSeekBar = {
                2130903105, 2130903106, 2130903107, 2130903108, 2130903109,
                2130903110, 2130903111, 2130903112, 2130903113, 2130903114,
                2130903115, 2130903116, 2130903117, 2130903118, 2130903120,
                2130903121, 2130903122, 2130903123, 2130903124, 2130903125,
                2130903126, 2130903127, 2130903128, 2130903129, 2130903130,
                2130903131, 2130903132, 2130903133, 2130903134, 2130903135,
                2130903136, 2130903137, 2130903138, 2130903139
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcAllowableOffsets}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcAllowableOffsets
         */
        public static int ArcSeekBar_arcAllowableOffsets = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcBlockAngle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcBlockAngle
         */
        public static int ArcSeekBar_arcBlockAngle = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcDuration}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcDuration
         */
        public static int ArcSeekBar_arcDuration = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcEnabledDrag}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcEnabledDrag
         */
        public static int ArcSeekBar_arcEnabledDrag = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcEnabledSingle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcEnabledSingle
         */
        public static int ArcSeekBar_arcEnabledSingle = 4;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelPaddingBottom}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelPaddingBottom
         */
        public static int ArcSeekBar_arcLabelPaddingBottom = 5;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelPaddingLeft}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelPaddingLeft
         */
        public static int ArcSeekBar_arcLabelPaddingLeft = 6;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelPaddingRight}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelPaddingRight
         */
        public static int ArcSeekBar_arcLabelPaddingRight = 7;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelPaddingTop}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelPaddingTop
         */
        public static int ArcSeekBar_arcLabelPaddingTop = 8;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelText}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelText
         */
        public static int ArcSeekBar_arcLabelText = 9;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelTextColor}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelTextColor
         */
        public static int ArcSeekBar_arcLabelTextColor = 10;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcLabelTextSize}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcLabelTextSize
         */
        public static int ArcSeekBar_arcLabelTextSize = 11;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcMax}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcMax
         */
        public static int ArcSeekBar_arcMax = 12;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcMin}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcMin
         */
        public static int ArcSeekBar_arcMin = 13;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcNormalColor}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcNormalColor
         */
        public static int ArcSeekBar_arcNormalColor = 14;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcProgress}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcProgress
         */
        public static int ArcSeekBar_arcProgress = 15;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcProgressColor}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcProgressColor
         */
        public static int ArcSeekBar_arcProgressColor = 16;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcSameUnselectedColor}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcSameUnselectedColor
         */
        public static int ArcSeekBar_arcSameUnselectedColor = 17;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcShowLabel}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcShowLabel
         */
        public static int ArcSeekBar_arcShowLabel = 18;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcShowThumb}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcShowThumb
         */
        public static int ArcSeekBar_arcShowThumb = 19;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcShowTick}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcShowTick
         */
        public static int ArcSeekBar_arcShowTick = 20;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcStartAngle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcStartAngle
         */
        public static int ArcSeekBar_arcStartAngle = 21;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcStrokeCap}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcStrokeCap
         */
        public static int ArcSeekBar_arcStrokeCap = 22;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcStrokeWidth}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcStrokeWidth
         */
        public static int ArcSeekBar_arcStrokeWidth = 23;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcSweepAngle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcSweepAngle
         */
        public static int ArcSeekBar_arcSweepAngle = 24;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcThumbColor}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcThumbColor
         */
        public static int ArcSeekBar_arcThumbColor = 25;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcThumbDrawable}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcThumbDrawable
         */
        public static int ArcSeekBar_arcThumbDrawable = 26;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcThumbRadius}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcThumbRadius
         */
        public static int ArcSeekBar_arcThumbRadius = 27;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcThumbRadiusEnlarges}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcThumbRadiusEnlarges
         */
        public static int ArcSeekBar_arcThumbRadiusEnlarges = 28;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcThumbStrokeWidth}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcThumbStrokeWidth
         */
        public static int ArcSeekBar_arcThumbStrokeWidth = 29;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcTickOffsetAngle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcTickOffsetAngle
         */
        public static int ArcSeekBar_arcTickOffsetAngle = 30;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcTickPadding}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcTickPadding
         */
        public static int ArcSeekBar_arcTickPadding = 31;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcTickSplitAngle}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcTickSplitAngle
         */
        public static int ArcSeekBar_arcTickSplitAngle = 32;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#arcTickStrokeWidth}
         * attribute's value can be found in the {@link #ArcSeekBar} array.
         *
         * @attr name com.vellenia.shumei:arcTickStrokeWidth
         */
        public static int ArcSeekBar_arcTickStrokeWidth = 33;
        /**
         * Attributes that can be used with a ColourAtlaView.
         *
         * @see #ColourAtlaView_color
         * @see #ColourAtlaView_colour_atla_name
         * @see #ColourAtlaView_type_name
         */
        public static int[] ColourAtlaView = {
                2130903340, 2130903402, 2130904369
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#color}
         * attribute's value can be found in the {@link #ColourAtlaView} array.
         *
         * @attr name com.vellenia.shumei:color
         */
        public static int ColourAtlaView_color = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#colour_atla_name}
         * attribute's value can be found in the {@link #ColourAtlaView} array.
         *
         * @attr name com.vellenia.shumei:colour_atla_name
         */
        public static int ColourAtlaView_colour_atla_name = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#type_name}
         * attribute's value can be found in the {@link #ColourAtlaView} array.
         *
         * @attr name com.vellenia.shumei:type_name
         */
        public static int ColourAtlaView_type_name = 2;
        /**
         * Attributes that can be used with a MyGradient.
         *
         * @see #MyGradient_GradientcolorEnd
         * @see #MyGradient_GradientcolorStart
         * @see #MyGradient_GradientcolorafterStart
         * @see #MyGradient_GradientcolorbeforeEnd
         * @see #MyGradient_Gradientround
         */
        public static int[] MyGradient = {
                2130903040, 2130903041, 2130903042, 2130903043, 2130903044
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#GradientcolorEnd}
         * attribute's value can be found in the {@link #MyGradient} array.
         *
         * @attr name com.vellenia.shumei:GradientcolorEnd
         */
        public static int MyGradient_GradientcolorEnd = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#GradientcolorStart}
         * attribute's value can be found in the {@link #MyGradient} array.
         *
         * @attr name com.vellenia.shumei:GradientcolorStart
         */
        public static int MyGradient_GradientcolorStart = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#GradientcolorafterStart}
         * attribute's value can be found in the {@link #MyGradient} array.
         *
         * @attr name com.vellenia.shumei:GradientcolorafterStart
         */
        public static int MyGradient_GradientcolorafterStart = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#GradientcolorbeforeEnd}
         * attribute's value can be found in the {@link #MyGradient} array.
         *
         * @attr name com.vellenia.shumei:GradientcolorbeforeEnd
         */
        public static int MyGradient_GradientcolorbeforeEnd = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#Gradientround}
         * attribute's value can be found in the {@link #MyGradient} array.
         *
         * @attr name com.vellenia.shumei:Gradientround
         */
        public static int MyGradient_Gradientround = 4;
        /**
         * Attributes that can be used with a RectangleBackgroundView.
         *
         * @see #RectangleBackgroundView_background_color
         * @see #RectangleBackgroundView_select_color
         * @see #RectangleBackgroundView_text_color
         * @see #RectangleBackgroundView_text_content
         * @see #RectangleBackgroundView_text_size
         * @see #RectangleBackgroundView_type
         * @see #RectangleBackgroundView_unselect_color
         */
        public static int[] RectangleBackgroundView = {
                2130903166, 2130904079, 2130904285, 2130904286, 2130904287,
                2130904368, 2130904386
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#background_color}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:background_color
         */
        public static int RectangleBackgroundView_background_color = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#select_color}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:select_color
         */
        public static int RectangleBackgroundView_select_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#text_color}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:text_color
         */
        public static int RectangleBackgroundView_text_color = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#text_content}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:text_content
         */
        public static int RectangleBackgroundView_text_content = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#text_size}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:text_size
         */
        public static int RectangleBackgroundView_text_size = 4;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#type}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:type
         */
        public static int RectangleBackgroundView_type = 5;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#unselect_color}
         * attribute's value can be found in the {@link #RectangleBackgroundView} array.
         *
         * @attr name com.vellenia.shumei:unselect_color
         */
        public static int RectangleBackgroundView_unselect_color = 6;
        /**
         * Attributes that can be used with a RectangleColorView.
         *
         * @see #RectangleColorView_rectangle_color
         * @see #RectangleColorView_rectangle_height
         * @see #RectangleColorView_rectangle_width
         */
        public static int[] RectangleColorView = {
                2130904046, 2130904047, 2130904048
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#rectangle_color}
         * attribute's value can be found in the {@link #RectangleColorView} array.
         *
         * @attr name com.vellenia.shumei:rectangle_color
         */
        public static int RectangleColorView_rectangle_color = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#rectangle_height}
         * attribute's value can be found in the {@link #RectangleColorView} array.
         *
         * @attr name com.vellenia.shumei:rectangle_height
         */
        public static int RectangleColorView_rectangle_height = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#rectangle_width}
         * attribute's value can be found in the {@link #RectangleColorView} array.
         *
         * @attr name com.vellenia.shumei:rectangle_width
         */
        public static int RectangleColorView_rectangle_width = 2;
        /**
         * Attributes that can be used with a SeekBarAtts.
         *
         * @see #SeekBarAtts_seekbarBackground
         * @see #SeekBarAtts_seekbarName
         * @see #SeekBarAtts_seekbarStep
         * @see #SeekBarAtts_seekbarUnit
         * @see #SeekBarAtts_setMax
         * @see #SeekBarAtts_setMin
         * @see #SeekBarAtts_textColor
         */
        public static int[] SeekBarAtts = {
                2130904075, 2130904076, 2130904077, 2130904078, 2130904085,
                2130904086, 2130904263
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#seekbarBackground}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:seekbarBackground
         */
        public static int SeekBarAtts_seekbarBackground = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#seekbarName}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:seekbarName
         */
        public static int SeekBarAtts_seekbarName = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#seekbarStep}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:seekbarStep
         */
        public static int SeekBarAtts_seekbarStep = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#seekbarUnit}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:seekbarUnit
         */
        public static int SeekBarAtts_seekbarUnit = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#setMax}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:setMax
         */
        public static int SeekBarAtts_setMax = 4;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#setMin}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:setMin
         */
        public static int SeekBarAtts_setMin = 5;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#textColor}
         * attribute's value can be found in the {@link #SeekBarAtts} array.
         *
         * @attr name com.vellenia.shumei:textColor
         */
        public static int SeekBarAtts_textColor = 6;
        /**
         * Attributes that can be used with a halo_color_picker.
         *
         * @see #halo_color_picker_haloWidth
         */
        public static int[] halo_color_picker = {
                2130903638
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#haloWidth}
         * attribute's value can be found in the {@link #halo_color_picker} array.
         *
         * @attr name com.vellenia.shumei:haloWidth
         */
        public static int halo_color_picker_haloWidth = 0;
        /**
         * Attributes that can be used with a vericationCodeInput.
         *
         * @see #vericationCodeInput_box
         * @see #vericationCodeInput_box_bg_focus
         * @see #vericationCodeInput_box_bg_normal
         * @see #vericationCodeInput_child_h_padding
         * @see #vericationCodeInput_child_height
         * @see #vericationCodeInput_child_v_padding
         * @see #vericationCodeInput_child_width
         * @see #vericationCodeInput_inputType
         * @see #vericationCodeInput_padding
         */
        public static int[] vericationCodeInput = {
                2130903211, 2130903223, 2130903224, 2130903278, 2130903279,
                2130903280, 2130903281, 2130903685, 2130903982
        };
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#box}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:box
         */
        public static int vericationCodeInput_box = 0;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#box_bg_focus}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:box_bg_focus
         */
        public static int vericationCodeInput_box_bg_focus = 1;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#box_bg_normal}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:box_bg_normal
         */
        public static int vericationCodeInput_box_bg_normal = 2;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#child_h_padding}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:child_h_padding
         */
        public static int vericationCodeInput_child_h_padding = 3;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#child_height}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:child_height
         */
        public static int vericationCodeInput_child_height = 4;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#child_v_padding}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:child_v_padding
         */
        public static int vericationCodeInput_child_v_padding = 5;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#child_width}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:child_width
         */
        public static int vericationCodeInput_child_width = 6;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#inputType}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:inputType
         */
        public static int vericationCodeInput_inputType = 7;
        /**
         * <p>This symbol is the offset where the {@link com.vellenia.shumei.R.attr#padding}
         * attribute's value can be found in the {@link #vericationCodeInput} array.
         *
         * @attr name com.vellenia.shumei:padding
         */
        public static int vericationCodeInput_padding = 8;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int etwork_security_onfig = 2131951618;
    }
}
