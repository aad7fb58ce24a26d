// Stand-in for the status-bar tint helper systembar.SystemBarTint: sets the window's status bar to
// a colour resource.
package systembar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class SystemBarTint {

    private SystemBarTint() {
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
