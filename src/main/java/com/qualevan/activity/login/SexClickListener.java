/*
 * Opens a titled list dialog with the two choices in InfoModifyActivity.FRUITS;
 * SexItemClickListener handles the pick and writes it into the activity's sexText.
 */
package com.qualevan.activity.login;

import android.app.AlertDialog;
import android.view.View;

import com.qualevan.R;

/**
 *用户修改性别点击事件
 */
class SexClickListener implements View.OnClickListener {
  final InfoModifyActivity activity;

  SexClickListener(InfoModifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setIcon(R.drawable.sex_icon);
    builder.setTitle("请选择您的性别");
    builder.setItems(InfoModifyActivity.FRUITS, new SexItemClickListener(this));
    builder.create().show();
  }
}
