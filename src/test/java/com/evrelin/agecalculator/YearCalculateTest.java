/*
 * Checks YearCalculate's date arithmetic without Android. Each case builds a YearCalculate from a
 * birth and an end date, captures the text its constructor hands to getResult, and compares the
 * leading years-months-days phrase and the total-days phrase with expected numbers. Cases cover
 * month wrap past December, day borrowing, century leap years and an end year before the birth
 * year.
 */
package com.evrelin.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class YearCalculateTest {

    /**
     * Must match YearCalculate's text exactly, spacing included, since callers use startsWith and
     * contains.
     */
    static String age(long years, long months, long days) {
        return "\u062a\u06d5\u0645\u06d5\u0646\u06cc \u062a\u06c6 " + years + " \u0633\u0627\u06b5\u06d5 \u0648 " + months + " \u0645\u0627\u0646\u06af \u0648 " + days + " \u0695\u06c6\u0698\u06d5";
    }

    static String totalDays(long days) {
        return "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u0631\u0624\u0698  : " + days + " \u0695\u06c6\u0698.";
    }

    /**
     * One slot lets the anonymous subclass hand the result out; it is reset per call so a throwing
     * case leaves null.
     */
    private static final String[] shown = new String[1];

    private static String calculate(int day, int month, int year, int endDay, int endMonth, int endYear) throws Exception {
        shown[0] = null;
        // getResult runs during construction, so the result is already stored when new returns.
        new YearCalculate("", new YearCalculate.Year(day, month, year), new YearCalculate.Year(endDay, endMonth, endYear)) {
            @Override
            protected void getResult(String result) {
                shown[0] = result;
            }
        };
        return shown[0];
    }

    private static void assertAge(String result, long years, long months, long days, long total) {
        assertTrue(result, result.startsWith(age(years, months, days)));
        assertTrue(result, result.contains(totalDays(total)));
    }

    @Test
    public void endMonthNotBeforeBirthMonthCountsWholeYears() throws Exception {
        String result = calculate(15, 6, 2000, 20, 8, 2010);
        assertAge(result, 10, 2, 5, 3718);
        // Hours are total days times 24: 3718 × 24 = 89232.
        assertTrue(result.contains("\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u06a9\u0627\u062a\u0698\u0645\u06ce\u0631 : " + 3718 * 24 + " "));
    }

    @Test
    public void endMonthBeforeBirthMonthWrapsPastDecember() throws Exception {
        // End month 3 precedes birth month 10, so months wrap: 3 + 12 − 10 = 5, years 2026 − 2000
        // − 1 = 25, days 16 − 5 = 11.
        assertAge(calculate(5, 10, 2000, 16, 3, 2026), 25, 5, 11, 9293);
        assertAge(calculate(16, 12, 2025, 15, 3, 2026), 0, 2, 27, 89);
    }

    @Test
    public void dayBorrowFromZeroMonthsTakesAYear() throws Exception {
        // Months come out 0 and day 15 is below 16, so borrowing a month takes a year: 11 months
        // and 15 + 30 − 16 = 29 days, November having 30.
        assertAge(calculate(16, 12, 2025, 15, 12, 2026), 0, 11, 29, 364);
    }

    @Test
    public void dayBorrowTakesTheMonthBeforeTheEndMonth() throws Exception {
        // The expected 24 days equal 10 + 29 − 15, February 2024 having 29 days.
        assertAge(calculate(15, 1, 2024, 10, 3, 2024), 0, 1, 24, 55);
        assertAge(calculate(31, 1, 2023, 1, 3, 2023), 0, 1, 1, 29);
    }

    @Test
    public void spanInsideOneYearTotalsItsDays() throws Exception {
        assertAge(calculate(1, 1, 2026, 16, 12, 2026), 0, 11, 15, 349);
    }

    @Test
    public void centuryYearsAreLeapOnlyWhenDivisibleBy400() throws Exception {
        // 1900 is divisible by 100 but not 400, so its February has 28 days; 2000 has 29; 2100 is
        // not leap, so 2099 to 2101 totals 2 × 365 = 730.
        assertAge(calculate(1, 2, 1900, 1, 3, 1900), 0, 1, 0, 28);
        assertAge(calculate(1, 2, 2000, 1, 3, 2000), 0, 1, 0, 29);
        assertAge(calculate(1, 1, 2099, 1, 1, 2101), 2, 0, 0, 730);
    }

    @Test
    public void endYearBeforeBirthYearThrowsWithoutResult() {
        try {
            calculate(1, 1, 2001, 1, 1, 2000);
            fail();
        } catch (Exception e) {
            assertEquals("\u0646\u0627\u0628\u06ce\u062a \u0633\u0627\u06b5\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u0644\u06d5 \u0633\u0627\u06b5\u06cc \u062f\u0648\u0648\u06d5\u0645 \u0632\u06cc\u0627\u062a\u0631 \u0628\u06ce\u062a.", e.getMessage());
            // Null proves getResult never ran before the throw.
            assertNull(shown[0]);
        }
    }
}
