/*
 * Holds the integer identifiers of ID resources, which name views and other items that code finds
 * by int rather than by string. Most fields carry their value at the declaration. A group of blank
 * finals is assigned in the static initializer at the end instead, so those values are not inlined
 * into callers and exist only after this class has been initialised. Names are unique within the
 * class, but the same name in another resource class has a different number.
 */
package com.peldevia.launcher3d;

/**
 * Used only as a holder of static ints; nothing here changes after class initialisation.
 */
public final class R$id {
    /**
     * IDs here share the prefix 0x7f0d: the package byte 0x7f, then type byte 0x0d. For
     * 0x7f0d0063, the low 16 bits give entry 0x63, which is 99.
     */
    public static final int AbsoluteLayout1 = 0x7f0d0063;
    public static final int LinearLayout1 = 0x7f0d0057;
    public static final int RelativeLayout1 = 0x7f0d004b;
    public static final int action_bar = 0x7f0d003a;
    public static final int action_bar_activity_content = 0x7f0d0003;
    public static final int action_bar_container = 0x7f0d0039;
    public static final int action_bar_root = 0x7f0d0035;
    public static final int action_bar_spinner = 0x7f0d0002;
    public static final int action_bar_subtitle = 0x7f0d0028;
    public static final int action_bar_title = 0x7f0d0027;
    public static final int action_context_bar = 0x7f0d003b;
    public static final int action_menu_divider = 0x7f0d0005;
    public static final int action_menu_presenter = 0x7f0d0006;
    public static final int action_mode_bar = 0x7f0d0037;
    public static final int action_mode_bar_stub = 0x7f0d0036;
    public static final int action_mode_close_button = 0x7f0d0029;
    public static final int activity_chooser_view_content = 0x7f0d002a;
    public static final int alertRoot = 0x7f0d0066;
    public static final int alertTitle = 0x7f0d0067;
    public static final int always = 0x7f0d0019;
    /**
     * A field declared without a value is a blank final. Its number is set once in the static
     * block below, and until then it is not a compile-time constant, so it cannot be used as a
     * switch case label.
     */
    public static final int appName;
    public static final int beginning = 0x7f0d0020;
    public static final int bg;
    public static final int bg2 = 0x7f0d007d;
    public static final int bottom = 0x7f0d0025;
    public static final int bottombar = 0x7f0d0072;
    public static final int button1 = 0x7f0d0050;
    public static final int button2 = 0x7f0d0051;
    public static final int checkbox;
    public static final int clockView = 0x7f0d0068;
    public static final int collapseActionView = 0x7f0d001a;
    public static final int component_name = 0x7f0d0082;
    public static final int content;
    public static final int count;
    public static final int crop_image_cancel = 0x7f0d0074;
    public static final int crop_image_done = 0x7f0d0075;
    public static final int cropimageview = 0x7f0d0070;
    public static final int decor_content_parent = 0x7f0d0038;
    public static final int default_activity_button = 0x7f0d002d;
    public static final int dialog = 0x7f0d001e;
    public static final int dialog_title = 0x7f0d006e;
    public static final int disableHome = 0x7f0d000d;
    public static final int dismiss = 0x7f0d006a;
    public static final int dl;
    public static final int done = 0x7f0d0071;
    public static final int dropdown = 0x7f0d001f;
    public static final int edit_query = 0x7f0d003c;
    public static final int edit_view;
    public static final int edittext_cityname = 0x7f0d0059;
    public static final int end = 0x7f0d0021;
    public static final int expand_activities_button = 0x7f0d002b;
    public static final int expanded_menu = 0x7f0d0031;
    public static final int folder_description_bar = 0x7f0d00b5;
    public static final int folder_item = 0x7f0d00b4;
    public static final int framelayout1 = 0x7f0d0065;
    public static final int framelayout2 = 0x7f0d0095;
    public static final int framelayout3 = 0x7f0d0099;
    public static final int gallery = 0x7f0d00b9;
    public static final int gridView = 0x7f0d00ac;
    public static final int gridView1 = 0x7f0d00ad;
    /**
     * home sits at entry 0 and up at entry 1, the lowest indices in the class.
     */
    public static final int home = 0x7f0d0000;
    public static final int homeAsUp = 0x7f0d000e;
    public static final int ic_menu_crop = 0x7f0d0073;
    public static final int ic_menu_metrics = 0x7f0d0076;
    public static final int icon;
    public static final int icon1 = 0x7f0d0090;
    public static final int icon2 = 0x7f0d0093;
    public static final int icon3 = 0x7f0d009b;
    public static final int icon4 = 0x7f0d0097;
    public static final int icongrid = 0x7f0d0086;
    public static final int iconpref = 0x7f0d0088;
    public static final int ifRoom = 0x7f0d001b;
    public static final int image;
    public static final int imageButton1 = 0x7f0d005a;
    public static final int imageView1;
    public static final int imageView2;
    public static final int imageView3 = 0x7f0d0053;
    public static final int imageView4 = 0x7f0d0054;
    public static final int imageView5 = 0x7f0d0058;
    public static final int indicator = 0x7f0d005f;
    public static final int label = 0x7f0d0081;
    public static final int linearLayout1 = 0x7f0d0062;
    public static final int linearlayer1 = 0x7f0d0052;
    public static final int list = 0x7f0d00a4;
    public static final int listMode = 0x7f0d000a;
    public static final int listView1;
    public static final int listView2;
    public static final int list_item = 0x7f0d002e;
    public static final int main_layout;
    public static final int mainprogress = 0x7f0d0087;
    public static final int margin_top = 0x7f0d0089;
    public static final int menu = 0x7f0d0080;
    public static final int menu1 = 0x7f0d008f;
    public static final int menu2 = 0x7f0d0092;
    public static final int menu3 = 0x7f0d009a;
    public static final int menu4 = 0x7f0d0096;
    public static final int menu_listview = 0x7f0d0061;
    public static final int middle = 0x7f0d0022;
    public static final int multiply = 0x7f0d0014;
    public static final int myGrid;
    public static final int never = 0x7f0d001c;
    public static final int new_icon;
    public static final int none = 0x7f0d000f;
    public static final int normal = 0x7f0d000b;
    public static final int pager;
    public static final int popup = 0x7f0d008e;
    /**
     * Shares its name with the layout field of the same name, but the two are distinct ints:
     * 0x7f0d009e here versus 0x7f03004c in the layout class. The type byte, 0x0d against 0x03,
     * keeps them apart, so the class used to qualify the name decides which resource a lookup
     * reaches.
     */
    public static final int preference_widget_value;
    public static final int progressBar1 = 0x7f0d00a3;
    public static final int progress_circular = 0x7f0d0007;
    public static final int progress_horizontal = 0x7f0d0008;
    public static final int radio = 0x7f0d0034;
    public static final int radioButton1 = 0x7f0d0091;
    public static final int radioButton2 = 0x7f0d0094;
    public static final int radioButton3 = 0x7f0d009c;
    public static final int radioButton4 = 0x7f0d0098;
    public static final int radio_preference_button = 0x7f0d009f;
    public static final int relativeLayout1 = 0x7f0d0055;
    public static final int relativeLayout2 = 0x7f0d005d;
    public static final int relativelayout1 = 0x7f0d00b3;
    public static final int relock_notic_text;
    public static final int reset = 0x7f0d0083;
    public static final int screen = 0x7f0d0015;
    public static final int search_badge = 0x7f0d003e;
    public static final int search_bar = 0x7f0d003d;
    public static final int search_button = 0x7f0d003f;
    public static final int search_city_layout = 0x7f0d005e;
    public static final int search_close_btn = 0x7f0d0044;
    public static final int search_edit_frame = 0x7f0d0040;
    public static final int search_go_btn = 0x7f0d0046;
    public static final int search_mag_icon = 0x7f0d0041;
    public static final int search_plate = 0x7f0d0042;
    public static final int search_src_text = 0x7f0d0043;
    public static final int search_voice_btn = 0x7f0d0047;
    public static final int searchcity_list = 0x7f0d005b;
    public static final int seekBar1 = 0x7f0d008b;
    /**
     * The four seekBarPref fields are blank finals. In the static block they take the adjacent
     * entries 0xa5 through 0xa8, assigned in an order that differs from their declaration order.
     */
    public static final int seekBarPrefBarContainer;
    public static final int seekBarPrefUnitsLeft;
    public static final int seekBarPrefUnitsRight;
    public static final int seekBarPrefValue;
    /**
     * 0x7f0d00ba is entry 0xba, which is 186, the highest index in this class.
     */
    public static final int set = 0x7f0d00ba;
    public static final int settinglist = 0x7f0d005c;
    public static final int shortcut = 0x7f0d0033;
    public static final int showCustom = 0x7f0d0010;
    public static final int showHome = 0x7f0d0011;
    public static final int showTitle = 0x7f0d0012;
    public static final int sliding_layout;
    public static final int snooze = 0x7f0d0069;
    public static final int split_action_bar = 0x7f0d0004;
    public static final int src_atop = 0x7f0d0016;
    public static final int src_in = 0x7f0d0017;
    public static final int src_over = 0x7f0d0018;
    public static final int submit_area = 0x7f0d0045;
    public static final int summary;
    public static final int swipey_tab = 0x7f0d00a9;
    public static final int swipeytabs;
    public static final int switch1 = 0x7f0d008a;
    public static final int tabMode = 0x7f0d000c;
    public static final int tatclockwidget = 0x7f0d00aa;
    public static final int text;
    public static final int textView1;
    public static final int textView2 = 0x7f0d004d;
    public static final int textView3 = 0x7f0d004f;
    public static final int textView4 = 0x7f0d006f;
    public static final int time;
    public static final int tips_bottom = 0x7f0d00af;
    public static final int tips_context;
    public static final int tips_image;
    public static final int title;
    public static final int title_view;
    public static final int titlebar = 0x7f0d006d;
    public static final int top = 0x7f0d0026;
    public static final int triangle = 0x7f0d0023;
    public static final int umeng_feedback_golist = 0x7f0d007e;
    public static final int underline = 0x7f0d0024;
    public static final int undo = 0x7f0d0084;
    public static final int unlock_icon;
    public static final int up = 0x7f0d0001;
    public static final int useLogo = 0x7f0d0013;
    public static final int username_edit;
    public static final int username_view = 0x7f0d007b;
    public static final int video1 = 0x7f0d0078;
    public static final int video2 = 0x7f0d0079;
    public static final int videoView1 = 0x7f0d0064;
    public static final int viewpager;
    public static final int wallpaper = 0x7f0d00b8;
    public static final int withText = 0x7f0d001d;
    public static final int wrap_content = 0x7f0d0009;

