/*
 * Receives the character picked in the character picker dialog.
 */
package com.norbera.plottapus;

import com.norbera.plottapus.data.PlotCharacter;

public interface CharacterSelectListener
{
	public void onCharacterSelected(PlotCharacter character);
}
