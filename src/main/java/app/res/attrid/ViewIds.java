/*
 * Holds named int constants that other code reads by name; each value is fixed and the class has
 * no behavior. Most are compile-time constants that javac copies into the classes that use them.
 */
package app.res.attrid;

public final class ViewIds {
    public static final int action_container = 2131296286;
    public static final int action_divider = 2131296288;
    public static final int action_image = 2131296289;
    public static final int action_text = 2131296295;
    public static final int actions = 2131296296;
    public static final int async = 2131296317;
    public static final int blocking = 2131296323;
    public static final int chronometer = 2131296370;
    public static final int forever = 2131296443;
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
    public static final int right_icon = 2131296609;
    public static final int right_side = 2131296610;
    /**
     * These three are blank finals assigned in the static block below, so they are not
     * compile-time constants: callers read them when this class initializes rather than inlining
     * them, and they cannot serve as switch case labels. The same names carry the same values in
     * TransitionIds.
     */
    public static final int tag_transition_group;
    public static final int tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners;
    public static final int text = 2131296685;
    public static final int text2 = 2131296686;
    public static final int time = 2131296694;
    public static final int title = 2131296695;

    static {
        tag_transition_group = 2131296682;
        tag_unhandled_key_event_manager = 2131296683;
        tag_unhandled_key_listeners = 2131296684;
    }
}
