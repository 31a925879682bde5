/*
 * Pins down, with plain JUnit and no Android runner, the helper rules the screens depend on: which
 * strings count as unset, how numbers from the server are converted without throwing, how DateUtil
 * numbers months and builds date ranges, and that text which is not valid JSON parses to null. The
 * tests share no state, and only the date test depends on the current clock.
 */
package com.valdetix.mcd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The rules the screens rest on: empty and "0" values, numbers from the server, dates, JSON. */
public class UtilRulesTest {

    @Test
    public void nullEmptyAndZeroMeanNotSet() {
        assertTrue(StringUtil.isNull(null));
        assertTrue(StringUtil.isNull(""));
        assertTrue(StringUtil.isNull("  "));
        // "0" is not empty for isNull; zero is checked separately by isZero, which also counts
        // null as zero.
        assertFalse(StringUtil.isNull("0"));
        assertTrue(StringUtil.isZero(null));
        assertTrue(StringUtil.isZero("0"));
        assertFalse(StringUtil.isZero("10"));
        assertTrue(StringUtil.isNotZero("12"));
    }

    @Test
    public void serverNumbersNeverThrow() {
        assertEquals(0, FunctionPublic.str2int(null));
        assertEquals(0, FunctionPublic.str2int(""));
        assertEquals(0, FunctionPublic.str2int("abc"));
        assertEquals(12, FunctionPublic.str2int("12"));
        // 12.75 × 2 = 25.5, which is returned with two decimals as "25.50"; unparsable or null
        // input gives "0.00" instead of an exception.
        assertEquals("25.50", FunctionPublic.multiply("12.75", "2"));
        assertEquals("0.00", FunctionPublic.multiply("x", "2"));
        assertEquals("0.00", FunctionPublic.multiply(null, "2"));
    }

    @Test
    public void datesUseOneBasedMonthsAndInclusiveRanges() throws Exception {
        // Months here run from 1: month 2 formats as "-02-", unlike Calendar.MONTH, which counts
        // from 0.
        assertEquals("2026-02-05", DateUtil.formatDate(2026, 2, 5));
        Date date = DateUtil.parseDate("2024-02-29");
        assertEquals(2024, DateUtil.getYear(date));
        assertEquals(2, DateUtil.getMonth(date));
        assertEquals(29, DateUtil.getDay(date));
        // 2024 is a leap year, so February has 29 days; December checks that the last month of the
        // year does not roll over into the next year.
        assertEquals(29, DateUtil.getDaysOfMonth(2024, 2));
        assertEquals(31, DateUtil.getDaysOfMonth(2026, 12));
        // plusDate takes a Calendar field constant; shifting the leap day back one year still
        // lands in the previous year.
        assertEquals(2023, DateUtil.getYear(DateUtil.plusDate(date, Calendar.YEAR, -1)));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date());
        // Range type 1 returns [start, end] as strings, ending today, and both ends count: end
        // minus start is 6 whole days, so the range covers seven days.
        List<String> week = DateUtil.getSelectTimeRangeByType(1);
        assertEquals(today, week.get(1));
        long days = (format.parse(week.get(1)).getTime() - format.parse(week.get(0)).getTime()) / 86_400_000L;
        assertEquals(6, days);
        // Range type 4 starts on the 1st of a month and ends on the last day of the month it ends
        // in, with leap years included through getDaysOfMonth.
        List<String> lastMonth = DateUtil.getSelectTimeRangeByType(4);
        assertTrue(lastMonth.get(0).endsWith("-01"));
        Date lastDay = format.parse(lastMonth.get(1));
        assertEquals(DateUtil.getDaysOfMonth(DateUtil.getYear(lastDay), DateUtil.getMonth(lastDay)), DateUtil.getDay(lastDay));
    }

    @Test
    public void textThatIsNotJsonParsesToNull() {
        // An HTML error page and cut-off JSON both give null and do not throw, so every caller
        // must check for null.
        assertNull(JsonParserUtil.formJson("<html>502</html>", BaseVo.class));
        assertNull(JsonParserUtil.formJson("{\"retFlag\":", BaseVo.class));
        BaseVo vo = JsonParserUtil.formJson("{\"retFlag\":1,\"retMsg\":\"ok\"}", BaseVo.class);
        assertEquals(1, vo.getRetFlag());
    }
}
