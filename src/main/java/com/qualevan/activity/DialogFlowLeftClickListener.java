package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class DialogFlowLeftClickListener implements me.lib.alert.MyDialog.LeftClick {

    final LineInfoLoadCallBack owner;

    DialogFlowLeftClickListener(LineInfoLoadCallBack callBack) {
        owner = callBack;
    }

    @Override
    public void leftClick(View view, MyDialog dialog) {
        // Marks the current step 0, shows its message, then advances. A next dialog must exist, or
        // the array access throws.
        this.owner.activity.dialogStates[this.owner.dialogIndex] = 0;
        this.owner.activity.showMessage(this.owner.activity.dialogMessages[this.owner.dialogIndex]);
        this.owner.dialogIndex++;
        this.owner.dialogs[this.owner.dialogIndex].show();
    }


}
