/*
 * Holds 206 named int constants whose values fill the range 2130771978 to 2130772183 with each
 * value used exactly once, so other code can refer to them by name instead of by number. The class
 * has no methods and no state. Every field is public static final with a constant initializer, so
 * Java copies the values into any class that uses them when that class is compiled. A changed
 * number here therefore reaches those classes only after they are recompiled too.
 */
package com.peldevia.launcher3d.plugin.themepicker;

/**
 * The class is final, so it cannot be subclassed. It still has Java's implicit public no-argument
 * constructor, but an instance carries no data, since every member is static.
 */
public final class AttrIds {

    /**
     * title has the lowest value in the range. The next number, 2130771979, belongs to height,
     * which is declared much further down, and isLightTheme follows at 2130771980.
     */
    public final static int title = 2130771978;

    public final static int isLightTheme = 2130771980;

    /**
     * From here through navigationContentDescription, each declaration is exactly one above the
     * one before it; for example, windowActionBar is 2130771981 and windowNoTitle is 2130771982.
     * Inserting a constant in the middle of this run would force every later value to shift or
     * would create a duplicate.
     */
    public final static int windowActionBar = 2130771981;

    public final static int windowNoTitle = 2130771982;

    public final static int windowActionBarOverlay = 2130771983;

    public final static int windowActionModeOverlay = 2130771984;

    /**
     * The four windowFixed constants take 2130771985 to 2130771988 in declaration order:
     * WidthMajor, HeightMinor, WidthMinor, HeightMajor. Numeric order does not pair them by width
     * or by height.
     */
    public final static int windowFixedWidthMajor = 2130771985;

    public final static int windowFixedHeightMinor = 2130771986;

    public final static int windowFixedWidthMinor = 2130771987;

    public final static int windowFixedHeightMajor = 2130771988;

    /**
     * The actionBar constants are not all adjacent. The three tab entries take 2130771989 to
     * 2130771991, the two actionOverflow entries sit at 2130771992 and 2130771993, and
     * actionBarPopupTheme resumes at 2130771994.
     */
    public final static int actionBarTabStyle = 2130771989;

    public final static int actionBarTabBarStyle = 2130771990;

    public final static int actionBarTabTextStyle = 2130771991;

    public final static int actionOverflowButtonStyle = 2130771992;

    public final static int actionOverflowMenuStyle = 2130771993;

    public final static int actionBarPopupTheme = 2130771994;

    public final static int actionBarStyle = 2130771995;

    public final static int actionBarSplitStyle = 2130771996;

    public final static int actionBarTheme = 2130771997;

    public final static int actionBarWidgetTheme = 2130771998;

    public final static int actionBarSize = 2130771999;

    public final static int actionBarDivider = 2130772000;

    public final static int actionBarItemBackground = 2130772001;

    public final static int actionMenuTextAppearance = 2130772002;

    public final static int actionMenuTextColor = 2130772003;

    /**
     * The actionMode constants run from 2130772004 (actionModeStyle) to 2130772016
     * (actionModePopupWindowStyle), thirteen consecutive values.
     */
    public final static int actionModeStyle = 2130772004;

    public final static int actionModeCloseButtonStyle = 2130772005;

    public final static int actionModeBackground = 2130772006;

    public final static int actionModeSplitBackground = 2130772007;

    public final static int actionModeCloseDrawable = 2130772008;

    public final static int actionModeCutDrawable = 2130772009;

    public final static int actionModeCopyDrawable = 2130772010;

    public final static int actionModePasteDrawable = 2130772011;

    public final static int actionModeSelectAllDrawable = 2130772012;

    public final static int actionModeShareDrawable = 2130772013;

    public final static int actionModeFindDrawable = 2130772014;

    public final static int actionModeWebSearchDrawable = 2130772015;

    public final static int actionModePopupWindowStyle = 2130772016;

    public final static int textAppearanceLargePopupMenu = 2130772017;

    public final static int textAppearanceSmallPopupMenu = 2130772018;

    public final static int dialogTheme = 2130772019;

    public final static int dialogPreferredPadding = 2130772020;

    public final static int actionDropDownStyle = 2130772021;

    public final static int dropdownListPreferredItemHeight = 2130772022;

    public final static int spinnerStyle = 2130772023;

    public final static int spinnerDropDownItemStyle = 2130772024;

    public final static int homeAsUpIndicator = 2130772025;

    public final static int actionButtonStyle = 2130772026;

    public final static int buttonBarStyle = 2130772027;

    public final static int buttonBarButtonStyle = 2130772028;

