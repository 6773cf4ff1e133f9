/*
 * Declares named int constants and nothing else, so the class only supplies fixed numbers that
 * other code refers to by name. No method here reads or changes them. Each field is static final
 * with a literal initializer, which makes it a compile-time constant that javac copies into every
 * class that references it. After a value changes here, each referencing class must be recompiled
 * or it keeps the old number. Values rise strictly in declaration order from 0x7f110000 to
 * 0x7f110292, so no two names share a value, and the names are sorted by character code.
 */
package com.dalneRen;

/**
 * Every field is a constant expression, so these names can be case labels in a switch over an int.
 * The compiler rejects duplicate labels, but the strictly rising values here mean no two names
 * from this class can collide in one switch.
 */
public final class R$string {
    /**
     * The smallest value in the class: 0x7f110000 is 2131820544 in decimal. It and the largest
     * value, 0x7f110292, both sit below 0x80000000, so the sign bit is clear and every constant
     * here is a positive int.
     */
    public static final int AlwaysAllow = 0x7f110000;
    /**
     * Values are not contiguous across the whole class. AlwaysAllow is 0x7f110000 and IntentCancel
     * is 0x7f110003, so no name here carries 0x7f110001 or 0x7f110002. The next step, to
     * 0x7f110005, skips 0x7f110004 as well.
     */
    public static final int IntentCancel = 0x7f110003;
    public static final int NoLongerPrompt = 0x7f110005;
    public static final int OnlyThisTime = 0x7f110006;
    /**
     * OnlyThisTime is 0x7f110006 and this is 0x7f11000b, a step of 5, so the four values
     * 0x7f110007 to 0x7f11000a have no name here. The five uppercase-initial names come before
     * every lowercase one because uppercase letters have lower character codes.
     */
    public static final int WebPageRequestOpenExternalProgram = 0x7f11000b;
    /**
     * The abc_ names form one unbroken run from 0x7f11000d to 0x7f110036's predecessor block end
     * at 0x7f110027: 0x27 minus 0x0d is 26, giving 27 constants with no value skipped between
     * them.
     */
    public static final int abc_action_bar_home_description = 0x7f11000d;
    public static final int abc_action_bar_up_description = 0x7f11000e;
    public static final int abc_action_menu_overflow_description = 0x7f11000f;
    public static final int abc_action_mode_done = 0x7f110010;
    public static final int abc_activity_chooser_view_see_all = 0x7f110011;
    public static final int abc_activitychooserview_choose_application = 0x7f110012;
    public static final int abc_capital_off = 0x7f110013;
    public static final int abc_capital_on = 0x7f110014;
    public static final int abc_menu_alt_shortcut_label = 0x7f110015;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110016;
    public static final int abc_menu_delete_shortcut_label = 0x7f110017;
    public static final int abc_menu_enter_shortcut_label = 0x7f110018;
    public static final int abc_menu_function_shortcut_label = 0x7f110019;
    public static final int abc_menu_meta_shortcut_label = 0x7f11001a;
    public static final int abc_menu_shift_shortcut_label = 0x7f11001b;
    public static final int abc_menu_space_shortcut_label = 0x7f11001c;
    public static final int abc_menu_sym_shortcut_label = 0x7f11001d;
    public static final int abc_prepend_shortcut_label = 0x7f11001e;
    public static final int abc_search_hint = 0x7f11001f;
    public static final int abc_searchview_description_clear = 0x7f110020;
    public static final int abc_searchview_description_query = 0x7f110021;
    public static final int abc_searchview_description_search = 0x7f110022;
    public static final int abc_searchview_description_submit = 0x7f110023;
    public static final int abc_searchview_description_voice = 0x7f110024;
    public static final int abc_shareactionprovider_share_with = 0x7f110025;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110026;
    public static final int abc_toolbar_collapse_description = 0x7f110027;
    /**
     * app_name takes 0x7f11002a, leaving 0x7f110028 and 0x7f110029 unnamed after the abc_ run. The
     * bd_ run then starts at 0x7f110030, so 0x7f11002b through 0x7f11002f are also unused here.
     */
    public static final int app_name = 0x7f11002a;
    /**
     * The six bd_ constants are contiguous from 0x7f110030 to 0x7f110035.
     */
    public static final int bd_appid = 0x7f110030;
    public static final int bd_messageid_news = 0x7f110031;
    public static final int bd_messageid_novel = 0x7f110032;
    /**
     * The bd_ group declares splashid, splashid_30 and splashid_webpage, but no
     * splashid_webpage_read, unlike the csj_, gdt_, stt_ and sttgdt_ groups. It also has no
     * fullscreenid names.
     */
    public static final int bd_splashid = 0x7f110033;
    public static final int bd_splashid_30 = 0x7f110034;
    public static final int bd_splashid_webpage = 0x7f110035;
    /**
     * Between bd_splashid_webpage at 0x7f110035 and csj_appid at 0x7f110060, the 42 values
     * 0x7f110036 to 0x7f11005f carry no name here. The eleven csj_ constants then run without a
     * gap to 0x7f11006a.
     */
    public static final int csj_appid = 0x7f110060;
    public static final int csj_fullscreenid = 0x7f110061;
    public static final int csj_fullscreenid_30 = 0x7f110062;
    public static final int csj_fullscreenid_webpage = 0x7f110063;
    public static final int csj_fullscreenid_webpage_read = 0x7f110064;
    public static final int csj_messageid_news = 0x7f110065;
    public static final int csj_messageid_novel = 0x7f110066;
    public static final int csj_splashid = 0x7f110067;
    public static final int csj_splashid_30 = 0x7f110068;
    public static final int csj_splashid_webpage = 0x7f110069;
    public static final int csj_splashid_webpage_read = 0x7f11006a;
    /**
     * The cy_plugin_ run follows csj_ with no gap, from 0x7f11006b to 0x7f11008f. 0x8f minus 0x6b
     * is 36, which gives 37 constants in an unbroken sequence.
     */
    public static final int cy_plugin_action_settings = 0x7f11006b;
    public static final int cy_plugin_continue = 0x7f11006c;
    public static final int cy_plugin_download = 0x7f11006d;
    public static final int cy_plugin_downloaded = 0x7f11006e;
    public static final int cy_plugin_install = 0x7f11006f;
    public static final int cy_plugin_list_loading_text = 0x7f110070;
    public static final int cy_plugin_loading = 0x7f110071;
    public static final int cy_plugin_noinstalltip = 0x7f110072;
    public static final int cy_plugin_nonetwork = 0x7f110073;
    public static final int cy_plugin_nonetworktip = 0x7f110074;
    public static final int cy_plugin_nophoto = 0x7f110075;
    public static final int cy_plugin_open = 0x7f110076;
    public static final int cy_plugin_pause = 0x7f110077;
    public static final int cy_plugin_retry = 0x7f110078;
    /**
     * The language names show the ordering is by raw character code and not case-insensitive. The
     * suffix English sorts before ar because 'E' (69) is below 'a' (97), and china precedes
     * china_tw because a name that is a prefix of another comes first.
     */
    public static final int cy_plugin_setup_name_language_English = 0x7f110079;
    public static final int cy_plugin_setup_name_language_ar = 0x7f11007a;
    public static final int cy_plugin_setup_name_language_china = 0x7f11007b;
    public static final int cy_plugin_setup_name_language_china_tw = 0x7f11007c;
    public static final int cy_plugin_setup_name_language_id = 0x7f11007d;
    public static final int cy_plugin_setup_name_language_pt = 0x7f11007e;
    public static final int cy_plugin_setup_name_language_ru = 0x7f11007f;
    public static final int cy_plugin_setup_name_language_vi = 0x7f110080;
    public static final int cy_plugin_update = 0x7f110081;
    public static final int cy_plugin_update_dialog_cancle = 0x7f110082;
    public static final int cy_plugin_update_dialog_contenttip = 0x7f110083;
    public static final int cy_plugin_update_dialog_ok = 0x7f110084;
    public static final int cy_plugin_update_message = 0x7f110085;
    public static final int cy_plugin_update_noti_loading = 0x7f110086;
    public static final int cy_plugin_wait = 0x7f110087;
    public static final int cy_plugin_xlistview_footer_hint_end = 0x7f110088;
    public static final int cy_plugin_xlistview_footer_hint_normal = 0x7f110089;
    public static final int cy_plugin_xlistview_footer_hint_ready = 0x7f11008a;
    public static final int cy_plugin_xlistview_header_hint_loading = 0x7f11008b;
    public static final int cy_plugin_xlistview_header_hint_normal = 0x7f11008c;
    public static final int cy_plugin_xlistview_header_hint_ready = 0x7f11008d;
    public static final int cy_plugin_xlistview_header_hint_title = 0x7f11008e;
    public static final int cy_plugin_xlistview_header_last_time = 0x7f11008f;
    /**
     * The gdt_ group has the same eleven suffixes as csj_ in the same order. Each gdt_ value
     * equals the matching csj_ value plus 0x49 (73). For example, csj_splashid is 0x7f110067 and
     * gdt_splashid is 0x7f110067 + 0x49 = 0x7f1100b0.
     */
    public static final int gdt_appid = 0x7f1100a9;
    public static final int gdt_fullscreenid = 0x7f1100aa;
    public static final int gdt_fullscreenid_30 = 0x7f1100ab;
    public static final int gdt_fullscreenid_webpage = 0x7f1100ac;
    public static final int gdt_fullscreenid_webpage_read = 0x7f1100ad;
    public static final int gdt_messageid_news = 0x7f1100ae;
    public static final int gdt_messageid_novel = 0x7f1100af;
    public static final int gdt_splashid = 0x7f1100b0;
    public static final int gdt_splashid_30 = 0x7f1100b1;
    public static final int gdt_splashid_webpage = 0x7f1100b2;
    public static final int gdt_splashid_webpage_read = 0x7f1100b3;
    /**
     * The ksad_ names occupy 0x7f1100ca to 0x7f1100f1 with no value skipped. 0xf1 minus 0xca is
     * 39, so there are 40 constants. The 22 values from 0x7f1100b4 to 0x7f1100c9 before the run
     * have no name here.
     */
    public static final int ksad_ad_default_username_normal = 0x7f1100ca;
    public static final int ksad_card_tips_interested = 0x7f1100cb;
    public static final int ksad_card_tips_pre = 0x7f1100cc;
    public static final int ksad_click_immediate = 0x7f1100cd;
    public static final int ksad_data_error_toast = 0x7f1100ce;
    public static final int ksad_deep_link_dialog_content = 0x7f1100cf;
    public static final int ksad_default_no_more_tip_or_toast_txt = 0x7f1100d0;
    public static final int ksad_download_kwai_waiting = 0x7f1100d1;
    public static final int ksad_half_page_loading_error_tip = 0x7f1100d2;
    public static final int ksad_install_tips = 0x7f1100d3;
    public static final int ksad_launch_tips = 0x7f1100d4;
    public static final int ksad_leave_persist = 0x7f1100d5;
    public static final int ksad_left_slide_to_next = 0x7f1100d6;
    public static final int ksad_live_end = 0x7f1100d7;
    public static final int ksad_network_error_toast = 0x7f1100d8;
    public static final int ksad_no_title_common_dialog_negativebtn_title = 0x7f1100d9;
    public static final int ksad_no_title_common_dialog_positivebtn_title = 0x7f1100da;
    public static final int ksad_page_load_no_more_tip = 0x7f1100db;
    public static final int ksad_page_loading_data_error_sub_title = 0x7f1100dc;
    public static final int ksad_page_loading_data_error_title = 0x7f1100dd;
    public static final int ksad_page_loading_error_retry = 0x7f1100de;
    public static final int ksad_page_loading_network_error_sub_title = 0x7f1100df;
    public static final int ksad_page_loading_network_error_title = 0x7f1100e0;
    public static final int ksad_request_install_content = 0x7f1100e1;
    public static final int ksad_request_install_nagative = 0x7f1100e2;
    public static final int ksad_request_install_positive = 0x7f1100e3;
    public static final int ksad_request_install_title = 0x7f1100e4;
    public static final int ksad_reward_playable_load_error_toast = 0x7f1100e5;
    public static final int ksad_reward_success_tip = 0x7f1100e6;
    public static final int ksad_right_slide_to_return = 0x7f1100e7;
    public static final int ksad_see_detail = 0x7f1100e8;
    public static final int ksad_skip_text = 0x7f1100e9;
    public static final int ksad_splash_preload_tips_text = 0x7f1100ea;
    public static final int ksad_splash_rotate_combo_rotate_text = 0x7f1100eb;
    public static final int ksad_splash_shake_combo_action_text = 0x7f1100ec;
    public static final int ksad_splash_shake_combo_sub_text = 0x7f1100ed;
    public static final int ksad_splash_slide_combo_guide_text = 0x7f1100ee;
    public static final int ksad_splash_slide_combo_sub_text = 0x7f1100ef;
    public static final int ksad_splash_slide_guide_text = 0x7f1100f0;
    public static final int ksad_watch_continue = 0x7f1100f1;
    /**
     * These two take 0x7f1100f3 and 0x7f1100f4. 0x7f1100f2, between ksad_watch_continue and
     * live_in_loading, is not assigned to any name in this class.
     */
    public static final int live_in_loading = 0x7f1100f3;
    public static final int live_in_loading_failed = 0x7f1100f4;
    /**
     * After live_in_loading_failed at 0x7f1100f4, the next value is 0x7f11013c. That leaves the 71
     * values 0x7f1100f5 through 0x7f11013b unnamed, the widest gap in the class.
     */
    public static final int no_connection_text = 0x7f11013c;
    /**
     * privacy_protocol_detail, search_menu_title and the setup_ pair are spread out at 0x7f110176,
     * 0x7f110188 and 0x7f1101ae–0x7f1101af. They are single names or pairs separated by unnamed
     * stretches.
     */
    public static final int privacy_protocol_detail = 0x7f110176;
    public static final int search_menu_title = 0x7f110188;
    public static final int setup_user_privacy_agreement = 0x7f1101ae;
    public static final int setup_user_registration = 0x7f1101af;
    public static final int status_bar_notification_info_overflow = 0x7f1101d3;
    /**
     * The four str_personal_ constants are contiguous from 0x7f1101d4 to 0x7f1101d7. Their order
     * is alphabetical, not numeric: message_reporter, ninety_day, seven_day, thirty_day. Code
     * stepping from one value to the next would therefore not meet 7, 30 and 90 in rising order.
     */
    public static final int str_personal_message_reporter = 0x7f1101d4;
    public static final int str_personal_ninety_day = 0x7f1101d5;
    public static final int str_personal_seven_day = 0x7f1101d6;
    public static final int str_personal_thirty_day = 0x7f1101d7;
    /**
     * string_request_permission_external_content and _title take 0x7f1101d9 and 0x7f1101da, so
     * 0x7f1101d8 is left unnamed. str_ sorts before string_ because '_' (95) is below 'i' (105).
     */
    public static final int string_request_permission_external_content = 0x7f1101d9;
    public static final int string_request_permission_external_title = 0x7f1101da;
    /**
     * The stt_ group holds the same four splashid suffixes that csj_ and gdt_ carry, at 0x7f1101db
     * to 0x7f1101de.
     */
    public static final int stt_splashid = 0x7f1101db;
    public static final int stt_splashid_30 = 0x7f1101dc;
    public static final int stt_splashid_webpage = 0x7f1101dd;
    public static final int stt_splashid_webpage_read = 0x7f1101de;
    /**
     * The sttgdt_ names follow stt_ directly. Each sttgdt_ value is its stt_ counterpart plus 4;
     * for example, stt_splashid 0x7f1101db plus 4 gives sttgdt_splashid 0x7f1101df.
     */
    public static final int sttgdt_splashid = 0x7f1101df;
    public static final int sttgdt_splashid_30 = 0x7f1101e0;
    public static final int sttgdt_splashid_webpage = 0x7f1101e1;
    public static final int sttgdt_splashid_webpage_read = 0x7f1101e2;
    /**
     * The tt_ block is the longest unbroken run, from 0x7f1101e8 to the last value 0x7f110292.
     * 0x292 minus 0x1e8 is 0xaa (170), so it holds 171 constants. tt_00_00 comes first because
     * digits have lower character codes than letters.
     */
    public static final int tt_00_00 = 0x7f1101e8;
    public static final int tt_ad = 0x7f1101e9;
    public static final int tt_ad_logo_txt = 0x7f1101ea;
    public static final int tt_agg_page_close = 0x7f1101eb;
    public static final int tt_app_name = 0x7f1101ec;
    public static final int tt_app_privacy_dialog_title = 0x7f1101ed;
    /**
     * The tt_appdownloader_ names run from 0x7f1101ee to 0x7f11021e, which is 0x30 + 1 = 49
     * consecutive values inside the larger tt_ run.
     */
    public static final int tt_appdownloader_button_cancel_download = 0x7f1101ee;
    public static final int tt_appdownloader_button_queue_for_wifi = 0x7f1101ef;
    public static final int tt_appdownloader_button_start_now = 0x7f1101f0;
    public static final int tt_appdownloader_download_percent = 0x7f1101f1;
    public static final int tt_appdownloader_download_remaining = 0x7f1101f2;
    public static final int tt_appdownloader_download_unknown_title = 0x7f1101f3;
    public static final int tt_appdownloader_duration_hours = 0x7f1101f4;
    public static final int tt_appdownloader_duration_minutes = 0x7f1101f5;
    public static final int tt_appdownloader_duration_seconds = 0x7f1101f6;
    public static final int tt_appdownloader_jump_unknown_source = 0x7f1101f7;
    public static final int tt_appdownloader_label_cancel = 0x7f1101f8;
    public static final int tt_appdownloader_label_cancel_directly = 0x7f1101f9;
    public static final int tt_appdownloader_label_ok = 0x7f1101fa;
    public static final int tt_appdownloader_label_reserve_wifi = 0x7f1101fb;
    public static final int tt_appdownloader_notification_download = 0x7f1101fc;
    public static final int tt_appdownloader_notification_download_complete_open = 0x7f1101fd;
    public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f1101fe;
    public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f1101ff;
    public static final int tt_appdownloader_notification_download_continue = 0x7f110200;
    public static final int tt_appdownloader_notification_download_delete = 0x7f110201;
    public static final int tt_appdownloader_notification_download_failed = 0x7f110202;
    public static final int tt_appdownloader_notification_download_install = 0x7f110203;
    public static final int tt_appdownloader_notification_download_open = 0x7f110204;
    public static final int tt_appdownloader_notification_download_pause = 0x7f110205;
    public static final int tt_appdownloader_notification_download_restart = 0x7f110206;
    public static final int tt_appdownloader_notification_download_resume = 0x7f110207;
    public static final int tt_appdownloader_notification_download_space_failed = 0x7f110208;
    public static final int tt_appdownloader_notification_download_waiting_net = 0x7f110209;
    public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f11020a;
    public static final int tt_appdownloader_notification_downloading = 0x7f11020b;
    public static final int tt_appdownloader_notification_install_finished_open = 0x7f11020c;
    public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f11020d;
    public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f11020e;
    public static final int tt_appdownloader_notification_no_internet_error = 0x7f11020f;
    public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f110210;
    public static final int tt_appdownloader_notification_paused_in_background = 0x7f110211;
    public static final int tt_appdownloader_notification_pausing = 0x7f110212;
    public static final int tt_appdownloader_notification_prepare = 0x7f110213;
    public static final int tt_appdownloader_notification_request_btn_no = 0x7f110214;
    public static final int tt_appdownloader_notification_request_btn_yes = 0x7f110215;
    public static final int tt_appdownloader_notification_request_message = 0x7f110216;
    public static final int tt_appdownloader_notification_request_title = 0x7f110217;
    public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f110218;
    public static final int tt_appdownloader_resume_in_wifi = 0x7f110219;
    public static final int tt_appdownloader_tip = 0x7f11021a;
    public static final int tt_appdownloader_wifi_recommended_body = 0x7f11021b;
    public static final int tt_appdownloader_wifi_recommended_title = 0x7f11021c;
    public static final int tt_appdownloader_wifi_required_body = 0x7f11021d;
    public static final int tt_appdownloader_wifi_required_title = 0x7f11021e;
    public static final int tt_application_detail = 0x7f11021f;
    public static final int tt_auto_play_cancel_text = 0x7f110220;
    public static final int tt_cancel = 0x7f110221;
    public static final int tt_change_other = 0x7f110222;
    public static final int tt_click_replay = 0x7f110223;
    public static final int tt_comment_num = 0x7f110224;
    public static final int tt_comment_num_backup = 0x7f110225;
    public static final int tt_comment_score = 0x7f110226;
    public static final int tt_common_download_app_detail = 0x7f110227;
    public static final int tt_common_download_app_privacy = 0x7f110228;
    public static final int tt_common_download_cancel = 0x7f110229;
    public static final int tt_confirm_download = 0x7f11022a;
    public static final int tt_confirm_download_have_app_name = 0x7f11022b;
    public static final int tt_dislike_comment_hint = 0x7f11022c;
    public static final int tt_dislike_feedback_repeat = 0x7f11022d;
    public static final int tt_dislike_feedback_success = 0x7f11022e;
    public static final int tt_dislike_header_tv_back = 0x7f11022f;
    public static final int tt_dislike_header_tv_title = 0x7f110230;
    public static final int tt_dislike_other_suggest = 0x7f110231;
    public static final int tt_dislike_other_suggest_out = 0x7f110232;
    public static final int tt_dislike_submit = 0x7f110233;
    public static final int tt_download = 0x7f110234;
    public static final int tt_download_finish = 0x7f110235;
    public static final int tt_ecomm_page_reward_acquire = 0x7f110236;
    public static final int tt_ecomm_page_reward_slide_tip = 0x7f110237;
    public static final int tt_ecomm_page_reward_tip = 0x7f110238;
    public static final int tt_ensure_exit = 0x7f110239;
    public static final int tt_feedback = 0x7f11023a;
    public static final int tt_full_screen_skip_tx = 0x7f11023b;
    public static final int tt_image_download_apk = 0x7f11023c;
    public static final int tt_install = 0x7f11023d;
    public static final int tt_label_cancel = 0x7f11023e;
    public static final int tt_label_ok = 0x7f11023f;
    public static final int tt_live_back_btn = 0x7f110240;
    public static final int tt_live_fans_text = 0x7f110241;
    public static final int tt_live_feed_btn = 0x7f110242;
    public static final int tt_live_feed_logo = 0x7f110243;
    public static final int tt_live_finish = 0x7f110244;
    public static final int tt_live_full_reward_btn = 0x7f110245;
    public static final int tt_live_loading_btn = 0x7f110246;
    public static final int tt_live_loading_text = 0x7f110247;
    public static final int tt_live_watch_text = 0x7f110248;
    public static final int tt_logo_cn = 0x7f110249;
    public static final int tt_logo_en = 0x7f11024a;
    /**
     * The twelve tt_mediation_ names span 0x7f11024b to 0x7f110256. The three
     * tt_mediation_request_permission_descript_ names share suffixes with the
     * tt_request_permission_descript_ names further down. Each of those later values is exactly
     * 0x10 higher; for example, external_storage is 0x7f110254 here and 0x7f110264 below.
     */
    public static final int tt_mediation_format_adapter_name = 0x7f11024b;
    public static final int tt_mediation_format_error_msg = 0x7f11024c;
    public static final int tt_mediation_format_no_ad_error_msg = 0x7f11024d;
    public static final int tt_mediation_format_setting_error_msg = 0x7f11024e;
    public static final int tt_mediation_format_show_success_msg = 0x7f11024f;
    public static final int tt_mediation_format_success_msg = 0x7f110250;
    public static final int tt_mediation_label_cancel = 0x7f110251;
    public static final int tt_mediation_label_ok = 0x7f110252;
    public static final int tt_mediation_permission_denied = 0x7f110253;
    public static final int tt_mediation_request_permission_descript_external_storage = 0x7f110254;
    public static final int tt_mediation_request_permission_descript_location = 0x7f110255;
    public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f110256;
    public static final int tt_no_network = 0x7f110257;
    public static final int tt_open_app_detail_developer = 0x7f110258;
    public static final int tt_open_app_detail_privacy = 0x7f110259;
    public static final int tt_open_app_detail_privacy_list = 0x7f11025a;
    public static final int tt_open_app_name = 0x7f11025b;
    public static final int tt_open_app_version = 0x7f11025c;
    public static final int tt_open_landing_page_app_name = 0x7f11025d;
    public static final int tt_permission_denied = 0x7f11025e;
    public static final int tt_permission_list = 0x7f11025f;
    public static final int tt_privacy_back = 0x7f110260;
    public static final int tt_privacy_policy = 0x7f110261;
    public static final int tt_privacy_start_download = 0x7f110262;
    public static final int tt_quit = 0x7f110263;
    public static final int tt_request_permission_descript_external_storage = 0x7f110264;
    public static final int tt_request_permission_descript_location = 0x7f110265;
    public static final int tt_request_permission_descript_read_phone_state = 0x7f110266;
    public static final int tt_retain_tips_message = 0x7f110267;
    public static final int tt_reward_auto_jump_live = 0x7f110268;
    public static final int tt_reward_empty = 0x7f110269;
    public static final int tt_reward_feedback = 0x7f11026a;
    public static final int tt_reward_full_skip_count_down = 0x7f11026b;
    public static final int tt_reward_live_dialog_btn_text = 0x7f11026c;
    public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f11026d;
    public static final int tt_reward_live_dialog_cancel_text = 0x7f11026e;
    public static final int tt_reward_live_grant = 0x7f11026f;
    public static final int tt_reward_screen_skip_tx = 0x7f110270;
    public static final int tt_reward_slip_up_lp_tip = 0x7f110271;
    public static final int tt_reward_slip_up_tip = 0x7f110272;
    /**
     * tt_reward_slip_up_tip2 directly follows tt_reward_slip_up_tip because a name extended by
     * extra characters sorts after its shorter prefix. tt_video_bytesize, _M and _MB below follow
     * the same rule.
     */
    public static final int tt_reward_slip_up_tip2 = 0x7f110273;
    public static final int tt_slide_up_3d = 0x7f110274;
    public static final int tt_splash_backup_ad_btn = 0x7f110275;
    public static final int tt_splash_backup_ad_title = 0x7f110276;
    public static final int tt_splash_brush_mask_hint = 0x7f110277;
    public static final int tt_splash_brush_mask_title = 0x7f110278;
    public static final int tt_splash_click_bar_text = 0x7f110279;
    public static final int tt_splash_default_click_shake = 0x7f11027a;
    public static final int tt_splash_rock_desc = 0x7f11027b;
    public static final int tt_splash_rock_text = 0x7f11027c;
    public static final int tt_splash_rock_top = 0x7f11027d;
    public static final int tt_splash_rock_top_text = 0x7f11027e;
    public static final int tt_splash_skip_tv_text = 0x7f11027f;
    public static final int tt_splash_wriggle_text = 0x7f110280;
    public static final int tt_splash_wriggle_top_text = 0x7f110281;
    public static final int tt_splash_wriggle_top_text_style_17 = 0x7f110282;
    public static final int tt_text_privacy_app_version = 0x7f110283;
    public static final int tt_text_privacy_development = 0x7f110284;
    public static final int tt_tip = 0x7f110285;
    public static final int tt_unlike = 0x7f110286;
    public static final int tt_video_bytesize = 0x7f110287;
    public static final int tt_video_bytesize_M = 0x7f110288;
    public static final int tt_video_bytesize_MB = 0x7f110289;
    public static final int tt_video_continue_play = 0x7f11028a;
    public static final int tt_video_dial_phone = 0x7f11028b;
    public static final int tt_video_dial_replay = 0x7f11028c;
    public static final int tt_video_download_apk = 0x7f11028d;
    public static final int tt_video_mobile_go_detail = 0x7f11028e;
    public static final int tt_video_retry_des_txt = 0x7f11028f;
    public static final int tt_video_without_wifi_tips = 0x7f110290;
    public static final int tt_web_title_default = 0x7f110291;
    /**
     * The highest value in the class: 0x7f110292 is 2131821202 in decimal. The span from
     * 0x7f110000 covers 659 possible values, of which the 331 constants declared here use 331
     * distinct ones.
     */
    public static final int tt_will_play = 0x7f110292;

    /**
     * Only code inside R$string could call this constructor, and nothing here does, so no instance
     * is ever created. Together with final, this leaves the class as a namespace for the static
     * constants alone.
     */
    private R$string() {
    }
}
