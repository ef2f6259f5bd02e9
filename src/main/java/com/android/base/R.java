package com.android.base;

public final class R {
  /**
   * Maps drawable resource names to the integer IDs that Resources and the view APIs take. Each
   * value packs three parts: the top byte 0x7f is the package, the next byte 0x07 is the resource
   * type shared by every entry here, and the low 16 bits are the entry index. For example,
   * 0x7f070008 is package 0x7f, type 0x07, entry 8. The values must match the compiled resource
   * table that ships with the same build. A hand-edited number would resolve to a different drawable
   * or throw Resources.NotFoundException at runtime.
   */
  public static final class drawable {
    /**
     * Every field is a static final int with a constant initializer, so Java copies the number into
     * each class that reads it at compile time. Changing a value here only takes effect in callers
     * that are recompiled with it. These constants also cannot serve as stable identifiers that are
     * persisted or sent between builds.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;

    public static final int abc_action_bar_item_background_material = 0x7f070009;

    public static final int abc_btn_borderless_material = 0x7f07000a;

    public static final int abc_btn_check_material = 0x7f07000b;

    public static final int abc_btn_check_material_anim = 0x7f07000c;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;

    public static final int abc_btn_colored_material = 0x7f07000f;

    public static final int abc_btn_default_mtrl_shape = 0x7f070010;

    public static final int abc_btn_radio_material = 0x7f070011;

    public static final int abc_btn_radio_material_anim = 0x7f070012;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;

    public static final int abc_cab_background_internal_bg = 0x7f070017;

    public static final int abc_cab_background_top_material = 0x7f070018;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;

    public static final int abc_control_background_material = 0x7f07001a;

    public static final int abc_dialog_material_background = 0x7f07001b;

    public static final int abc_edit_text_material = 0x7f07001c;

    public static final int abc_ic_ab_back_material = 0x7f07001d;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;

    public static final int abc_ic_clear_material = 0x7f07001f;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;

    public static final int abc_ic_go_search_api_material = 0x7f070021;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;

    public static final int abc_ic_menu_overflow_material = 0x7f070024;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;

    public static final int abc_ic_search_api_material = 0x7f070028;

    public static final int abc_ic_star_black_16dp = 0x7f070029;

    public static final int abc_ic_star_black_36dp = 0x7f07002a;

    public static final int abc_ic_star_black_48dp = 0x7f07002b;

    public static final int abc_ic_star_half_black_16dp = 0x7f07002c;

    public static final int abc_ic_star_half_black_36dp = 0x7f07002d;

    public static final int abc_ic_star_half_black_48dp = 0x7f07002e;

    public static final int abc_ic_voice_search_api_material = 0x7f07002f;

    public static final int abc_item_background_holo_dark = 0x7f070030;

    public static final int abc_item_background_holo_light = 0x7f070031;

    public static final int abc_list_divider_material = 0x7f070032;

    public static final int abc_list_divider_mtrl_alpha = 0x7f070033;

    public static final int abc_list_focused_holo = 0x7f070034;

    public static final int abc_list_longpressed_holo = 0x7f070035;

    public static final int abc_list_pressed_holo_dark = 0x7f070036;

    public static final int abc_list_pressed_holo_light = 0x7f070037;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070038;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f070039;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f07003a;

    public static final int abc_list_selector_disabled_holo_light = 0x7f07003b;

    public static final int abc_list_selector_holo_dark = 0x7f07003c;

    public static final int abc_list_selector_holo_light = 0x7f07003d;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003e;

    public static final int abc_popup_background_mtrl_mult = 0x7f07003f;

    public static final int abc_ratingbar_indicator_material = 0x7f070040;

    public static final int abc_ratingbar_material = 0x7f070041;

    public static final int abc_ratingbar_small_material = 0x7f070042;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070043;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070044;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070045;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070046;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070047;

    public static final int abc_seekbar_thumb_material = 0x7f070048;

    public static final int abc_seekbar_tick_mark_material = 0x7f070049;

    public static final int abc_seekbar_track_material = 0x7f07004a;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f07004b;

    public static final int abc_spinner_textfield_background_material = 0x7f07004c;

    public static final int abc_switch_thumb_material = 0x7f07004d;

    public static final int abc_switch_track_mtrl_alpha = 0x7f07004e;

    public static final int abc_tab_indicator_material = 0x7f07004f;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070050;

    public static final int abc_text_cursor_material = 0x7f070051;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070052;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070053;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070054;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070055;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070056;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070057;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070058;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f070059;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07005a;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005b;

    public static final int abc_textfield_search_material = 0x7f07005c;

    public static final int abc_vector_test = 0x7f07005d;

    /**
     * Entry indices are ascending but not contiguous, as the jump from 0x5d to 0x5f before this line
     * shows. No code should compute one ID from another by adding offsets. Each ID must be looked up
     * by its name.
     */
    public static final int action_bar_title_left = 0x7f07005f;

