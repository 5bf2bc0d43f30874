/*
 * Declares a single callback through which a chosen Plot is handed to whoever is listening.
 */
package com.norbera.plottapus;

import com.norbera.plottapus.data.Plot;

/**
 * Receives a selected plot.
 */
public interface PlotSelectionCallback {
   public void onPlotSelected(Plot plot);
}
