/*
 * Parses one ad-rule string into the limits, delay, counts and action strings that compressor and
 * devaraj test before calling AdHelper.
 */
package com.ralnedex.wallpaperhd;

/**
 * Holds one comma-separated rule read from the stored configuration.
 *
 * Field order:
 *
 * <pre>
 *   [0] limitA
 *   [1] delayA
 *   [2] limitB
 *   [3] countA
 *   [4] countB       (raised to at least 1)
 *   [5] countC
 *   [6] actionKey    (lowercased)
 *   [7] actionValue  (case preserved)
 * </pre>
 *
 * <p>If fewer than 8 fields are present, or the checks on the first fields
 * fail, every field is zero or empty.
 */
public class AdRule {

    long limitA;        // [0]
    long delayA;        // [1]
    long limitB;        // [2]
    long countA;        // [3]
    long countB;        // [4] minimum 1
    long countC;        // [5]
    String actionKey;   // [6] lowercased
    String actionValue; // [7] original case

    /**
     * Parses a comma-separated rule string into typed fields.
     *
     * @param values raw comma-delimited rule string
     */
    public AdRule(String values) {
        // split without a limit drops trailing empty strings. For example, "1,2,3,4,5,6,a," gives
        // 7 parts and falls to the all-zero branch.
        String[] parts = values.split(",");
        if (parts.length > 7) {
            // Only fields 0 to 2 are tested as numbers, and fields 3 and 4 are only tested for
            // being non-blank. A non-numeric field 3, 4 or 5 makes parseLong throw
            // NumberFormatException out of the constructor.
            if (isNumeric(parts[0].replace(" ", ""))
                    && isNumeric(parts[1].replace(" ", ""))
                    && isNumeric(parts[2].replace(" ", ""))
                    && !parts[3].replace(" ", "").equals("")
                    && !parts[4].replace(" ", "").equals("")) {

                this.limitA = Long.parseLong(parts[0].replace(" ", ""));
                this.delayA = Long.parseLong(parts[1].replace(" ", ""));
                this.limitB = Long.parseLong(parts[2].replace(" ", ""));
                this.countA = Long.parseLong(parts[3].replace(" ", ""));
                this.countB = Long.parseLong(parts[4].replace(" ", ""));

                // Example: "0" or "-3" in field 4 becomes 1. The all-zero branches leave countB at
                // 0.
                if (this.countB < 1) this.countB = 1;
                this.countC = Long.parseLong(parts[5].replace(" ", ""));

                // Spaces are stripped from every field. "10, 5,3,1,0,2,Show Ad,Val" gives limitA
                // 10, delayA 5, limitB 3, countA 1, countB 1, countC 2, actionKey "showad" and
                // actionValue "Val".
                this.actionKey = parts[6].replace(" ", "").toLowerCase();
                this.actionValue = parts[7].replace(" ", "");

            } else {
                this.limitA = 0; this.delayA = 0; this.limitB = 0;
                this.countA = 0; this.countB = 0; this.countC = 0;
                this.actionKey = ""; this.actionValue = "";
            }
        } else {
            this.limitA = 0; this.delayA = 0; this.limitB = 0;
            this.countA = 0; this.countB = 0; this.countC = 0;
            this.actionKey = ""; this.actionValue = "";
        }
    }

    /**
     * Returns {@code true} if {@code str} can be fully parsed as a {@code long}.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
