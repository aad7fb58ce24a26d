/*
 * Runnable that makes the help list activity fetch its help items when run.
 */
package com.qualevan.activity;

class HelpListLoader implements Runnable {
    final HelpListActivity activity;

    HelpListLoader(HelpListActivity helpListActivity) {
        this.activity = helpListActivity;
    }

    public void run() {
        this.activity.fetchHelpItems();
    }
}