    public static final int action_bar_title_right = 0x7f070060;

    public static final int avd_hide_password = 0x7f07007f;

    public static final int avd_show_password = 0x7f070080;

    public static final int base_action_bg = 0x7f070081;

    public static final int base_actionbar_action_bg = 0x7f070082;

    public static final int base_actionbar_bg = 0x7f070083;

    public static final int base_bg_footer = 0x7f070084;

    public static final int base_border_top = 0x7f070085;

    public static final int base_dialog_action_bg = 0x7f070086;

    public static final int base_dialog_bg = 0x7f070087;

    public static final int base_divider = 0x7f070088;

    public static final int base_divider_v = 0x7f070089;

    public static final int base_overlay_r = 0x7f07008a;

    public static final int base_sheet_action_bg = 0x7f07008b;

    public static final int base_toast_bg = 0x7f07008c;

    public static final int btn_checkbox_checked_mtrl = 0x7f0700a9;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700aa;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700ab;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700ac;

    public static final int btn_radio_off_mtrl = 0x7f0700ad;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700ae;

    public static final int btn_radio_on_mtrl = 0x7f0700af;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700b0;

    public static final int design_fab_background = 0x7f0700ba;

    public static final int design_ic_visibility = 0x7f0700bb;

    public static final int design_ic_visibility_off = 0x7f0700bc;

    public static final int design_password_eye = 0x7f0700bd;

    public static final int design_snackbar_background = 0x7f0700be;

    public static final int divider = 0x7f0700bf;

    /**
     * Entries are ordered by name, and the index follows that order. Adding a drawable whose name
     * sorts earlier can shift the numbers of later entries in a new build. Another reason to refer
     * to the field rather than its literal value.
     */
    public static final int ic_clock_black_24dp = 0x7f0701af;

    public static final int ic_keyboard_black_24dp = 0x7f0701b9;

    public static final int ic_mtrl_checked_circle = 0x7f0701be;

    public static final int ic_mtrl_chip_checked_black = 0x7f0701bf;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0701c0;

    public static final int ic_mtrl_chip_close_circle = 0x7f0701c1;

    public static final int list_divider_horizontal = 0x7f070295;

    public static final int material_cursor_drawable = 0x7f07029c;

    public static final int material_ic_calendar_black_24dp = 0x7f07029d;

    public static final int material_ic_clear_black_24dp = 0x7f07029e;

    public static final int material_ic_edit_black_24dp = 0x7f07029f;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0702a0;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0702a1;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0702a2;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0702a3;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0702a4;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0702a5;

    public static final int mtrl_dialog_background = 0x7f0702b2;

    public static final int mtrl_dropdown_arrow = 0x7f0702b3;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0702b4;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0702b5;

    public static final int mtrl_ic_cancel = 0x7f0702b6;

    public static final int mtrl_ic_error = 0x7f0702b7;

    public static final int mtrl_navigation_bar_item_background = 0x7f0702b8;

    public static final int mtrl_popupmenu_background = 0x7f0702b9;

    public static final int mtrl_popupmenu_background_dark = 0x7f0702ba;

    public static final int mtrl_tabs_default_indicator = 0x7f0702bb;

    public static final int navigation_empty_icon = 0x7f0702bd;

    /**
     * The notification_* IDs go to notification layouts that another process inflates. Those layouts
     * resolve the IDs against this package's resource table, so the values must still match what the
     * installed package contains.
     */
    public static final int notification_action_background = 0x7f070338;

    public static final int notification_bg = 0x7f070339;

    public static final int notification_bg_low = 0x7f07033a;

    public static final int notification_bg_low_normal = 0x7f07033b;

    public static final int notification_bg_low_pressed = 0x7f07033c;

    public static final int notification_bg_normal = 0x7f07033d;

    public static final int notification_bg_normal_pressed = 0x7f07033e;

    public static final int notification_icon_background = 0x7f070341;

    public static final int notification_template_icon_bg = 0x7f070342;

    public static final int notification_template_icon_low_bg = 0x7f070343;

    public static final int notification_tile_bg = 0x7f070344;

    public static final int notify_panel_notification_icon_bg = 0x7f070345;

    public static final int progress_bg = 0x7f0703ac;

    public static final int qr_code_bg = 0x7f0703ad;

    public static final int safe_mode_drawable = 0x7f0703fa;

    public static final int scan_line = 0x7f0703fb;

    public static final int shadow = 0x7f070409;

    public static final int shadow_left = 0x7f07040a;

    public static final int shadow_right = 0x7f07040b;

    public static final int test_custom_background = 0x7f07043e;

    public static final int theme_stroke_selector = 0x7f070441;

    public static final int tooltip_frame_dark = 0x7f070446;

    public static final int tooltip_frame_light = 0x7f070447;

    /**
     * The private constructor stops instantiation. The class exists only as a holder for constants,
     * and final prevents subclassing.
     */
    private drawable() {}
  }
}
