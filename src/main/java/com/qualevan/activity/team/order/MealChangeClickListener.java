/*
 * Applies the package picked in the single-room option list to one traveller row of the order,
 * then closes the option popup. The row is the order-list entry at activity.babySelectCount. The
 * picked item's typePos points into activity.priceTypes, where SiteNums is the seat limit and num
 * the seats taken. Rows with customerType "2" take the new package's fields without touching seat
 * counts. Other rows move one seat from the old package to the new one, checked against the limit,
 * before the fields are copied and the total is recalculated.
 */
package com.qualevan.activity.team.order;

import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

class MealChangeClickListener implements View.OnClickListener {
    final Travel_Team_TakeOrder_Activity activity;

    MealChangeClickListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> priceType = activity.singleRoomAdapter.getSelectedItem();
        // typePos, SiteNums and num are read through toString() and Integer.valueOf, so a missing
        // key or a non-numeric value throws before anything is changed.
        int selectedIndex = Integer.valueOf(priceType.get("typePos").toString());
        Map<String, Object> p = activity.priceTypes.get(selectedIndex);
        int maxMealNums = Integer.valueOf(p.get("SiteNums").toString());
        int currentCount = Integer.valueOf(p.get("num").toString());
        int selectedCount = 0;

        List<Map<String, Object>> order4 = activity.orderListAdapter.getData();
//        查找当前需更改的游客信息
        Map<String, Object> foundItem = order4.get(activity.babySelectCount);
        // customerType "2" rows skip the seat check and leave every num count as it is.
        if (foundItem.get("customerType").toString().equals("2")) {

            // Removing and re-adding at babySelectCount keeps the row at the same list position
            // while its package fields are overwritten.
            order4.remove(activity.babySelectCount);
            foundItem.put("SiteNums", priceType.get("SiteNums"));
            foundItem.put("PPROD10ID", priceType.get("PPROD10ID"));
            foundItem.put("Title", priceType.get("Title"));
            foundItem.put("DefaultPrice", priceType.get("DefaultPrice"));
            foundItem.put("ChildPrice", priceType.get("ChildPrice"));
            foundItem.put("BabyPrice", priceType.get("BabyPrice"));
            foundItem.put("SingleRoomPrice", priceType.get("SingleRoomPrice"));
            foundItem.put("typePos", priceType.get("typePos"));
            order4.add(activity.babySelectCount, foundItem);

            activity.orderListAdapter.notifyDataSetChanged();
            activity.recalcTotal();
        } else {
            // Picking the package the row already has changes nothing; the popup is still closed
            // at the end.
            if (!p.get("PPROD10ID").toString().equals(foundItem.get("PPROD10ID").toString())) {
                // Example: SiteNums 5 with num 5 gives 6 > 5, so only the toast shows, telling the
                // user seats are short and to pick another package; with num 4 the count becomes
                // 5.
                if ((currentCount + 1) > maxMealNums) {
                    Toast.makeText(activity, "余位不足，请重新选择套餐", Toast.LENGTH_LONG).show();
                } else {
//                    新选中的套餐人数加一
                    selectedCount = currentCount + 1;
                    p.put("num", selectedCount);
                    activity.priceTypes.remove(selectedIndex);
                    activity.priceTypes.add(selectedIndex, p);

//                  原来的套餐人数减一
                    int lastSelectedIndex = Integer.valueOf(foundItem.get("typePos").toString());
                    Map<String, Object> p2 = activity.priceTypes.get(lastSelectedIndex);
                    // The row's old typePos locates the package it is leaving, and that package's
                    // count drops by one.
                    int num1 = Integer.valueOf(p2.get("num").toString()) - 1;
                    p2.put("num", num1);
                    activity.priceTypes.remove(lastSelectedIndex);
                    activity.priceTypes.add(lastSelectedIndex, p2);

                    order4.remove(activity.babySelectCount);
                    foundItem.put("SiteNums", priceType.get("SiteNums"));
                    foundItem.put("PPROD10ID", priceType.get("PPROD10ID"));
                    foundItem.put("Title", priceType.get("Title"));
                    foundItem.put("DefaultPrice", priceType.get("DefaultPrice"));
                    foundItem.put("ChildPrice", priceType.get("ChildPrice"));
                    foundItem.put("BabyPrice", priceType.get("BabyPrice"));
                    foundItem.put("SingleRoomPrice", priceType.get("SingleRoomPrice"));
                    foundItem.put("typePos", priceType.get("typePos"));
                    order4.add(activity.babySelectCount, foundItem);

                    activity.orderListAdapter.notifyDataSetChanged();
                    // Runs only after both seat counts and the row's prices are updated.
                    activity.recalcTotal();
                }
            }
        }
        // Reached on every path, including the toast and unchanged-package cases, so the option
        // popup always closes.
        activity.optionPopup.setVisibility(View.GONE);
    }
}
