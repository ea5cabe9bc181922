/*
 * fromValue maps the four education codes 11 to 14 to their labels and throws
 * IllegalArgumentException for anything else.
 */
package com.calnelio.nine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EducationEnumTest {

    @Test
    public void fromValueKnowsTheFourCodesOnly() {
        assertEquals("本专", EducationEnum.fromValue("11").getLabel());
        assertEquals("硕博", EducationEnum.fromValue("12").getLabel());
        assertEquals("在职硕士", EducationEnum.fromValue("13").getLabel());
        assertEquals("期刊发表", EducationEnum.fromValue("14").getLabel());
        // An unknown code, a label passed as a code, and null must each be rejected.
        for (String unknown : new String[] {"15", "本专", null}) {
            try {
                EducationEnum.fromValue(unknown);
                fail("accepted " + unknown);
            } catch (IllegalArgumentException expected) {
                // only the four codes are known
            }
        }
    }
}