    public final static int selectableItemBackground = 2130772029;

    public final static int selectableItemBackgroundBorderless = 2130772030;

    public final static int dividerVertical = 2130772031;

    public final static int dividerHorizontal = 2130772032;

    public final static int activityChooserViewStyle = 2130772033;

    public final static int toolbarStyle = 2130772034;

    public final static int toolbarNavigationButtonStyle = 2130772035;

    public final static int popupMenuStyle = 2130772036;

    public final static int popupWindowStyle = 2130772037;

    public final static int editTextColor = 2130772038;

    public final static int editTextBackground = 2130772039;

    public final static int switchStyle = 2130772040;

    public final static int textAppearanceSearchResultTitle = 2130772041;

    public final static int textAppearanceSearchResultSubtitle = 2130772042;

    public final static int textColorSearchUrl = 2130772043;

    public final static int searchViewStyle = 2130772044;

    public final static int listPreferredItemHeight = 2130772045;

    public final static int listPreferredItemHeightSmall = 2130772046;

    public final static int listPreferredItemHeightLarge = 2130772047;

    public final static int listPreferredItemPaddingLeft = 2130772048;

    public final static int listPreferredItemPaddingRight = 2130772049;

    public final static int dropDownListViewStyle = 2130772050;

    public final static int listPopupWindowStyle = 2130772051;

    public final static int textAppearanceListItem = 2130772052;

    public final static int textAppearanceListItemSmall = 2130772053;

    public final static int panelBackground = 2130772054;

    public final static int panelMenuListWidth = 2130772055;

    public final static int panelMenuListTheme = 2130772056;

    public final static int listChoiceBackgroundIndicator = 2130772057;

    /**
     * The eight color constants, from colorPrimary through colorSwitchThumbNormal, occupy
     * 2130772058 to 2130772065 with no gaps.
     */
    public final static int colorPrimary = 2130772058;

    public final static int colorPrimaryDark = 2130772059;

    public final static int colorAccent = 2130772060;

    public final static int colorControlNormal = 2130772061;

    public final static int colorControlActivated = 2130772062;

    public final static int colorControlHighlight = 2130772063;

    public final static int colorButtonNormal = 2130772064;

    public final static int colorSwitchThumbNormal = 2130772065;

    public final static int navigationMode = 2130772066;

    public final static int displayOptions = 2130772067;

    public final static int subtitle = 2130772068;

    public final static int titleTextStyle = 2130772069;

    public final static int subtitleTextStyle = 2130772070;

    public final static int icon = 2130772071;

    public final static int logo = 2130772072;

    public final static int divider = 2130772073;

    public final static int background = 2130772074;

    public final static int backgroundStacked = 2130772075;

    public final static int backgroundSplit = 2130772076;

    public final static int customNavigationLayout = 2130772077;

    public final static int homeLayout = 2130772078;

    public final static int progressBarStyle = 2130772079;

    public final static int indeterminateProgressStyle = 2130772080;

    public final static int progressBarPadding = 2130772081;

    public final static int itemPadding = 2130772082;

    public final static int hideOnContentScroll = 2130772083;

    public final static int contentInsetStart = 2130772084;

    public final static int contentInsetEnd = 2130772085;

    public final static int contentInsetLeft = 2130772086;

    public final static int contentInsetRight = 2130772087;

    public final static int elevation = 2130772088;

    public final static int popupTheme = 2130772089;

    public final static int closeItemLayout = 2130772090;

    public final static int paddingStart = 2130772091;

    public final static int paddingEnd = 2130772092;

    public final static int theme = 2130772093;

    public final static int backgroundTint = 2130772094;

    public final static int backgroundTintMode = 2130772095;

    public final static int preserveIconSpacing = 2130772096;

    public final static int showAsAction = 2130772097;

    public final static int actionLayout = 2130772098;

    public final static int actionViewClass = 2130772099;

    public final static int actionProviderClass = 2130772100;

    public final static int prompt = 2130772101;

    public final static int spinnerMode = 2130772102;

    public final static int popupPromptView = 2130772103;

    public final static int disableChildrenWhenDisabled = 2130772104;

    public final static int layout = 2130772105;

    public final static int iconifiedByDefault = 2130772106;

    public final static int queryHint = 2130772107;

    public final static int closeIcon = 2130772108;

    public final static int goIcon = 2130772109;

    public final static int searchIcon = 2130772110;

    public final static int searchHintIcon = 2130772111;

    public final static int voiceIcon = 2130772112;

    public final static int commitIcon = 2130772113;

    public final static int suggestionRowLayout = 2130772114;

