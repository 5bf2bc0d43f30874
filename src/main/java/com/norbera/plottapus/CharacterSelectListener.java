package com.norbera.plottapus;

import com.norbera.plottapus.data.PlotCharacter;

/**
 * Callback for the character chosen in CharacterPickerDialog.
 */
public abstract interface CharacterSelectListener
{
	public abstract void onCharacterSelected(PlotCharacter paramPlotCharacter);
}
