/*
 * Holds named int ids that other code can use by name instead of by raw number, and every value
 * shares the upper half 0x7f09. Most names get a compile-time constant on their own declaration
 * line. Twenty-nine names are blank finals that the static block at the end fills in when the
 * class is first initialised. Across the whole list, each value is larger than the one declared
 * above it, static-block values included, so no two names share an id. The class keeps no other
 * state and can be neither instantiated nor extended.
 */
package com.dorvavo.fsetracker;

/**
 * The class is final and every member is static, so callers only ever read fields through the
 * class name. Reading a field that has a constant initializer does not trigger class
 * initialisation, because the compiler has already copied its value into the caller. Reading one
 * of the blank-final fields does trigger it, and that runs the static block before the read
 * returns.
 */
public final class R$id {
    /**
     * A static final int with a literal initializer is a constant variable. References to
     * BOTTOM_END elsewhere compile to the literal 0x7f090001, and such names can be used as case
     * labels in a switch. The same inlining means that changing a literal here has no effect on
     * callers already compiled against the old value until they are recompiled.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int NO_DEBUG = 0x7f090006;
    public static final int SHOW_ALL = 0x7f090008;
    public static final int SHOW_PATH = 0x7f090009;
    public static final int SHOW_PROGRESS = 0x7f09000a;
    public static final int TOP_END = 0x7f09000c;
    public static final int TOP_START = 0x7f09000d;
    /**
     * The values keep rising from the upper-case names into the lower-case ones. TOP_START is
     * 0x7f09000d and above is 0x7f090010. Every value so far has the form 0x7f09 followed by a low
     * half, so shifting any of them right by 16 bits gives 0x7f09. An int without that upper half
     * cannot be equal to any name in this class.
     */
    public static final int above = 0x7f090010;
    public static final int accelerate = 0x7f090011;
    public static final int accessibility_action_clickable_span = 0x7f090012;
    /**
     * The numeric suffixes do not give arithmetic offsets. The values follow the textual order of
     * the names, in which 10 comes before 2. Adding 2 to the value of
     * accessibility_custom_action_0 (0x7f090013) gives 0x7f090015, which is the value of
     * accessibility_custom_action_10. The value of accessibility_custom_action_2 is 0x7f09001f, so
     * each of these ids has to be read from its own field.
     */
    public static final int accessibility_custom_action_0 = 0x7f090013;
    public static final int accessibility_custom_action_1 = 0x7f090014;
    public static final int accessibility_custom_action_10 = 0x7f090015;
    public static final int accessibility_custom_action_11 = 0x7f090016;
    public static final int accessibility_custom_action_12 = 0x7f090017;
    public static final int accessibility_custom_action_13 = 0x7f090018;
    public static final int accessibility_custom_action_14 = 0x7f090019;
    public static final int accessibility_custom_action_15 = 0x7f09001a;
    public static final int accessibility_custom_action_16 = 0x7f09001b;
    public static final int accessibility_custom_action_17 = 0x7f09001c;
    public static final int accessibility_custom_action_18 = 0x7f09001d;
    public static final int accessibility_custom_action_19 = 0x7f09001e;
    /**
     * Placed after accessibility_custom_action_19 (0x7f09001e), so its value, 0x7f09001f, is one
     * higher than that entry, not one higher than accessibility_custom_action_1.
     */
    public static final int accessibility_custom_action_2 = 0x7f09001f;
    public static final int accessibility_custom_action_20 = 0x7f090020;
    public static final int accessibility_custom_action_21 = 0x7f090021;
    public static final int accessibility_custom_action_22 = 0x7f090022;
    public static final int accessibility_custom_action_23 = 0x7f090023;
    public static final int accessibility_custom_action_24 = 0x7f090024;
    public static final int accessibility_custom_action_25 = 0x7f090025;
    public static final int accessibility_custom_action_26 = 0x7f090026;
    public static final int accessibility_custom_action_27 = 0x7f090027;
    public static final int accessibility_custom_action_28 = 0x7f090028;
    public static final int accessibility_custom_action_29 = 0x7f090029;
    public static final int accessibility_custom_action_3 = 0x7f09002a;
    public static final int accessibility_custom_action_30 = 0x7f09002b;
    public static final int accessibility_custom_action_31 = 0x7f09002c;
    public static final int accessibility_custom_action_4 = 0x7f09002d;
    public static final int accessibility_custom_action_5 = 0x7f09002e;
    public static final int accessibility_custom_action_6 = 0x7f09002f;
    public static final int accessibility_custom_action_7 = 0x7f090030;
    public static final int accessibility_custom_action_8 = 0x7f090031;
    public static final int accessibility_custom_action_9 = 0x7f090032;
    public static final int actionDown = 0x7f090036;
    public static final int actionDownUp = 0x7f090037;
    public static final int actionUp = 0x7f090038;
    public static final int action_bar = 0x7f090039;
    public static final int action_bar_activity_content = 0x7f09003a;
    public static final int action_bar_container = 0x7f09003b;
    public static final int action_bar_root = 0x7f09003c;
    public static final int action_bar_spinner = 0x7f09003d;
    public static final int action_bar_subtitle = 0x7f09003e;
    public static final int action_bar_title = 0x7f09003f;
    public static final int action_container = 0x7f090040;
    public static final int action_context_bar = 0x7f090041;
    public static final int action_divider = 0x7f090042;
    public static final int action_image = 0x7f090043;
    public static final int action_menu_divider = 0x7f090044;
    public static final int action_menu_presenter = 0x7f090045;
    public static final int action_mode_bar = 0x7f090046;
    public static final int action_mode_bar_stub = 0x7f090047;
    public static final int action_mode_close_button = 0x7f090048;
    public static final int action_text = 0x7f090049;
    public static final int actions = 0x7f09004a;
    public static final int activity_chooser_view_content = 0x7f09004b;
    /**
     * Neighbouring values do not always differ by one. activity_chooser_view_content is 0x7f09004b
     * and add is 0x7f09004d, so no id here can be worked out from the entry above it.
     */
    public static final int add = 0x7f09004d;
    public static final int adjust_height = 0x7f09004e;
    public static final int adjust_width = 0x7f09004f;
    public static final int alertTitle = 0x7f090050;
    public static final int aligned = 0x7f090052;
    public static final int allStates = 0x7f090054;
    public static final int animateToEnd = 0x7f090057;
    public static final int animateToStart = 0x7f090058;
    public static final int antiClockwise = 0x7f090059;
    public static final int anticipate = 0x7f09005a;
    public static final int arc = 0x7f09005c;
    public static final int asConfigured = 0x7f09005d;
    public static final int async = 0x7f09005e;
    public static final int auto = 0x7f09005f;
    public static final int autoComplete = 0x7f090060;
    public static final int autoCompleteToEnd = 0x7f090061;
    public static final int autoCompleteToStart = 0x7f090062;
    public static final int axisRelative = 0x7f090066;
    /**
     * This is the first field with no initializer on its declaration. It is a blank final that the
     * static block sets to 0x7f090068, a value that falls between axisRelative (0x7f090066) and
     * baseline (0x7f09006e). That keeps the values rising in declaration order. Because it is not
     * a constant variable, each reference reads the field at run time.
     */
    public static final int backButton;
    public static final int back_button_image;
    public static final int baseline = 0x7f09006e;
    public static final int below = 0x7f090071;
    public static final int bestChoice = 0x7f090072;
    public static final int blocking = 0x7f090075;
    public static final int bottom = 0x7f090077;
    public static final int bounce = 0x7f09007a;
    /**
     * Both are blank finals (0x7f090081 and 0x7f090083 from the static block), so neither can
     * appear as a case label in a switch. Code that matches an incoming id against them needs
     * if/else comparisons. The compile-time-constant names around them, such as buttonPanel at
     * 0x7f090084, have no such limit.
     */
    public static final int btn_call_fse;
    public static final int btn_navigate;
    public static final int buttonPanel = 0x7f090084;
    /**
     * This blank final gets 0x7f090087 from the static block, one below callMeasure (0x7f090088),
     * which is a compile-time constant. An equality test works the same way for both kinds of
     * field.
     */
    public static final int calendar_button;
    public static final int callMeasure = 0x7f090088;
    public static final int cancel_button = 0x7f09008c;
    public static final int carryVelocity = 0x7f090095;
    public static final int center = 0x7f090096;
    public static final int centerCrop = 0x7f090097;
    public static final int centerInside = 0x7f090098;
    public static final int chain = 0x7f09009b;
    public static final int chain2 = 0x7f09009c;
    public static final int checkbox = 0x7f09009e;
    public static final int checked = 0x7f09009f;
    public static final int chronometer = 0x7f0900a0;
    public static final int circle_center = 0x7f0900a1;
    public static final int clear_text = 0x7f0900a2;
    public static final int clockwise = 0x7f0900a6;
    public static final int closest = 0x7f0900a8;
    public static final int compress = 0x7f0900be;
    public static final int confirm_button = 0x7f0900bf;
    public static final int constraint = 0x7f0900c1;
    public static final int container = 0x7f0900c3;
    public static final int content = 0x7f0900c4;
    public static final int contentPanel = 0x7f0900c5;
    public static final int contiguous = 0x7f0900c9;
    public static final int continuousVelocity = 0x7f0900cb;
    public static final int coordinator = 0x7f0900cc;
    public static final int cos = 0x7f0900cd;
    public static final int counterclockwise = 0x7f0900ce;
    public static final int cradle = 0x7f0900d7;
    /**
     * Two consecutive blank finals. The static block sets them to 0x7f0900d8, directly after
     * cradle (0x7f0900d7), and to 0x7f0900e3, directly before currentState (0x7f0900e4).
     */
    public static final int create_task_popup;
    public static final int ctn_buttons;
    public static final int currentState = 0x7f0900e4;
    public static final int custom = 0x7f0900e6;
    public static final int customPanel = 0x7f0900e7;
    public static final int cut = 0x7f0900e9;
    public static final int dark = 0x7f0900ea;
    public static final int date_picker_actions = 0x7f0900eb;
    public static final int decelerate = 0x7f0900ed;
    public static final int decelerateAndComplete = 0x7f0900ee;
    public static final int decor_content_parent = 0x7f0900ef;
    public static final int default_activity_button = 0x7f0900f0;
    public static final int deltaRelative = 0x7f0900f2;
    public static final int design_bottom_sheet = 0x7f0900f5;
    public static final int design_menu_item_action_area = 0x7f0900f6;
    public static final int design_menu_item_action_area_stub = 0x7f0900f7;
    public static final int design_menu_item_text = 0x7f0900f8;
    public static final int design_navigation_view = 0x7f0900f9;
    public static final int dialog_button = 0x7f0900fb;
    public static final int disjoint = 0x7f090102;
    public static final int dragAnticlockwise = 0x7f090106;
    public static final int dragClockwise = 0x7f090107;
    public static final int dragDown = 0x7f090108;
    public static final int dragEnd = 0x7f090109;
    public static final int dragLeft = 0x7f09010a;
    public static final int dragRight = 0x7f09010b;
    public static final int dragStart = 0x7f09010c;
    public static final int dragUp = 0x7f09010d;
    public static final int dropdown_menu = 0x7f090111;
    public static final int easeIn = 0x7f090112;
    public static final int easeInOut = 0x7f090113;
    public static final int easeOut = 0x7f090114;
    public static final int east = 0x7f090115;
    public static final int edge = 0x7f090116;
    public static final int edit_query = 0x7f090117;
    public static final int edit_text_id = 0x7f090118;
    public static final int elastic = 0x7f090119;
    public static final int embed = 0x7f09011a;
    public static final int end = 0x7f09011b;
    public static final int endToStart = 0x7f09011c;
    public static final int escape = 0x7f090128;
    public static final int expand_activities_button = 0x7f09012b;
    public static final int expanded_menu = 0x7f09012c;
    public static final int fade = 0x7f09012e;
    public static final int fill = 0x7f09012f;
    public static final int filled = 0x7f090132;
    /**
     * The static block sets this blank final to 0x7f090135, which lies between filled (0x7f090132)
     * and fitCenter (0x7f090138).
     */
    public static final int filter_btn;
    public static final int fitCenter = 0x7f090138;
    public static final int fitEnd = 0x7f090139;
    public static final int fitStart = 0x7f09013a;
    public static final int fitXY = 0x7f09013c;
    public static final int fixed = 0x7f09013d;
    public static final int flip = 0x7f090141;
    public static final int floating = 0x7f090143;
    public static final int follow_system = 0x7f090147;
    public static final int forever = 0x7f090152;
    /**
     * This blank final gets 0x7f090154, one below fragment_container_view_tag (0x7f090155) on the
     * next line. The two names are read differently: that one is inlined at compile time, while
     * this one is read from the field after class initialisation.
     */
    public static final int fragmentContainer;
    public static final int fragment_container_view_tag = 0x7f090155;
    public static final int frost = 0x7f090157;
    public static final int fullscreen_header = 0x7f090158;
    public static final int ghost_view = 0x7f09015a;
    public static final int ghost_view_holder = 0x7f09015b;
    public static final int gone = 0x7f090160;
    public static final int group_divider = 0x7f090164;
    public static final int header_title = 0x7f09017f;
    public static final int hide_ime_id = 0x7f090181;
    public static final int home = 0x7f090183;
    public static final int honorRequest = 0x7f090185;
    public static final int horizontal = 0x7f090186;
    public static final int horizontal_only = 0x7f090187;
    public static final int hybrid = 0x7f090188;
    public static final int icon = 0x7f09018d;
    public static final int icon_group = 0x7f090190;
    public static final int icon_only = 0x7f090193;
    public static final int ignore = 0x7f090196;
    public static final int ignoreRequest = 0x7f090197;
    public static final int image = 0x7f090198;
    public static final int immediateStop = 0x7f0901a0;
    public static final int included = 0x7f0901ae;
    public static final int indeterminate = 0x7f0901af;
    public static final int info = 0x7f0901b0;
    /**
     * These two blank finals get 0x7f0901b1 and 0x7f0901b2, directly after info (0x7f0901b0). That
     * makes three consecutive values, of which only the first is a compile-time constant.
     */
    public static final int infoNote;
    public static final int infoTextView;
    public static final int invisible = 0x7f0901bc;
    public static final int inward = 0x7f0901bd;
    public static final int italic = 0x7f0901be;
    public static final int item_touch_helper_previous_elevation = 0x7f0901c2;
    public static final int jumpToEnd = 0x7f0901c6;
    public static final int jumpToStart = 0x7f0901c7;
    public static final int labeled = 0x7f0901c8;
    public static final int layout = 0x7f0901ca;
    public static final int left = 0x7f0901cc;
    public static final int leftToRight = 0x7f0901ce;
    public static final int legacy = 0x7f0901cf;
    public static final int light = 0x7f0901d0;
    public static final int line1 = 0x7f0901d2;
    public static final int line3 = 0x7f0901d3;
    public static final int linear = 0x7f0901d4;
    public static final int listMode = 0x7f0901d6;
    public static final int list_item = 0x7f0901d7;
    /**
     * These five blank finals receive the consecutive values 0x7f0901e2 to 0x7f0901e6. Their
     * declaration order matches the order of the assignments in the static block, and that order
     * determines which value each name holds.
     */
    public static final int locationHeader;
    public static final int locationRecyclerView;
    public static final int locationText;
    public static final int location_button;
    public static final int location_history_btn;
    public static final int m3_side_sheet = 0x7f0901ea;
    /**
     * These four blank finals get 0x7f0901eb to 0x7f0901ee. They fit between m3_side_sheet
     * (0x7f0901ea) and marquee (0x7f0901f0), so the rising order holds across the run.
     */
    public static final int main;
    public static final int map;
    public static final int marker_desc;
    public static final int marker_text;
    public static final int marquee = 0x7f0901f0;
    public static final int masked = 0x7f0901f1;
    public static final int match_constraint = 0x7f0901f2;
    public static final int match_parent = 0x7f0901f3;
    public static final int material_clock_display = 0x7f0901f4;
    public static final int material_clock_display_and_toggle = 0x7f0901f5;
    public static final int material_clock_face = 0x7f0901f6;
    public static final int material_clock_hand = 0x7f0901f7;
    public static final int material_clock_level = 0x7f0901f8;
    public static final int material_clock_period_am_button = 0x7f0901f9;
    public static final int material_clock_period_pm_button = 0x7f0901fa;
    public static final int material_clock_period_toggle = 0x7f0901fb;
    public static final int material_hour_text_input = 0x7f0901fc;
    public static final int material_hour_tv = 0x7f0901fd;
    public static final int material_label = 0x7f0901fe;
    public static final int material_minute_text_input = 0x7f0901ff;
    public static final int material_minute_tv = 0x7f090200;
    public static final int material_textinput_timepicker = 0x7f090201;
    public static final int material_timepicker_cancel_button = 0x7f090202;
    public static final int material_timepicker_container = 0x7f090203;
    public static final int material_timepicker_mode_button = 0x7f090204;
    public static final int material_timepicker_ok_button = 0x7f090205;
    public static final int material_timepicker_view = 0x7f090206;
    public static final int material_value_index = 0x7f090207;
    public static final int matrix = 0x7f090208;
    public static final int message = 0x7f09020b;
    /**
     * This blank final is set to 0x7f09020f in the static block. It lies between message
     * (0x7f09020b) and middle (0x7f090210) in both position and value.
     */
    public static final int jalvoria;
    public static final int middle = 0x7f090210;
    public static final int mini = 0x7f090211;
    public static final int month_grid = 0x7f090216;
    public static final int month_navigation_bar = 0x7f090217;
    public static final int month_navigation_fragment_toggle = 0x7f090218;
    public static final int month_navigation_next = 0x7f090219;
    public static final int month_navigation_previous = 0x7f09021a;
    public static final int month_title = 0x7f09021b;
    public static final int motion_base = 0x7f09021c;
    public static final int mtrl_anchor_parent = 0x7f09021f;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090220;
    public static final int mtrl_calendar_days_of_week = 0x7f090221;
    public static final int mtrl_calendar_frame = 0x7f090222;
    public static final int mtrl_calendar_main_pane = 0x7f090223;
    public static final int mtrl_calendar_months = 0x7f090224;
    public static final int mtrl_calendar_selection_frame = 0x7f090225;
    public static final int mtrl_calendar_text_input_frame = 0x7f090226;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090227;
    public static final int mtrl_card_checked_layer_id = 0x7f090228;
    public static final int mtrl_child_content_container = 0x7f090229;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09022a;
    public static final int mtrl_motion_snapshot_view = 0x7f09022b;
    public static final int mtrl_picker_fullscreen = 0x7f09022c;
    public static final int mtrl_picker_header = 0x7f09022d;
    public static final int mtrl_picker_header_selection_text = 0x7f09022e;
    public static final int mtrl_picker_header_title_and_selection = 0x7f09022f;
    public static final int mtrl_picker_header_toggle = 0x7f090230;
    public static final int mtrl_picker_text_input_date = 0x7f090231;
    public static final int mtrl_picker_text_input_range_end = 0x7f090232;
    public static final int mtrl_picker_text_input_range_start = 0x7f090233;
    public static final int mtrl_picker_title_text = 0x7f090234;
    public static final int mtrl_view_tag_bottom_padding = 0x7f090235;
    public static final int multiply = 0x7f090236;
    public static final int navigation_bar_item_active_indicator_view = 0x7f090238;
    public static final int navigation_bar_item_icon_container = 0x7f090239;
    public static final int navigation_bar_item_icon_view = 0x7f09023a;
    public static final int navigation_bar_item_labels_group = 0x7f09023b;
    public static final int navigation_bar_item_large_label_view = 0x7f09023c;
    public static final int navigation_bar_item_small_label_view = 0x7f09023d;
    public static final int navigation_header_container = 0x7f09023e;
    public static final int neverCompleteToEnd = 0x7f090241;
    public static final int neverCompleteToStart = 0x7f090242;
    public static final int noState = 0x7f090246;
    public static final int none = 0x7f090248;
    public static final int normal = 0x7f090249;
    public static final int north = 0x7f09024a;
    public static final int notification_background = 0x7f09024b;
    public static final int notification_main_column = 0x7f09024e;
    public static final int notification_main_column_container = 0x7f09024f;
    public static final int off = 0x7f090254;
    public static final int on = 0x7f090255;
    public static final int open_search_bar_text_view = 0x7f090257;
    public static final int open_search_view_background = 0x7f090258;
    public static final int open_search_view_clear_button = 0x7f090259;
    public static final int open_search_view_content_container = 0x7f09025a;
    public static final int open_search_view_divider = 0x7f09025b;
    public static final int open_search_view_dummy_toolbar = 0x7f09025c;
    public static final int open_search_view_edit_text = 0x7f09025d;
    public static final int open_search_view_header_container = 0x7f09025e;
    public static final int open_search_view_root = 0x7f09025f;
    public static final int open_search_view_scrim = 0x7f090260;
    public static final int open_search_view_search_prefix = 0x7f090261;
    public static final int open_search_view_status_bar_spacer = 0x7f090262;
    public static final int open_search_view_toolbar = 0x7f090263;
    public static final int open_search_view_toolbar_container = 0x7f090264;
    public static final int outline = 0x7f090266;
    public static final int outward = 0x7f090267;
    public static final int overshoot = 0x7f090268;
    public static final int packed = 0x7f090269;
    public static final int parallax = 0x7f09026a;
    public static final int parent = 0x7f09026b;
    public static final int parentPanel = 0x7f09026c;
    public static final int parentRelative = 0x7f09026d;
    public static final int parent_matrix = 0x7f09026e;
    public static final int password_toggle = 0x7f09026f;
    public static final int path = 0x7f090270;
    public static final int pathRelative = 0x7f090271;
    public static final int percent = 0x7f090274;
    public static final int pin = 0x7f090278;
    public static final int position = 0x7f090279;
    public static final int postLayout = 0x7f09027a;
    public static final int pressed = 0x7f09027b;
    public static final int progress_circular = 0x7f090280;
    public static final int progress_horizontal = 0x7f090281;
    public static final int radio = 0x7f090288;
    public static final int rectangles = 0x7f09028d;
    public static final int report_drawn = 0x7f090291;
    public static final int reverseSawtooth = 0x7f090292;
    public static final int right = 0x7f090293;
    public static final int rightToLeft = 0x7f090295;
    public static final int right_icon = 0x7f090296;
    public static final int right_side = 0x7f090298;
    public static final int rounded = 0x7f09029a;
    public static final int row_index_key = 0x7f09029b;
    public static final int satellite = 0x7f09029d;
    public static final int save_non_transition_alpha = 0x7f09029e;
    public static final int save_overlay_view = 0x7f09029f;
    public static final int sawtooth = 0x7f0902a0;
    public static final int scale = 0x7f0902a1;
    public static final int screen = 0x7f0902a4;
    public static final int scrollIndicatorDown = 0x7f0902a6;
    public static final int scrollIndicatorUp = 0x7f0902a7;
    public static final int scrollView = 0x7f0902a8;
    public static final int scrollable = 0x7f0902a9;
    public static final int search_badge = 0x7f0902aa;
    public static final int search_bar = 0x7f0902ab;
    public static final int search_button = 0x7f0902ac;
    public static final int search_close_btn = 0x7f0902ad;
    public static final int search_edit_frame = 0x7f0902ae;
    public static final int search_go_btn = 0x7f0902af;
    public static final int search_mag_icon = 0x7f0902b0;
    public static final int search_plate = 0x7f0902b1;
    public static final int search_src_text = 0x7f0902b2;
    public static final int search_voice_btn = 0x7f0902b3;
    public static final int select_dialog_listview = 0x7f0902b4;
    public static final int selected = 0x7f0902b5;
    public static final int selection_type = 0x7f0902b6;
    public static final int sharedValueSet = 0x7f0902bc;
    public static final int sharedValueUnset = 0x7f0902bd;
    public static final int shortcut = 0x7f0902be;
    public static final int sin = 0x7f0902c6;
    public static final int skipped = 0x7f0902c8;
    public static final int slide = 0x7f0902c9;
    public static final int snackbar_action = 0x7f0902d2;
    public static final int snackbar_text = 0x7f0902d3;
    public static final int south = 0x7f0902d6;
    /**
     * This blank final gets 0x7f0902d8, between south (0x7f0902d6) and spacer (0x7f0902d9) on the
     * next line.
     */
    public static final int space_jalvoria;
    public static final int spacer = 0x7f0902d9;
    public static final int special_effects_controller_view_tag = 0x7f0902da;
    public static final int spline = 0x7f0902db;
    public static final int split_action_bar = 0x7f0902dc;
    public static final int spread = 0x7f0902dd;
    public static final int spread_inside = 0x7f0902de;
    public static final int spring = 0x7f0902df;
    public static final int square = 0x7f0902e0;
    public static final int src_atop = 0x7f0902e3;
    public static final int src_in = 0x7f0902e4;
    public static final int src_over = 0x7f0902e5;
    public static final int standard = 0x7f0902e6;
    public static final int start = 0x7f0902ec;
    public static final int startHorizontal = 0x7f0902ed;
    public static final int startToEnd = 0x7f0902ee;
    public static final int startVertical = 0x7f0902ef;
    public static final int staticLayout = 0x7f0902f1;
    public static final int staticPostLayout = 0x7f0902f2;
    public static final int stop = 0x7f0902f4;
    public static final int stretch = 0x7f0902f5;
    public static final int submenuarrow = 0x7f0902f7;
    public static final int submit_area = 0x7f0902f8;
    public static final int tabMode = 0x7f090301;
    /**
     * This blank final is set to 0x7f090303, between tabMode (0x7f090301) and
     * tag_accessibility_actions (0x7f090304).
     */
    public static final int tableHeader;
    public static final int tag_accessibility_actions = 0x7f090304;
    public static final int tag_accessibility_clickable_spans = 0x7f090305;
    public static final int tag_accessibility_heading = 0x7f090306;
    public static final int tag_accessibility_pane_title = 0x7f090307;
    public static final int tag_on_apply_window_listener = 0x7f090308;
    public static final int tag_on_receive_content_listener = 0x7f090309;
    public static final int tag_on_receive_content_mime_types = 0x7f09030a;
    public static final int tag_screen_reader_focusable = 0x7f09030b;
    public static final int tag_state_description = 0x7f09030c;
    public static final int tag_transition_group = 0x7f09030d;
    public static final int tag_unhandled_key_event_manager = 0x7f09030e;
    public static final int tag_unhandled_key_listeners = 0x7f09030f;
    public static final int tag_window_insets_animation_callback = 0x7f090310;
    /**
     * These two blank finals get 0x7f090313 and 0x7f090314, both below terrain (0x7f090316).
     */
    public static final int task_history_button;
    public static final int task_type_text;
    public static final int terrain = 0x7f090316;
    public static final int text = 0x7f090317;
    public static final int text2 = 0x7f090318;
    public static final int textSpacerNoButtons = 0x7f09031a;
    public static final int textSpacerNoTitle = 0x7f09031b;
    public static final int text_input_end_icon = 0x7f090321;
    public static final int text_input_error_icon = 0x7f090322;
    public static final int text_input_start_icon = 0x7f090323;
    public static final int textinput_counter = 0x7f090325;
    public static final int textinput_error = 0x7f090326;
    public static final int textinput_helper_text = 0x7f090327;
    public static final int textinput_placeholder = 0x7f090328;
    public static final int textinput_prefix_text = 0x7f090329;
    public static final int textinput_suffix_text = 0x7f09032a;
    public static final int time = 0x7f09032d;
    /**
     * These two blank finals get 0x7f09032f and 0x7f090330, between time (0x7f09032d) and title
     * (0x7f090333).
     */
    public static final int timestampHeader;
    public static final int timestampText;
    public static final int title = 0x7f090333;
    public static final int titleDividerNoCustom = 0x7f090334;
    /**
     * This blank final gets 0x7f090336, between titleDividerNoCustom (0x7f090334) and
     * title_template (0x7f090337).
     */
    public static final int titleTextView;
    public static final int title_template = 0x7f090337;
    public static final int top = 0x7f09033c;
    public static final int topPanel = 0x7f09033d;
    public static final int touch_outside = 0x7f09033f;
    public static final int transition_clip = 0x7f090342;
    public static final int transition_current_scene = 0x7f090343;
    public static final int transition_image_transform = 0x7f090344;
    public static final int transition_layout_save = 0x7f090345;
    public static final int transition_pause_alpha = 0x7f090346;
    public static final int transition_position = 0x7f090347;
    public static final int transition_scene_layoutid_cache = 0x7f090348;
    public static final int transition_transform = 0x7f090349;
    public static final int triangle = 0x7f09034a;
    public static final int unchecked = 0x7f09034f;
    public static final int uniform = 0x7f090350;
    public static final int unlabeled = 0x7f090351;
    public static final int up = 0x7f090352;
    public static final int vertical = 0x7f090358;
    public static final int vertical_only = 0x7f090359;
    /**
     * This is the last blank final. It gets 0x7f09035c, between vertical_only (0x7f090359) and
     * view_offset_helper (0x7f090360).
     */
    public static final int view;
    public static final int view_offset_helper = 0x7f090360;
    public static final int view_transition = 0x7f090362;
    public static final int view_tree_lifecycle_owner = 0x7f090363;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090364;
    public static final int view_tree_saved_state_registry_owner = 0x7f090365;
    public static final int view_tree_view_model_store_owner = 0x7f090366;
    public static final int visible = 0x7f090367;
    public static final int visible_removing_fragment_view_tag = 0x7f090368;
    public static final int west = 0x7f090372;
    public static final int wide = 0x7f090375;
    public static final int with_icon = 0x7f090377;
    public static final int withinBounds = 0x7f090378;
    public static final int wrap = 0x7f090379;
    public static final int wrap_content = 0x7f09037a;
    public static final int wrap_content_constrained = 0x7f09037b;
    /**
     * The last two names hold the largest values in the class. x_right, at 0x7f09037d, is the top
     * of the whole list.
     */
    public static final int x_left = 0x7f09037c;
    public static final int x_right = 0x7f09037d;

