/*
 * Handler for the plot picker's cancel button; it keeps a reference to the picker but does nothing
 * when clicked.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PlotPickerDialogFragment picker;

    CancelClickListener(PlotPickerDialogFragment picker) {
        this.picker = picker;
    }
    public void onClick(DialogInterface dialog, int which) {
        //No op
    }
}
