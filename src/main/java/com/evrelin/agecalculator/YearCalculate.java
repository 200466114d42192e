package com.evrelin.agecalculator;

/**
 * The constructor runs the whole calculation and passes the text to getResult. A subclass
 * therefore receives the result during construction, before its own field initializers have run.
 */
public abstract class YearCalculate {
    public static class Year {
        int day, month, year;

        public Year(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
        }
    }

    /**
     * Throws when the end year is before the start year, and getResult is then never called.
     */
    public YearCalculate(String name, Year start, Year end) throws Exception {
        start(name, start, end);
    }

    public void start(String name, Year start, Year end) throws Exception {
        if (end.year < start.year)
            throw new Exception("\u0646\u0627\u0628\u06ce\u062a \u0633\u0627\u06b5\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u0644\u06d5 \u0633\u0627\u06b5\u06cc \u062f\u0648\u0648\u06d5\u0645 \u0632\u06cc\u0627\u062a\u0631 \u0628\u06ce\u062a.");


        long totalDays = 0;
        long year_inc = end.year - start.year;
        if (year_inc < 0)
            year_inc = 0;
        long month_inc, day_inc;

        // Adds whole-year lengths from start.year up to but not including end.year. For example,
        // start 2000 and end 2003 give 366 + 365 + 365 = 1096.
        for (int i = 0; i < year_inc; i++) {
            int currentYear = start.year + i;
            if (!isLeapYear(currentYear))
                totalDays += 365;
            else
                totalDays += 366;
        }
        // Then moves from 1 January to each date, so the total is the days between the two dates.
        for (int m = 1; m < end.month; m++) totalDays += calculateDays(m, end.year);
        for (int m = 1; m < start.month; m++) totalDays -= calculateDays(m, start.year);
        totalDays += end.day - start.day;

        if (start.month > end.month) {
            // When the end month falls earlier in the year, the count wraps past December and
            // takes a year. For example, start 10 and end 3 give 3 + 12 - 10 = 5.
            month_inc = (end.month + 12) - start.month;
            year_inc--;
        } else {
            month_inc = end.month - start.month;
        }


        // A start on or after the end within the same year gives zero days.
        if (end.year == start.year && start.month >= end.month && start.day >= end.day) {
            day_inc = 0;
        } else

            if (start.day > end.day) {
                // borrow the month before the end month; a start day past its length counts from
                // its last day, so 31 January to 1 March is one month and one day
                day_inc = Math.max(calculateDays(end.month == 1 ? 12 : end.month - 1, end.year), start.day) + end.day - start.day;
                // Borrowing from a zero month count takes a whole year, giving 11 months and one
                // year fewer.
                if (month_inc == 0) {
                    month_inc = 11;
                    year_inc--;
                } else month_inc--;

            } else
                day_inc = end.day - start.day;
        String result = "\u062a\u06d5\u0645\u06d5\u0646\u06cc \u062a\u06c6 " + year_inc + " \u0633\u0627\u06b5\u06d5 \u0648 " + month_inc + " \u0645\u0627\u0646\u06af \u0648 " + day_inc + " \u0695\u06c6\u0698\u06d5  (" + (calculateDays(start.month, start.year) - start.day) + " \u0631\u06c6\u0698 \u0644\u06d5  " + start.month + "/" + start.year + " \u0644\u06d5\u06af\u06d5\u06b5 " + end.day + " \u0695\u06c6\u0698 \u0644\u06d5  " + end.month + "/" + end.year + ")" + System.getProperty("line.separator");

        result += "  ";
        // This line and the ones below scale the day total. For 1096 days the next line gives
        // 1096 * 24 = 26304.
        result += "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u0631\u0624\u0698  : " + totalDays + " \u0695\u06c6\u0698.  " + System.getProperty("line.separator");
        result += "  ";
        result += "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u06a9\u0627\u062a\u0698\u0645\u06ce\u0631 : " + (totalDays * 24) + " \u062f\u06d5\u0642\u06d5. " + System.getProperty("line.separator");
        result += "  ";
        result += "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u062e\u0648\u0644\u06d5\u06a9 : " + (totalDays * 24 * 60) + " \u062e\u0648\u0644\u06d5\u06a9. " + System.getProperty("line.separator");
        result += "  ";
        result += "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u0686\u0631\u06a9\u06d5 : " + (totalDays * 24 * 60 * 60) + "  \u0686\u0631\u06a9\u06d5. " + System.getProperty("line.separator");
        result += "  ";
        // totalDays is a long, so the millisecond product is computed in 64-bit arithmetic.
        result += "\u062a\u06d5\u0645\u06d5\u0646 \u0628\u06d5 \u0645\u06cc\u0644\u06cc \u0686\u0631\u06a9\u06d5 : " + (totalDays * 24 * 60 * 60 * 1000) + " \u0645\u06cc\u0644\u06cc \u0686\u0631\u06a9\u06d5. " + System.getProperty("line.separator");

        getResult(result);
    }


    /**
     * Every fourth year counts as 366 days, except century years not divisible by 400.
     */
    public boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Returns 0 for any month outside 1 to 12.
     */
    public int calculateDays(int month, int year) {
        int days = 0;

        switch (month) {
            case 1:
                days = 31;
                break;

            case 2:
                days = isLeapYear(year) ? 29 : 28;
                break;

            case 3:
                days = 31;
                break;

            case 4:
                days = 30;
                break;

            case 5:
                days = 31;
                break;

            case 6:
                days = 30;
                break;

            case 7:
                days = 31;
                break;

            case 8:
                days = 31;
                break;

            case 9:
                days = 30;
                break;

            case 10:
                days = 31;
                break;

            case 11:
                days = 30;
                break;

            case 12:
                days = 31;
                break;

        }

        return days;
    }

    protected abstract void getResult(String result);
}
