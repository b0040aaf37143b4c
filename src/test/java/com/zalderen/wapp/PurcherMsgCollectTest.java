/*
 * Integration tests for the monthly collection of red notifications and red letters against deduct
 * bills. They go through the controller's query, detail page and export, and they also call the
 * service's export directly. Each test empties six tables, then seeds bills and red records that
 * share a settlement number. A bill gives the business type, the posting date and the main tax
 * rate. A red record gives the application or cancel time and one item's amounts. Totals split
 * into buckets by business type and by whether the record came before or after the bill was
 * posted.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.PurcherMsgCollectController;
import com.zalderen.wapp.request.RedNotificationDetailReq;
import com.zalderen.wapp.service.TXfRedNotificationService;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PurcherMsgCollectTest extends WappTestBase {
    /**
     * Static, so the base path is computed once for all tests.
     */
    private static final String BASE = base(PurcherMsgCollectController.class);
    @Autowired
    TXfRedNotificationService redNotificationService;

    @BeforeEach
    void clear() {
        for (String table : new String[]{"t_xf_red_notification", "t_xf_red_notification_item", "t_xf_red_notification_history",
            "t_xf_red_letter", "t_xf_red_letter_item", "t_xf_bill_deduct"}) {
            jdbc.update("delete from " + table);
        }
    }

    /** A deduct bill of the settlement: business type, posting (deduct) date and main tax rate. */
    private void bill(String settlementNo, int type, String deductDate, String mainRate) {
        // The business number is derived from the settlement number, so two bills of one
        // settlement share it.
        jdbc.update("insert into t_xf_bill_deduct (business_no, business_type, ref_settlement_no, deduct_date, tax_rate, seller_no, seller_name)"
            + " values (?, ?, ?, ?, ?, '100001', 'Seller')", "B-" + settlementNo, type, settlementNo, deductDate, mainRate);
    }

    /** A red notification (or, with letter, a red letter) of the settlement with one item. */
    private void red(boolean letter, long id, String settlementNo, String applied, String cancelled, String amount, String rate, String tax) {
        // Notifications keep their time in invoice_date and letters keep it in apply_success_time;
        // both take cancel_time, which is null for a record that was not revoked.
        jdbc.update("insert into " + (letter ? "t_xf_red_letter (id, bill_no, apply_success_time" : "t_xf_red_notification (id, bill_no, invoice_date")
            + ", cancel_time) values (?, ?, ?, ?)", id, settlementNo, applied, cancelled);
        // The item links to its header through red_notification_id or red_letter_id, set to the
        // same id.
        jdbc.update("insert into " + (letter ? "t_xf_red_letter_item (red_letter_id" : "t_xf_red_notification_item (red_notification_id")
            + ", amount_without_tax, tax_rate, tax_amount) values (?, ?, ?, ?)", id, amount, rate, tax);
    }

    /** November and October of one year: claims, an agreement before and after posting, a letter, a revocation. */
    private void twoMonths() {
        // S1 is type 1: notification 1 comes after its posting inside the month, while
        // notification 2 lies in the month before and falls outside.
        bill("S1", 1, "2026-11-02", "0.13");
        red(false, 1, "S1", "2026-11-05 10:00:00", null, "100.00", "0.13", "13.00");
        red(false, 2, "S1", "2026-10-20 09:00:00", null, "50.00", "0.13", "6.50");
        // S2 is type 2 and posted after its notification; S3 is type 2 and posted before its
        // notification.
        bill("S2", 2, "2026-11-20", "0.13");
        red(false, 3, "S2", "2026-11-06 08:00:00", null, "200.00", "0.13", "26.00");
        bill("S3", 2, "2026-11-01", "0.13");
        red(false, 4, "S3", "2026-11-07 08:00:00", null, "300.00", "0.13", "39.00");
        // S4 is type 4; its notification was made the month before and cancelled in the queried
        // month, so it counts only as a revocation.
        bill("S4", 4, "2026-11-01", "0.13");
        red(false, 5, "S4", "2026-10-01 08:00:00", "2026-11-30 18:00:00", "40.00", "0.13", "5.20");
        // The letter on S1 comes after S1's posting.
        red(true, 11, "S1", "2026-11-08 11:00:00", null, "70.00", "0.13", "9.10");
    }

    @Test
    void queryGivesTheMonthsTotalsPerBusinessType() throws Exception {
        twoMonths();
        JSONObject vo = JSON.parseObject(postJson(BASE + "/query", "{\"dateMouth\":\"2026-11\"}")).getJSONObject("vo");
        JSONObject applied = vo.getJSONObject("applyingMsg");
        // Only notification 1 counts, with 100.00 and 13.00; notification 2's 50.00 is from the
        // earlier month.
        assertEquals("100.00", applied.getString("claimWithoutTaxAmountAfter"));
        assertEquals("13.00", applied.getString("claimTaxAmountAfter"));
        // S2's notification preceded posting, giving 200.00 before; S3's followed it, giving
        // 300.00 after.
        assertEquals("200.00", applied.getString("aggrementWithoutTaxAmountBefore"));
        assertEquals("300.00", applied.getString("aggrementWithoutTaxAmountAfter"));
        // Letters are totalled apart from notifications, here the 70.00 letter on S1.
        assertEquals("70.00", vo.getJSONObject("letterMsg").getString("claimWithoutTaxAmountAfter"));
        // The revoked type 4 notification lands in the other-type revocation fields.
        assertEquals("40.00", vo.getJSONObject("revokeMsg").getString("reOtherWithoutTaxAmountAfter"));
        assertEquals("5.20", vo.getJSONObject("revokeMsg").getString("reOtherTaxAmountAfter"));
    }

    @Test
    void queryDetailsPagesNotificationsAndLettersAndCountsBoth() throws Exception {
        bill("S1", 1, "2026-11-02", "0.13");
        red(false, 1, "S1", "2026-11-05", null, "10.00", "0.13", "1.30");
        red(false, 2, "S1", "2026-11-06", null, "20.00", "0.13", "2.60");
        red(false, 3, "S1", "2026-11-07", null, "30.00", "0.13", "3.90");
        red(true, 11, "S1", "2026-11-08", null, "70.00", "0.13", "9.10");
        // Asks for page 2 of size 2 over type 1 records that are not revoked.
        String body = "{\"dateMouth\":\"2026-11\",\"businessType\":\"1\",\"isRe\":\"0\",\"currPage\":2,\"pageSize\":2}";
        JSONObject page = JSON.parseObject(postJson(BASE + "/queryDetails", body)).getJSONObject("page");
        // The count covers three notifications and one letter, giving two pages; the second page
        // lists only notification 3.
        assertEquals(4, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(1, page.getJSONArray("list").size());
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertEquals("3", row.getString("redNotificationId"));
        assertEquals("30.00", row.getString("itemAmountWithoutTax"));
        assertEquals("S1", row.getString("settlementNo"));
        // The date comes back in the date-only form it was stored in.
        assertEquals("2026-11-07", row.getString("invoiceDate"));
    }

    @Test
    void aNotificationOnASettlementOfTwoBillsCountsOnce() throws Exception {
        bill("S1", 1, "2026-11-02", "0.13");
        // Two bills of S1 share one business number; the single notification must not be counted
        // once per bill.
        bill("S1", 1, "2026-11-03", "0.13");
        red(false, 1, "S1", "2026-11-05", null, "10.00", "0.13", "1.30");
        JSONObject vo = JSON.parseObject(postJson(BASE + "/query", "{\"dateMouth\":\"2026-11\"}")).getJSONObject("vo");
        assertEquals("10.00", vo.getJSONObject("applyingMsg").getString("claimWithoutTaxAmountAfter"));
        String body = "{\"dateMouth\":\"2026-11\",\"businessType\":\"1\",\"isRe\":\"0\",\"currPage\":1,\"pageSize\":10}";
        JSONObject page = JSON.parseObject(postJson(BASE + "/queryDetails", body)).getJSONObject("page");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("list").size());
    }

    @Test
    void exportWritesFourSheetsAndTheMessage() throws Exception {
        twoMonths();
        // A history row for notification 1, cancelled within the month, feeds the history sheet.
        jdbc.update("insert into t_xf_red_notification_history (red_notification_id, red_notification_no, bill_no, cancel_time, revert_remark)"
            + " values (1, 'RN-OLD', 'S1', '2026-11-15 12:00:00', 'wrong buyer')");
        clearNas("chcRedCount-");
        postJson(BASE + "/export", "{\"dateMouth\":\"2026-11\"}", token("carol"));
        Map<String, Object> message = awaitExport("carol", "chcRedCount-");
        assertEquals("文件【CHC-SHC进项红票月度汇总表】导出成功！", message.get("title"));
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile("chcRedCount-"))) {
            assertEquals(4, book.getNumberOfSheets());
            // Summary row 2, column 2 holds the same 100.00 type 1 claim total that the query
            // returns.
            assertEquals("100.00", book.getSheet("统计").getRow(2).getCell(2).getStringCellValue());
            // applied: claim, agreement before, agreement after, then the letter; revoked: the other-type one
            assertEquals(5, book.getSheet("CHC进项红票办理清单").getPhysicalNumberOfRows());
            // The sheet holds the header plus S4's revoked notification.
            assertEquals(2, book.getSheet("CHC进项红票撤销清单").getPhysicalNumberOfRows());
            // Column 11 of the history sheet holds the notification number.
            assertEquals("RN-OLD", book.getSheet("CHC进项红票撤销清单(历史)").getRow(1).getCell(11).getStringCellValue());
        }
    }

    @Test
    void aFailedUploadIsThrownRecordsNoMessageAndLeavesNoTemporaryFile() throws Exception {
        twoMonths();
        // This is the folder POI uses for temporary files; it must be empty after the failed
        // export.
        File temp = poiTempFolder();
        RedNotificationDetailReq params = new RedNotificationDetailReq();
        params.setDateMouth("2026-11");
        String token = token("carol");
        String nas = nasConfig.getUrl();
        // Pointing the NAS url at a path that is not a folder makes the upload fail; the finally
        // block restores it for later tests.
        nasConfig.setUrl(notAFolder().getPath());
        try {
            // Calling the service directly lets the RuntimeException reach the test instead of a
            // response body.
            assertThrows(RuntimeException.class, () -> redNotificationService.export(params, token));
        } finally {
            nasConfig.setUrl(nas);
        }
        // No completion message is recorded when the upload fails.
        assertEquals(0, jdbc.queryForObject("select count(*) from t_dx_messagecontrol", Integer.class));
        assertEquals(0, temp.list().length);
    }

    @Test
    void taxDifferenceIsTheMainRateTaxLessTheItemTaxAndTheSummarySumsIt() throws Exception {
        bill("S1", 1, "2026-11-02", "0.13");
        // Item rates 0.09 and 0.06 differ from the bill's main rate 0.13; only those items get a
        // difference.
        red(false, 1, "S1", "2026-11-05", null, "100.00", "0.09", "9.00");
        red(false, 2, "S1", "2026-11-06", null, "200.00", "0.06", "12.00");
        red(false, 3, "S1", "2026-11-07", null, "300.00", "0.13", "39.00");
        String body = "{\"dateMouth\":\"2026-11\",\"businessType\":\"1\",\"isRe\":\"0\",\"currPage\":1,\"pageSize\":10}";
        JSONObject page = JSON.parseObject(postJson(BASE + "/queryDetails", body)).getJSONObject("page");
        // 109.00 / 1.13 = 96.46, * 0.13 - 9.00 = 3.54; 212.00 / 1.13 = 187.61, * 0.13 - 12.00 = 12.39; same rate: 0
        assertEquals("3.54", page.getJSONArray("list").getJSONObject(0).getString("taxBlance"));
        assertEquals("12.39", page.getJSONArray("list").getJSONObject(1).getString("taxBlance"));
        assertEquals("0.00", page.getJSONArray("list").getJSONObject(2).getString("taxBlance"));
        JSONObject vo = JSON.parseObject(postJson(BASE + "/query", "{\"dateMouth\":\"2026-11\"}")).getJSONObject("vo");
        // The summary adds the differences: 3.54 + 12.39 + 0.00 = 15.93.
        assertEquals("15.93", vo.getJSONObject("applyingMsg").getString("claimGapAfter"));
        // With no letters the gap reads 0, without decimals.
        assertEquals("0", vo.getJSONObject("letterMsg").getString("claimGapAfter"));
    }
}
