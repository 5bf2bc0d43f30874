/*
 * Receives genre spinner selections for a CharacterListFragment and keeps a reference to it, but
 * acts on nothing. The fragment reads the spinner's current genre itself each time characters are
 * generated.
 */
package com.norbera.plottapus;

import android.view.View;
import android.widget.AdapterView;

class GenreSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final CharacterListFragment fragment;
	
	GenreSelectionListener (CharacterListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// the selected genre is read when characters are generated
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