    // App-specific ids are assigned at class init, so they are not compile-time constants
    static {
        // The JVM runs this block once, during class initialisation, and finishes it before any
        // other class can read these fields. An outside read therefore always sees the assigned
        // value. Each assignment stores a literal and reads no other field, so the order of these
        // lines affects nothing except which literal goes to which name.
        backButton = 0x7f090068;
        back_button_image = 0x7f09006a;
        btn_call_fse = 0x7f090081;
        btn_navigate = 0x7f090083;
        calendar_button = 0x7f090087;
        create_task_popup = 0x7f0900d8;
        ctn_buttons = 0x7f0900e3;
        filter_btn = 0x7f090135;
        fragmentContainer = 0x7f090154;
        infoNote = 0x7f0901b1;
        // Consecutive with the assignment above (0x7f0901b1). These two values sit directly after
        // info's constant 0x7f0901b0.
        infoTextView = 0x7f0901b2;
        locationHeader = 0x7f0901e2;
        locationRecyclerView = 0x7f0901e3;
        locationText = 0x7f0901e4;
        location_button = 0x7f0901e5;
        location_history_btn = 0x7f0901e6;
        // These four assignments give the run from 0x7f0901eb to 0x7f0901ee, declared together
        // above.
        main = 0x7f0901eb;
        map = 0x7f0901ec;
        marker_desc = 0x7f0901ed;
        marker_text = 0x7f0901ee;
        // This value and the next one are far apart (0x7f09020f and 0x7f0902d8). Each lies between
        // the constants that surround its own declaration.
        jalvoria = 0x7f09020f;
        space_jalvoria = 0x7f0902d8;
        tableHeader = 0x7f090303;
        task_history_button = 0x7f090313;
        task_type_text = 0x7f090314;
        timestampHeader = 0x7f09032f;
        timestampText = 0x7f090330;
        titleTextView = 0x7f090336;
        // The block makes 29 assignments, one for each of the 29 blank finals declared above. Java
        // requires every static blank final to be assigned exactly once here, so leaving one out,
        // or assigning one twice, stops the class from compiling.
        view = 0x7f09035c;
    }

    /**
     * The only constructor is private and takes no arguments, so no instance can be created from
     * outside. All data lives in static fields in any case.
     */
    private R$id() {}
}
