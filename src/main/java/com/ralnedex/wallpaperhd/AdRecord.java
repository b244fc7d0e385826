/*
 * Holds one ad record as public fields: eight revision strings, five long values and four further
 * strings, with no behaviour or checks of its own.
 */
package com.ralnedex.wallpaperhd;

public class AdRecord {
    public String revision11;

    public String revision12;

    public String revision21;

    public String revision22;

    public String revision31;

    public String revision32;

    public String revision41;

    public String revision42;

    public long samantha;
    public long shares;

    public long mrigendra;

    public long racial;

    public long suites;

    public String mcse;

    public String randy;
    public String manaar;
    public String alignment;
}
