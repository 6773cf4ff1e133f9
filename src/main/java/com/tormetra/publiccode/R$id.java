/*
 * Maps a fixed set of names to int identifiers, each a constant whose hex literal begins 0x7f0a,
 * declared in character-code order of the names with the numbers climbing down the listing from
 * 0x7f0a002b to 0x7f0a067c. Nothing here runs: there are no methods and no mutable state, and
 * other code only reads the fields, so no call order applies. The 969 declarations lie within a
 * span of 1618 possible values, which leaves 649 numbers between the first and last with no field
 * in this class.
 */
package com.tormetra.publiccode;

/**
 * Final with a private constructor, so the class only groups names and code reaches each value as
 * a static field without an instance. Each field is public static final int with a literal
 * initializer, which makes it a constant variable. Reading one does not trigger this class's
 * static initialization, and the compiler copies the number into the reading class, so renumbering
 * a field here reaches a caller only once that caller is compiled again.
 */
public final class R$id {
  /**
   * Lowest value in the listing: 0x7f0a002b is 2131361792 plus 43, or 2131361835 in decimal. The
   * leading byte 0x7f keeps the int sign bit clear, so these values are positive and compare in
   * the same order as their hex text.
   */
  public static final int action0 = 0x7f0a002b;

  /**
   * From action_bar down to activity_chooser_view_content the values rise by exactly one per
   * field, 0x7f0a002c to 0x7f0a003e. A name that extends a shorter one, as
   * action_bar_activity_content extends action_bar, follows it in both name and value.
   */
  public static final int action_bar = 0x7f0a002c;

  public static final int action_bar_activity_content = 0x7f0a002d;

  public static final int action_bar_container = 0x7f0a002e;

  public static final int action_bar_root = 0x7f0a002f;

  public static final int action_bar_spinner = 0x7f0a0030;

  public static final int action_bar_subtitle = 0x7f0a0031;

  public static final int action_bar_title = 0x7f0a0032;

  public static final int action_container = 0x7f0a0033;

  public static final int action_context_bar = 0x7f0a0034;

  public static final int action_divider = 0x7f0a0035;

  public static final int action_image = 0x7f0a0036;

  public static final int action_menu_divider = 0x7f0a0037;

  public static final int action_menu_presenter = 0x7f0a0038;

  public static final int action_mode_bar = 0x7f0a0039;

  public static final int action_mode_bar_stub = 0x7f0a003a;

  public static final int action_mode_close_button = 0x7f0a003b;

  public static final int action_text = 0x7f0a003c;

  public static final int actions = 0x7f0a003d;

  public static final int activity_chooser_view_content = 0x7f0a003e;

  /**
   * add skips two numbers after 0x7f0a003e, leaving 0x7f0a003f and 0x7f0a0040 without a field
   * here. The numbering is not dense, so no identifier can be derived by adding an offset to a
   * neighbour's value.
   */
  public static final int add = 0x7f0a0041;

  /**
   * alertTitle keeps its capital T, and Java names are case-sensitive, so a reference must match
   * that spelling exactly. Its value 0x7f0a0043 again leaves one number, 0x7f0a0042, between it
   * and add.
   */
  public static final int alertTitle = 0x7f0a0043;

  /**
   * The field after this one, async, jumps from 0x7f0a0046 to 0x7f0a0051, so ten values,
   * 0x7f0a0047 through 0x7f0a0050, have no field in this class.
   */
  public static final int allagreement_webview = 0x7f0a0046;

  /**
   * async, auto, back and backLay take four consecutive values, 0x7f0a0051 to 0x7f0a0054. Being
   * compile-time constants, they can serve as case labels in a switch, and the compiler rejects a
   * switch in which two labels share a value.
   */
  public static final int async = 0x7f0a0051;

  public static final int auto = 0x7f0a0052;

  public static final int back = 0x7f0a0053;

  public static final int backLay = 0x7f0a0054;

  /**
   * banner_full_tk_card_view at 0x7f0a0057 follows backLay with two numbers left free, and
   * blocking then steps four more numbers to 0x7f0a005c.
   */
  public static final int banner_full_tk_card_view = 0x7f0a0057;

  public static final int blocking = 0x7f0a005c;

  public static final int bold = 0x7f0a005d;

  public static final int bottom = 0x7f0a005e;

  /**
   * btn_action starts at 0x7f0a0062, three numbers past bottom at 0x7f0a005e. The three btn_
   * fields then fill 0x62, 0x63 and 0x64 in the low byte without a hole.
   */
  public static final int btn_action = 0x7f0a0062;

  public static final int btn_ad_blocking_close = 0x7f0a0063;

  public static final int btn_ad_blocking_shape = 0x7f0a0064;

  /**
   * button1 lands at 0x7f0a006c, seven numbers past btn_ad_blocking_shape. button1, button2,
   * buttonPanel and button_guide_iknow then fill 0x6c to 0x6f, and their order shows the sorting
   * rule used throughout: digits before capitals, capitals before the underscore, and the
   * underscore before lower case.
   */
  public static final int button1 = 0x7f0a006c;

  public static final int button2 = 0x7f0a006d;

  public static final int buttonPanel = 0x7f0a006e;

  public static final int button_guide_iknow = 0x7f0a006f;

  public static final int cancel_action = 0x7f0a0072;

  /**
   * cancel_tv at 0x7f0a0074 sits two above cancel_action at 0x7f0a0072, so 0x7f0a0073 has no
   * field, while center follows directly at 0x7f0a0075.
   */
  public static final int cancel_tv = 0x7f0a0074;

  public static final int center = 0x7f0a0075;

  /**
   * checkbox at 0x7f0a007a leaves four numbers after center, and chronometer then jumps to
   * 0x7f0a0086, eleven more numbers with no field in between.
   */
  public static final int checkbox = 0x7f0a007a;

  public static final int chronometer = 0x7f0a0086;

  /**
   * The three cl_chose_ fields follow the alphabetical order of their name endings, ninety, seven,
   * thirty, and take 0x87, 0x88 and 0x89 in that order, so the words in the names do not rank the
   * values.
   */
  public static final int cl_chose_ninety_day = 0x7f0a0087;

  public static final int cl_chose_seven_day = 0x7f0a0088;

  public static final int cl_chose_thirty_day = 0x7f0a0089;

  public static final int cl_top_layout = 0x7f0a008a;

  /**
   * config_landscape and config_sennor take 0x7f0a0091 and 0x7f0a0092, after six free numbers
   * following cl_top_layout at 0x7f0a008a.
   */
  public static final int config_landscape = 0x7f0a0091;

  public static final int config_sennor = 0x7f0a0092;

  /**
   * confirm_tv at 0x7f0a0094 and content at 0x7f0a0097 leave 0x93, 0x95 and 0x96 in the low byte
   * with no field.
   */
  public static final int confirm_tv = 0x7f0a0094;

  /**
   * content, contentPanel and content_layout show the ordering on a shared prefix: the bare name
   * first at 0x97, then the capital P at 0x98, then the underscore at 0x9b, with two free numbers
   * before content_layout.
   */
  public static final int content = 0x7f0a0097;

  public static final int contentPanel = 0x7f0a0098;

  public static final int content_layout = 0x7f0a009b;

  public static final int content_status = 0x7f0a009c;

  public static final int content_text = 0x7f0a009d;

  public static final int custom = 0x7f0a00a0;

  public static final int customPanel = 0x7f0a00a1;

  /**
   * This is the widest early gap: customPanel ends at 0x7f0a00a1 and this field is 0x7f0a00c5, so
   * 35 numbers, 0xa2 through 0xc4, have no field in this class.
   */
  public static final int dailog_download_title_rl = 0x7f0a00c5;

  public static final int dash_line = 0x7f0a00c6;

  /**
   * decor_content_parent at 0x7f0a00c8 skips 0x7f0a00c7 after dash_line. From here the fields step
   * by one up to desc at 0x7f0a00cb.
   */
  public static final int decor_content_parent = 0x7f0a00c8;

  public static final int default_activity_button = 0x7f0a00c9;

  public static final int delete_tv = 0x7f0a00ca;

  public static final int desc = 0x7f0a00cb;

  /**
   * dialog_download_content_rl sits at 0x7f0a00d9, thirteen free numbers past desc, and the
   * dialog_request_permission_ fields after it are spread from 0xe3 to 0xf0 rather than packed
   * together.
   */
  public static final int dialog_download_content_rl = 0x7f0a00d9;

  public static final int dialog_request_permission_content2 = 0x7f0a00e3;

  /**
   * dialog_request_permission_iv2 is 0x7f0a00e5 while content2 is 0x7f0a00e3, so 0xe4 is skipped.
   * From iv2 the values run without a hole through line2 at 0xe8.
   */
  public static final int dialog_request_permission_iv2 = 0x7f0a00e5;

  public static final int dialog_request_permission_iv3 = 0x7f0a00e6;

  public static final int dialog_request_permission_line = 0x7f0a00e7;

  public static final int dialog_request_permission_line2 = 0x7f0a00e8;

  /**
   * dialog_request_permission_rl1_next2 at 0x7f0a00f0 comes seven numbers after line2, and
   * divideLine_third follows thirteen numbers further on at 0x7f0a00fe.
   */
  public static final int dialog_request_permission_rl1_next2 = 0x7f0a00f0;

  public static final int divideLine_third = 0x7f0a00fe;

  /**
   * down_text holds 0x7f0a0100, the first value here whose low 16 bits reach 256; in decimal it is
   * 2131361792 plus 256, or 2131362048.
   */
  public static final int down_text = 0x7f0a0100;

  /**
   * edit_query at 0x7f0a0104 skips three numbers after down_text and end skips one more to 0x106,
   * while end and end_padder are adjacent at 0x106 and 0x107.
   */
  public static final int edit_query = 0x7f0a0104;

  public static final int end = 0x7f0a0106;

  public static final int end_padder = 0x7f0a0107;

  /**
   * expand_activities_button and expanded_menu are adjacent at 0x10e and 0x10f. Their names part
   * at the seventh character, where the underscore sorts before lower-case e.
   */
  public static final int expand_activities_button = 0x7f0a010e;

  public static final int expanded_menu = 0x7f0a010f;

  /**
   * fiction_ad_container at 0x7f0a0115 and forever at 0x7f0a0120 have ten free numbers between
   * them, and group_divider then needs 21 more to reach 0x7f0a0136.
   */
  public static final int fiction_ad_container = 0x7f0a0115;

