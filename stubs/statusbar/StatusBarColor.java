// Stand-in for the status-bar colour helper statusbar.StatusBarColor: sets the window's status bar
// to a colour resource.
package statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarColor {

    private StatusBarColor() {
    }

    public static void apply(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
