package com.galtenix.ui.validate;

/**
 * Computes the length of a given {@link CharSequence} in the way defined by the implementing class.
 */
public abstract class METLengthChecker {

    /**
     * Calculates the length of the given {@link CharSequence}.
     *
     * @param text the given {@link CharSequence}
     * @return the given {@link CharSequence} length
     */
    public abstract int getLength(CharSequence text);
}