  public static final int forever = 0x7f0a0120;

  public static final int group_divider = 0x7f0a0136;

  /**
   * home at 0x7f0a013e is eight above group_divider and horizontal at 0x7f0a0142 is four above
   * home. icon and icon_group then take 0x145 and 0x146.
   */
  public static final int home = 0x7f0a013e;

  public static final int horizontal = 0x7f0a0142;

  public static final int icon = 0x7f0a0145;

  public static final int icon_group = 0x7f0a0146;

  /**
   * image at 0x7f0a0148 and image_ad_blocking_close at 0x7f0a014a skip one number, and the img_
   * fields start thirteen numbers later at 0x7f0a0158.
   */
  public static final int image = 0x7f0a0148;

  public static final int image_ad_blocking_close = 0x7f0a014a;

  public static final int img_arrows = 0x7f0a0158;

  public static final int img_back = 0x7f0a0159;

  public static final int img_content = 0x7f0a015a;

  /**
   * info at 0x7f0a0163 follows img_content at 0x7f0a015a with eight numbers free, and italic skips
   * 0x164 to land on 0x165.
   */
  public static final int info = 0x7f0a0163;

  public static final int italic = 0x7f0a0165;

  public static final int item_fragment_listview_ll = 0x7f0a0166;

  public static final int item_icon = 0x7f0a0167;

  public static final int item_lay = 0x7f0a0168;

  /**
   * item_title at 0x7f0a016e comes five free numbers after item_lay at 0x168.
   * item_touch_helper_previous_elevation and item_url then fill 0x16f and 0x170 directly.
   */
  public static final int item_title = 0x7f0a016e;

  public static final int item_touch_helper_previous_elevation = 0x7f0a016f;

  public static final int item_url = 0x7f0a0170;

  /**
   * iv_app_icon at 0x171 is adjacent to item_url, but iv_detail_back and iv_privacy_back sit at
   * 0x173 and 0x178, so the iv_ fields are not evenly spaced.
   */
  public static final int iv_app_icon = 0x7f0a0171;

  public static final int iv_detail_back = 0x7f0a0173;

  public static final int iv_privacy_back = 0x7f0a0178;

  /**
   * Starts the longest unbroken run in the class: this field and each one down to
   * kwad_actionbar_title, 661 declarations, take the 661 values 0x7f0a017e through 0x7f0a0412.
   * Inside the run, a field's value is 0x7f0a017e plus its zero-based position;
   * ksad_ad_biserial_info_container, at position 1, is 0x17f.
   */
  public static final int ksad_activity_apk_info_area_native = 0x7f0a017e;

  public static final int ksad_ad_biserial_info_container = 0x7f0a017f;

  public static final int ksad_ad_btn_sub_title = 0x7f0a0180;

  public static final int ksad_ad_btn_title = 0x7f0a0181;

  public static final int ksad_ad_cover = 0x7f0a0182;

  public static final int ksad_ad_desc = 0x7f0a0183;

  public static final int ksad_ad_desc_layout = 0x7f0a0184;

  public static final int ksad_ad_developer_text = 0x7f0a0185;

  public static final int ksad_ad_dislike = 0x7f0a0186;

  public static final int ksad_ad_dislike_logo = 0x7f0a0187;

  public static final int ksad_ad_download_container = 0x7f0a0188;

  public static final int ksad_ad_endcard_appdesc = 0x7f0a0189;

  public static final int ksad_ad_endcard_appname = 0x7f0a018a;

  public static final int ksad_ad_endcard_appversion = 0x7f0a018b;

  public static final int ksad_ad_endcard_close_root = 0x7f0a018c;

  public static final int ksad_ad_endcard_icon = 0x7f0a018d;

  public static final int ksad_ad_endcard_line = 0x7f0a018e;

  public static final int ksad_ad_endcard_logo = 0x7f0a018f;

  public static final int ksad_ad_endcard_second = 0x7f0a0190;

  public static final int ksad_ad_endcard_title_view = 0x7f0a0191;

  public static final int ksad_ad_h5_container = 0x7f0a0192;

  public static final int ksad_ad_image = 0x7f0a0193;

  public static final int ksad_ad_image_left = 0x7f0a0194;

  public static final int ksad_ad_image_mid = 0x7f0a0195;

  public static final int ksad_ad_image_right = 0x7f0a0196;

  public static final int ksad_ad_info = 0x7f0a0197;

  public static final int ksad_ad_interstitial_logo = 0x7f0a0198;

  public static final int ksad_ad_label_play_bar = 0x7f0a0199;

  public static final int ksad_ad_land_page_native = 0x7f0a019a;

  public static final int ksad_ad_light_convert_btn = 0x7f0a019b;

  public static final int ksad_ad_normal_container = 0x7f0a019c;

  public static final int ksad_ad_normal_convert_btn = 0x7f0a019d;

  public static final int ksad_ad_normal_des = 0x7f0a019e;

  public static final int ksad_ad_normal_logo = 0x7f0a019f;

  public static final int ksad_ad_normal_title = 0x7f0a01a0;

  public static final int ksad_ad_novel_container = 0x7f0a01a1;

  public static final int ksad_ad_title = 0x7f0a01a2;

  public static final int ksad_app_ad_desc = 0x7f0a01a3;

  public static final int ksad_app_container = 0x7f0a01a4;

  public static final int ksad_app_desc = 0x7f0a01a5;

  public static final int ksad_app_download = 0x7f0a01a6;

  public static final int ksad_app_download_btn = 0x7f0a01a7;

  public static final int ksad_app_download_count = 0x7f0a01a8;

  public static final int ksad_app_icon = 0x7f0a01a9;

  public static final int ksad_app_introduce = 0x7f0a01aa;

  public static final int ksad_app_name = 0x7f0a01ab;

  public static final int ksad_app_score = 0x7f0a01ac;

  public static final int ksad_app_title = 0x7f0a01ad;

  /**
   * ksad_author_animator and ksad_author_animator2 take 0x1ae and 0x1af. A name with a trailing
   * digit sorts right after its bare form, so the pair stays adjacent.
   */
  public static final int ksad_author_animator = 0x7f0a01ae;

  public static final int ksad_author_animator2 = 0x7f0a01af;

  public static final int ksad_author_arrow_down = 0x7f0a01b0;

  public static final int ksad_author_btn_follow = 0x7f0a01b1;

  public static final int ksad_author_icon = 0x7f0a01b2;

  public static final int ksad_author_icon_frame = 0x7f0a01b3;

  public static final int ksad_author_icon_layout = 0x7f0a01b4;

  public static final int ksad_author_icon_outer = 0x7f0a01b5;

  public static final int ksad_author_name_txt = 0x7f0a01b6;

  /**
   * The _landscape form of ksad_author_name_txt takes the very next value, 0x1b7 after 0x1b6,
   * since the suffix begins with an underscore that sorts after the bare name ends.
   */
  public static final int ksad_author_name_txt_landscape = 0x7f0a01b7;

  public static final int ksad_auto_close_btn = 0x7f0a01b8;

  public static final int ksad_auto_close_text = 0x7f0a01b9;

  public static final int ksad_back_icon = 0x7f0a01ba;

  public static final int ksad_banner_base_content = 0x7f0a01bb;

  public static final int ksad_banner_button_base = 0x7f0a01bc;

  public static final int ksad_banner_item_button = 0x7f0a01bd;

  public static final int ksad_banner_item_close = 0x7f0a01be;

  public static final int ksad_banner_item_content = 0x7f0a01bf;

  public static final int ksad_banner_item_des = 0x7f0a01c0;

  public static final int ksad_banner_item_image = 0x7f0a01c1;

  public static final int ksad_banner_item_image_bg = 0x7f0a01c2;

  public static final int ksad_banner_item_info = 0x7f0a01c3;

  public static final int ksad_banner_item_title = 0x7f0a01c4;

  public static final int ksad_banner_logo = 0x7f0a01c5;

  public static final int ksad_blur_end_cover = 0x7f0a01c6;

  public static final int ksad_blur_video_cover = 0x7f0a01c7;

  public static final int ksad_card_ad_desc = 0x7f0a01c8;

  public static final int ksad_card_app_close = 0x7f0a01c9;

  public static final int ksad_card_app_container = 0x7f0a01ca;

  public static final int ksad_card_app_desc = 0x7f0a01cb;

  public static final int ksad_card_app_download_btn = 0x7f0a01cc;

  public static final int ksad_card_app_download_count = 0x7f0a01cd;

  public static final int ksad_card_app_icon = 0x7f0a01ce;

  public static final int ksad_card_app_name = 0x7f0a01cf;

  public static final int ksad_card_app_score = 0x7f0a01d0;

  public static final int ksad_card_app_score_container = 0x7f0a01d1;

  public static final int ksad_card_close = 0x7f0a01d2;

  public static final int ksad_card_h5_container = 0x7f0a01d3;

  public static final int ksad_card_h5_open_btn = 0x7f0a01d4;

  public static final int ksad_card_logo = 0x7f0a01d5;

  public static final int ksad_card_tips_root = 0x7f0a01d6;

  public static final int ksad_card_tips_title = 0x7f0a01d7;

  public static final int ksad_card_tips_view = 0x7f0a01d8;

  /**
   * A worked use of the run rule: ksad_center is the 92nd field from the start of the run,
   * position 91, so its value is 0x17e + 91 = 382 + 91 = 473 = 0x1d9.
   */
  public static final int ksad_center = 0x7f0a01d9;

  public static final int ksad_click_mask = 0x7f0a01da;

  public static final int ksad_close_btn = 0x7f0a01db;

  public static final int ksad_common_app_action = 0x7f0a01dc;

  public static final int ksad_common_app_card_land_stub = 0x7f0a01dd;

  public static final int ksad_common_app_card_root = 0x7f0a01de;

  public static final int ksad_common_app_card_stub = 0x7f0a01df;

  public static final int ksad_common_app_desc = 0x7f0a01e0;

  public static final int ksad_common_app_desc2 = 0x7f0a01e1;

  public static final int ksad_common_app_icon = 0x7f0a01e2;

  public static final int ksad_common_app_install_container = 0x7f0a01e3;

  public static final int ksad_common_app_logo = 0x7f0a01e4;

  public static final int ksad_common_app_name = 0x7f0a01e5;

