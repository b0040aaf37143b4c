/*
 * Tests the aging report end to end: rows are seeded through JDBC, queryPage and produce are
 * called over MockMvc, and the checks confirm which aging bucket each unsettled amount lands in.
 * Both report tables are emptied before each test, and the base class also empties the message
 * table. The claim helper inserts one claim row. The query helper posts for period 202209 and
 * unwraps "page". The buckets helper reduces each returned row to its non-null bucket.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.ReportAgingStatisticController;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AgingTest extends WappTestBase {
    private static final String BASE = base(ReportAgingStatisticController.class);
    /**
     * Field names of the seven buckets, scanned in this order by buckets().
     */
    private static final String[] BUCKETS = {"aging0To30", "aging31To60", "aging61To90", "aging91To120",
        "aging121To180", "aging181To360", "agingGt360"};

    @BeforeEach
    void clear() {
        jdbc.update("delete from report_claim_statistic");
        jdbc.update("delete from report_aggrement_epd_statistic");
    }

    @Test
    void queryPageReadsClaimsOrAgreementsOfThePeriod() throws Exception {
        // Days before the end of 202209: C1 gives 0, C2 gives 15 + 30 = 45, and C3 gives 200, so
        // they fall in 0-30, 31-60 and 181-360.
        claim("202209", "C1", "9/30/2022", "10.00");
        claim("202209", "C2", "20220816", "20.00");
        claim("202209", "C3", "2022/3/14", "30.00");
        // C4 belongs to month 202208, so totalCount stays 3.
        claim("202208", "C4", "20220816", "40.00");
        // Posted 2022-07-01, this row is 30 + 31 + 30 = 91 days old and lands in 91-120. Its flag
        // '1' comes back as the label checked further down.
        jdbc.update("insert into report_aggrement_epd_statistic (deal_month, posting_date, certificate_no, reference,"
            + " un_settle_amount, supplier_no, supplier_name, is_red_invoice_group) values ('202209', '20220701', 'A1', 'AGR-1', 5, 'S9', 'Supplier Nine', '1')");

        JSONObject page = query("1", 1, 10);
        assertEquals(3, page.getIntValue("totalCount"));
        Map<String, String> buckets = buckets(page.getJSONArray("list"));
        assertEquals("aging0To30=10.00", buckets.get("C1"));
        assertEquals("aging31To60=20.00", buckets.get("C2"));
        assertEquals("aging181To360=30.00", buckets.get("C3"));
        // Index 1 is C2 only while the list keeps the insert order.
        JSONObject c2 = page.getJSONArray("list").getJSONObject(1);
        assertEquals("45", c2.getString("aging"));
        assertEquals("202209", c2.getString("period"));

        // Three rows at two per page give totalPage 2, and page 2 holds just the third row.
        page = query("1", 2, 2);
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals("C3", page.getJSONArray("list").getJSONObject(0).getString("certificateNo"));

        page = query("2", 1, 10);
        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject agreement = page.getJSONArray("list").getJSONObject(0);
        assertEquals("AGR-1", agreement.getString("aggrementNo"));
        assertEquals("S9", agreement.getString("supplierNo"));
        assertEquals("Supplier Nine", agreement.getString("supplierName"));
        assertEquals("是", agreement.getString("isRedInvoiceGroup"));
        assertEquals("aging91To120=5.00", buckets(page.getJSONArray("list")).get("A1"));

        // Type "3" selects neither claims nor agreements, so the page is empty.
        page = query("3", 1, 10);
        assertEquals(0, page.getIntValue("totalCount"));
        assertTrue(page.getJSONArray("list").isEmpty());
    }

    @Test
    void produceWritesTheFileAndTheMessage() throws Exception {
        // Old yearOld- files are removed so nasFile() returns this run's export.
        clearNas("yearOld-");
        claim("202209", "C1", "9/30/2022", "10.00");
        // The produce call carries a token, and the message row is looked up by that user.
        // awaitExport polls for the row and then for the .xlsx file.
        postJson(BASE + "/produce", "{\"type\":\"1\",\"period\":\"202209\"}", token("aging-user"));
        Map<String, Object> message = awaitExport("aging-user", "yearOld-");
        assertTrue(message.get("title").toString().startsWith("文件【账龄统计报表_"));
        File file = nasFile("yearOld-");
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            // Row 0 is the header. C1 is posted on the period's last day, so its aging reads "0".
            Row row = book.getSheetAt(0).getRow(1);
            assertEquals("C1", row.getCell(2).getStringCellValue());
            assertEquals("0", row.getCell(10).getStringCellValue());
            assertEquals("10.00", row.getCell(11).getStringCellValue());
        }
    }

    /**
     * The rows hold each bucket's boundaries as pairs of day counts. Dates are written in the
     * accepted forms, and the certificate number and amount both equal the day count.
     */
    @Test
    void daysToTheEndOfThePeriodPickTheBucket() throws Exception {
        // days before 2022-09-30 -> posting date in each accepted form
        String[][] rows = {{"30", "8/31/22"}, {"31", "2022-8-30"}, {"60", "2022/8/1"}, {"61", "20220731"},
            {"90", "7/2/2022"}, {"91", "7/1/22"}, {"120", "2022-06-02"}, {"121", "2022/6/1"},
            {"180", "4/3/22"}, {"181", "20220402"}, {"360", "10/5/2021"}, {"361", "2021-10-4"}};
        for (String[] r : rows) {
            claim("202209", r[0], r[1], r[0]);
        }
        Map<String, String> buckets = buckets(query("1", 1, 20).getJSONArray("list"));
        String[] expected = {"aging0To30", "aging31To60", "aging31To60", "aging61To90", "aging61To90", "aging91To120",
            "aging91To120", "aging121To180", "aging121To180", "aging181To360", "aging181To360", "agingGt360"};
        for (int i = 0; i < rows.length; i++) {
            // The posting date is the failure message, showing which form was misread.
            assertEquals(expected[i] + "=" + rows[i][0] + ".00", buckets.get(rows[i][0]), rows[i][1]);
        }
    }

    /**
     * Invoice and supplier columns are fixed. Only month, certificate, date and amount vary.
     */
    private void claim(String month, String certificateNo, String postingDate, String amount) {
        jdbc.update("insert into report_claim_statistic (date_month, certificate_no, posting_date, blue_invoice_no,"
            + " supplier_no, supplier_name, unsettled_tax_amount) values (?, ?, ?, 'B1', 'S1', 'Supplier', ?)",
            month, certificateNo, postingDate, amount);
    }

    /**
     * The request carries no token, and the period is always 202209.
     */
    private JSONObject query(String type, int currPage, int pageSize) throws Exception {
        return JSON.parseObject(postJson(BASE + "/queryPage", "{\"type\":\"" + type + "\",\"period\":\"202209\","
            + "\"currPage\":" + currPage + ",\"pageSize\":" + pageSize + "}")).getJSONObject("page");
    }

    /** certificateNo -> "bucket=amount" of the one bucket that holds an amount. */
    private static Map<String, String> buckets(JSONArray list) {
        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject row = list.getJSONObject(i);
            for (String bucket : BUCKETS) {
                if (row.getString(bucket) != null) {
                    // merge joins with a comma when a row has several non-null buckets or a
                    // certificate repeats, so the exact-match asserts fail.
                    result.merge(row.getString("certificateNo"), bucket + "=" + row.getString(bucket), (a, b) -> a + "," + b);
                }
            }
        }
        return result;
    }
}
