/*
 * Shows a dialog that lists plots by name and reports the one the user taps. setPlots must be
 * called before the dialog is built, since buildDialog iterates the stored list. Each build clears
 * the name map and the selection, then refills the map.
 */
package com.norbera.plottapus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.free.R;

import java.util.HashMap;
import java.util.List;

public class PlotPickerDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Stored as Object, but PlotSelectListener casts it to PlotSelectionCallback.
     */
    Object listener;

    Plot selectedPlot = null;
    /**
     * Keyed by name, so plots that share a name collapse to the last one listed, while the adapter
     * still shows every name.
     */
    HashMap<String, Plot> plotsByName = new HashMap<String, Plot>();

    private List<Plot> plots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NORMAL, 0);
    }


    public void setPlots(List<Plot> plots, Object listener) {
        this.plots = plots;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog(savedInstanceState);
    }

	
	/*
     * Creation of Main Dialog (Plot Picker)
	 * @param savedInstanceState
	 * @return Dialog
	 */

    public AlertDialog buildDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.select_dialog_singlechoice);
        plotsByName.clear();
        selectedPlot = null;
        for (Plot plot : plots) {
            plotsByName.put(plot.getName(), plot);
            adapter.add(plot.getName());
        }
        builder.setTitle("Select a Plot");
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.setAdapter(adapter, new PlotSelectListener(this, adapter));
        return builder.create();
    }
}
