/*
 * Holds ids used by the panels: two panel roots, and ids for titles, buttons and row icons.
 */
package unnamed;

public class InterfaceIds {
    public static final int TRANSACTIONS_PANEL_ID = 85000;
    public static final int USER_PANEL_ID = 87000;
    public static final int TRANSACTIONS_TITLE_ID = 2220;
    public static final int USER_TITLE_ID = 2224;
    public static final int ACCEPT_BUTTON_ID = 2223;
    public static final int DECLINE_BUTTON_ID = 2221;
    public static final int ROW_ICON_ID = 2225;
    public static final int ROW_ICON_ALT_ID = 2226;
}
