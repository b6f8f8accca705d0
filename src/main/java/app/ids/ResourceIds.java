/*
 * Declares int constants keyed by name. Two of them, view_overlay and image_view_crop, are blank
 * finals assigned in the static block at the end; all the others are fixed by their initializers.
 */
package app.ids;

public final class ResourceIds {
    /**
     * The list is not in numeric order from the start: this value, 2131230728, is larger than
     * action_bar's 2131230727 on the next line. Every value in the class is distinct.
     */
    public static final int action_bar_activity_content = 2131230728;
    /**
     * Blank final: it gets its value, 2131230968, only when ResourceIds is initialized. Because it
     * is not a compile-time constant, other classes read it at run time instead of inlining it,
     * and it can't serve as a switch case label.
     */
    public static final int view_overlay;
    public static final int action_bar = 2131230727;
    public static final int action_bar_container = 2131230729;
    public static final int action_bar_root = 2131230730;
    public static final int action_bar_spinner = 2131230731;
    public static final int action_bar_subtitle = 2131230732;
    public static final int action_bar_title = 2131230733;
    public static final int action_container = 2131230734;
    public static final int action_context_bar = 2131230735;
    public static final int action_divider = 2131230736;
    public static final int action_image = 2131230737;
    public static final int action_menu_divider = 2131230738;
    public static final int action_menu_presenter = 2131230739;
    public static final int action_mode_bar = 2131230740;
    public static final int action_mode_bar_stub = 2131230741;
    public static final int action_mode_close_button = 2131230742;
    /**
     * The values have gaps. action_mode_close_button is 2131230742 and this one is 2131230747, and
     * no field holds 2131230743, so one id can't be derived from another by adding an offset.
     */
    public static final int action_text = 2131230747;
    public static final int actions = 2131230748;
    public static final int activity_chooser_view_content = 2131230749;
    public static final int add = 2131230750;
    public static final int alertTitle = 2131230751;
    public static final int async = 2131230755;
    public static final int blocking = 2131230759;
    public static final int bottom = 2131230760;
    public static final int buttonPanel = 2131230761;
    public static final int checkbox = 2131230768;
    public static final int chronometer = 2131230769;
    public static final int contentPanel = 2131230776;
    public static final int custom = 2131230778;
    public static final int customPanel = 2131230779;
    public static final int decor_content_parent = 2131230780;
    public static final int default_activity_button = 2131230781;
    public static final int edit_query = 2131230791;
    public static final int end = 2131230792;
    public static final int expand_activities_button = 2131230797;
    public static final int expanded_menu = 2131230798;
    public static final int forever = 2131230805;
    public static final int home = 2131230811;
    public static final int icon = 2131230813;
    public static final int icon_group = 2131230814;
    public static final int image = 2131230816;
    /**
     * Same treatment as view_overlay. Its value, 2131230817, falls between image (2131230816) and
     * image_view_logo (2131230818) and is set only in the static block.
     */
    public static final int image_view_crop;
    public static final int image_view_logo = 2131230818;
    /**
     * image_view_state_aspect_ratio (2131230819) and state_aspect_ratio (2131230924) share a
     * suffix but hold different values, so the two can't be used interchangeably.
     */
    public static final int image_view_state_aspect_ratio = 2131230819;
    public static final int image_view_state_rotate = 2131230820;
    public static final int image_view_state_scale = 2131230821;
    public static final int info = 2131230822;
    public static final int italic = 2131230825;
    public static final int layout_aspect_ratio = 2131230829;
    /**
     * layout_rotate_wheel (2131230830) and rotate_scroll_wheel (2131230876) are separate values
     * despite their similar names; the same holds for the scale pair.
     */
    public static final int layout_rotate_wheel = 2131230830;
    public static final int layout_scale_wheel = 2131230831;
    public static final int left = 2131230832;
    public static final int line1 = 2131230833;
    public static final int line3 = 2131230834;
    public static final int listMode = 2131230835;
    public static final int list_item = 2131230836;
    public static final int menu_crop = 2131230841;
    public static final int menu_loader = 2131230842;
    public static final int message = 2131230843;
    public static final int multiply = 2131230849;
    public static final int none = 2131230852;
    public static final int normal = 2131230853;
    public static final int notification_background = 2131230854;
    public static final int notification_main_column = 2131230855;
    public static final int notification_main_column_container = 2131230856;
    public static final int parentPanel = 2131230863;
    public static final int progress_circular = 2131230868;
    public static final int progress_horizontal = 2131230869;
    public static final int radio = 2131230870;
    public static final int right = 2131230872;
    public static final int right_icon = 2131230873;
    public static final int right_side = 2131230874;
    public static final int rotate_scroll_wheel = 2131230876;
    public static final int scale_scroll_wheel = 2131230881;
    public static final int screen = 2131230882;
    public static final int scrollIndicatorDown = 2131230884;
    public static final int scrollIndicatorUp = 2131230885;
    public static final int scrollView = 2131230886;
    public static final int search_badge = 2131230888;
    public static final int search_bar = 2131230889;
    public static final int search_button = 2131230890;
    public static final int search_close_btn = 2131230891;
    public static final int search_edit_frame = 2131230892;
    public static final int search_go_btn = 2131230893;
    public static final int search_mag_icon = 2131230894;
    public static final int search_plate = 2131230895;
    public static final int search_src_text = 2131230896;
    public static final int search_voice_btn = 2131230897;
    public static final int select_dialog_listview = 2131230902;
    public static final int shortcut = 2131230905;
    public static final int spacer = 2131230915;
    public static final int split_action_bar = 2131230916;
    /**
     * src_atop, src_in and src_over take the consecutive values 2131230919 to 2131230921.
     */
    public static final int src_atop = 2131230919;
    public static final int src_in = 2131230920;
    public static final int src_over = 2131230921;
    public static final int start = 2131230923;
    public static final int state_aspect_ratio = 2131230924;
    public static final int state_rotate = 2131230925;
    public static final int state_scale = 2131230926;
    public static final int submenuarrow = 2131230929;
    public static final int submit_area = 2131230930;
    public static final int tabMode = 2131230931;
    public static final int tag_transition_group = 2131230932;
    public static final int text = 2131230935;
    public static final int text2 = 2131230936;
    public static final int textSpacerNoButtons = 2131230937;
    public static final int textSpacerNoTitle = 2131230938;
    public static final int text_view_rotate = 2131230941;
    public static final int text_view_scale = 2131230942;
    public static final int time = 2131230946;
    public static final int title = 2131230947;
    public static final int titleDividerNoCustom = 2131230948;
    public static final int title_template = 2131230949;
    public static final int toolbar = 2131230950;
    public static final int toolbar_title = 2131230951;
    public static final int top = 2131230952;
    public static final int topPanel = 2131230953;
    /**
     * ucrop, ucrop_frame and ucrop_photobox take the consecutive values 2131230960 to 2131230962.
     */
    public static final int ucrop = 2131230960;
    public static final int ucrop_frame = 2131230961;
    public static final int ucrop_photobox = 2131230962;
    public static final int uniform = 2131230963;
    public static final int up = 2131230965;
    /**
     * wrap_content through wrapper_states take the consecutive values 2131230972 to 2131230976.
     */
    public static final int wrap_content = 2131230972;
    public static final int wrapper_controls = 2131230973;
    public static final int wrapper_reset_rotate = 2131230974;
    public static final int wrapper_rotate_by_angle = 2131230975;
    public static final int wrapper_states = 2131230976;

    static {
        // The compiler requires each blank final to be assigned exactly once here. Removing either
        // assignment, or adding a second one, stops the class from compiling.
        image_view_crop = 2131230817;
        view_overlay = 2131230968;
    }
}
