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
        // Marks the current section 0, shows its ignore face, then advances. A next dialog must
        // exist, or the array access throws.
        this.owner.activity.panelStates[this.owner.activity.pageState] = 0;
        this.owner.activity.setIgnoreExpression(this.owner.activity.choiceViews[this.owner.activity.pageState]);
        this.owner.dialogIndex++;
        this.owner.dialogs[this.owner.dialogIndex].show();
    }


}
