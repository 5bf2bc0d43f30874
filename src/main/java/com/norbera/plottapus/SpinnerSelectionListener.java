/*
 * Listens to the genre spinner, and on each selection copies the name, genre, theme and
 * description widgets into the current plot.
 */
package com.norbera.plottapus;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final PlotEditFragment fragment;

    SpinnerSelectionListener(PlotEditFragment fragment) {
        this.fragment = fragment;
    }
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.updatePlotFromUi(MainActivity.currentPlot);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        //Another interface callback
    }
}
