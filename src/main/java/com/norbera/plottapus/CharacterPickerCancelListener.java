/*
 * Handles the picker's cancel button; the click adds nothing beyond the dialog's own dismissal.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;

class CharacterPickerCancelListener implements DialogInterface.OnClickListener
{
	final CharacterPickerDialog dialog;

	CharacterPickerCancelListener(CharacterPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int which)
	{
	}
}
