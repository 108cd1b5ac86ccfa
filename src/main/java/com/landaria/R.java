package com.landaria;

public final class R {

    public static final class anim {
        public static int anim_enter = 2130771980;
        public static int anim_exit = 2130771981;
        public static int anim_hide_button = 2130771982;
        public static int anim_show_button = 2130771983;
        public static int anim_still = 2130771984;
        public static int slide_in_right = 2130772010;
        public static int slide_out_right = 2130772011;

        private anim() {
        }
    }

    public static final class animator {
        public static int animator_enter = 2130837504;
        public static int animator_exit = 2130837505;
        public static int animator_still = 2130837506;

        private animator() {
        }
    }

    public static final class array {
        public static int app_rater_dialog_options = 2130903040;

        private array() {
        }
    }

    private R() {
    }

    public static final class color {
        public static int alerts_pushes_overlay = 2131099675;
        public static int alerts_settings_about_separator = 2131099676;
        public static int alerts_settings_text_dark = 2131099677;
        public static int alerts_settings_text_label = 2131099678;
        public static int alerts_settings_text_light = 2131099679;
        public static int alerts_settings_text_link = 2131099680;
        public static int alerts_settings_text_value = 2131099681;
        public static int alerts_tab_layout_background = 2131099682;
        public static int alerts_tab_layout_indicator = 2131099683;
        public static int alerts_tab_layout_text = 2131099684;
        public static int alerts_tab_layout_text_selected = 2131099685;
        public static int app_footer_btn_color = 2131099688;
        public static int app_grey = 2131099689;
        public static int app_magenta = 2131099690;
        public static int banner_msg_default_background = 2131099695;
        public static int banner_msg_default_text = 2131099696;
        public static int black = 2131099697;
        public static int blue_button = 2131099698;
        public static int config_fail_overlay_button_background_color = 2131099746;
        public static int config_fail_overlay_button_text_color = 2131099747;
        public static int config_fail_overlay_text_color = 2131099748;
        public static int dark_theme_background = 2131099749;
        public static int dark_theme_secondary = 2131099750;
        public static int dark_theme_switch_thumb = 2131099751;
        public static int dark_theme_switch_track_checked = 2131099752;
        public static int dark_theme_switch_track_unchecked = 2131099753;
        public static int dark_theme_text = 2131099754;
        public static int dark_theme_text_header = 2131099755;
        public static int default_ripple = 2131099756;
        public static int dialog_background = 2131099795;
        public static int gray = 2131099807;
        public static int gray_button = 2131099808;
        public static int light_theme_background = 2131099811;
        public static int light_theme_secondary = 2131099812;
        public static int light_theme_switch_thumb = 2131099813;
        public static int light_theme_switch_track_checked = 2131099814;
        public static int light_theme_switch_track_unchecked = 2131099815;
        public static int light_theme_text = 2131099816;
        public static int light_theme_text_header = 2131099817;
        public static int list_item_empty_text = 2131099818;
        public static int list_item_loading_bckgnd = 2131099819;
        public static int list_item_loading_text = 2131099820;
        public static int list_item_push_arrow = 2131099821;
        public static int list_item_push_date = 2131099822;
        public static int list_item_push_description = 2131099823;
        public static int list_item_push_divider = 2131099824;
        public static int list_item_push_host = 2131099825;
        public static int list_item_push_title = 2131099826;
        public static int page_unavailable_overlay_bckgnd = 2131099963;
        public static int page_unavailable_overlay_btn_caption_dark = 2131099964;
        public static int page_unavailable_overlay_btn_caption_light = 2131099965;
        public static int page_unavailable_overlay_label = 2131099966;
        public static int push_details_bckgnd = 2131099975;
        public static int push_details_date = 2131099976;
        public static int push_details_description = 2131099977;
        public static int push_details_title = 2131099978;
        public static int separator_color = 2131099986;
        public static int share_overlay_semitransparent_bckgnd = 2131099987;
        public static int tab_bar_top_border_dark = 2131099994;
        public static int tab_bar_top_border_light = 2131099995;
        public static int toggle_view_text = 2131099998;
        public static int transparent = 2131100001;
        public static int white = 2131100004;

        private color() {
        }
    }