  public static final int ksad_common_app_tags = 0x7f0a01e6;

  public static final int ksad_compliance_left_view = 0x7f0a01e7;

  public static final int ksad_compliance_right_view = 0x7f0a01e8;

  public static final int ksad_compliance_splash_endcard = 0x7f0a01e9;

  public static final int ksad_compliance_view = 0x7f0a01ea;

  public static final int ksad_container = 0x7f0a01eb;

  public static final int ksad_continue_btn = 0x7f0a01ec;

  public static final int ksad_coupon_dialog_bg = 0x7f0a01ed;

  public static final int ksad_coupon_dialog_btn_action = 0x7f0a01ee;

  public static final int ksad_coupon_dialog_card = 0x7f0a01ef;

  public static final int ksad_coupon_dialog_content = 0x7f0a01f0;

  public static final int ksad_coupon_dialog_desc = 0x7f0a01f1;

  public static final int ksad_coupon_dialog_title = 0x7f0a01f2;

  public static final int ksad_data_flow_container = 0x7f0a01f3;

  public static final int ksad_data_flow_play_btn = 0x7f0a01f4;

  public static final int ksad_data_flow_play_tip = 0x7f0a01f5;

  public static final int ksad_detail_call_btn = 0x7f0a01f6;

  public static final int ksad_detail_close_btn = 0x7f0a01f7;

  public static final int ksad_detail_reward_deep_task_view = 0x7f0a01f8;

  public static final int ksad_detail_reward_deep_task_view_playend = 0x7f0a01f9;

  public static final int ksad_detail_reward_icon = 0x7f0a01fa;

  public static final int ksad_download_bar = 0x7f0a01fb;

  public static final int ksad_download_bar_cover = 0x7f0a01fc;

  public static final int ksad_download_container = 0x7f0a01fd;

  public static final int ksad_download_control_bg_image = 0x7f0a01fe;

  public static final int ksad_download_control_btn = 0x7f0a01ff;

  /**
   * ksad_download_control_view holds 0x7f0a0200, decimal 2131362304, at position 130 of the run:
   * 382 + 130 = 512 = 0x200.
   */
  public static final int ksad_download_control_view = 0x7f0a0200;

  public static final int ksad_download_icon = 0x7f0a0201;

  public static final int ksad_download_install = 0x7f0a0202;

  public static final int ksad_download_name = 0x7f0a0203;

  public static final int ksad_download_percent_num = 0x7f0a0204;

  public static final int ksad_download_progress = 0x7f0a0205;

  public static final int ksad_download_progress_cover = 0x7f0a0206;

  public static final int ksad_download_size = 0x7f0a0207;

  public static final int ksad_download_status = 0x7f0a0208;

  public static final int ksad_download_tips_web_card_webView = 0x7f0a0209;

  public static final int ksad_download_title_view = 0x7f0a020a;

  public static final int ksad_draw_author_icon = 0x7f0a020b;

  public static final int ksad_draw_h5_logo = 0x7f0a020c;

  public static final int ksad_draw_live_base_stub = 0x7f0a020d;

  public static final int ksad_draw_live_card_bg = 0x7f0a020e;

  public static final int ksad_draw_live_end = 0x7f0a020f;

  public static final int ksad_draw_live_end_app_name = 0x7f0a0210;

  public static final int ksad_draw_live_end_text = 0x7f0a0211;

  public static final int ksad_draw_live_frame_bg = 0x7f0a0212;

  public static final int ksad_draw_live_kwai_logo = 0x7f0a0213;

  public static final int ksad_draw_live_shop_stub = 0x7f0a0214;

  public static final int ksad_draw_origin_live_base1 = 0x7f0a0215;

  public static final int ksad_draw_origin_live_relative = 0x7f0a0216;

  public static final int ksad_draw_origin_live_root = 0x7f0a0217;

  public static final int ksad_draw_tailframe_logo = 0x7f0a0218;

  public static final int ksad_draw_tk_container = 0x7f0a0219;

  public static final int ksad_draw_video_container = 0x7f0a021a;

  public static final int ksad_end_close_btn = 0x7f0a021b;

  public static final int ksad_end_left_call_btn = 0x7f0a021c;

  public static final int ksad_end_reward_icon = 0x7f0a021d;

  public static final int ksad_end_reward_icon_layout = 0x7f0a021e;

  public static final int ksad_end_right_call_btn = 0x7f0a021f;

  public static final int ksad_exit_intercept_content = 0x7f0a0220;

  public static final int ksad_exit_intercept_content_layout = 0x7f0a0221;

  public static final int ksad_exit_intercept_dialog_layout = 0x7f0a0222;

  public static final int ksad_fans_count = 0x7f0a0223;

  public static final int ksad_fans_hot_icon = 0x7f0a0224;

  public static final int ksad_feed_ad_label = 0x7f0a0225;

  public static final int ksad_feed_biserial_image = 0x7f0a0226;

  public static final int ksad_feed_biserial_video = 0x7f0a0227;

  public static final int ksad_feed_bottombar_container = 0x7f0a0228;

  public static final int ksad_feed_logo = 0x7f0a0229;

  public static final int ksad_feed_novel_image = 0x7f0a022a;

  public static final int ksad_feed_novel_video = 0x7f0a022b;

  public static final int ksad_feed_shake_bg = 0x7f0a022c;

  public static final int ksad_feed_shake_icon = 0x7f0a022d;

  public static final int ksad_feed_video_container = 0x7f0a022e;

  public static final int ksad_foreground_cover = 0x7f0a022f;

  public static final int ksad_h5_ad_desc = 0x7f0a0230;

  public static final int ksad_h5_container = 0x7f0a0231;

  public static final int ksad_h5_desc = 0x7f0a0232;

  public static final int ksad_h5_open = 0x7f0a0233;

  public static final int ksad_h5_open_btn = 0x7f0a0234;

  public static final int ksad_h5_open_cover = 0x7f0a0235;

  public static final int ksad_hand = 0x7f0a0236;

  public static final int ksad_hand_slide_hand = 0x7f0a0237;

  public static final int ksad_hand_slide_tail = 0x7f0a0238;

  public static final int ksad_image_container = 0x7f0a0239;

  public static final int ksad_info_container = 0x7f0a023a;

  public static final int ksad_inside_circle = 0x7f0a023b;

  public static final int ksad_install_cancel = 0x7f0a023c;

  public static final int ksad_install_tips_close = 0x7f0a023d;

  public static final int ksad_install_tips_content = 0x7f0a023e;

  public static final int ksad_install_tips_icon = 0x7f0a023f;

  public static final int ksad_install_tips_install = 0x7f0a0240;

  public static final int ksad_install_tv = 0x7f0a0241;

  public static final int ksad_interstitial_aggregate_convert = 0x7f0a0242;

  public static final int ksad_interstitial_aggregate_cut = 0x7f0a0243;

  public static final int ksad_interstitial_aggregate_refresh = 0x7f0a0244;

  public static final int ksad_interstitial_auto_close = 0x7f0a0245;

  public static final int ksad_interstitial_close_outer = 0x7f0a0246;

  public static final int ksad_interstitial_count_down = 0x7f0a0247;

  public static final int ksad_interstitial_desc = 0x7f0a0248;

  public static final int ksad_interstitial_download_btn = 0x7f0a0249;

  public static final int ksad_interstitial_full_bg = 0x7f0a024a;

  public static final int ksad_interstitial_intercept_app_icon = 0x7f0a024b;

  public static final int ksad_interstitial_intercept_app_title = 0x7f0a024c;

  public static final int ksad_interstitial_intercept_dialog_btn_continue = 0x7f0a024d;

  public static final int ksad_interstitial_intercept_dialog_btn_deny = 0x7f0a024e;

  public static final int ksad_interstitial_intercept_dialog_desc = 0x7f0a024f;

  public static final int ksad_interstitial_intercept_dialog_detail = 0x7f0a0250;

  public static final int ksad_interstitial_logo = 0x7f0a0251;

  public static final int ksad_interstitial_mute = 0x7f0a0252;

  public static final int ksad_interstitial_name = 0x7f0a0253;

  public static final int ksad_interstitial_native = 0x7f0a0254;

  public static final int ksad_interstitial_native_container = 0x7f0a0255;

  public static final int ksad_interstitial_native_video_container = 0x7f0a0256;

  public static final int ksad_interstitial_play_end = 0x7f0a0257;

  public static final int ksad_interstitial_playable_timer = 0x7f0a0258;

  public static final int ksad_interstitial_playing = 0x7f0a0259;

  public static final int ksad_interstitial_tail_frame = 0x7f0a025a;

  public static final int ksad_interstitial_toast_container = 0x7f0a025b;

  public static final int ksad_interstitial_video_blur = 0x7f0a025c;

  public static final int ksad_js_container = 0x7f0a025d;

  public static final int ksad_js_full_card = 0x7f0a025e;

  public static final int ksad_js_interact = 0x7f0a025f;

  public static final int ksad_js_live_card = 0x7f0a0260;

  public static final int ksad_js_reward_card = 0x7f0a0261;

  public static final int ksad_js_reward_image_card = 0x7f0a0262;

  public static final int ksad_js_task = 0x7f0a0263;

  public static final int ksad_js_tk_back_dialog = 0x7f0a0264;

  public static final int ksad_js_topfloor = 0x7f0a0265;

  public static final int ksad_kwad_titlebar = 0x7f0a0266;

  public static final int ksad_kwad_titlebar_title = 0x7f0a0267;

  public static final int ksad_kwad_web_navi_back = 0x7f0a0268;

  public static final int ksad_kwad_web_navi_close = 0x7f0a0269;

  public static final int ksad_kwad_web_title_bar = 0x7f0a026a;

  public static final int ksad_land_page_logo = 0x7f0a026b;

  public static final int ksad_land_page_root = 0x7f0a026c;

  public static final int ksad_landing_page_container = 0x7f0a026d;

  public static final int ksad_landing_page_root = 0x7f0a026e;

  public static final int ksad_landing_page_webview = 0x7f0a026f;

  public static final int ksad_left_slide = 0x7f0a0270;

  public static final int ksad_live_actionbar_btn = 0x7f0a0271;

  public static final int ksad_live_author_icon = 0x7f0a0272;

  public static final int ksad_live_bg_img = 0x7f0a0273;

  public static final int ksad_live_container = 0x7f0a0274;

