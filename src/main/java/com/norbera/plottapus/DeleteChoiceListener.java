package com.norbera.plottapus;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeleteChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final PlotEditFragment fragment;
    final ArrayList selections;

    DeleteChoiceListener(PlotEditFragment fragment, ArrayList results) {
        this.fragment = fragment;
        selections = results;
    }

    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // A marker is added when the box is checked, and unchecking it removes the markers.
        if (isChecked)
            selections.add(Boolean.TRUE);
        else
            selections.clear();
    }

}
