package com.norbera.plottapus;

import com.norbera.plottapus.data.DataBaseHelper;

/**
 * The MainActivityDbNotifier is the completion callback attached to the DataBaseHelper.
 * It takes no action.
 */
class MainActivityDbNotifier implements DataBaseHelper.notifier {

    /**
     * The activity is kept but never read by this callback.
     */
    final MainActivity activity;

    MainActivityDbNotifier(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The completion callback deliberately ignores the helper it receives.
     */
    @Override
    public void onComplete(DataBaseHelper dbh) { }
}
