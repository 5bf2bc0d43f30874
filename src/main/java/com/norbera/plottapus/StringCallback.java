package com.norbera.plottapus;

/**
 * Interface that accepts a String.
 */
public interface StringCallback {
    /**
     * Called with a single string result; the meaning of that string is left to the implementer.
     */
    public void accept(String text);
}
