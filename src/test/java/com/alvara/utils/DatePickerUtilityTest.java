/*
 * Pins DatePickerUtility's behaviour: parsing in GMT, formatting where the requested pattern is
 * matched to the first pattern containing it, null or the pattern itself on bad input, and a
 * zero-based month in formatCurrentDate.
 */
package com.alvara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatePickerUtilityTest {

    @Test
    public void parsesAndFormatsThroughTheFirstMatchingPatternInGmt() {
        Date date = DatePickerUtility.parsing("2026-03-05", "yyyy-MM-dd");
        // 1772668800000 ms is midnight on 5 March 2026 in UTC (20517 days since 1970), so parsing
        // uses GMT and not the device's zone.
        assertEquals(Long.valueOf(1772668800000L), Long.valueOf(date.getTime()));
        assertEquals("2026/03/05", DatePickerUtility.formating(date, "yyyy/MM/dd"));
        // "yyyy" is first contained in "MMMM yyyy"
        assertEquals("March 2026", DatePickerUtility.formating(date, "yyyy"));
    }

    @Test
    public void badInputGivesNullOrThePatternBack() {
        assertNull(DatePickerUtility.parsing("", "yyyy-MM-dd"));
        // A pattern whose separators do not match the input gives null, as does a string in
        // another layout or an empty string.
        assertNull(DatePickerUtility.parsing("2026-03-05", "MM/DD/yyyy"));
        assertNull(DatePickerUtility.parsing("05.03.2026", "yyyy-MM-dd"));
        // A null date gives the requested pattern back unchanged.
        assertEquals("yyyy/MM/dd", DatePickerUtility.formating(null, "yyyy/MM/dd"));
        assertEquals("", DatePickerUtility.formating(new Date(0), "hh a"));
    }

    @Test
    public void formatCurrentDateTakesAZeroBasedMonth() {
        // Month 0 prints as 1, and neither month nor day is zero-padded.
        assertEquals("2026/1/9", DatePickerUtility.formatCurrentDate(2026, 0, 9));
    }
}
