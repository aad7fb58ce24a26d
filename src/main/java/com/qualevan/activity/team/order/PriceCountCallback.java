/*
 * Keeps a PurchaseType's adult and child counts in step with its two counters and refreshes the
 * activity's total after every change.
 */
package com.qualevan.activity.team.order;

import com.qualevan.ui.common.QuantityCounter;

//成人 儿童数量选择器监听器
class PriceCountCallback implements QuantityCounter.OnCountChangeListener {
    final OrderListAdapter adapter;
    private final QuantityCounter adultCountView;
    private final Travel_Team_TakeOrder_Activity.PurchaseType priceType;
    private final QuantityCounter childCountView;

    PriceCountCallback(OrderListAdapter adapter, QuantityCounter adultCountView, Travel_Team_TakeOrder_Activity.PurchaseType priceType, QuantityCounter childCountView) {
        this.adapter = adapter;
        this.adultCountView = adultCountView;
        this.priceType = priceType;
        this.childCountView = childCountView;
    }

    /**
     * Counters are matched by identity; a change from any other counter updates no count but still
     * recalculates the total. getView restores these stored counts when it rebuilds the purchase
     * row.
     */
    @Override
    public void onCountChanged(QuantityCounter counter, int value) {
        //更新数量
        if (this.adultCountView == counter) {
            this.priceType.adultCount = value;
        }else if (this.childCountView == counter) {
            this.priceType.childCount = value;
        }
        //更新总价格
        this.adapter.activity.recalcTotal();
    }
}
