package com.norbera.plottapus;

import android.content.Intent;

/**
 * LaunchPageListTask is the Runnable task that starts the PageListActivity and
 * finishes the Main Activity.
 */
class LaunchPageListTask implements Runnable {
    final MainActivity activity;

    LaunchPageListTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(activity, PageListActivity.class);
        // The page list is started before this activity finishes, so the user never sees an empty
        // back stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