  public static final int ksad_live_end_bg_mantle = 0x7f0a0275;

  /**
   * From here each _landscape twin takes the value right after its base name: 0x276 and 0x277,
   * 0x278 and 0x279, and so on. ksad_live_end_page_close_btn at 0x28a has no twin, so after it
   * base names fall on odd values, as layout_root at 0x28b with its twin at 0x28c.
   */
  public static final int ksad_live_end_bottom_action_btn = 0x7f0a0276;

  public static final int ksad_live_end_bottom_action_btn_landscape = 0x7f0a0277;

  public static final int ksad_live_end_bottom_des_btn = 0x7f0a0278;

  public static final int ksad_live_end_bottom_des_btn_landscape = 0x7f0a0279;

  public static final int ksad_live_end_bottom_divider = 0x7f0a027a;

  public static final int ksad_live_end_bottom_divider_landscape = 0x7f0a027b;

  public static final int ksad_live_end_bottom_title = 0x7f0a027c;

  public static final int ksad_live_end_bottom_title_landscape = 0x7f0a027d;

  public static final int ksad_live_end_detail_layout = 0x7f0a027e;

  public static final int ksad_live_end_detail_layout_landscape = 0x7f0a027f;

  public static final int ksad_live_end_detail_like_person_count = 0x7f0a0280;

  public static final int ksad_live_end_detail_like_person_count_landscape = 0x7f0a0281;

  public static final int ksad_live_end_detail_watch_person_count = 0x7f0a0282;

  public static final int ksad_live_end_detail_watch_person_count_landscape = 0x7f0a0283;

  public static final int ksad_live_end_detail_watch_time = 0x7f0a0284;

  public static final int ksad_live_end_detail_watch_time_landscape = 0x7f0a0285;

  public static final int ksad_live_end_page_author_icon = 0x7f0a0286;

  public static final int ksad_live_end_page_author_icon_landscape = 0x7f0a0287;

  public static final int ksad_live_end_page_bg = 0x7f0a0288;

  public static final int ksad_live_end_page_bg_landscape = 0x7f0a0289;

  public static final int ksad_live_end_page_close_btn = 0x7f0a028a;

  public static final int ksad_live_end_page_layout_root = 0x7f0a028b;

  public static final int ksad_live_end_page_layout_root_landscape = 0x7f0a028c;

  public static final int ksad_live_end_text = 0x7f0a028d;

  public static final int ksad_live_end_top_divider = 0x7f0a028e;

  public static final int ksad_live_end_top_divider_landscape = 0x7f0a028f;

  public static final int ksad_live_end_txt = 0x7f0a0290;

  public static final int ksad_live_end_txt_landscape = 0x7f0a0291;

  public static final int ksad_live_subscribe_dialog_btn_close = 0x7f0a0292;

  public static final int ksad_live_subscribe_dialog_btn_continue = 0x7f0a0293;

  public static final int ksad_live_subscribe_dialog_btn_deny = 0x7f0a0294;

  public static final int ksad_live_subscribe_dialog_content = 0x7f0a0295;

  public static final int ksad_live_subscribe_dialog_content_txt = 0x7f0a0296;

  public static final int ksad_live_subscribe_dialog_icon = 0x7f0a0297;

  public static final int ksad_live_subscribe_dialog_title = 0x7f0a0298;

  public static final int ksad_live_subscribe_dialog_vide_detail = 0x7f0a0299;

  public static final int ksad_live_subscribe_end_btn_close = 0x7f0a029a;

  public static final int ksad_live_subscribe_end_btn_subscribe = 0x7f0a029b;

  public static final int ksad_live_subscribe_end_icon = 0x7f0a029c;

  public static final int ksad_live_subscribe_end_root = 0x7f0a029d;

  /**
   * The ksad_live_subscribe_end_ fields fill 0x29a to 0x2a0 in name order, so start_time at 0x29e
   * precedes subscribe_count and title even though nothing in the values relates to time.
   */
  public static final int ksad_live_subscribe_end_start_time = 0x7f0a029e;

  public static final int ksad_live_subscribe_end_subscribe_count = 0x7f0a029f;

  public static final int ksad_live_subscribe_end_title = 0x7f0a02a0;

  public static final int ksad_live_video_container = 0x7f0a02a1;

  public static final int ksad_logo_container = 0x7f0a02a2;

  public static final int ksad_logo_icon = 0x7f0a02a3;

  public static final int ksad_logo_text = 0x7f0a02a4;

  public static final int ksad_manual_tips_view = 0x7f0a02a5;

  public static final int ksad_message_toast_txt = 0x7f0a02a6;

  public static final int ksad_middle_end_card = 0x7f0a02a7;

  public static final int ksad_middle_end_card_webview_container = 0x7f0a02a8;

  public static final int ksad_multi_ad_container = 0x7f0a02a9;

  public static final int ksad_multi_ad_indicator = 0x7f0a02aa;

  public static final int ksad_native_container_stub = 0x7f0a02ab;

  public static final int ksad_no_title_common_content_layout = 0x7f0a02ac;

  public static final int ksad_no_title_common_content_text = 0x7f0a02ad;

  public static final int ksad_no_title_common_dialog_layout = 0x7f0a02ae;

  public static final int ksad_no_title_common_negative_btn = 0x7f0a02af;

  public static final int ksad_no_title_common_positive_btn = 0x7f0a02b0;

  public static final int ksad_normal_text = 0x7f0a02b1;

  public static final int ksad_origin_live_bottom_layout = 0x7f0a02b2;

  public static final int ksad_origin_live_bottom_text = 0x7f0a02b3;

  public static final int ksad_outside_circle = 0x7f0a02b4;

  public static final int ksad_play_detail_top_toolbar = 0x7f0a02b5;

  public static final int ksad_play_end_top_toolbar = 0x7f0a02b6;

  public static final int ksad_play_end_web_card_container = 0x7f0a02b7;

  public static final int ksad_play_right_area = 0x7f0a02b8;

  public static final int ksad_play_right_area_bg_img = 0x7f0a02b9;

  public static final int ksad_play_right_area_container = 0x7f0a02ba;

  public static final int ksad_play_web_card_webView = 0x7f0a02bb;

  public static final int ksad_playabale_end_blur_img = 0x7f0a02bc;

  public static final int ksad_playabale_end_btn_action = 0x7f0a02bd;

  public static final int ksad_playabale_end_btn_container = 0x7f0a02be;

  public static final int ksad_playabale_end_card = 0x7f0a02bf;

  public static final int ksad_playabale_end_content = 0x7f0a02c0;

  public static final int ksad_playabale_end_desc = 0x7f0a02c1;

  public static final int ksad_playabale_end_icon = 0x7f0a02c2;

  public static final int ksad_playabale_end_title = 0x7f0a02c3;

  public static final int ksad_playabale_logo = 0x7f0a02c4;

  public static final int ksad_playabale_middle_divider = 0x7f0a02c5;

  public static final int ksad_playabale_try = 0x7f0a02c6;

  public static final int ksad_playabel_pre_tips_icon = 0x7f0a02c7;

  public static final int ksad_playabel_pre_tips_text = 0x7f0a02c8;

  public static final int ksad_playable_activity_root = 0x7f0a02c9;

  public static final int ksad_playable_end_stub = 0x7f0a02ca;

  public static final int ksad_playable_end_tags = 0x7f0a02cb;

  public static final int ksad_playable_pre_tips_root = 0x7f0a02cc;

  public static final int ksad_playable_pre_tips_stub = 0x7f0a02cd;

  public static final int ksad_playable_webview = 0x7f0a02ce;

  public static final int ksad_playend_native_container = 0x7f0a02cf;

  public static final int ksad_playend_native_jinniu = 0x7f0a02d0;

  public static final int ksad_pre_form_card = 0x7f0a02d1;

  public static final int ksad_preload_left_container = 0x7f0a02d2;

  public static final int ksad_preload_right_container = 0x7f0a02d3;

  public static final int ksad_preview_topbar_close = 0x7f0a02d4;

  public static final int ksad_preview_topbar_progress = 0x7f0a02d5;

  public static final int ksad_preview_topbar_reward_count = 0x7f0a02d6;

  public static final int ksad_preview_topbar_reward_gift_icon = 0x7f0a02d7;

  public static final int ksad_preview_topbar_reward_tips = 0x7f0a02d8;

  public static final int ksad_preview_webview_container = 0x7f0a02d9;

  public static final int ksad_product_price = 0x7f0a02da;

  public static final int ksad_progress_bar = 0x7f0a02db;

  public static final int ksad_progress_bg = 0x7f0a02dc;

  public static final int ksad_push_ad_contaiber = 0x7f0a02dd;

  public static final int ksad_recycler_container = 0x7f0a02de;

  public static final int ksad_recycler_view = 0x7f0a02df;

  public static final int ksad_reward_apk_info_card_h5 = 0x7f0a02e0;

  public static final int ksad_reward_apk_info_card_native_container = 0x7f0a02e1;

  public static final int ksad_reward_apk_info_card_root = 0x7f0a02e2;

  public static final int ksad_reward_apk_info_desc = 0x7f0a02e3;

  public static final int ksad_reward_apk_info_desc_2 = 0x7f0a02e4;

  public static final int ksad_reward_apk_info_icon = 0x7f0a02e5;

  public static final int ksad_reward_apk_info_install_action = 0x7f0a02e6;

  public static final int ksad_reward_apk_info_install_container = 0x7f0a02e7;

  public static final int ksad_reward_apk_info_install_start = 0x7f0a02e8;

  public static final int ksad_reward_apk_info_name = 0x7f0a02e9;

  public static final int ksad_reward_apk_info_score = 0x7f0a02ea;

  public static final int ksad_reward_apk_info_stub = 0x7f0a02eb;

  public static final int ksad_reward_apk_info_tags = 0x7f0a02ec;

  public static final int ksad_reward_app_download_btn = 0x7f0a02ed;

  public static final int ksad_reward_btn_for_live_cover = 0x7f0a02ee;

  public static final int ksad_reward_close_extend_dialog_btn_continue = 0x7f0a02ef;

  public static final int ksad_reward_close_extend_dialog_btn_deny = 0x7f0a02f0;

  public static final int ksad_reward_close_extend_dialog_gift = 0x7f0a02f1;

  public static final int ksad_reward_close_extend_dialog_play_time_tips = 0x7f0a02f2;