    public static final class dimen {
        public static int about_separator_height = 2131165265;
        public static int app_spacing = 2131165267;
        public static int app_spacing_x0_3 = 2131165268;
        public static int app_spacing_x0_5 = 2131165269;
        public static int app_spacing_x0_7 = 2131165270;
        public static int app_spacing_x1_5 = 2131165271;
        public static int app_spacing_x2 = 2131165272;
        public static int app_spacing_x3 = 2131165273;
        public static int app_spacing_x4 = 2131165274;
        public static int app_spacing_x5 = 2131165275;
        public static int app_spacing_x6 = 2131165276;
        public static int app_spacing_x7 = 2131165277;
        public static int app_text_daaamn = 2131165278;
        public static int app_text_extra_large = 2131165279;
        public static int app_text_large = 2131165280;
        public static int app_text_normal = 2131165281;
        public static int app_text_small = 2131165282;
        public static int app_text_smallest = 2131165283;
        public static int app_text_tiny = 2131165284;
        public static int splashscreen_progress_bar_height = 2131165713;
        public static int tab_bar_shadow_height = 2131165718;
        public static int webview_progress_bar_height = 2131165739;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int badge_background = 2131230807;
        public static int bg_button_rounded = 2131230808;
        public static int bg_dialog_round = 2131230809;
        public static int bg_dialog_rounded = 2131230810;
        public static int bg_input_rounded = 2131230811;
        public static int demo_logo = 2131230862;
        public static int gradient_tab_bar_shadow = 2131230870;
        public static int horizontal_divider_list_view = 2131230871;
        public static int ic_close_grey_24dp = 2131230879;
        public static int ic_launcher = 2131230881;
        public static int ic_stat_onesignal_default = 2131230891;
        public static int popup_bakckground = 2131230955;
        public static int ripple_effect = 2131230956;
        public static int shape_progress_bar_filling = 2131230957;
        public static int splashscreen_bckgnd = 2131230958;
        public static int splashscreen_logo = 2131230959;
        public static int tab_bar_item_ripple_background = 2131230960;

        private drawable() {
        }
    }

