/*
 * Handles the OK button of the save notice; it does nothing beyond the dialog's own dismissal.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener
{
	final CharacterEditorFragment editor;

	SaveConfirmListener(CharacterEditorFragment editor)
	{
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
