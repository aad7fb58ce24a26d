/*
 * AsyncTask with an empty background step that, on the UI thread after it completes, scrolls the
 * tab strip so the tab indicator comes into view.
 */
package com.qualevan.activity;

import android.os.AsyncTask;

import com.qualevan.R;

class DestinationMainScrollTask extends AsyncTask {
    final DestinationDetail_MainActivity activity;

    DestinationMainScrollTask(DestinationDetail_MainActivity owner) {
        activity = owner;
    }

    protected Void runInBackground(Void... params) {
        return null;
    }

    protected void scrollToLatest(Void result) {
        // The offset is recomputed and stored on the activity, then reduced by the rdo2 dimension,
        // with each cast to int on its own: 250.7 and 40.5 give a scroll to 210.
        activity.indicatorOffset = activity.computeIndicatorOffset();
        activity.tabScroll.smoothScrollTo((int) activity.indicatorOffset - (int) activity.getResources().getDimension(R.dimen.rdo2), 0);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        scrollToLatest((Void) result);
    }


}
