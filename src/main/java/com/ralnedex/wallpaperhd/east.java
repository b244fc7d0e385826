package com.ralnedex.wallpaperhd;

/**
 * Pairs a long value, brennan, with an AdRecord configuration object.
 */
public class east {
    public long brennan;
    public AdRecord penguins;
}
