/*
 * Finishes the given InfoModifyActivity when the view it is attached to is clicked.
 */
package com.qualevan.activity.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final InfoModifyActivity activity;

  BackClickListener(InfoModifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
