/*
 * Deletes the stored insurance records for the activity's orderId, then sets the add-insurance
 * button back to its fill-in prompt. It touches a view, so it has to run on the UI thread.
 */
package com.qualevan.activity.order;

import com.qualevan.net.db.InsureRecordsDao;

class InsuranceSubmitTask implements Runnable {
    final OrderDetailActivity activity;

    InsuranceSubmitTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InsureRecordsDao.deleteByOrderId(activity.orderId);
        activity.addInsureButton.setText("去填保险");
    }
}