    public static final class id {
        public static int a_launcher_frag_container = 2131361806;
        public static int a_link_fragment_container = 2131361807;
        public static int a_link_fragment_container2 = 2131361808;
        public static int a_link_settings_container = 2131361809;
        public static int a_link_splashscreen_frag_container = 2131361810;
        public static int a_main_settings_container = 2131361811;
        public static int a_push_details_date = 2131361812;
        public static int a_push_details_description = 2131361813;
        public static int a_push_details_image = 2131361814;
        public static int a_push_details_title = 2131361815;
        public static int backButton = 2131361894;
        public static int badge = 2131361895;
        public static int button_negative = 2131361918;
        public static int button_positive = 2131361919;
        public static int cancel_button = 2131361923;
        public static int demo_config_input = 2131361987;
        public static int demo_config_input_edittext = 2131361988;
        public static int description = 2131361990;
        public static int dialog_root = 2131361997;
        public static int f_configuration_selection_screen_container = 2131362031;
        public static int f_login_cant_touch_this_tananana = 2131362032;
        public static int f_login_container = 2131362033;
        public static int f_welcome_screen_container = 2131362034;
        public static int fullscreen = 2131362047;
        public static int linearLayout_splashscreen_progress_bar = 2131362097;
        public static int link_tab_content_webview = 2131362098;
        public static int load_more_spinner = 2131362101;
        public static int loading_link_container = 2131362102;
        public static int message_banner = 2131362157;
        public static int message_banner_text = 2131362158;
        public static int page_unavailable_overlay_content_view = 2131362225;
        public static int page_unavailable_overlay_label = 2131362226;
        public static int page_unavailable_overlay_send_email_btn = 2131362227;
        public static int page_unavailable_overlay_try_again_btn = 2131362228;
        public static int page_unavailable_overlay_try_again_card = 2131362229;
        public static int page_unavailable_overlay_try_send_email_card = 2131362230;
        public static int preloading_frag_container = 2131362245;
        public static int preloading_viewstub = 2131362246;
        public static int progressBar = 2131362247;
        public static int progress_background = 2131362248;
        public static int progress_overlay = 2131362252;
        public static int relativeLayout = 2131362256;
        public static int screening_text = 2131362271;
        public static int screening_title = 2131362272;
        public static int share_overlay_content_view = 2131362291;
        public static int splashscreen_bg = 2131362310;
        public static int splashscreen_frag_container = 2131362311;
        public static int splashscreen_logo = 2131362312;
        public static int splashscreen_progress_bar = 2131362313;
        public static int splashscreen_text = 2131362314;
        public static int status_bar_overlay = 2131362332;
        public static int submit_button = 2131362337;
        public static int swipe_to_refresh_container = 2131362339;
        public static int tab_bar_inner_container = 2131362341;
        public static int tab_bar_item_icon_iv = 2131362342;
        public static int tab_bar_item_icon_tv = 2131362343;
        public static int tab_bar_item_label = 2131362344;
        public static int tab_bar_item_ripple = 2131362345;
        public static int tab_bar_main_container = 2131362346;
        public static int tab_bar_top_separator = 2131362347;
        public static int tabbar_content_alerts = 2131362348;
        public static int tabbar_content_alerts_viewstub = 2131362349;
        public static int tabbar_content_first = 2131362350;
        public static int tabbar_content_first_viewstub = 2131362351;
        public static int tabbar_content_fourth = 2131362352;
        public static int tabbar_content_fourth_viewstub = 2131362353;
        public static int tabbar_content_linking = 2131362354;
        public static int tabbar_content_linking_viewstub = 2131362355;
        public static int tabbar_content_second = 2131362356;
        public static int tabbar_content_second_viewstub = 2131362357;
        public static int tabbar_content_third = 2131362358;
        public static int tabbar_content_third_viewstub = 2131362359;
        public static int tabbar_contents_container = 2131362360;
        public static int tabbar_item_alerts = 2131362361;
        public static int tabbar_item_alerts_viewstub = 2131362362;
        public static int tabbar_item_fourth = 2131362363;
        public static int tabbar_item_fourth_viewstub = 2131362364;
        public static int tabbar_item_home = 2131362365;
        public static int tabbar_item_home_viewstub = 2131362366;
        public static int tabbar_item_linking = 2131362367;
        public static int tabbar_item_linking_viewstub = 2131362368;
        public static int tabbar_item_second = 2131362369;
        public static int tabbar_item_second_viewstub = 2131362370;
        public static int tabbar_item_third = 2131362371;
        public static int tabbar_item_third_viewstub = 2131362372;
        public static int tabbar_viewstub = 2131362373;
        public static int title = 2131362410;
        public static int topbar = 2131362417;
        public static int topbar_loading_container = 2131362418;
        public static int topbar_logo = 2131362419;
        public static int topbar_progress_overlay = 2131362420;
        public static int webview = 2131362446;

        private id() {
        }
    }

