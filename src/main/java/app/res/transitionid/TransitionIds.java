/*
 * Holds named int constants that other code looks up by name; the values are fixed and the class
 * has no code beyond its static initializer.
 */
package app.res.transitionid;

public final class TransitionIds {
    /**
     * Each name that also appears in ViewIds carries the same value there, so either class gives
     * the same number for those names; names such as ghost_view and parent_matrix exist only here.
     */
    public static final int action_container = 2131296286;
    public static final int action_divider = 2131296288;
    public static final int action_image = 2131296289;
    public static final int action_text = 2131296295;
    public static final int actions = 2131296296;
    public static final int async = 2131296317;
    public static final int blocking = 2131296323;
    public static final int chronometer = 2131296370;
    public static final int forever = 2131296443;
    public static final int ghost_view = 2131296445;
    public static final int icon = 2131296458;
    public static final int icon_group = 2131296459;
    public static final int info = 2131296464;
    public static final int italic = 2131296467;
    public static final int line1 = 2131296522;
    public static final int line3 = 2131296523;
    public static final int normal = 2131296574;
    public static final int notification_background = 2131296576;
    public static final int notification_main_column = 2131296577;
    public static final int notification_main_column_container = 2131296578;
    public static final int parent_matrix = 2131296587;
    public static final int right_icon = 2131296609;
    public static final int right_side = 2131296610;
    public static final int save_image_matrix = 2131296619;
    /**
     * save_non_transition_alpha, transition_current_scene and transition_layout_save are blank
     * finals filled in by the static block, so they are set when the class initializes and, unlike
     * the inline ones, are not copied into callers at compile time.
     */
    public static final int save_non_transition_alpha;
    public static final int save_scale_type = 2131296621;
    public static final int tag_transition_group = 2131296682;
    public static final int tag_unhandled_key_event_manager = 2131296683;
    public static final int tag_unhandled_key_listeners = 2131296684;
    public static final int text = 2131296685;
    public static final int text2 = 2131296686;
    public static final int time = 2131296694;
    public static final int title = 2131296695;
    public static final int transition_current_scene;
    public static final int transition_layout_save;
    public static final int transition_position = 2131296705;
    public static final int transition_scene_layoutid_cache = 2131296706;
    public static final int transition_transform = 2131296707;

    static {
        // These assignments run once, when the class is first initialized, before any other class
        // can read the three fields.
        save_non_transition_alpha = 2131296620;
        transition_current_scene = 2131296703;
        transition_layout_save = 2131296704;
    }
}
