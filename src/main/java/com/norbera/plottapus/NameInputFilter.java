package com.norbera.plottapus;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for the name-like text fields of the character editor.
 */
class NameInputFilter implements InputFilter
{
	final CharacterEditorFragment editor;

	NameInputFilter(CharacterEditorFragment editor)
	{
		this.editor = editor;
	}

	// Rejects input containing anything other than letters, digits, whitespace, '-' or the '.' of
	// a generated " Jr."
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning "" drops the whole inserted chunk when any char fails. So a paste is either
		// accepted whole or rejected whole.
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && c != '-' && c != '.')
				return "";
		}
		// null keeps the input unchanged.
		return null;
	}
}
