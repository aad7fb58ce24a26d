/*
 * Shows a short message in the adapter's activity when a quantity counter reaches its lower or
 * upper bound. The lower-bound message applies only to the counter given at construction, while
 * the upper-bound message applies to any counter.
 */
package com.qualevan.activity.team.order;

import android.widget.Toast;

import com.qualevan.ui.common.QuantityCounter;
import com.qualevan.util.MessageHelper;

class PassengerCountListener implements QuantityCounter.OnLimitListener {

    final OrderListAdapter adapter;
    private final QuantityCounter order;
    private final Travel_Team_TakeOrder_Activity.PurchaseType seats;

    PassengerCountListener(OrderListAdapter adapter, QuantityCounter order, Travel_Team_TakeOrder_Activity.PurchaseType seats) {
        this.adapter = adapter;
        this.order = order;
        this.seats = seats;
    }

    @Override
    public void onMinReached(final QuantityCounter counter) {
        if (this.order == counter) {
            // The toast says at least one adult is needed, and it appears only when the counter
            // sits at 1.
            if(counter.getCount()==1)
                Toast.makeText(adapter.activity, "至少有1个成人", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMaxReached(final QuantityCounter counter) {
        // A max of 0 leads to an ask-by-phone message. Otherwise the toast names siteNums as the
        // remaining seat total.
        if (counter.maxCount == 0) {
            MessageHelper.showMessage(adapter.activity, "请电询");
        } else {
            Toast.makeText(adapter.activity, "余位总共有" + this.seats.siteNums + "个，不能再选更多啦", Toast.LENGTH_SHORT).show();
        }
    }
}
