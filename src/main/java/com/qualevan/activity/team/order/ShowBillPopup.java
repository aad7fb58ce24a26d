/*
 * Shows an overlay with the order's price breakdown on top of the activity's window. show()
 * inflates the overlay into the decor view, keeps it hidden, and wires two animator sets and the
 * close handlers. open() then renders every bill section from the stored BillInfo and plays the
 * opening animation, while dismiss() plays the closing one. The string field state is shared with
 * AfterShowingListener and PopupStateListener, which set it from animation callbacks, and it
 * decides whether open() and dismiss() act. refresh() later rewrites only the voucher row and the
 * payable total from a new BillInfo.
 */
package com.qualevan.activity.team.order;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.qualevan.R;
import com.qualevan.util.PhoneValidator;

import java.util.HashMap;
import java.util.Set;

import me.lib.logic.ViewHelp;

public class ShowBillPopup {
    /**
     * Lifecycle marker. open() sets startShowing and the end of the opening animation sets
     * afterShowing. The closing animation sets startClose, then closed, or "end" if it is
     * cancelled.
     */
    String state = "idle";
    public static final String STATE_START_SHOWING = "startShowing"; //正在打开
    public static final String STATE_AFTER_SHOWING = "afterShowing"; //完成打开
    public static final String STATE_IDLE = "idle";
    public static final String STATE_CLOSED = "closed"; // 完成关闭
    public static final String STATE_START_CLOSE = "startClose";  // 正在关闭
    Activity activity;
    /**
     * Filled by show() and set to null by release(), so open() and dismiss() need show() first and
     * must not run after release().
     */
    BillViews views = new BillViews();
    int mode = 0;
    private LayoutInflater layoutInflater;
    /**
     * Kept from show() and rendered again on each open(); refresh() does not replace it.
     */
    private Travel_Team_TakeOrder_Activity.BillInfo orderInfo;
    private TextView priceView;
    /**
     * couponTitle, couponSubtitle, couponPrice, couponTag and couponRow point at the voucher row
     * from the latest render and stay null until a render builds that row.
     */
    private TextView couponTitle;
    private TextView couponSubtitle;
    private TextView couponPrice;
    /**
     * dismiss() accepts this value alongside idle and afterShowing; within this class, only
     * setState() can put it into state.
     */
    public static final String STATE_ON_BACK_OFF = "on_back_off";
    private View couponRow;
    private TextView couponTag;