    public final static int queryBackground = 2130772115;

    public final static int submitBackground = 2130772116;

    public final static int initialActivityCount = 2130772117;

    public final static int expandActivityOverflowButtonDrawable = 2130772118;

    public final static int textAllCaps = 2130772119;

    public final static int measureWithLargestChild = 2130772120;

    public final static int showDividers = 2130772121;

    public final static int dividerPadding = 2130772122;

    public final static int titleTextAppearance = 2130772123;

    public final static int subtitleTextAppearance = 2130772124;

    public final static int titleMargins = 2130772125;

    public final static int titleMarginStart = 2130772126;

    public final static int titleMarginEnd = 2130772127;

    public final static int titleMarginTop = 2130772128;

    public final static int titleMarginBottom = 2130772129;

    public final static int maxButtonHeight = 2130772130;

    public final static int collapseIcon = 2130772131;

    public final static int collapseContentDescription = 2130772132;

    public final static int navigationIcon = 2130772133;

    /**
     * navigationContentDescription, at 2130772134, ends the long ascending run that began with
     * isLightTheme.
     */
    public final static int navigationContentDescription = 2130772134;

    /**
     * height is declared here but has the value 2130771979, which sits between title and
     * isLightTheme. Sorting these constants by value and sorting them by declaration order
     * therefore puts height in different places.
     */
    public final static int height = 2130771979;

    /**
     * The numbering resumes at 2130772135, one above navigationContentDescription, so height's
     * out-of-place value leaves no gap in the range.
     */
    public final static int state_above_anchor = 2130772135;

    public final static int overlapAnchor = 2130772136;

    public final static int color = 2130772137;

    public final static int spinBars = 2130772138;

    public final static int drawableSize = 2130772139;

    public final static int gapBetweenBars = 2130772140;

    public final static int topBottomBarArrowSize = 2130772141;

    public final static int middleBarArrowSize = 2130772142;

    public final static int barSize = 2130772143;

    public final static int thickness = 2130772144;

    public final static int drawerArrowStyle = 2130772145;

    public final static int track = 2130772146;

    public final static int thumbTextPadding = 2130772147;

    public final static int switchTextAppearance = 2130772148;

    public final static int switchMinWidth = 2130772149;

    public final static int switchPadding = 2130772150;

    public final static int splitTrack = 2130772151;

    public final static int showText = 2130772152;

    /**
     * The six constants whose names start with vpi and end in Style take 2130772153 to 2130772158,
     * in the order Circle, Icon, Line, Title, Tab, Underline.
     */
    public final static int vpiCirclePageIndicatorStyle = 2130772153;

    public final static int vpiIconPageIndicatorStyle = 2130772154;

    public final static int vpiLinePageIndicatorStyle = 2130772155;

    public final static int vpiTitlePageIndicatorStyle = 2130772156;

    public final static int vpiTabPageIndicatorStyle = 2130772157;

    public final static int vpiUnderlinePageIndicatorStyle = 2130772158;

    /**
     * The remaining constants, from centered at 2130772159 to fadeLength at 2130772183, continue
     * one step at a time.
     */
    public final static int centered = 2130772159;

    public final static int selectedColor = 2130772160;

    public final static int strokeWidth = 2130772161;

    public final static int unselectedColor = 2130772162;

    public final static int fillColor = 2130772163;

    public final static int pageColor = 2130772164;

    public final static int radius = 2130772165;

    public final static int snap = 2130772166;

    public final static int strokeColor = 2130772167;

    public final static int lineWidth = 2130772168;

    public final static int gapWidth = 2130772169;

    public final static int clipPadding = 2130772170;

    public final static int footerColor = 2130772171;

    public final static int footerLineHeight = 2130772172;

    public final static int footerIndicatorStyle = 2130772173;

    public final static int footerIndicatorHeight = 2130772174;

    public final static int footerIndicatorUnderlinePadding = 2130772175;

    public final static int footerPadding = 2130772176;

    public final static int linePosition = 2130772177;

    public final static int selectedBold = 2130772178;

    public final static int titlePadding = 2130772179;

    public final static int topPadding = 2130772180;

    public final static int fades = 2130772181;

    public final static int fadeDelay = 2130772182;

    /**
     * fadeLength holds the highest value. The range from 2130771978 to 2130772183 spans 206
     * numbers, the same as the field count, so no number in it is skipped or repeated. All values
     * are positive and below Integer.MAX_VALUE (2147483647), so they fit an int without overflow.
     */
    public final static int fadeLength = 2130772183;

}
