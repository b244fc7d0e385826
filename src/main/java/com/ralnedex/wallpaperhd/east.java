package com.ralnedex.wallpaperhd;

/**
 * Pairs a long value, brennan, with a pavalan configuration object.
 */
public class east {
    public long brennan;
    public pavalan penguins;
}