  public static final int ksad_reward_deep_task_count_down = 0x7f0a02f3;

  public static final int ksad_reward_deep_task_count_down_playend = 0x7f0a02f4;

  public static final int ksad_reward_deep_task_sound_switch = 0x7f0a02f5;

  public static final int ksad_reward_jinniu_btn_buy = 0x7f0a02f6;

  public static final int ksad_reward_jinniu_card = 0x7f0a02f7;

  public static final int ksad_reward_jinniu_coupon = 0x7f0a02f8;

  public static final int ksad_reward_jinniu_coupon_layout = 0x7f0a02f9;

  public static final int ksad_reward_jinniu_coupon_prefix = 0x7f0a02fa;

  public static final int ksad_reward_jinniu_desc = 0x7f0a02fb;

  public static final int ksad_reward_jinniu_dialog_btn_close = 0x7f0a02fc;

  public static final int ksad_reward_jinniu_dialog_btn_continue = 0x7f0a02fd;

  public static final int ksad_reward_jinniu_dialog_btn_deny = 0x7f0a02fe;

  public static final int ksad_reward_jinniu_dialog_desc = 0x7f0a02ff;

  /**
   * ksad_reward_jinniu_dialog_detail holds 0x7f0a0300, decimal 2131362560, at position 386 of the
   * run: 382 + 386 = 768 = 0x300.
   */
  public static final int ksad_reward_jinniu_dialog_detail = 0x7f0a0300;

  public static final int ksad_reward_jinniu_dialog_icon = 0x7f0a0301;

  public static final int ksad_reward_jinniu_dialog_play_time_tips = 0x7f0a0302;

  public static final int ksad_reward_jinniu_dialog_title = 0x7f0a0303;

  public static final int ksad_reward_jinniu_end_btn_buy = 0x7f0a0304;

  public static final int ksad_reward_jinniu_end_btn_vide_detail = 0x7f0a0305;

  public static final int ksad_reward_jinniu_end_card = 0x7f0a0306;

  public static final int ksad_reward_jinniu_end_card_root = 0x7f0a0307;

  public static final int ksad_reward_jinniu_end_desc = 0x7f0a0308;

  public static final int ksad_reward_jinniu_end_icon = 0x7f0a0309;

  public static final int ksad_reward_jinniu_end_price = 0x7f0a030a;

  public static final int ksad_reward_jinniu_end_title = 0x7f0a030b;

  public static final int ksad_reward_jinniu_icon = 0x7f0a030c;

  public static final int ksad_reward_jinniu_light_sweep = 0x7f0a030d;

  public static final int ksad_reward_jinniu_price = 0x7f0a030e;

  public static final int ksad_reward_jinniu_price_layout = 0x7f0a030f;

  public static final int ksad_reward_jinniu_right_label = 0x7f0a0310;

  public static final int ksad_reward_jinniu_root = 0x7f0a0311;

  public static final int ksad_reward_jinniu_text_area = 0x7f0a0312;

  public static final int ksad_reward_jinniu_title = 0x7f0a0313;

  public static final int ksad_reward_land_page_open_colon = 0x7f0a0314;

  public static final int ksad_reward_land_page_open_desc = 0x7f0a0315;

  public static final int ksad_reward_land_page_open_minute = 0x7f0a0316;

  public static final int ksad_reward_land_page_open_second = 0x7f0a0317;

  public static final int ksad_reward_land_page_open_tip = 0x7f0a0318;

  public static final int ksad_reward_live_kwai_logo = 0x7f0a0319;

  public static final int ksad_reward_live_subscribe_badge = 0x7f0a031a;

  public static final int ksad_reward_live_subscribe_btn_follow = 0x7f0a031b;

  public static final int ksad_reward_live_subscribe_count = 0x7f0a031c;

  public static final int ksad_reward_live_subscribe_desc = 0x7f0a031d;

  public static final int ksad_reward_live_subscribe_follower_area = 0x7f0a031e;

  /**
   * The three follower_icon fields take 0x31f, 0x320 and 0x321 in digit order, so the trailing
   * digits and the values rise together here.
   */
  public static final int ksad_reward_live_subscribe_follower_icon1 = 0x7f0a031f;

  public static final int ksad_reward_live_subscribe_follower_icon2 = 0x7f0a0320;

  public static final int ksad_reward_live_subscribe_follower_icon3 = 0x7f0a0321;

  public static final int ksad_reward_live_subscribe_icon = 0x7f0a0322;

  public static final int ksad_reward_live_subscribe_kwai_logo = 0x7f0a0323;

  public static final int ksad_reward_live_subscribe_name = 0x7f0a0324;

  public static final int ksad_reward_live_subscribe_right = 0x7f0a0325;

  public static final int ksad_reward_live_subscribe_root = 0x7f0a0326;

  public static final int ksad_reward_live_subscribe_stub = 0x7f0a0327;

  public static final int ksad_reward_order_btn_buy = 0x7f0a0328;

  public static final int ksad_reward_order_card = 0x7f0a0329;

  public static final int ksad_reward_order_coupon = 0x7f0a032a;

  public static final int ksad_reward_order_coupon_list = 0x7f0a032b;

  public static final int ksad_reward_order_dialog_btn_close = 0x7f0a032c;

  public static final int ksad_reward_order_dialog_btn_deny = 0x7f0a032d;

  public static final int ksad_reward_order_dialog_btn_view_detail = 0x7f0a032e;

  public static final int ksad_reward_order_dialog_desc = 0x7f0a032f;

  public static final int ksad_reward_order_dialog_icon = 0x7f0a0330;

  public static final int ksad_reward_order_end_btn_buy = 0x7f0a0331;

  public static final int ksad_reward_order_end_btn_close = 0x7f0a0332;

  public static final int ksad_reward_order_end_card = 0x7f0a0333;

  public static final int ksad_reward_order_end_card_root = 0x7f0a0334;

  public static final int ksad_reward_order_end_desc = 0x7f0a0335;

  public static final int ksad_reward_order_end_icon = 0x7f0a0336;

  public static final int ksad_reward_order_end_price = 0x7f0a0337;

  public static final int ksad_reward_order_end_title = 0x7f0a0338;

  public static final int ksad_reward_order_icon = 0x7f0a0339;

  public static final int ksad_reward_order_kwai_logo = 0x7f0a033a;

  public static final int ksad_reward_order_price = 0x7f0a033b;

  public static final int ksad_reward_order_root = 0x7f0a033c;

  public static final int ksad_reward_order_text_area = 0x7f0a033d;

  public static final int ksad_reward_order_title = 0x7f0a033e;

  public static final int ksad_reward_origin_live_base1 = 0x7f0a033f;

  public static final int ksad_reward_origin_live_base_stub = 0x7f0a0340;

  public static final int ksad_reward_origin_live_end_page_stub = 0x7f0a0341;

  public static final int ksad_reward_origin_live_end_page_stub_landscape = 0x7f0a0342;

  public static final int ksad_reward_origin_live_relative = 0x7f0a0343;

  public static final int ksad_reward_origin_live_root = 0x7f0a0344;

  public static final int ksad_reward_origin_live_shop_stub = 0x7f0a0345;

  public static final int ksad_reward_play_layout = 0x7f0a0346;

  public static final int ksad_reward_preview_hand_slide = 0x7f0a0347;

  public static final int ksad_reward_preview_hand_slide_container = 0x7f0a0348;

  public static final int ksad_reward_preview_logo = 0x7f0a0349;

  public static final int ksad_reward_preview_topbar = 0x7f0a034a;

  public static final int ksad_reward_right_arrow = 0x7f0a034b;

  public static final int ksad_reward_task_dialog_abandon = 0x7f0a034c;

  public static final int ksad_reward_task_dialog_continue = 0x7f0a034d;

  public static final int ksad_reward_task_dialog_icon = 0x7f0a034e;

  public static final int ksad_reward_task_dialog_steps = 0x7f0a034f;

  public static final int ksad_reward_task_dialog_title = 0x7f0a0350;

  public static final int ksad_reward_task_step_item_icon = 0x7f0a0351;

  public static final int ksad_reward_task_step_item_icon_text = 0x7f0a0352;

  public static final int ksad_reward_task_step_item_text = 0x7f0a0353;

  public static final int ksad_reward_text_aera = 0x7f0a0354;

  public static final int ksad_reward_time_close_dialog_btn_continue = 0x7f0a0355;

  public static final int ksad_reward_time_close_dialog_btn_deny = 0x7f0a0356;

  public static final int ksad_reward_time_close_dialog_desc = 0x7f0a0357;

  public static final int ksad_reward_time_close_dialog_detail = 0x7f0a0358;

  public static final int ksad_reward_time_close_dialog_icon = 0x7f0a0359;

  public static final int ksad_reward_time_close_dialog_play_time_tips = 0x7f0a035a;

  public static final int ksad_reward_time_close_dialog_title = 0x7f0a035b;

  public static final int ksad_right_area_webview = 0x7f0a035c;

  public static final int ksad_right_area_webview_container = 0x7f0a035d;

  public static final int ksad_right_close = 0x7f0a035e;

  public static final int ksad_right_slide = 0x7f0a035f;

  public static final int ksad_root_container = 0x7f0a0360;

  public static final int ksad_root_live_container = 0x7f0a0361;

  public static final int ksad_rotate_action = 0x7f0a0362;

  public static final int ksad_rotate_combo_action_text = 0x7f0a0363;

  public static final int ksad_rotate_combo_layout = 0x7f0a0364;

  public static final int ksad_rotate_combo_root = 0x7f0a0365;

  public static final int ksad_rotate_combo_rotate_view = 0x7f0a0366;

  public static final int ksad_rotate_combo_slide_action_text = 0x7f0a0367;

  public static final int ksad_rotate_combo_slide_arrow_bottom = 0x7f0a0368;

  public static final int ksad_rotate_combo_slide_arrow_top = 0x7f0a0369;

  public static final int ksad_rotate_combo_slide_round_img = 0x7f0a036a;

  public static final int ksad_rotate_layout = 0x7f0a036b;

  public static final int ksad_rotate_root = 0x7f0a036c;

  public static final int ksad_rotate_text = 0x7f0a036d;

  public static final int ksad_rotate_view = 0x7f0a036e;

