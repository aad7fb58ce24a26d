// Stand-in for the status-bar colour helper statusbar.StatusBarHelper: sets the window's status bar
// to a colour resource.
package statusbar;

import android.app.Activity;

public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setColor(Activity activity, int colorRes) {
        StatusBarColor.apply(activity, colorRes);
    }
}