    public static final class layout {
        public static int a_launcher = 2131558400;
        public static int a_links = 2131558401;
        public static int a_main = 2131558402;
        public static int a_push_details = 2131558403;
        public static int demo_config_input = 2131558441;
        public static int dialog_feedback = 2131558457;
        public static int dialog_screening = 2131558458;
        public static int f_link_webview = 2131558459;
        public static int f_login = 2131558460;
        public static int f_preloading_webview = 2131558461;
        public static int f_splashscreen = 2131558462;
        public static int frag_framelayout = 2131558463;
        public static int loading_dialog = 2131558467;
        public static int loading_link_container = 2131558468;
        public static int message_banner = 2131558515;
        public static int page_unavailable_overlay = 2131558567;
        public static int share_overlay = 2131558571;
        public static int tab_bar = 2131558573;
        public static int tab_bar_item = 2131558574;
        public static int tab_content_alerts = 2131558575;
        public static int tab_content_webview = 2131558576;
        public static int topbar = 2131558592;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about = 2131820571;
        public static int alerts_clear_all = 2131820572;
        public static int alerts_pushes_clear_all_dialog_content = 2131820573;
        public static int alerts_pushes_clear_all_dialog_negative = 2131820574;
        public static int alerts_pushes_clear_all_dialog_positive = 2131820575;
        public static int alerts_pushes_clear_all_dialog_title = 2131820576;
        public static int alerts_pushes_loading_page = 2131820577;
        public static int alerts_settings_dnd = 2131820578;
        public static int alerts_settings_dnd_from = 2131820579;
        public static int alerts_settings_dnd_to = 2131820580;
        public static int app_footer_default_back_label = 2131820582;
        public static int app_name = 2131820583;
        public static int app_rater_content = 2131820584;
        public static int app_rater_feedback_subject = 2131820585;
        public static int app_rater_title = 2131820586;
        public static int app_version = 2131820587;
        public static int built_with_mobiloud = 2131820592;
        public static int cancel = 2131820600;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820609;
        public static int config_server_unavailable = 2131820651;
        public static int config_unavailable_label_error_end_check_connection = 2131820652;
        public static int config_unavailable_label_error_end_corrupted_config = 2131820653;
        public static int config_unavailable_label_error_end_undefined = 2131820654;
        public static int config_unavailable_label_error_end_wrong_app_key = 2131820655;
        public static int config_unavailable_label_error_start = 2131820656;
        public static int config_unavailable_label_send_email_subject = 2131820657;
        public static int demo_popup_error_config_empty = 2131820660;
        public static int demo_popup_error_config_invalid = 2131820661;
        public static int demo_popup_error_downloading_config = 2131820662;
        public static int demo_popup_message = 2131820663;
        public static int demo_popup_ok_button = 2131820664;
        public static int demo_popup_successfully_applied_new_config = 2131820665;
        public static int demo_popup_title = 2131820666;
        public static int dialog_loading = 2131820668;
        public static int fa500px = 2131820673;
        public static int faadjust = 2131820674;
        public static int faadn = 2131820675;
        public static int faaligncenter = 2131820676;
        public static int faalignjustify = 2131820677;
        public static int faalignleft = 2131820678;
        public static int faalignright = 2131820679;
        public static int faamazon = 2131820680;
        public static int faambulance = 2131820681;
        public static int faanchor = 2131820682;
        public static int faandroid = 2131820683;
        public static int faangellist = 2131820684;
        public static int faangledoubledown = 2131820685;
        public static int faangledoubleleft = 2131820686;
        public static int faangledoubleright = 2131820687;
        public static int faangledoubleup = 2131820688;
        public static int faangledown = 2131820689;
        public static int faangleleft = 2131820690;
        public static int faangleright = 2131820691;
        public static int faangleup = 2131820692;
        public static int faapple = 2131820693;
        public static int faarchive = 2131820694;
        public static int faareachart = 2131820695;
        public static int faarrowcircledown = 2131820696;
        public static int faarrowcircleleft = 2131820697;
        public static int faarrowcircleodown = 2131820698;
        public static int faarrowcircleoleft = 2131820699;
        public static int faarrowcircleoright = 2131820700;
        public static int faarrowcircleoup = 2131820701;
        public static int faarrowcircleright = 2131820702;
        public static int faarrowcircleup = 2131820703;
        public static int faarrowdown = 2131820704;
        public static int faarrowleft = 2131820705;
        public static int faarrowright = 2131820706;
        public static int faarrows = 2131820707;
        public static int faarrowsalt = 2131820708;
        public static int faarrowsh = 2131820709;
        public static int faarrowsv = 2131820710;
        public static int faarrowup = 2131820711;
        public static int faasterisk = 2131820712;
        public static int faat = 2131820713;
        public static int faautomobile = 2131820714;
        public static int fabackward = 2131820717;
        public static int fabalancescale = 2131820718;
        public static int faban = 2131820719;
        public static int fabank = 2131820720;
        public static int fabarchart = 2131820721;
        public static int fabarcharto = 2131820722;
        public static int fabarcode = 2131820723;
        public static int fabars = 2131820724;
        public static int fabattery0 = 2131820725;
        public static int fabattery1 = 2131820726;
        public static int fabattery2 = 2131820727;
        public static int fabattery3 = 2131820728;
        public static int fabattery4 = 2131820729;
        public static int fabatteryempty = 2131820730;
        public static int fabatteryfull = 2131820731;
        public static int fabatteryhalf = 2131820732;
        public static int fabatteryquarter = 2131820733;
        public static int fabatterythreequarters = 2131820734;
        public static int fabed = 2131820735;
        public static int fabeer = 2131820736;
        public static int fabehance = 2131820737;
        public static int fabehancesquare = 2131820738;
        public static int fabell = 2131820739;
        public static int fabello = 2131820740;
        public static int fabellslash = 2131820741;
        public static int fabellslasho = 2131820742;
        public static int fabicycle = 2131820743;
        public static int fabinoculars = 2131820744;
        public static int fabirthdaycake = 2131820745;
        public static int fabitbucket = 2131820746;
        public static int fabitbucketsquare = 2131820747;
        public static int fabitcoin = 2131820748;
        public static int fablacktie = 2131820749;
        public static int fabluetooth = 2131820750;
        public static int fabluetoothb = 2131820751;
        public static int fabold = 2131820752;
        public static int fabolt = 2131820753;
        public static int fabomb = 2131820754;
        public static int fabook = 2131820755;
        public static int fabookmark = 2131820756;
        public static int fabookmarko = 2131820757;
        public static int fabriefcase = 2131820758;
        public static int fabtc = 2131820759;
        public static int fabug = 2131820760;
        public static int fabuilding = 2131820761;
        public static int fabuildingo = 2131820762;
        public static int fabullhorn = 2131820763;
        public static int fabullseye = 2131820764;
        public static int fabus = 2131820765;
        public static int fabuysellads = 2131820766;
        public static int facab = 2131820767;
        public static int facalculator = 2131820768;
        public static int facalendar = 2131820769;
        public static int facalendarchecko = 2131820770;
        public static int facalendarminuso = 2131820771;
        public static int facalendaro = 2131820772;
        public static int facalendarpluso = 2131820773;
        public static int facalendartimeso = 2131820774;
        public static int facamera = 2131820775;
        public static int facameraretro = 2131820776;
        public static int facar = 2131820777;
        public static int facaretdown = 2131820778;
        public static int facaretleft = 2131820779;
        public static int facaretright = 2131820780;
        public static int facaretsquareodown = 2131820781;
        public static int facaretsquareoleft = 2131820782;
        public static int facaretsquareoright = 2131820783;
        public static int facaretsquareoup = 2131820784;
        public static int facaretup = 2131820785;
        public static int facartarrowdown = 2131820786;
        public static int facartplus = 2131820787;
        public static int facc = 2131820788;
        public static int faccamex = 2131820789;
        public static int faccdinersclub = 2131820790;
        public static int faccdiscover = 2131820791;
        public static int faccjcb = 2131820792;
        public static int faccmastercard = 2131820793;
        public static int faccpaypal = 2131820794;
        public static int faccstripe = 2131820795;
        public static int faccvisa = 2131820796;
        public static int facebook_app_id = 2131820797;
        public static int facebook_client_token = 2131820798;
        public static int facertificate = 2131820799;
        public static int fachain = 2131820800;
        public static int fachainbroken = 2131820801;
        public static int facheck = 2131820802;
        public static int facheckcircle = 2131820803;
        public static int facheckcircleo = 2131820804;
        public static int fachecksquare = 2131820805;
        public static int fachecksquareo = 2131820806;
        public static int fachevroncircledown = 2131820807;
        public static int fachevroncircleleft = 2131820808;
        public static int fachevroncircleright = 2131820809;
        public static int fachevroncircleup = 2131820810;
        public static int fachevrondown = 2131820811;
        public static int fachevronleft = 2131820812;
        public static int fachevronright = 2131820813;
        public static int fachevronup = 2131820814;
        public static int fachild = 2131820815;
        public static int fachrome = 2131820816;
        public static int facircle = 2131820817;
        public static int facircleo = 2131820818;
        public static int facircleonotch = 2131820819;
        public static int facirclethin = 2131820820;
        public static int faclipboard = 2131820821;
        public static int faclocko = 2131820822;
        public static int faclone = 2131820823;
        public static int faclose = 2131820824;
        public static int facloud = 2131820825;
        public static int faclouddownload = 2131820826;
        public static int facloudupload = 2131820827;
        public static int facny = 2131820828;
        public static int facode = 2131820829;
        public static int facodefork = 2131820830;
        public static int facodepen = 2131820831;
        public static int facodiepie = 2131820832;
        public static int facoffee = 2131820833;
        public static int facog = 2131820834;
        public static int facogs = 2131820835;
        public static int facolumns = 2131820836;
        public static int facomment = 2131820837;
        public static int facommenting = 2131820838;
        public static int facommentingo = 2131820839;
        public static int facommento = 2131820840;
        public static int facomments = 2131820841;
        public static int facommentso = 2131820842;
        public static int facompass = 2131820843;
        public static int facompress = 2131820844;
        public static int faconnectdevelop = 2131820845;
        public static int facontao = 2131820846;
        public static int facopy = 2131820847;
        public static int facopyright = 2131820848;
        public static int facreativecommons = 2131820849;
        public static int facreditcard = 2131820850;
    }
}