  /**
   * ksad_score_fifth at 0x36f precedes ksad_score_fourth at 0x370 because fi sorts before fo, so
   * the order of values follows the spelling of the names and not the words they name.
   */
  public static final int ksad_score_fifth = 0x7f0a036f;

  public static final int ksad_score_fourth = 0x7f0a0370;

  public static final int ksad_second_confirm_cancle = 0x7f0a0371;

  public static final int ksad_second_confirm_content_view = 0x7f0a0372;

  public static final int ksad_second_confirm_ensure = 0x7f0a0373;

  public static final int ksad_second_confirm_root_view = 0x7f0a0374;

  public static final int ksad_shake_action = 0x7f0a0375;

  public static final int ksad_shake_center_circle_area = 0x7f0a0376;

  public static final int ksad_shake_center_circle_area_bg = 0x7f0a0377;

  public static final int ksad_shake_center_icon = 0x7f0a0378;

  public static final int ksad_shake_center_root = 0x7f0a0379;

  public static final int ksad_shake_center_sub_title = 0x7f0a037a;

  public static final int ksad_shake_center_title = 0x7f0a037b;

  public static final int ksad_shake_combo_button_background = 0x7f0a037c;

  public static final int ksad_shake_combo_button_spread = 0x7f0a037d;

  public static final int ksad_shake_combo_layout = 0x7f0a037e;

  public static final int ksad_shake_combo_root = 0x7f0a037f;

  public static final int ksad_shake_combo_shake_icon = 0x7f0a0380;

  public static final int ksad_shake_combo_shake_main_text = 0x7f0a0381;

  public static final int ksad_shake_combo_slide_action_text = 0x7f0a0382;

  public static final int ksad_shake_combo_slide_arrow_bottom = 0x7f0a0383;

  public static final int ksad_shake_combo_slide_arrow_top = 0x7f0a0384;

  public static final int ksad_shake_combo_slide_popup_view = 0x7f0a0385;

  public static final int ksad_shake_combo_sub_text = 0x7f0a0386;

  public static final int ksad_shake_layout = 0x7f0a0387;

  public static final int ksad_shake_root = 0x7f0a0388;

  public static final int ksad_shake_text = 0x7f0a0389;

  public static final int ksad_shake_tips_label = 0x7f0a038a;

  public static final int ksad_shake_view = 0x7f0a038b;

  public static final int ksad_skip_icon = 0x7f0a038c;

  public static final int ksad_skip_view_area = 0x7f0a038d;

  public static final int ksad_skip_view_divider = 0x7f0a038e;

  public static final int ksad_skip_view_skip = 0x7f0a038f;

  public static final int ksad_skip_view_timer = 0x7f0a0390;

  public static final int ksad_slide_combo_action_sub_text = 0x7f0a0391;

  public static final int ksad_slide_combo_action_text = 0x7f0a0392;

  public static final int ksad_slide_combo_layout = 0x7f0a0393;

  public static final int ksad_slide_combo_root = 0x7f0a0394;

  public static final int ksad_slide_combo_round_bg = 0x7f0a0395;

  public static final int ksad_slide_combo_slide_hand = 0x7f0a0396;

  public static final int ksad_slide_layout = 0x7f0a0397;

  public static final int ksad_space = 0x7f0a0398;

  public static final int ksad_splash_actionbar_full_screen = 0x7f0a0399;

  public static final int ksad_splash_actionbar_native = 0x7f0a039a;

  public static final int ksad_splash_actionbar_native_root = 0x7f0a039b;

  public static final int ksad_splash_actionbar_native_stub = 0x7f0a039c;

  public static final int ksad_splash_actionbar_text = 0x7f0a039d;

  public static final int ksad_splash_background = 0x7f0a039e;

  public static final int ksad_splash_circle_skip_left_view = 0x7f0a039f;

  public static final int ksad_splash_circle_skip_right_view = 0x7f0a03a0;

  public static final int ksad_splash_default_desc = 0x7f0a03a1;

  public static final int ksad_splash_default_icon = 0x7f0a03a2;

  public static final int ksad_splash_default_image_view = 0x7f0a03a3;

  public static final int ksad_splash_default_image_view_container = 0x7f0a03a4;

  public static final int ksad_splash_default_img = 0x7f0a03a5;

  public static final int ksad_splash_default_tips = 0x7f0a03a6;

  public static final int ksad_splash_default_title = 0x7f0a03a7;

  public static final int ksad_splash_end_card_giftbox_view = 0x7f0a03a8;

  public static final int ksad_splash_end_card_native_bg = 0x7f0a03a9;

  public static final int ksad_splash_end_card_native_dialog_root = 0x7f0a03aa;

  public static final int ksad_splash_end_card_native_root = 0x7f0a03ab;

  public static final int ksad_splash_end_card_native_view = 0x7f0a03ac;

  public static final int ksad_splash_endcard_actionbar = 0x7f0a03ad;

  public static final int ksad_splash_endcard_close_img = 0x7f0a03ae;

  public static final int ksad_splash_endcard_view_stub = 0x7f0a03af;

  public static final int ksad_splash_foreground = 0x7f0a03b0;

  public static final int ksad_splash_left_top_root = 0x7f0a03b1;

  public static final int ksad_splash_logo_container = 0x7f0a03b2;

  public static final int ksad_splash_preload_left_tips = 0x7f0a03b3;

  public static final int ksad_splash_preload_right_tips = 0x7f0a03b4;

  public static final int ksad_splash_right_top_root = 0x7f0a03b5;

  public static final int ksad_splash_root_container = 0x7f0a03b6;

  public static final int ksad_splash_skip_left_view = 0x7f0a03b7;

  public static final int ksad_splash_skip_right_view = 0x7f0a03b8;

  /**
   * ksad_splash_slideTouchView, slideView and slide_actiontext take 0x3b9, 0x3ba and 0x3bb:
   * capital T before capital V, and both before the underscore. ksad_splash_slideview_root, with
   * lower-case v, sorts after slide_title and takes 0x3bd.
   */
  public static final int ksad_splash_slideTouchView = 0x7f0a03b9;

  public static final int ksad_splash_slideView = 0x7f0a03ba;

  public static final int ksad_splash_slide_actiontext = 0x7f0a03bb;

  public static final int ksad_splash_slide_title = 0x7f0a03bc;

  public static final int ksad_splash_slideview_root = 0x7f0a03bd;

  public static final int ksad_splash_sound = 0x7f0a03be;

  public static final int ksad_splash_video_player = 0x7f0a03bf;

  public static final int ksad_splash_webview_container = 0x7f0a03c0;

  public static final int ksad_split_land_ad_feed_video = 0x7f0a03c1;

  public static final int ksad_split_mini_close_btn = 0x7f0a03c2;

  public static final int ksad_split_texture = 0x7f0a03c3;

  public static final int ksad_status_tv = 0x7f0a03c4;

  public static final int ksad_tf_h5_ad_desc = 0x7f0a03c5;

  public static final int ksad_tf_h5_open_btn = 0x7f0a03c6;

  public static final int ksad_title = 0x7f0a03c7;

  public static final int ksad_tk_dialog_container = 0x7f0a03c8;

  public static final int ksad_tk_root_container = 0x7f0a03c9;

  public static final int ksad_tk_view = 0x7f0a03ca;

  public static final int ksad_toast_view = 0x7f0a03cb;

  public static final int ksad_top_flag_layout = 0x7f0a03cc;

  public static final int ksad_top_layout = 0x7f0a03cd;

  public static final int ksad_top_left = 0x7f0a03ce;

  public static final int ksad_top_toolbar_close_tip = 0x7f0a03cf;

  public static final int ksad_total_count_down_text = 0x7f0a03d0;

  public static final int ksad_video_app_tail_frame = 0x7f0a03d1;

  public static final int ksad_video_blur_bg = 0x7f0a03d2;

  public static final int ksad_video_complete_app_container = 0x7f0a03d3;

  public static final int ksad_video_complete_app_icon = 0x7f0a03d4;

  public static final int ksad_video_complete_h5_container = 0x7f0a03d5;

  public static final int ksad_video_container = 0x7f0a03d6;

  public static final int ksad_video_control_button = 0x7f0a03d7;

  public static final int ksad_video_control_container = 0x7f0a03d8;

  public static final int ksad_video_control_fullscreen = 0x7f0a03d9;

  public static final int ksad_video_control_fullscreen_container = 0x7f0a03da;

  public static final int ksad_video_control_fullscreen_title = 0x7f0a03db;

  public static final int ksad_video_control_play_button = 0x7f0a03dc;

  public static final int ksad_video_control_play_duration = 0x7f0a03dd;

  public static final int ksad_video_control_play_status = 0x7f0a03de;

  public static final int ksad_video_control_play_total = 0x7f0a03df;

  public static final int ksad_video_count_down = 0x7f0a03e0;

  public static final int ksad_video_cover = 0x7f0a03e1;

  public static final int ksad_video_cover_image = 0x7f0a03e2;

  public static final int ksad_video_error_container = 0x7f0a03e3;

  public static final int ksad_video_fail_tip = 0x7f0a03e4;

  public static final int ksad_video_first_frame = 0x7f0a03e5;

  public static final int ksad_video_first_frame_container = 0x7f0a03e6;

  public static final int ksad_video_h5_tail_frame = 0x7f0a03e7;

  public static final int ksad_video_immerse_text = 0x7f0a03e8;

  public static final int ksad_video_immerse_text_container = 0x7f0a03e9;

  public static final int ksad_video_network_unavailable = 0x7f0a03ea;

  public static final int ksad_video_play_bar_app_landscape = 0x7f0a03eb;

  public static final int ksad_video_play_bar_app_portrait = 0x7f0a03ec;

  public static final int ksad_video_play_bar_h5 = 0x7f0a03ed;

  public static final int ksad_video_player = 0x7f0a03ee;

  public static final int ksad_video_progress = 0x7f0a03ef;

  public static final int ksad_video_root_container = 0x7f0a03f0;

  public static final int ksad_video_sound_switch = 0x7f0a03f1;

  public static final int ksad_video_tail_frame = 0x7f0a03f2;

  public static final int ksad_video_tail_frame_container = 0x7f0a03f3;

  public static final int ksad_video_text_below = 0x7f0a03f4;

  public static final int ksad_video_text_below_action_bar = 0x7f0a03f5;

  public static final int ksad_video_text_below_action_icon = 0x7f0a03f6;

