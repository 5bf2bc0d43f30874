package com.norbera.plottapus;

import android.content.DialogInterface;

/**
 * DeleteAllCharsListener is the click listener invoked when deleting all characters. It
 * deletes all characters through the database helper and then clears the editor form.
 */

class DeleteAllCharsListener implements android.content.DialogInterface.OnClickListener {
    final CharacterEditorFragment fragment;

    DeleteAllCharsListener(CharacterEditorFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(DialogInterface dialog, int item) {
        // Nothing is deleted and the form is left as it is when the ORM helper has not been
        // created yet.
        if(MainActivity.userDbHelper!=null) {
            MainActivity.userDbHelper.delAllChars();
            fragment.clearForm();
        }
    }
}
