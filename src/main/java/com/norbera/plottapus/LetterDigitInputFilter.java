/*
 * Filters input to the plot editor's text fields, accepting an edit only when every inserted
 * character is a letter, digit or whitespace.
 */
package com.norbera.plottapus;

import android.text.InputFilter;
import android.text.Spanned;

class LetterDigitInputFilter implements InputFilter {
    final PlotEditFragment fragment;

    LetterDigitInputFilter(PlotEditFragment fragment) {
        this.fragment = fragment;
    }
//To enforce input of alphanumeric or space, eliminating control characters
    //or outside characters.
    public CharSequence filter(CharSequence source,
                               int start, int end,
                               Spanned dest,
                               int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) &&
                    !Character.isWhitespace(source.charAt(i))) {
                // One rejected character drops the whole inserted chunk, since an empty
                // replacement discards it.
                return "";
            }
        }
        // Null tells the framework to keep the source text as given.
        return null;
    }
}
