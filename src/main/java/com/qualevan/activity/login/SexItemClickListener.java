/*
 * Puts the chosen dialog item into sexText; which is the list index, so 0 shows 男 and 1 shows 女.
 */
package com.qualevan.activity.login;

import android.content.DialogInterface;

/**
 * 用户修改性别项点击事件
 */
class SexItemClickListener implements DialogInterface.OnClickListener {
  final SexClickListener parent;

  SexItemClickListener(SexClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.activity.sexText.setText(InfoModifyActivity.FRUITS[which]);
  }
}
