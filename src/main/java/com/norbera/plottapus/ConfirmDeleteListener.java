/*
 * Handles the Yes button of the delete-plot dialog. Through the user database it deletes each
 * character configuration of the current plot, and also each linked character when the checkbox
 * list is non-empty, then deletes the plot itself. If every delete succeeds, it resets the editor
 * to a fresh plot. The selections list is shared with DeleteChoiceListener, which fills it or
 * empties it as the checkbox toggles.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;

import com.j256.ormlite.dao.Dao;
import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;

import java.sql.SQLException;
import java.util.ArrayList;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final PlotEditFragment fragment;
    final ArrayList selections;

    ConfirmDeleteListener(PlotEditFragment fragment, ArrayList results) {
        this.fragment = fragment;
        selections = results;
    }
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            Dao<Plot, Integer> plotDao = MainActivity.userDbHelper.getPlotDao();
            Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();

            if (MainActivity.currentPlot.getCharacters() != null) {
                // Walks the plot's characters by position through valueAt, so each stored
                // configuration is visited once.
                for (int i = 0; i < MainActivity.currentPlot.getCharacters().size(); i++) {

                    CharConfig c = MainActivity.currentPlot.getCharacters().valueAt(i);
                    Dao<CharConfig, Integer> ccDao = MainActivity.userDbHelper.getCharConfigDao();
                    if (c != null && c.plotCharacter != null) {
                        // A non-empty list means the box was checked on its last toggle; the
                        // untouched default-checked state does not delete characters.
                        if (selections.size() > 0)
                            charDao.delete(c.plotCharacter);
                    }
                    ccDao.delete(c);

                }
            }
            // The plot row goes last, after its configurations and characters have been removed.
            plotDao.delete(MainActivity.currentPlot);
        } catch (SQLException e) {
            // A failed delete leaves the plot in the editor.
            e.printStackTrace();
            return;
        }
        // Reached only when no SQLException was thrown; newPlot replaces the current plot and
        // clears the form.
        fragment.newPlot();
    }
}
