/*
 * Collects int view ID constants used with findViewById, as AppListAdapter does for imageView1 and
 * textView1. Most fields carry their value in the declaration and are compile-time constants
 * inlined into callers. The eleven fields at the end are blank finals that the closing static
 * block assigns when the class initialises, so they are read at runtime and cannot be switch case
 * labels.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class ViewIds
{
    /**
     * Inline constants: a class compiled against these holds copies of the values, so a changed
     * value reaches it only after that class is recompiled.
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

public static final int always = 0x7f0d0019;

public static final int beginning = 0x7f0d0020;

public static final int bg2 = 0x7f0d007d;

public static final int bottom = 0x7f0d0025;

public static final int bottombar = 0x7f0d0072;

public static final int button2 = 0x7f0d0051;

public static final int checkbox = 0x7f0d0032;

public static final int collapseActionView = 0x7f0d001a;

public static final int component_name = 0x7f0d0082;

public static final int crop_image_cancel = 0x7f0d0074;

public static final int crop_image_done = 0x7f0d0075;

public static final int cropimageview = 0x7f0d0070;

public static final int decor_content_parent = 0x7f0d0038;

public static final int default_activity_button = 0x7f0d002d;

public static final int dialog = 0x7f0d001e;

public static final int dialog_title = 0x7f0d006e;

public static final int disableHome = 0x7f0d000d;

public static final int dropdown = 0x7f0d001f;

public static final int edit_query = 0x7f0d003c;

public static final int end = 0x7f0d0021;

public static final int expand_activities_button = 0x7f0d002b;

public static final int expanded_menu = 0x7f0d0031;

public static final int framelayout1 = 0x7f0d0065;

public static final int framelayout2 = 0x7f0d0095;

public static final int framelayout3 = 0x7f0d0099;

public static final int gridView = 0x7f0d00ac;

public static final int gridView1 = 0x7f0d00ad;



public static final int home = 0x7f0d0000;

public static final int homeAsUp = 0x7f0d000e;

public static final int ic_menu_crop = 0x7f0d0073;

public static final int ic_menu_metrics = 0x7f0d0076;

public static final int icon1 = 0x7f0d0090;

public static final int icon2 = 0x7f0d0093;

public static final int icon3 = 0x7f0d009b;

public static final int icon4 = 0x7f0d0097;

public static final int icongrid = 0x7f0d0086;

public static final int ifRoom = 0x7f0d001b;

public static final int image = 0x7f0d002c;


public static final int imageView2 = 0x7f0d0056;

public static final int linearLayout1 = 0x7f0d0062;

public static final int listMode = 0x7f0d000a;

public static final int listView1 = 0x7f0d007f;

public static final int list_item = 0x7f0d002e;

public static final int mainprogress = 0x7f0d0087;

public static final int menu1 = 0x7f0d008f;

public static final int menu2 = 0x7f0d0092;

public static final int menu3 = 0x7f0d009a;

public static final int menu4 = 0x7f0d0096;

public static final int menu_listview = 0x7f0d0061;

public static final int middle = 0x7f0d0022;

public static final int multiply = 0x7f0d0014;

public static final int never = 0x7f0d001c;

public static final int none = 0x7f0d000f;

public static final int normal = 0x7f0d000b;

public static final int pager = 0x7f0d0060;

public static final int popup = 0x7f0d008e;

public static final int progress_circular = 0x7f0d0007;

public static final int progress_horizontal = 0x7f0d0008;

public static final int radio = 0x7f0d0034;

public static final int radioButton1 = 0x7f0d0091;

public static final int radioButton2 = 0x7f0d0094;

public static final int radioButton3 = 0x7f0d009c;

public static final int radioButton4 = 0x7f0d0098;

public static final int relativeLayout1 = 0x7f0d0055;

public static final int reset = 0x7f0d0083;

public static final int screen = 0x7f0d0015;

public static final int search_badge = 0x7f0d003e;

public static final int search_bar = 0x7f0d003d;

public static final int search_button = 0x7f0d003f;

public static final int search_close_btn = 0x7f0d0044;

public static final int search_edit_frame = 0x7f0d0040;

public static final int search_go_btn = 0x7f0d0046;

public static final int search_mag_icon = 0x7f0d0041;

public static final int search_plate = 0x7f0d0042;

public static final int search_src_text = 0x7f0d0043;

public static final int search_voice_btn = 0x7f0d0047;

public static final int shortcut = 0x7f0d0033;

public static final int showCustom = 0x7f0d0010;

public static final int showHome = 0x7f0d0011;

public static final int showTitle = 0x7f0d0012;

public static final int split_action_bar = 0x7f0d0004;

public static final int src_atop = 0x7f0d0016;

public static final int src_in = 0x7f0d0017;

public static final int src_over = 0x7f0d0018;

public static final int submit_area = 0x7f0d0045;

public static final int tabMode = 0x7f0d000c;

public static final int textView2 = 0x7f0d004d;



public static final int title = 0x7f0d0030;

public static final int titlebar = 0x7f0d006d;

public static final int top = 0x7f0d0026;

public static final int triangle = 0x7f0d0023;

public static final int underline = 0x7f0d0024;




public static final int up = 0x7f0d0001;

public static final int useLogo = 0x7f0d0013;

public static final int videoView1 = 0x7f0d0064;

public static final int withText = 0x7f0d001d;

public static final int wrap_content = 0x7f0d0009;


/**
 * Blank finals: the static block at the end must assign each exactly once; a name added here
 * without an assignment there stops compilation.
 */
public static final int button1;

public static final int done;

public static final int icon;
/**
 * AppListAdapter.getView looks this ID up in the inflated slid_menu_item row and uses the result
 * without a null check. Since findViewById returns null when a layout lacks the ID, removing it
 * from that layout gives a NullPointerException there, and a view of another type with this ID
 * gives a ClassCastException.
 */
public static final int imageView1;
public static final int indicator;
public static final int label;

public static final int menu;

/**
 * Likewise looked up in each slid_menu_item row by getView and cast to TextView before setText.
 */
public static final int textView1;
public static final int textView3;
public static final int textView4;
public static final int undo;

static {
    // Placed after every declaration, unlike the blocks in LayoutRes and StringRes, so it may also
    // read fields by simple name; none of these assignments reads another field, so reordering
    // them has no effect.
    done = 0x7f0d0071;
    label = 0x7f0d0081;
    menu = 0x7f0d0080;
    undo = 0x7f0d0084;
    icon = 0x7f0d002f;
    textView1 = 0x7f0d004c;
    textView4 = 0x7f0d006f;
    textView3 = 0x7f0d004f;
    button1 = 0x7f0d0050;
    imageView1 = 0x7f0d004e;
    indicator = 0x7f0d005f;
}
}
