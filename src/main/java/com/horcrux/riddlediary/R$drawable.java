/*
 * Holds one public static final int per drawable resource name, so code can pass a fixed integer
 * to resource lookup calls instead of a string. The class has no behavior or mutable state. Each
 * field is a compile-time constant, and the values ascend in declaration order with no two equal,
 * so they work as distinct keys and as case labels in a switch.
 */
package com.horcrux.riddlediary;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed or
 * instantiated from outside, and its fields are reached only statically. Each field is a constant
 * variable, so callers compile the literal value into their own code, and reading one does not
 * initialize this class. A value edited here reaches a caller only when that caller is recompiled
 * as well.
 */
public final class R$drawable {
    /**
     * The run starting here rises by exactly one per line, from 2131165227 to 2131165305 at
     * abc_vector_test, which is seventy-nine consecutive values. Every value is positive and below
     * Integer.MAX_VALUE. For example, 2147483647 - 2131165227 = 16318420 of headroom, so no entry
     * wraps to a negative int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165227;
    public static final int abc_action_bar_item_background_material = 2131165228;
    public static final int abc_btn_borderless_material = 2131165229;
    public static final int abc_btn_check_material = 2131165230;
    public static final int abc_btn_check_material_anim = 2131165231;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165232;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165233;
    public static final int abc_btn_colored_material = 2131165234;
    public static final int abc_btn_default_mtrl_shape = 2131165235;
    public static final int abc_btn_radio_material = 2131165236;
    public static final int abc_btn_radio_material_anim = 2131165237;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165238;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165239;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165240;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165241;
    public static final int abc_cab_background_internal_bg = 2131165242;
    public static final int abc_cab_background_top_material = 2131165243;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165244;
    public static final int abc_control_background_material = 2131165245;
    public static final int abc_dialog_material_background = 2131165246;
    public static final int abc_edit_text_material = 2131165247;
    public static final int abc_ic_ab_back_material = 2131165248;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165249;
    public static final int abc_ic_clear_material = 2131165250;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165251;
    public static final int abc_ic_go_search_api_material = 2131165252;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165253;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165254;
    public static final int abc_ic_menu_overflow_material = 2131165255;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165256;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165257;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165258;
    public static final int abc_ic_search_api_material = 2131165259;
    public static final int abc_ic_voice_search_api_material = 2131165260;
    public static final int abc_item_background_holo_dark = 2131165261;
    public static final int abc_item_background_holo_light = 2131165262;
    public static final int abc_list_divider_material = 2131165263;
    public static final int abc_list_divider_mtrl_alpha = 2131165264;
    public static final int abc_list_focused_holo = 2131165265;
    public static final int abc_list_longpressed_holo = 2131165266;
    public static final int abc_list_pressed_holo_dark = 2131165267;
    public static final int abc_list_pressed_holo_light = 2131165268;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165269;
    public static final int abc_list_selector_background_transition_holo_light = 2131165270;
    public static final int abc_list_selector_disabled_holo_dark = 2131165271;
    public static final int abc_list_selector_disabled_holo_light = 2131165272;
    public static final int abc_list_selector_holo_dark = 2131165273;
    public static final int abc_list_selector_holo_light = 2131165274;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165275;
    public static final int abc_popup_background_mtrl_mult = 2131165276;
    public static final int abc_ratingbar_indicator_material = 2131165277;
    public static final int abc_ratingbar_material = 2131165278;
    public static final int abc_ratingbar_small_material = 2131165279;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165280;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165281;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165282;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165283;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165284;
    public static final int abc_seekbar_thumb_material = 2131165285;
    public static final int abc_seekbar_tick_mark_material = 2131165286;
    public static final int abc_seekbar_track_material = 2131165287;
    public static final int abc_spinner_mtrl_am_alpha = 2131165288;
    public static final int abc_spinner_textfield_background_material = 2131165289;
    public static final int abc_star_black_48dp = 2131165290;
    public static final int abc_star_half_black_48dp = 2131165291;
    public static final int abc_switch_thumb_material = 2131165292;
    public static final int abc_switch_track_mtrl_alpha = 2131165293;
    public static final int abc_tab_indicator_material = 2131165294;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165295;
    public static final int abc_text_cursor_material = 2131165296;
    public static final int abc_text_select_handle_left_mtrl = 2131165297;
    public static final int abc_text_select_handle_middle_mtrl = 2131165298;
    public static final int abc_text_select_handle_right_mtrl = 2131165299;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165300;
    public static final int abc_textfield_default_mtrl_alpha = 2131165301;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165302;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165303;
    public static final int abc_textfield_search_material = 2131165304;
    public static final int abc_vector_test = 2131165305;
    /**
     * Neighbouring names are not always one apart: the value jumps from 2131165305 to 2131165309
     * here. No code may derive one ID by adding to or subtracting from another; each drawable must
     * be referenced through its own field.
     */
    public static final int avd_hide_password = 2131165309;
    public static final int avd_show_password = 2131165310;
    /**
     * The eight names with the bg_hc_ prefix take 2131165318 to 2131165325 as one consecutive
     * block. bg_hc_voilet_circle keeps that exact spelling, so any code that finds a resource from
     * its name string has to match it letter for letter.
     */
    public static final int bg_hc_blue_circle = 2131165318;
    public static final int bg_hc_bottom_card_dialog = 2131165319;
    public static final int bg_hc_btn = 2131165320;
    public static final int bg_hc_edit_text = 2131165321;
    public static final int bg_hc_pink_circle = 2131165322;
    public static final int bg_hc_selected_circle = 2131165323;
    public static final int bg_hc_unselected_circle = 2131165324;
    public static final int bg_hc_voilet_circle = 2131165325;
    /**
     * Values resume at 2131165332, seven above 2131165325, then run consecutively to 2131165339.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165332;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165333;
    public static final int btn_checkbox_unchecked_mtrl = 2131165334;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165335;
    public static final int btn_radio_off_mtrl = 2131165336;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165337;
    public static final int btn_radio_on_mtrl = 2131165338;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165339;
    /**
     * cameraview_focus_marker_fill and cameraview_focus_marker_outline hold 2131165348 and
     * 2131165349, nine above the 2131165339 of the line before.
     */
    public static final int cameraview_focus_marker_fill = 2131165348;
    public static final int cameraview_focus_marker_outline = 2131165349;
    /**
     * The nineteen names from common_full_open_on_phone to
     * common_google_signin_btn_text_light_normal_background fill 2131165355 to 2131165373 without
     * a break. 2131165373 - 2131165355 + 1 = 19 matches the line count, which gives a quick
     * consistency check on this block.
     */
    public static final int common_full_open_on_phone = 2131165355;
    public static final int common_google_signin_btn_icon_dark = 2131165356;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165357;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165358;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165359;
    public static final int common_google_signin_btn_icon_disabled = 2131165360;
    public static final int common_google_signin_btn_icon_light = 2131165361;
    public static final int common_google_signin_btn_icon_light_focused = 2131165362;
    public static final int common_google_signin_btn_icon_light_normal = 2131165363;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165364;
    public static final int common_google_signin_btn_text_dark = 2131165365;
    public static final int common_google_signin_btn_text_dark_focused = 2131165366;
    public static final int common_google_signin_btn_text_dark_normal = 2131165367;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165368;
    public static final int common_google_signin_btn_text_disabled = 2131165369;
    public static final int common_google_signin_btn_text_light = 2131165370;
    public static final int common_google_signin_btn_text_light_focused = 2131165371;
    public static final int common_google_signin_btn_text_light_normal = 2131165372;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165373;
    public static final int design_fab_background = 2131165385;
    public static final int design_ic_visibility = 2131165386;
    public static final int design_ic_visibility_off = 2131165387;
    public static final int design_password_eye = 2131165388;
    public static final int design_snackbar_background = 2131165389;
    public static final int googleg_disabled_color_18 = 2131165392;
    public static final int googleg_standard_color_18 = 2131165393;
    /**
     * Declaration order is not alphabetical order here: ic_dorvavo_white, at 2131165400, comes
     * before ic_clock_black_24dp at 2131165413. The ascending values follow the numbers rather
     * than the spelling, so no search over these names may assume they are sorted alphabetically.
     */
    public static final int ic_back_white = 2131165399;
    public static final int ic_dorvavo_white = 2131165400;
    public static final int ic_clock_black_24dp = 2131165413;
    public static final int ic_code_scanner_auto_focus_off = 2131165414;
    public static final int ic_code_scanner_auto_focus_on = 2131165415;
    public static final int ic_code_scanner_flash_off = 2131165416;
    public static final int ic_code_scanner_flash_on = 2131165417;
    /**
     * The sixteen ic_hc_ names hold 2131165428 through 2131165443 consecutively. The variants with
     * and without _white are separate constants with separate values; for example, ic_hc_flash_off
     * is 2131165435 and ic_hc_flash_off_white is 2131165436.
     */
    public static final int ic_hc_add_blue = 2131165428;
    public static final int ic_hc_back_black = 2131165429;
    public static final int ic_hc_background_bar = 2131165430;
    public static final int ic_hc_capture_image = 2131165431;
    public static final int ic_hc_cross_out_white = 2131165432;
    public static final int ic_hc_cross_theme = 2131165433;
    public static final int ic_hc_flash_auto_white = 2131165434;
    public static final int ic_hc_flash_off = 2131165435;
    public static final int ic_hc_flash_off_white = 2131165436;
    public static final int ic_hc_flash_on = 2131165437;
    public static final int ic_hc_flash_on_white = 2131165438;
    public static final int ic_hc_green_check = 2131165439;
    public static final int ic_hc_psp_check = 2131165440;
    public static final int ic_hc_right_arrow_gray = 2131165441;
    public static final int ic_hc_zoom_in_scanner = 2131165442;
    public static final int ic_hc_zoom_out_scanner = 2131165443;
    public static final int ic_keyboard_black_24dp = 2131165446;
    public static final int ic_launcher_background = 2131165447;
    public static final int ic_launcher_foreground = 2131165448;
    public static final int ic_mtrl_checked_circle = 2131165465;
    public static final int ic_mtrl_chip_checked_black = 2131165466;
    public static final int ic_mtrl_chip_checked_circle = 2131165467;
    public static final int ic_mtrl_chip_close_circle = 2131165468;
    public static final int ic_upi_white_color_logo = 2131165480;
    /**
     * These ten names take 2131165497 to 2131165506, one apart each.
     */
    public static final int material_cursor_drawable = 2131165497;
    public static final int material_ic_calendar_black_24dp = 2131165498;
    public static final int material_ic_clear_black_24dp = 2131165499;
    public static final int material_ic_edit_black_24dp = 2131165500;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165501;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165502;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165503;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165504;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165505;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165506;
    public static final int mtrl_dialog_background = 2131165518;
    public static final int mtrl_dropdown_arrow = 2131165519;
    public static final int mtrl_ic_arrow_drop_down = 2131165520;
    public static final int mtrl_ic_arrow_drop_up = 2131165521;
    public static final int mtrl_ic_cancel = 2131165522;
    /**
     * After mtrl_ic_cancel at 2131165522 the next value is 2131165526, and mtrl_ic_error is
     * followed by 2131165528. Even inside a run that shares a prefix, the steps between values are
     * uneven.
     */
    public static final int mtrl_ic_error = 2131165526;
    public static final int mtrl_navigation_bar_item_background = 2131165528;
    public static final int mtrl_popupmenu_background = 2131165529;
    public static final int mtrl_tabs_default_indicator = 2131165543;
    public static final int navigation_empty_icon = 2131165544;
    /**
     * The notification_ names span 2131165545 to 2131165557 but pass over 2131165553 between
     * notification_icon_background and notification_template_icon_bg. That leaves twelve constants
     * over a range of thirteen numbers.
     */
    public static final int notification_action_background = 2131165545;
    public static final int notification_bg = 2131165546;
    public static final int notification_bg_low = 2131165547;
    public static final int notification_bg_low_normal = 2131165548;
    public static final int notification_bg_low_pressed = 2131165549;
    public static final int notification_bg_normal = 2131165550;
    public static final int notification_bg_normal_pressed = 2131165551;
    public static final int notification_icon_background = 2131165552;
    public static final int notification_template_icon_bg = 2131165554;
    public static final int notification_template_icon_low_bg = 2131165555;
    public static final int notification_tile_bg = 2131165556;
    public static final int notify_panel_notification_icon_bg = 2131165557;
    /**
     * The last two values, 2131165577 and 2131165578, are the highest in this class. Every
     * drawable ID therefore lies between 2131165227 and 2131165578, and none reaches 2131230720,
     * the lowest font ID, so a drawable constant and a font constant never share a value.
     */
    public static final int tooltip_frame_dark = 2131165577;
    public static final int tooltip_frame_light = 2131165578;

    /**
     * The constructor is private, so no code outside this class can create an instance, and
     * nothing inside creates one either; all use goes through the static fields.
     */
    private R$drawable() {
    }
}