    public ShowBillPopup(Activity activity) {
        this.activity = activity;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Must run before open(): it stores info and the inflater that inflateInto() uses later, and
     * it builds the view tree and the animators that open() and dismiss() start.
     */
    public void show(LayoutInflater layoutInflater, Travel_Team_TakeOrder_Activity.BillInfo info, View couponView, View.OnClickListener couponListener) {
        orderInfo = info;
        this.layoutInflater = layoutInflater;
        views.root = inflateIntoDecor(layoutInflater, R.layout.popup_show_bill);

        // The overlay is attached to the decor view at once but hidden until open(), so calling
        // show() alone displays nothing.
        views.hide();
        views.infoLayout = (LinearLayout) views.root.findViewById(R.id.info_layout);
        views.closeButton = (ImageView) views.root.findViewById(R.id.close);
        views.infoContainer = (ViewGroup) views.root.findViewById(R.id.infoContainer);
        views.emptyView = (ViewGroup) views.root.findViewById(R.id.empty);
        views.bookButton = (Button) views.root.findViewById(R.id.bt_book_now);

        // Both animator sets target infoContainer; slideHolder is started by open() and fadeHolder
        // by dismiss().
        ZoomFadeAnimatorFactory f = new ZoomFadeAnimatorFactory();
        views.slideHolder = f.fadeIn(views.infoContainer);
        views.fadeHolder = f.fadeOut(views.infoContainer);

        // Only the end of the opening animation moves state to afterShowing, which lets a later
        // dismiss() start the closing animation.
        views.slideHolder.addListener(new AfterShowingListener(this));
        views.fadeHolder.addListener(stateListener);
        // With a null couponListener, the book button keeps whatever click handling the layout
        // gave it.
        if (couponListener != null) views.bookButton.setOnClickListener(couponListener);
        // Giving infoContainer a listener makes it clickable, so taps on the panel are consumed
        // and do nothing.
        views.infoContainer.setOnClickListener(new NoopClickListener(this));
        // Both the empty area and the close icon route to dismiss(), so both obey the same state
        // checks.
        views.emptyView.setOnClickListener(new PopupCloseClickListener(this));
        views.closeButton.setOnClickListener(new PopupCloseButtonListener(this));
    }

    private void renderBill(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        // Clearing first lets each open() rebuild the rows without duplicating the previous
        // render.
        layout.removeAllViews();

        // Sections are appended in this order: tour fee, airport tax, port/agent fee, visa,
        // insurance, then discounts. Every section except the tour fee is skipped when BillInfo
        // says it does not apply.
        addTicketSection(layout, info);

        addSurchargeSection(layout, info);
        addAdultSection(layout, info);
        addChildSection(layout, info);
        addInsuranceSection(layout, info);
        addCouponSection(layout, info);

        // The total view is looked up again on every render and kept in priceView so refresh() can
        // update it.
        priceView = (TextView) views.root.findViewById(R.id.price);
        priceView.setText(info.payableTotal + "");
    }

    /**
     * Renders the port fee block from the agent fee values: a titled adult row, a child row only
     * when hasChildren(), then a divider. It adds nothing when hasAgentFee is false.
     */
    private void addAdultSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        if (info.hasAgentFee) {
            TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);
            title.setText(info.portFeeLabel);

            View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
            TextView titleItem = (TextView) item.findViewById(R.id.info_title);
            TextView priceItem = (TextView) item.findViewById(R.id.info_price);

            titleItem.setText(info.agentAdultLabel());
            priceItem.setText(info.agentAdultTotalText());

            if (info.hasChildren()) {
                item = inflateInto(R.layout.popup_show_bill_item_info, layout);
                titleItem = (TextView) item.findViewById(R.id.info_title);
                priceItem = (TextView) item.findViewById(R.id.info_price);

                titleItem.setText(info.agentChildLabel());
                priceItem.setText(info.agentChildTotalText());
            }

            inflateInto(R.layout.popup_show_bill_item_divider, layout);
        }
    }

    /**
     * Renders the visa block with the same layout as the port fee block, gated by hasVisa.
     */
    private void addChildSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        if (info.hasVisa) {
            TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);
            title.setText(info.visaLabel);

            View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
            TextView titleItem = (TextView) item.findViewById(R.id.info_title);
            TextView priceItem = (TextView) item.findViewById(R.id.info_price);

            titleItem.setText(info.visaAdultLabel());
            priceItem.setText(info.visaTotalText());

            if (info.hasChildren()) {
                item = inflateInto(R.layout.popup_show_bill_item_info, layout);
                titleItem = (TextView) item.findViewById(R.id.info_title);
                priceItem = (TextView) item.findViewById(R.id.info_price);

                titleItem.setText(info.visaChildLabel());
                priceItem.setText(info.visaChildTotalText());
            }

            inflateInto(R.layout.popup_show_bill_item_divider, layout);
        }
    }

    /**
     * Always rendered: a title, then up to two rows per purchase type, one for adults and one for
     * children, each only when its count is positive, followed by a closing divider.
     */
    private void addTicketSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);
        title.setText(info.tourFeeLabel);

        for (Travel_Team_TakeOrder_Activity.PurchaseType t : info.purchaseTypes) {
            if (t.adultCount > 0) {
                View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
                TextView adultPrice = (TextView) item.findViewById(R.id.info_title);
                TextView adultTotal = (TextView) item.findViewById(R.id.info_price);
                // Example: adultCount 2 and defaultPrice 3000 give the label "2 成人  ×  ￥3000"; the
                // right-hand amount comes from adultTotal() with 元 appended.
                adultPrice.setText(t.adultCount + " 成人  ×  ￥" + t.defaultPrice);
                adultTotal.setText(t.adultTotal() + "元");
            }
            if (t.childCount > 0) {
                View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
                TextView adultPrice = (TextView) item.findViewById(R.id.info_title);
                TextView adultTotal = (TextView) item.findViewById(R.id.info_price);
                adultPrice.setText(t.childCount + "儿童  ×  ￥" + t.childPrice);
                adultTotal.setText(t.childTotal() + "元");
            }
        }
        inflateInto(R.layout.popup_show_bill_item_divider, layout);
    }

    /**
     * Each key of adultPrices is a unit price and its value is the number of adults at that price.
     * One row is added per key, with the total computed here as count × price. adultPrices must
     * not be null.
     */
    private void addAdultCountRows(LinearLayout layout, SparseIntArray adultPrices) {
        for (int i = 0, len = adultPrices.size(); i < len; i++) {
            int price = adultPrices.keyAt(i);
            int count = adultPrices.get(price);

            View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
            TextView adultPrice = (TextView) item.findViewById(R.id.info_title);
            TextView adultTotal = (TextView) item.findViewById(R.id.info_price);

            adultPrice.setText(count + " 成人  ×  ￥" + price);
            // Example: key 1500 with count 3 shows "3 成人  ×  ￥1500" and "4500元".
            adultTotal.setText(count * price + "元");
        }
    }

    private void addChildCountRows(LinearLayout layout, SparseIntArray childPrices) {
        // Unlike the adult variant, a null or empty childPrices adds no rows.
        if (childPrices == null) return;
        int len = childPrices.size();

        if (len <= 0) return;
        for (int i = 0; i < len; i++) {
            int price = childPrices.keyAt(i);
            int count = childPrices.get(price);

            View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
            TextView adultPrice = (TextView) item.findViewById(R.id.info_title);
            TextView adultTotal = (TextView) item.findViewById(R.id.info_price);

            adultPrice.setText(count + "儿童  ×  ￥" + price);
            adultTotal.setText(count * price + "元");
        }
    }

    /**
     * Airport tax block, rendered only when hasAirportFee; the child row follows the adult row
     * only when hasChildren().
     */
    private void addSurchargeSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        if (!info.hasAirportFee) return;

        TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);
        title.setText(info.airportTaxLabel);

        View item = inflateInto(R.layout.popup_show_bill_item_info, layout);
        TextView titleItem = (TextView) item.findViewById(R.id.info_title);
        TextView priceItem = (TextView) item.findViewById(R.id.info_price);

        titleItem.setText(info.adultLabel());
        priceItem.setText(info.adultTotalText());

        if (info.hasChildren()) {
            item = inflateInto(R.layout.popup_show_bill_item_info, layout);
            titleItem = (TextView) item.findViewById(R.id.info_title);
            priceItem = (TextView) item.findViewById(R.id.info_price);

            titleItem.setText(info.childLabel());

            priceItem.setText(info.childTotalText());
        }
        inflateInto(R.layout.popup_show_bill_item_divider, layout);
    }

    private void addInsuranceSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        if (!info.hasInsurancePrices()) return;
        TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);
        title.setText(info.insuranceLabel);

        HashMap<String, Integer> insurancePrices = info.getInsurancePrices();

        // Row order follows HashMap iteration and is not sorted by name or price.
        Set<String> keys = insurancePrices.keySet();
        for (String k : keys) {
            Integer p = insurancePrices.get(k);
            View item = inflateInto(R.layout.popup_show_bill_item_info3_insure, layout);

            TextView titleItem = (TextView) item.findViewById(R.id.info_title);
            TextView priceItem = (TextView) item.findViewById(R.id.info_price);
            TextView countItem = (TextView) item.findViewById(R.id.info_title2);
            titleItem.setText(k);
            // One row per insurance name, with every traveller counted once: 3 people at a price
            // of 20 read "3 份  ×  ￥20" and "60元".
            countItem.setText(info.totalPersonCount() + " 份  ×  ￥" + p);
            priceItem.setText(info.totalPersonCount() * p + "元");
            // The divider is added after each insurance row, not once after the whole section.
            inflateInto(R.layout.popup_show_bill_item_divider, layout);
        }
    }

    private void addCouponSection(LinearLayout layout, Travel_Team_TakeOrder_Activity.BillInfo info) {
        // The discount header appears when any of the three checks pass. The voucher row below is
        // gated by hasVoucher but sits inside this block, so it is built only when the header is.
        if (info.hasPrivilege() || info.hasVoucherUse() || info.hasConcession()) {
            TextView title = (TextView) inflateInto(R.layout.popup_show_bill_item_title, layout).findViewById(R.id.title);

            title.setTextColor(Color.rgb(0xff, 0x8e, 0x19));
            title.setText(info.discountLabel);

            if (info.hasPrivilege()) {
                View item = inflateInto(R.layout.popup_show_bill_item_info2, layout);
                TextView priceItem = (TextView) item.findViewById(R.id.info_title);
                TextView totalItem = (TextView) item.findViewById(R.id.info_price);
                TextView adultItem = (TextView) item.findViewById(R.id.info_title2);

                adultItem.setText(info.privilegeAdultLabel());
                priceItem.setText(info.privilegeLabel());
                totalItem.setText(info.privilegeTotalText());
            }
            if (info.hasVoucher) {
                View item = inflateInto(R.layout.popup_show_bill_item_info2, layout);
                TextView priceItem = (TextView) item.findViewById(R.id.info_title);
                TextView adultItem = (TextView) item.findViewById(R.id.info_title2);

                TextView totalItem = (TextView) item.findViewById(R.id.info_price);
                TextView tag = (TextView) item.findViewById(R.id.tag);

                // These references let refresh() rewrite the voucher row in place without
                // re-rendering the bill.
                couponTag = tag;
                couponTitle = priceItem;
                couponSubtitle = adultItem;
                couponPrice = totalItem;
                couponRow = item;

                // Logged in: the row shows the voucher amounts when one applies and is hidden
                // otherwise; clearing the listener drops any login handler.
                if (PhoneValidator.isLoggedIn()) {
                    if (info.hasVoucherUse()) {
                        priceItem.setText(info.voucherLabel());
                        adultItem.setText(info.voucherAdultLabel());
                        totalItem.setText(info.voucherTotalText());
                        tag.setVisibility(View.VISIBLE);
                    } else {
                        item.setVisibility(View.GONE);
                    }
                    item.setOnClickListener(null);
                } else {
                    // Logged out: the title and tag are hidden and the row becomes a tap target
                    // that calls goToLogin() on the order activity.
                    priceItem.setVisibility(View.GONE);
                    adultItem.setText("登陆可用抵用券优惠(请点此登录)");
                    totalItem.setText("");
                    tag.setVisibility(View.GONE);
                    item.setOnClickListener(new CouponLoginClickListener(this));
                }
            }
            if (info.hasConcession()) {
                View item = inflateInto(R.layout.popup_show_bill_item_info2, layout);
                TextView priceItem = (TextView) item.findViewById(R.id.info_title);
                TextView totalItem = (TextView) item.findViewById(R.id.info_price);
                TextView adultItem = (TextView) item.findViewById(R.id.info_title2);

                priceItem.setText(info.concessionTitleText());
                adultItem.setText(info.concessionCountLabel());
                totalItem.setText(info.concessionAmountText());
            }
            inflateInto(R.layout.popup_show_bill_item_divider, layout);
        }
    }

    /**
     * Inflates without a parent, then appends the result to the window's decor view so the overlay
     * is drawn over the activity's content.
     */
    private View inflateIntoDecor(LayoutInflater inflater, int resource) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View root = inflater.inflate(resource, null);
        decorView.addView(root);
        return root;
    }

    /**
     * Relies on the inflater stored by show(); each call appends one new row to layout.
     */
    private View inflateInto(int res, LinearLayout layout) {
        View item = layoutInflater.inflate(res, null);
        layout.addView(item);
        return item;
    }

    /**
     * Drops the view holder; open() and dismiss() dereference views, so neither may be called
     * afterwards.
     */
    public void release() {
        views = null;
    }

    public void dismiss() {
        // Closing starts only from idle, afterShowing or on_back_off. During the opening
        // animation, while closing, or once closed or "end", the call is ignored; for example,
        // tapping close mid-opening does nothing.
        if (TextUtils.equals(state, STATE_IDLE) || TextUtils.equals(state, STATE_AFTER_SHOWING) || TextUtils.equals(state, STATE_ON_BACK_OFF)) {
            views.fadeHolder.start();
        }
    }

    /**
     * Updates only the voucher row and the payable total, reusing the views saved by the latest
     * render.
     */
    public void refresh(Travel_Team_TakeOrder_Activity.BillInfo info) {
        if (info.hasVoucher) {
            // If no voucher row has been built yet, this return also skips the total update at the
            // end.
            if (couponTitle == null || couponPrice == null || couponRow == null) return;

            // Logged in: the login handler is removed. A usable voucher shows its amounts;
            // otherwise the row stays visible with a zero-voucher message, unlike the first
            // render, which hides it.
            if (PhoneValidator.isLoggedIn()) {
                couponRow.setOnClickListener(null);
                if (info.hasVoucherUse()) {
                    couponTitle.setText(info.voucherLabel());
                    couponSubtitle.setText(info.voucherAdultLabel());
                    couponPrice.setText(info.voucherTotalText());
                    couponTag.setVisibility(View.VISIBLE);
                    couponTitle.setVisibility(View.VISIBLE);
                    couponRow.setVisibility(View.VISIBLE);
                } else {
                    couponTitle.setText("");
                    couponSubtitle.setText("您现在总共有0元抵扣券");
                    couponPrice.setText("");
                    couponTag.setVisibility(View.GONE);
                    couponTitle.setVisibility(View.GONE);
                    couponRow.setVisibility(View.VISIBLE);
                }
            } else {
                // Logged out: shows the same login prompt as the first render, wired to
                // CouponLoginTagClickListener, and leaves the row's visibility as it was.
                couponTitle.setVisibility(View.GONE);
                couponSubtitle.setText("登陆可用抵用券优惠(请点此登录)");
                couponPrice.setText("");
                couponTag.setVisibility(View.GONE);
                couponRow.setOnClickListener(new CouponLoginTagClickListener(this));
            }
        }
        // priceView stays null until the first open() renders the bill.
        if (priceView != null) {
            priceView.setText(info.payableTotal + "");
        }
    }

    /**
     * Hides the view with id show_bill in the given activity; mode is not read.
     */
    public static void hideBill(Activity activity, int mode) {
        activity.findViewById(R.id.show_bill).setVisibility(View.GONE);
    }

    /**
     * One PopupStateListener per popup, added to fadeHolder in show().
     */
    Animator.AnimatorListener stateListener = new PopupStateListener(this);

    public void open() {
        // A second open() during the opening animation is ignored. From any other state it shows
        // the root, re-renders the bill and restarts the opening animation.
        if (state != STATE_START_SHOWING) {
            state = STATE_START_SHOWING;
            views.show();
            renderBill(views.infoLayout, orderInfo);
            views.slideHolder.start();
        }
    }

    /**
     * True from the moment open() runs until the closing animation starts and sets startClose.
     */
    public boolean isShowing() {
        return getState().equals(STATE_START_SHOWING) || getState().equals(STATE_AFTER_SHOWING);
    }

    /**
     * Groups the overlay views looked up in show() with the two animator sets; show() and hide()
     * change only root's visibility, through ViewHelp.
     */
    class BillViews {
        public View root;
        public ImageView closeButton;
        public ViewGroup infoContainer;
        public ViewGroup emptyView;
        public LinearLayout infoLayout;
        public Button bookButton;
        private AnimatorSet slideHolder;
        private AnimatorSet fadeHolder;

        public void show() {
            ViewHelp.visible(root);
        }

        public void hide() {
            ViewHelp.gone(root);
        }
    }
}