  public static final int ksad_video_text_below_action_icon_layout = 0x7f0a03f7;

  public static final int ksad_video_text_below_action_title = 0x7f0a03f8;

  public static final int ksad_video_tf_logo = 0x7f0a03f9;

  public static final int ksad_video_thumb_container = 0x7f0a03fa;

  public static final int ksad_video_thumb_image = 0x7f0a03fb;

  public static final int ksad_video_thumb_img = 0x7f0a03fc;

  public static final int ksad_video_thumb_left = 0x7f0a03fd;

  public static final int ksad_video_thumb_mid = 0x7f0a03fe;

  public static final int ksad_video_thumb_right = 0x7f0a03ff;

  /**
   * ksad_video_webView holds 0x7f0a0400, decimal 2131362816, at position 642 of the run: 382 + 642
   * = 1024 = 0x400.
   */
  public static final int ksad_video_webView = 0x7f0a0400;

  /**
   * Differs from the field above only in the case of one letter. Java treats the two names as
   * separate fields with separate values, 0x400 and 0x401, so a reference resolves to whichever
   * spelling it uses.
   */
  public static final int ksad_video_webview = 0x7f0a0401;

  public static final int ksad_web_bottom_card_webView = 0x7f0a0402;

  public static final int ksad_web_card_container = 0x7f0a0403;

  public static final int ksad_web_card_frame = 0x7f0a0404;

  public static final int ksad_web_card_webView = 0x7f0a0405;

  public static final int ksad_web_default_bottom_card_webView = 0x7f0a0406;

  public static final int ksad_web_download_container = 0x7f0a0407;

  public static final int ksad_web_download_progress = 0x7f0a0408;

  public static final int ksad_web_exit_intercept_negative_btn = 0x7f0a0409;

  public static final int ksad_web_exit_intercept_positive_btn = 0x7f0a040a;

  public static final int ksad_web_reward_task_layout = 0x7f0a040b;

  public static final int ksad_web_reward_task_text = 0x7f0a040c;

  public static final int ksad_web_tip_bar = 0x7f0a040d;

  public static final int ksad_web_tip_bar_textview = 0x7f0a040e;

  public static final int ksad_web_tip_close_btn = 0x7f0a040f;

  public static final int ksad_web_video_seek_bar = 0x7f0a0410;

  /**
   * kwad_ sorts after every ksad_ name because w follows s. kwad_actionbar_title at 0x412, just
   * below, closes the 661-field run.
   */
  public static final int kwad_actionbar_des_text = 0x7f0a0411;

  public static final int kwad_actionbar_title = 0x7f0a0412;

  /**
   * landscape_slect at 0x7f0a0414 ends the run by skipping 0x7f0a0413, and left then skips three
   * more numbers to 0x7f0a0418.
   */
  public static final int landscape_slect = 0x7f0a0414;

  public static final int left = 0x7f0a0418;

  public static final int left_icon = 0x7f0a0419;

  public static final int line = 0x7f0a041a;

  /**
   * line, line1, line2 and line3 take 0x41a to 0x41d, and the linear_ fields that follow continue
   * without a hole to 0x421, since digits sort before the letter a.
   */
  public static final int line1 = 0x7f0a041b;

  public static final int line2 = 0x7f0a041c;

  public static final int line3 = 0x7f0a041d;

  public static final int linear_ad_block_shape_home = 0x7f0a041e;

  public static final int linear_ad_blocking_content1 = 0x7f0a041f;

  public static final int linear_ad_blocking_content2 = 0x7f0a0420;

  public static final int linear_ad_blocking_content3 = 0x7f0a0421;

  /**
   * linear_fiction_addbutton at 0x7f0a0428 comes after six free numbers, 0x422 to 0x427, following
   * linear_ad_blocking_content3.
   */
  public static final int linear_fiction_addbutton = 0x7f0a0428;

  public static final int linear_permission_privacy_home = 0x7f0a042c;

  public static final int linear_privacy_tips_home = 0x7f0a042f;

  /**
   * listMode at 0x433 precedes list_item at 0x434 because a capital M sorts before the underscore.
   */
  public static final int listMode = 0x7f0a0433;

  public static final int list_item = 0x7f0a0434;

  public static final int live_progress_cancel = 0x7f0a0436;

  public static final int ll_download = 0x7f0a0437;

  public static final int ll_show_detail_day = 0x7f0a0438;

  /**
   * mark_permission_icon at 0x7f0a0455 follows ll_show_detail_day at 0x438 after 28 free numbers,
   * 0x439 through 0x454.
   */
  public static final int mark_permission_icon = 0x7f0a0455;

  public static final int media_actions = 0x7f0a0457;

  public static final int message = 0x7f0a045e;

  public static final int message_tv = 0x7f0a045f;

  public static final int middle = 0x7f0a0461;

  /**
   * The three money_activity_ fields take 0x463, 0x464 and 0x465, in the order capital A, then r,
   * then u at the first letter after money_activity_.
   */
  public static final int money_activity_Agreement = 0x7f0a0463;

  public static final int money_activity_registered_Agreement = 0x7f0a0464;

  public static final int money_activity_user_Agreement = 0x7f0a0465;

  public static final int money_back_iv = 0x7f0a0466;

  public static final int money_back_tv = 0x7f0a0467;

  public static final int monospace = 0x7f0a0469;

  /**
   * multiply at 0x7f0a0492 follows monospace at 0x469 after 40 free numbers, 0x46a through 0x491,
   * and news_fiction_adhome then skips ten more to 0x49d.
   */
  public static final int multiply = 0x7f0a0492;

  public static final int news_fiction_adhome = 0x7f0a049d;

  public static final int news_item_big_image = 0x7f0a049e;

  public static final int news_item_title = 0x7f0a049f;

  public static final int none = 0x7f0a04a4;

  public static final int normal = 0x7f0a04a5;

  /**
   * The notification_ and oauth_ fields, fourteen declarations from here to oauth_title, fill the
   * fourteen values 0x4aa through 0x4b7 with no hole.
   */
  public static final int notification_background = 0x7f0a04aa;

  public static final int notification_container = 0x7f0a04ab;

  public static final int notification_main_column = 0x7f0a04ac;

  public static final int notification_main_column_container = 0x7f0a04ad;

  public static final int notification_title = 0x7f0a04ae;

  public static final int oauth_always = 0x7f0a04af;

  public static final int oauth_always_tv = 0x7f0a04b0;

  public static final int oauth_cancel = 0x7f0a04b1;

  public static final int oauth_cancel_tv = 0x7f0a04b2;

  public static final int oauth_no = 0x7f0a04b3;

  public static final int oauth_once = 0x7f0a04b4;

  public static final int oauth_once_tv = 0x7f0a04b5;

  public static final int oauth_popwindow_converview = 0x7f0a04b6;

  public static final int oauth_title = 0x7f0a04b7;

  /**
   * parentPanel at 0x7f0a04c1 comes after nine free numbers following oauth_title, and
   * permission_content skips eight more to 0x4ca.
   */
  public static final int parentPanel = 0x7f0a04c1;

  public static final int permission_content = 0x7f0a04ca;

  public static final int permission_list = 0x7f0a04cb;

  public static final int permission_title = 0x7f0a04ce;

  /**
   * pinfo1 at 0x7f0a04e4 follows permission_title at 0x4ce after 21 free numbers. pinfo1, pinfo3
   * and pinfo4 take the consecutive values 0x4e4, 0x4e5 and 0x4e6, so the digits in these names do
   * not predict the values.
   */
  public static final int pinfo1 = 0x7f0a04e4;

  public static final int pinfo3 = 0x7f0a04e5;

  public static final int pinfo4 = 0x7f0a04e6;

  public static final int privacy_protocol_dialog_detail = 0x7f0a04e8;

  public static final int privacy_protocol_dialog_exit = 0x7f0a04e9;

  public static final int privacy_protocol_dialog_sure = 0x7f0a04ea;

  public static final int privacy_webview = 0x7f0a04eb;

  public static final int progress = 0x7f0a04ec;

  public static final int progress_bar = 0x7f0a04ed;

  public static final int progress_circular = 0x7f0a04ee;

  public static final int progress_horizontal = 0x7f0a04ef;

  /**
   * ra_btn_cancel at 0x7f0a04f2 follows progress_horizontal at 0x4ef with two numbers free, and
   * the ra_ fields then run to ra_title at 0x4f5.
   */
  public static final int ra_btn_cancel = 0x7f0a04f2;

  public static final int ra_btn_ok = 0x7f0a04f3;

  public static final int ra_pic = 0x7f0a04f4;

  public static final int ra_title = 0x7f0a04f5;

  /**
   * radio at 0x4f6 comes right after ra_title because ra_ sorts before rad, the underscore being
   * lower than d.
   */
  public static final int radio = 0x7f0a04f6;

  public static final int relative_ad_block_dialog_home = 0x7f0a04fd;

  public static final int relative_ad_content_home = 0x7f0a04fe;

  public static final int relative_ad_description_home = 0x7f0a04ff;

  public static final int relative_fiction_guide_home3 = 0x7f0a0503;

  /**
   * relative_news_item_big_image at 0x7f0a050f follows relative_fiction_guide_home3 at 0x503 after
   * eleven free numbers.
   */
  public static final int relative_news_item_big_image = 0x7f0a050f;

  public static final int relative_privacyagreement_home = 0x7f0a0512;

  public static final int relative_useragreement_home = 0x7f0a0513;

  /**
   * right at 0x7f0a051e follows relative_useragreement_home at 0x513 after ten free numbers, 0x514
   * through 0x51d.
   */
  public static final int right = 0x7f0a051e;

  public static final int right_icon = 0x7f0a051f;

  public static final int right_side = 0x7f0a0520;

  public static final int rl_content = 0x7f0a0522;

  public static final int root = 0x7f0a0525;

  public static final int rotate_alpha_phone = 0x7f0a0526;

  public static final int rotate_bg = 0x7f0a0527;

  public static final int rotate_line = 0x7f0a0528;

  public static final int rotate_phone = 0x7f0a0529;

  public static final int rv_message_list = 0x7f0a052b;

  public static final int sans = 0x7f0a052c;

  public static final int screen = 0x7f0a0530;

  public static final int scrollIndicatorDown = 0x7f0a0532;

  public static final int scrollIndicatorUp = 0x7f0a0533;

  public static final int scrollView = 0x7f0a0534;

