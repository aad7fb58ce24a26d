/*
 * Applies the sign-in response to SignFragment. It stores the sign info, shows TotalExp and +Exp,
 * and styles each week cell as today, already signed or not signed. It then switches the fragment
 * between its signed and unsigned states. Today's cell becomes signDayText, which gets the
 * pre-draw listener that places the experience label and a click handler that calls onSignClick.
 * The share object is created last, so share clicks do nothing until a response has arrived.
 */
package com.qualevan.activity.maintab.mine;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.AppInfo;
import com.qualevan.bean.login.SignList;

import java.util.ArrayList;
import java.util.Iterator;

import me.lib.fine.http.BaseCallBack;
import me.lib.logic.IntegerToChinese;
import me.lib.logic.ShareUmen;

class SignInCallBack extends BaseCallBack {
    final SignFragment owner;

    SignInCallBack(SignFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadSuccess(Object o) {
        applySignData((SignList) o);
    }

    public void applySignData(SignList signList) {
        owner.signInfo = signList.data.SignInfo;
        owner.profileExp.setText("经验值：" + owner.signInfo.TotalExp);
        // Collects the week day numbers that the response lists as signed.
        ArrayList<Integer> signedDays = new ArrayList();
        Iterator iterator = owner.signInfo.DateTime.iterator();

        while (iterator.hasNext()) {
            SignList.DateTime signInfo = (SignList.DateTime) iterator.next();
            signedDays.add(Integer.valueOf(signInfo.SignWeek));
        }

        // The server's current week day, numbered the same way; the cell that matches it becomes
        // signDayText.
        int layoutParams = owner.signInfo.ServerWeek;
        owner.signFlag.setText("+" + owner.signInfo.Exp);
        int childCount = owner.weekContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            // children run Monday..Sunday, Sunday being week day 0
            int index = i + 1;
            // Child 6 maps to day 0 and child 0 to day 1; for example, ServerWeek 3 makes the
            // third child today's cell.
            if (index == 7) {
                index = 0;
            }

            TextView cell = (TextView) owner.weekContainer.getChildAt(i);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) cell.getLayoutParams();
            // Every cell but the last gets an 8dp right margin, and density converts dp to pixels,
            // so 8 × 2.0 gives 16 px.
            if (i < childCount - 1) {
                layoutParams1.rightMargin = (int) (8.0F * AppInfo.density);
            }

            // Today's cell takes precedence over signed status; it keeps its existing text and
            // background and only grows to 51dp with 13.5sp text.
            if (layoutParams == index) {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5F);
                layoutParams1.width = (int) (51.0F * AppInfo.density);
                layoutParams1.height = (int) (51.0F * AppInfo.density);
                owner.signDayText = cell;
            } else if (signedDays.contains(Integer.valueOf(index))) {
                cell.setText("已签");
                cell.setTextColor(owner.signedTextColor);
                cell.setBackgroundResource(owner.signedBg);
                layoutParams1.width = (int) (35.0F * AppInfo.density);
                layoutParams1.height = (int) (35.0F * AppInfo.density);
            } else {
                // Unsigned cells are labelled by child position i, not by the shifted week index.
                cell.setText(IntegerToChinese.formatWeek(i));
                cell.setTextColor(owner.unsignedTextColor);
                cell.setBackgroundResource(owner.unsignedBg);
                layoutParams1.width = (int) (32.0F * AppInfo.density);
                layoutParams1.height = (int) (32.0F * AppInfo.density);
            }
        }

        if (owner.signInfo.isSigned()) {
            owner.showSigned(owner.signInfo);
        } else {
            owner.showUnsigned();
        }

        owner.instructions.setText(owner.signInfo.Instructions);
        // signDayText is set only if ServerWeek equals some child's index; otherwise it keeps its
        // earlier value.
        owner.signDayText.getViewTreeObserver().addOnPreDrawListener(owner.preDrawListener);
        owner.signDayText.setOnClickListener(new SignInClickListener(this));
        // On every response, a new ShareUmen replaces any earlier one and takes its title, content
        // and URL from the sign info.
        owner.share = new ShareUmen(owner.context);
        owner.share.shareTitle = owner.signInfo.ShareTitle;
        owner.share.shareContent = owner.signInfo.ShareContent;
        owner.share.shareUrl = owner.signInfo.ShareUrl;
    }
}
