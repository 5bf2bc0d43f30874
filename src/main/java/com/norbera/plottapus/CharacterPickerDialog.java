/*
 * Shows a cancelable list of saved characters, headed by an entry for a new random character, and
 * reports the chosen one to a listener. setCharacters must be called before the dialog is shown,
 * because buildDialog iterates the list it stores. Row clicks go to CharacterPickerClickListener,
 * which reads the package-visible fields here.
 */
package com.norbera.plottapus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.free.R;

import java.util.HashMap;
import java.util.List;

public class CharacterPickerDialog extends DialogFragment {
	private List<PlotCharacter> characters;
	PlotCharacter selectedCharacter = null;
	/**
	 * A blank character carrying only the first row's label as its name; picking row 0 hands over
	 * this object.
	 */
	PlotCharacter randomCharacter = new PlotCharacter();
	/**
	 * Keyed by name, so when two characters share a name the later one in the list wins and both
	 * rows select it.
	 */
	HashMap<String, PlotCharacter> charactersByName = new HashMap<String, PlotCharacter>();
	private static String newCharacterLabel = "<New Random Character>";
	Object listener;

	public CharacterPickerDialog() {
		this.randomCharacter.setName(newCharacterLabel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setStyle(STYLE_NORMAL, 0);
	}

	public void setCharacters(List<PlotCharacter> characters, Object listener) {
		this.characters = characters;
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return buildDialog(savedInstanceState);
	}

	public AlertDialog buildDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		ArrayAdapter<String> chars = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
		// Cleared on each build so the rows and the map stay in step if the dialog is rebuilt.
		this.charactersByName.clear();
		this.selectedCharacter = null;

		// The first entry stands for a freshly generated character
		chars.add(newCharacterLabel);
		for (PlotCharacter it : this.characters) {
			this.charactersByName.put(it.getName(), it);
			chars.add(it.getName());
		}
		builder.setTitle("Select a Character");
		
		builder.setNegativeButton(R.string.cancel, new CharacterPickerCancelListener(this));
		builder.setAdapter(chars, new CharacterPickerClickListener(this, chars));

		return builder.create();
	}
}