  /**
   * The search_ fields, ten declarations from search_badge to search_voice_btn, take the ten
   * values 0x537 through 0x540 with no hole.
   */
  public static final int search_badge = 0x7f0a0537;

  public static final int search_bar = 0x7f0a0538;

  public static final int search_button = 0x7f0a0539;

  public static final int search_close_btn = 0x7f0a053a;

  public static final int search_edit_frame = 0x7f0a053b;

  public static final int search_go_btn = 0x7f0a053c;

  public static final int search_mag_icon = 0x7f0a053d;

  public static final int search_plate = 0x7f0a053e;

  public static final int search_src_text = 0x7f0a053f;

  public static final int search_voice_btn = 0x7f0a0540;

  public static final int select_dialog_listview = 0x7f0a0547;

  public static final int sensor_slect = 0x7f0a0549;

  public static final int serif = 0x7f0a054a;

  public static final int shortcut = 0x7f0a0553;

  /**
   * spacer at 0x7f0a057d follows shortcut at 0x553 after 41 free numbers, 0x554 through 0x57c;
   * shortcut itself came eight free numbers after serif.
   */
  public static final int spacer = 0x7f0a057d;

  public static final int splash_end_card_view = 0x7f0a057f;

  public static final int splash_full_tk_play_card_view = 0x7f0a0580;

  public static final int splash_play_card_view = 0x7f0a0581;

  public static final int splash_tk_play_card_view = 0x7f0a0582;

  public static final int split_action_bar = 0x7f0a0584;

  public static final int src_atop = 0x7f0a0585;

  public static final int src_in = 0x7f0a0586;

  public static final int src_over = 0x7f0a0587;

  public static final int start = 0x7f0a0588;

  public static final int status_bar_latest_event_content = 0x7f0a058a;

  /**
   * The store_ fields take 0x58b to 0x58f, so together with status_bar_latest_event_content at
   * 0x58a, six fields share unbroken values.
   */
  public static final int store_cancal_button = 0x7f0a058b;

  public static final int store_sure_button = 0x7f0a058c;

  public static final int store_tip = 0x7f0a058d;

  public static final int store_tip_content = 0x7f0a058e;

  public static final int store_tip_content2 = 0x7f0a058f;

  public static final int submenuarrow = 0x7f0a0591;

  public static final int submit_area = 0x7f0a0592;

  /**
   * tabMode at 0x7f0a0599 follows submit_area at 0x592 after six free numbers, and the tag_ fields
   * then start at 0x59f.
   */
  public static final int tabMode = 0x7f0a0599;

  public static final int tag_transition_group = 0x7f0a059f;

  public static final int tag_unhandled_key_event_manager = 0x7f0a05a0;

  public static final int tag_unhandled_key_listeners = 0x7f0a05a1;

  public static final int text = 0x7f0a05a4;

  public static final int text2 = 0x7f0a05a5;

  public static final int textSpacerNoButtons = 0x7f0a05a8;

  public static final int textSpacerNoTitle = 0x7f0a05a9;

  /**
   * third_img1 at 0x7f0a05b1 follows textSpacerNoTitle at 0x5a9 after seven free numbers, and the
   * third_ fields then run without a hole to third_title at 0x5b8.
   */
  public static final int third_img1 = 0x7f0a05b1;

  public static final int third_img2 = 0x7f0a05b2;

  public static final int third_img3 = 0x7f0a05b3;

  public static final int third_ll = 0x7f0a05b4;

  public static final int third_ll2 = 0x7f0a05b5;

  public static final int third_source = 0x7f0a05b6;

  public static final int third_time = 0x7f0a05b7;

  public static final int third_title = 0x7f0a05b8;

  /**
   * thirdpic_baidu_iv at 0x5b9 comes right after third_title because third_ sorts before thirdp,
   * the underscore being lower than p.
   */
  public static final int thirdpic_baidu_iv = 0x7f0a05b9;

  public static final int time = 0x7f0a05bc;

  public static final int title = 0x7f0a05bd;

  /**
   * titleDividerNoCustom at 0x5be precedes title_bar at 0x5c0 because capital D sorts before the
   * underscore; 0x5bf has no field.
   */
  public static final int titleDividerNoCustom = 0x7f0a05be;

  public static final int title_bar = 0x7f0a05c0;

  /**
   * title_template at 0x7f0a05d0 follows title_bar at 0x5c0 after fifteen free numbers, 0x5c1
   * through 0x5cf.
   */
  public static final int title_template = 0x7f0a05d0;

  public static final int title_title_tv = 0x7f0a05d1;

  public static final int top = 0x7f0a05d6;

  public static final int topPanel = 0x7f0a05d7;

  /**
   * tt_appdownloader_action at 0x7f0a05df follows topPanel at 0x5d7 after seven free numbers. It
   * and each field down to tt_shake_tag_key, 21 declarations, take the 21 values 0x5df through
   * 0x5f3 with no hole.
   */
  public static final int tt_appdownloader_action = 0x7f0a05df;

  public static final int tt_appdownloader_desc = 0x7f0a05e0;

  public static final int tt_appdownloader_download_progress = 0x7f0a05e1;

  public static final int tt_appdownloader_download_progress_new = 0x7f0a05e2;

  public static final int tt_appdownloader_download_size = 0x7f0a05e3;

  public static final int tt_appdownloader_download_status = 0x7f0a05e4;

  public static final int tt_appdownloader_download_success = 0x7f0a05e5;

  public static final int tt_appdownloader_download_success_size = 0x7f0a05e6;

  public static final int tt_appdownloader_download_success_status = 0x7f0a05e7;

  public static final int tt_appdownloader_download_text = 0x7f0a05e8;

  public static final int tt_appdownloader_icon = 0x7f0a05e9;

  public static final int tt_appdownloader_root = 0x7f0a05ea;

  public static final int tt_id_render_tag = 0x7f0a05eb;

  public static final int tt_id_root_web_view = 0x7f0a05ec;

  /**
   * The tt_mediation_ fields take 0x5ed to 0x5f2 in name order, so admob precedes gdt and gdt
   * precedes mtg; nothing in the values groups them further.
   */
  public static final int tt_mediation_admob_developer_view_root_tag_key = 0x7f0a05ed;

  public static final int tt_mediation_admob_developer_view_tag_key = 0x7f0a05ee;

  public static final int tt_mediation_gdt_developer_view_logo_tag_key = 0x7f0a05ef;

  public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f0a05f0;

  public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f0a05f1;

  public static final int tt_mediation_mtg_ad_choice = 0x7f0a05f2;

  public static final int tt_shake_tag_key = 0x7f0a05f3;

  /**
   * tv_ad_block_content1 at 0x7f0a05f6 follows tt_shake_tag_key with two numbers free.
   * tv_ad_block_ sorts before tv_adblock_ because the underscore is lower than b.
   */
  public static final int tv_ad_block_content1 = 0x7f0a05f6;

  public static final int tv_ad_block_total = 0x7f0a05f7;

  public static final int tv_adblock_description2 = 0x7f0a05f8;

  public static final int tv_app_detail = 0x7f0a05fa;

  public static final int tv_app_developer = 0x7f0a05fb;

  public static final int tv_app_name = 0x7f0a05fc;

  public static final int tv_app_privacy = 0x7f0a05fd;

  public static final int tv_app_version = 0x7f0a05fe;

  /**
   * tv_calculate holds 0x7f0a0600, decimal 2131361792 plus 1536, or 2131363328; 0x5ff between it
   * and tv_app_version has no field.
   */
  public static final int tv_calculate = 0x7f0a0600;

  public static final int tv_collect_content = 0x7f0a0602;

  public static final int tv_collections = 0x7f0a0603;

  public static final int tv_content = 0x7f0a0604;

  /**
   * tv_empty at 0x7f0a060e follows tv_content at 0x604 after nine free numbers, 0x605 through
   * 0x60d.
   */
  public static final int tv_empty = 0x7f0a060e;

  public static final int tv_fiction_item_content = 0x7f0a0613;

  public static final int tv_fiction_item_title = 0x7f0a0614;

  public static final int tv_fiction_item_url = 0x7f0a0615;

  public static final int tv_give_up = 0x7f0a061a;

  public static final int tv_goal = 0x7f0a061b;

  public static final int tv_number_collections = 0x7f0a061f;

  public static final int tv_oauth_no_content = 0x7f0a0620;

  public static final int tv_permission_description = 0x7f0a0621;

  public static final int tv_permission_title = 0x7f0a0622;

  public static final int tv_privacyagreement = 0x7f0a0623;

  public static final int tv_scenario = 0x7f0a0625;

  /**
   * tv_title at 0x7f0a062a follows tv_scenario at 0x625 with four numbers free, and the remaining
   * tv_ fields step by one or two up to 0x632.
   */
  public static final int tv_title = 0x7f0a062a;

  public static final int tv_use_goal = 0x7f0a062f;

  public static final int tv_use_scenario = 0x7f0a0630;

  public static final int tv_useragreement = 0x7f0a0631;

  public static final int tv_useragreement_line = 0x7f0a0632;

  /**
   * uniform at 0x7f0a0650 follows tv_useragreement_line at 0x632 after 29 free numbers, 0x633
   * through 0x64f.
   */
  public static final int uniform = 0x7f0a0650;

  public static final int up = 0x7f0a0652;

  /**
   * vertical at 0x7f0a0661 follows up at 0x652 after fourteen free numbers, and video_cover then
   * skips seven more to 0x669.
   */
  public static final int vertical = 0x7f0a0661;

  public static final int video_cover = 0x7f0a0669;

  /**
   * view_reporter at 0x7f0a0675 follows video_cover after eleven free numbers. The two view_stub_
   * fields and visible then fill 0x676 to 0x678.
   */
  public static final int view_reporter = 0x7f0a0675;

  public static final int view_stub_action_bar = 0x7f0a0676;

  public static final int view_stub_action_bar_landscape = 0x7f0a0677;

  public static final int visible = 0x7f0a0678;

  /**
   * Highest value in the class: 0x7f0a067c is 2131361792 plus 1660, or 2131363452 in decimal,
   * reached after three free numbers past visible.
   */
  public static final int wrap_content = 0x7f0a067c;

  /**
   * Private and empty, so code outside the class cannot create an instance; together with the
   * final class modifier this leaves the static fields as the class's only use.
   */
  private R$id() {}
}
