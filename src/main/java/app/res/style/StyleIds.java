/*
 * Holds named int constants for style names. Widget_Support_CoordinatorLayout alone is set in the
 * static block, so it is read at run time rather than inlined into callers like the other seven.
 */
package app.res.style;

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2131689782;
    public static final int TextAppearance_Compat_Notification_Info = 2131689783;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689785;
    public static final int TextAppearance_Compat_Notification_Time = 2131689788;
    public static final int TextAppearance_Compat_Notification_Title = 2131689790;
    public static final int Widget_Compat_NotificationActionContainer = 2131689963;
    public static final int Widget_Compat_NotificationActionText = 2131689964;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131690011;
    }
}
