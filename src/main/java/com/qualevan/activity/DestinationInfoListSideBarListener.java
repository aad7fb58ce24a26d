/*
 * Scrolls the country list to the first entry of the letter picked on the side bar.
 */
package com.qualevan.activity;

class DestinationInfoListSideBarListener implements com.qualevan.view.SideBar.OnLetterChangedListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListSideBarListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onLetterChanged(String letter) {
        try {
            int temp = this.activity.adapter.getPositionForSection(letter.charAt(0));
            // -1 means no entry starts with that letter; an empty letter throws at charAt and the
            // catch ignores it.
            if (temp != -1) {
                this.activity.countryList.setSelection(temp);
            }
        } catch (Exception e) {
        }
    }


}
