package com.norbera.plottapus;

import android.content.DialogInterface;

/**
 * Click handler for buttons that should have no action related to them.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Clicking only dismisses the dialog; no state is changed.
     */
    public void onClick(DialogInterface dialog, int which) { }
}
