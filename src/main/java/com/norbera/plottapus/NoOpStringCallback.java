package com.norbera.plottapus;

/**
 * Implementation of the StringCallback that does nothing
 */
final class NoOpStringCallback implements StringCallback {

    /**
     * The text passed in is discarded.
     */
    @Override
    public void accept(String text) { }
}
