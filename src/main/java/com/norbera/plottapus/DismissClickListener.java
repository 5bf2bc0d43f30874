/*
 * Handler for the OK button of the save dialog; clicking it only lets the dialog close, with no
 * further action.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PlotEditFragment fragment;

    DismissClickListener(PlotEditFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(DialogInterface dialogInterface, int which) {
        //Interface callback, no activity
    }
}
