// Stand-in for ViewFlow's org.taptwo.android.widget.FlowIndicator: an indicator that a ViewFlow
// tells which of its views is shown.
package org.taptwo.android.widget;

import android.view.View;

public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    /** The flow now shows view, the adapter's item at position. */
    void onSwitched(View view, int position);
}
