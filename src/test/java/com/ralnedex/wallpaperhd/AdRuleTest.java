/*
 * Checks AdRule parsing on one full rule and on two malformed ones.
 */
package com.ralnedex.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {

    @Test
    public void parsesFullRuleStrippingSpacesAndRaisingCountB() {
        // Spaces inside a field are stripped too, so 'Val ue' becomes 'Value', and field 4's 0 is
        // raised to 1.
        AdRule rule = new AdRule("10, 5,3,1,0,2,Show Ad,Val ue");
        assertEquals(10, rule.limitA);
        assertEquals(5, rule.delayA);
        assertEquals(3, rule.limitB);
        assertEquals(1, rule.countA);
        assertEquals(1, rule.countB);
        assertEquals(2, rule.countC);
        assertEquals("showad", rule.actionKey);
        assertEquals("Value", rule.actionValue);
    }

    @Test
    public void malformedRulesGiveAllZero() {
        // The first string loses its trailing empty field to split and has only 7 parts. The
        // second fails the numeric test on field 0.
        for (String values : new String[] {"1,2,3,4,5,6,a,", "x,2,3,4,5,6,a,b"}) {
            AdRule rule = new AdRule(values);
            assertEquals(0, rule.limitA + rule.delayA + rule.limitB + rule.countA + rule.countB + rule.countC);
            assertEquals("", rule.actionKey + rule.actionValue);
        }
    }
}
