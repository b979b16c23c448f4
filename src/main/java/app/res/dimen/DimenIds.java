/*
 * Holds named int constants, one per dimension name, for other code to read; every value is a
 * fixed literal and nothing is computed or changed at run time.
 */
package app.res.dimen;

public final class DimenIds {
    /**
     * The two browser_actions constants are blank finals given their values in the static block,
     * so they are assigned during class initialization and are not compile-time constants; other
     * classes read them from this class instead of having them copied in, and they cannot be used
     * as switch case labels.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    /**
     * The remaining constants carry their values inline and are copied into any class that reads
     * them.
     */
    public static final int compat_button_inset_horizontal_material = 2131166063;
    public static final int compat_button_inset_vertical_material = 2131166064;
    public static final int compat_button_padding_horizontal_material = 2131166065;
    public static final int compat_button_padding_vertical_material = 2131166066;
    public static final int compat_control_corner_material = 2131166067;
    public static final int compat_notification_large_icon_max_height = 2131166068;
    public static final int compat_notification_large_icon_max_width = 2131166069;
    public static final int notification_action_icon_size = 2131166203;
    public static final int notification_action_text_size = 2131166204;
    public static final int notification_big_circle_margin = 2131166205;
    public static final int notification_content_margin_start = 2131166206;
    public static final int notification_large_icon_height = 2131166207;
    public static final int notification_large_icon_width = 2131166208;
    public static final int notification_main_column_padding_top = 2131166209;
    public static final int notification_media_narrow_margin = 2131166210;
    public static final int notification_right_icon_size = 2131166211;
    public static final int notification_right_side_padding_top = 2131166212;
    public static final int notification_small_icon_background_padding = 2131166213;
    public static final int notification_small_icon_size_as_large = 2131166214;
    public static final int notification_subtext_size = 2131166215;
    public static final int notification_top_pad = 2131166216;
    public static final int notification_top_pad_large_text = 2131166217;

    static {
        browser_actions_context_menu_max_width = 2131166035;
        browser_actions_context_menu_min_padding = 2131166036;
    }
}
