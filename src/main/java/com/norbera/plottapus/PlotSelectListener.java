/*
 * Handles a tap in the plot picker. It maps the tapped row through the adapter to a name and then
 * to a Plot, records the plot on the picker and forwards it to the picker's listener.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class PlotSelectListener implements DialogInterface.OnClickListener {
    final PlotPickerDialogFragment picker;
    final ArrayAdapter<String> adapter;

    PlotSelectListener(PlotPickerDialogFragment picker, ArrayAdapter<String> adapter) {
        this.picker = picker;
        this.adapter = adapter;
    }
    public void onClick(DialogInterface dialog, int which) {
        String name = adapter.getItem(which);
        picker.selectedPlot = picker.plotsByName.get(name);
        ((PlotSelectionCallback) picker.listener).onPlotSelected(picker.selectedPlot);
    }
}