    static {
        // Each of the 36 blank finals declared above is assigned exactly once here. The compiler
        // rejects a missing or repeated assignment, so adding a field without an initializer means
        // adding its line to this block. Because every right-hand side is a literal, the order of
        // these statements does not change any value.
        appName = 0x7f0d004a;
        bg = 0x7f0d00b2;
        checkbox = 0x7f0d0032;
        content = 0x7f0d0077;
        count = 0x7f0d00ab;
        dl = 0x7f0d00b7;
        edit_view = 0x7f0d006c;
        icon = 0x7f0d002f;
        image = 0x7f0d002c;
        imageView1 = 0x7f0d004e;
        imageView2 = 0x7f0d0056;
        listView1 = 0x7f0d007f;
        listView2 = 0x7f0d008d;
        main_layout = 0x7f0d00ae;
        myGrid = 0x7f0d00b6;
        new_icon = 0x7f0d008c;
        pager = 0x7f0d0060;
        preference_widget_value = 0x7f0d009e;
        relock_notic_text = 0x7f0d00a2;
        seekBarPrefBarContainer = 0x7f0d00a8;
        seekBarPrefUnitsLeft = 0x7f0d00a7;
        seekBarPrefUnitsRight = 0x7f0d00a5;
        seekBarPrefValue = 0x7f0d00a6;
        sliding_layout = 0x7f0d00a0;
        summary = 0x7f0d007a;
        swipeytabs = 0x7f0d0048;
        text = 0x7f0d0085;
        textView1 = 0x7f0d004c;
        time = 0x7f0d009d;
        tips_context = 0x7f0d00b1;
        tips_image = 0x7f0d00b0;
        title = 0x7f0d0030;
        title_view = 0x7f0d006b;
        unlock_icon = 0x7f0d00a1;
        username_edit = 0x7f0d007c;
        viewpager = 0x7f0d0049;
    }
}
