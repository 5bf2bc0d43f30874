/*
 * Turns a tap on a picker row into a selected character and passes it to the dialog's listener,
 * which must implement CharacterSelectListener or the cast throws. Row 0 is the random-character
 * entry; every other row is looked up by its displayed name.
 */
package com.norbera.plottapus;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class CharacterPickerClickListener implements DialogInterface.OnClickListener
{
	final CharacterPickerDialog dialog;
	final ArrayAdapter<String> adapter;

	CharacterPickerClickListener(CharacterPickerDialog dialog, ArrayAdapter<String> adapter)
	{
		this.dialog = dialog;
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
			this.dialog.selectedCharacter = this.dialog.randomCharacter;
		else {
			String characterName = this.adapter.getItem(which);
			this.dialog.selectedCharacter = this.dialog.charactersByName.get(characterName);
		}
		((CharacterSelectListener)this.dialog.listener).onCharacterSelected(this.dialog.selectedCharacter);
	}
}
