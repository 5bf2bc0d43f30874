/*
 * Background job that reformats the current plot's description regenCount times, each time with a
 * new random template but the fragment's fixed seed, and sleeps 50 ms between rounds. It writes
 * only to the plot, not to any widget.
 */
package com.norbera.plottapus;

import com.norbera.plottapus.generation.PlotTextFormatter;

class RegenerateDescriptionsTask implements Runnable {
    final PlotEditFragment fragment;


    RegenerateDescriptionsTask(PlotEditFragment fragment) {
        this.fragment = fragment;
    }
    public void run() {
        PlotTextFormatter f;
        String s;
        // The static count is read again at each iteration.
        for (int i = 0; i < MainActivity.regenCount; i++) {
            f = new PlotTextFormatter(MainActivity.currentPlot);
            f.setSeed(fragment.randomSeed);
            s = MainActivity.dbHelper.randPlot(MainActivity.currentPlot.getGenre().code(), MainActivity.currentPlot.getTheme().code());
            MainActivity.currentPlot.setDescription(f.formatText(s));

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

        }
    }

}
