package com.norbera.plottapus;

import android.content.DialogInterface;

import com.j256.ormlite.dao.Dao;
import com.norbera.plottapus.data.PlotCharacter;

import java.sql.SQLException;

/**
 * Deletes the editor's current character, then clears the form; a failed delete leaves it shown.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final CharacterEditorFragment editor;

	DeleteConfirmListener(CharacterEditorFragment editor)
	{
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		try {
			Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();
			// A character that was never saved has nothing to delete.
			charDao.delete(this.editor.currentCharacter);
		}
		catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		this.editor.clearForm();
	}
}
