/*
 * Integration tests for the bill-deduct endpoints. Each test seeds rows with the jdbc helper,
 * posts a JSON body to a path under BASE, and then checks either the parsed response or the
 * workbook that an export writes. Rows are linked by keys, not ids. A bill points at its
 * settlement through ref_settlement_no. Red notifications and red letters carry that settlement
 * number in bill_no. A red invoice points at a notification or letter number through the column
 * that redInvoice is given. Export tests pass a user token, then give the same file-name prefix to
 * awaitExport and nasFile before opening the workbook.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.TXfBillDeductController;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Protocol (agreement) and claim bills: t-xf-bill-deduct queries and exports.
 */
class BillDeductTest extends WappTestBase {
    /**
     * post and the export calls append each endpoint path to this prefix.
     */
    private static final String BASE = base(TXfBillDeductController.class);

    @BeforeEach
    void clear() {
        // All seven tables the helpers write are emptied. Counts, paging totals and the single-row
        // id lookup in bill then see only this test's rows.
        for (String t : new String[]{"t_xf_bill_deduct", "t_xf_bill_deduct_item", "t_xf_settlement", "t_xf_red_notification",
                "t_xf_red_letter", "t_dx_record_invoice", "t_xf_exception_report"}) {
            jdbc.update("delete from " + t);
        }
    }

    /** A bill of the type (1 claim, 2 agreement) with its settlement; returns the bill id. */
    private long bill(int type, String businessNo, int status, int isUpgrades, String settlementNo, Integer settlementStatus) {
        // Every bill gets the same figures: 113.00 with tax, 100.00 without, 13.00 tax at 0.13,
        // and deduct date 2026-01-05. The claim tests rely on these amounts and on that date
        // falling inside 20260101,20260105 but outside 20260106,20260131.
        jdbc.update("insert into t_xf_bill_deduct (business_no, business_type, status, is_upgrades, ref_settlement_no, amount_with_tax,"
                + " amount_without_tax, tax_amount, tax_rate, deduct_date, verdict_date, create_time, seller_no, purchaser_name, lock_flag)"
                + " values (?, ?, ?, ?, ?, 113.00, 100.00, 13.00, 0.13, '2026-01-05', '2026-01-06', '2026-01-07 10:00:00', 'S01', 'P01', 0)",
            businessNo, type, status, isUpgrades, settlementNo);
        // With a null settlement status no settlement row is written; tests use this for bills
        // that have no settlement.
        if (settlementStatus != null) {
            jdbc.update("insert into t_xf_settlement (settlement_no, settlement_status) values (?, ?)", settlementNo, settlementStatus);
        }
        // The id is found by business number, so a test may use each business number only once.
        return jdbc.queryForObject("select id from t_xf_bill_deduct where business_no = ?", Long.class, businessNo);
    }

    /**
     * approve is an Integer so tests can leave approve_status null; amounts are passed as strings
     * for the decimal columns.
     */
    private void notification(String settlementNo, String no, int applying, Integer approve, String amount, String tax) {
        jdbc.update("insert into t_xf_red_notification (bill_no, red_notification_no, applying_status, approve_status, amount_with_tax,"
            + " tax_amount, create_date) values (?, ?, ?, ?, ?, ?, '2026-01-08 09:00:00')", settlementNo, no, applying, approve, amount, tax);
    }

    /**
     * apply_success_time is stored with milliseconds, and
     * digitalBillTakesItsRedLettersAndTheirInvoices expects that exact text back.
     */
    private void letter(String settlementNo, String no, int applying, String amount, String tax) {
        jdbc.update("insert into t_xf_red_letter (bill_no, red_letter_no, applying_status, amount_with_tax, tax_amount, create_date,"
            + " apply_success_time) values (?, ?, ?, ?, ?, '2026-01-09 09:00:00', '2026-01-10 11:00:00.000')", settlementNo, no, applying, amount, tax);
    }

    /**
     * column is joined into the SQL text, so callers pass a column name: red_notice_number links a
     * notification, red_letter_number links a letter. Every invoice gets number R1, date
     * 2026-01-11, blue invoice B1 and code C1.
     */
    private void redInvoice(String column, String redNo, String status, String audit) {
        jdbc.update("insert into t_dx_record_invoice (" + column + ", invoice_no, invoice_date, invoice_status, audit_status,"
            + " blue_invoice_no, blue_invoice_code) values (?, 'R1', '2026-01-11', ?, ?, 'B1', 'C1')", redNo, status, audit);
    }

    /**
     * Returns the whole response body as a JSONObject; callers pick list or page from it.
     */
    private JSONObject post(String path, String body) throws Exception {
        return JSON.parseObject(postJson(BASE + path, body));
    }

    @Test
    void protocolQueryRedNotifiShowsSettlementRedNotificationAndRedInvoice() throws Exception {
        // Agreement bill in status 202 whose settlement ST1 has status 4, with one notification
        // RN1 that has an invoice linked by its number.
        long id = bill(2, "A1", 202, 0, "ST1", 4);
        notification("ST1", "RN1", 3, 5, "113.00", "13.00");
        redInvoice("red_notice_number", "RN1", "5", "2");

        JSONArray list = post("/protocolQueryRedNotifi", "{\"id\":" + id + "}").getJSONArray("list");
        assertEquals(1, list.size());
        JSONObject row = list.getJSONObject(0);
        assertEquals("A1", row.getString("businessNo"));
        assertEquals("ST1", row.getString("settlementNo"));
        assertEquals("RN1", row.getString("redNotificationNo"));
        // Applying status 3 with approval 5 yields 4, by the rule traced in the next test.
        assertEquals("4", row.getString("redNotificationStatus"));
        assertEquals("5", row.getString("redInvoiceStatus"));
        assertEquals("2026-01-11", row.getString("redInvoiceDate"));
        assertEquals("2", row.getString("auditStatus"));
        assertEquals("B1", row.getString("blueInvoiceNo"));
    }

    @Test
    void redNotificationStatusFollowsApprovalThenApplication() throws Exception {
        long id = bill(2, "A1", 202, 0, "ST1", 4);
        // Each triple is {applying status, approve status, expected redNotificationStatus}.
        // Approval 3, 4 and 5 give 6, 5 and 4 whatever the applying status. Approval 0 passes the
        // applying status through, e.g. {2, 0, 2}.
        int[][] cases = {{1, 3, 6}, {3, 4, 5}, {3, 5, 4}, {3, 0, 3}, {2, 0, 2}, {1, 0, 1}};
        for (int i = 0; i < cases.length; i++) {
            notification("ST1", "RN" + i, cases[i][0], cases[i][1], "1", "1");
        }
        redInvoice("red_notice_number", "RN3", "0", null);

        // Collectors.toMap throws on a repeated key, so this also checks that each notification
        // number comes back once.
        Map<String, JSONObject> rows = post("/protocolQueryRedNotifi", "{\"id\":" + id + "}").getJSONArray("list").stream()
            .map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getString("redNotificationNo"), o -> o));
        for (int i = 0; i < cases.length; i++) {
            assertEquals(String.valueOf(cases[i][2]), rows.get("RN" + i).getString("redNotificationStatus"), "case " + i);
        }
        assertEquals("0", rows.get("RN3").getString("redInvoiceStatus"));
        // redInvoice stores B1 as the blue invoice number, yet for this invoice (status 0, no
        // audit status) the test expects blueInvoiceNo to be absent.
        assertNull(rows.get("RN3").getString("blueInvoiceNo"));
        // RN4 has no invoice row, so its invoice fields are null.
        assertNull(rows.get("RN4").getString("redInvoiceStatus"));
    }

    @Test
    void digitalBillTakesItsRedLettersAndTheirInvoices() throws Exception {
        // is_upgrades 1 marks the bill the test name calls digital. For it the list is built from
        // red letters, and notification RN9 on the same settlement is left out.
        long id = bill(2, "A2", 202, 1, "ST2", 3);
        notification("ST2", "RN9", 3, null, "1", "1");
        letter("ST2", "RL1", 4, "113.00", "13.00");
        redInvoice("red_letter_number", "RL1", "5", "1");

        JSONArray list = post("/protocolQueryRedNotifi", "{\"id\":" + id + "}").getJSONArray("list");
        assertEquals(1, list.size());
        JSONObject row = list.getJSONObject(0);
        assertEquals("RL1", row.getString("redLetterNo"));
        assertNull(row.getString("redNotificationNo"));
        // upgradesApplyingStatus carries the letter's applying status 4.
        assertEquals("4", row.getString("upgradesApplyingStatus"));
        assertEquals("2026-01-10 11:00:00.000", row.getString("applySuccessTime"));
        assertEquals("5", row.getString("redInvoiceStatus"));
    }

    @Test
    void protocolQueryExceptionListsTheBillsExceptionRows() throws Exception {
        long id = bill(2, "A1", 201, 0, "ST1", null);
        // A9 and its exception row E02 must not appear: the query is limited to the bill with the
        // posted id, matched by business number against bill_no.
        bill(2, "A9", 201, 0, "ST9", null);
        jdbc.update("insert into t_xf_exception_report (bill_no, code, description) values ('A1', 'E01', 'no match'), ('A9', 'E02', 'x')");

        JSONArray list = post("/protocolQueryException", "{\"id\":" + id + "}").getJSONArray("list");
        assertEquals(1, list.size());
        assertEquals("E01", list.getJSONObject(0).getString("code"));
        assertEquals("no match", list.getJSONObject(0).getString("description"));
        assertEquals("A1", list.getJSONObject(0).getString("businessNo"));
    }

    @Test
    void protocolQueryPagesAgreementBills() throws Exception {
        bill(2, "A1", 201, 0, "ST1", null);
        bill(2, "A2", 201, 0, "ST2", null);
        bill(2, "A3", 201, 0, "ST3", null);
        bill(1, "C1", 201, 0, "ST4", null);

        // Three agreement bills and one claim bill. Only type 2 counts, so totalCount 3 with
        // pageSize 2 gives 2 pages, and page 2 holds one bill.
        JSONObject page = post("/protocolQuery", "{\"currPage\":2,\"pageSize\":2}").getJSONObject("page");
        assertEquals(3, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals("A3", page.getJSONArray("list").getJSONObject(0).getString("businessNo"));
        // Status 201 without a settlement gives statusNo 0.
        assertEquals("0", page.getJSONArray("list").getJSONObject(0).getString("statusNo"));
    }

    @Test
    void statusNoFollowsStatusAndSettlementStatusAndFiltersTheSame() throws Exception {
        // business no -> {status, settlement status, statusNo}
        Object[][] cases = {{"A0", 201, null, "0"}, {"A1", 202, 8, "1"}, {"A1b", 205, 8, "1"}, {"A2", 202, 2, "2"},
            {"A3", 202, 3, "3"}, {"A4", 202, 4, "4"}, {"A5", 202, 6, "5"}, {"A6", 206, 1, "6"}, {"Ax", 205, 1, null}};
        // From the table: 201 gives 0. 202 or 205 with settlement 8 gives 1. 202 with settlement
        // 2, 3, 4 or 6 gives 2, 3, 4 or 5. 206 with settlement 1 gives 6. 205 with settlement 1
        // gives no statusNo, while the bill is still listed.
        Map<String, String> expected = new HashMap<>();
        for (Object[] c : cases) {
            bill(2, (String) c[0], (Integer) c[1], 0, "ST" + c[0], (Integer) c[2]);
            expected.put((String) c[0], (String) c[3]);
        }
        JSONArray all = post("/protocolQuery", "{\"currPage\":1,\"pageSize\":20}").getJSONObject("page").getJSONArray("list");
        assertEquals(cases.length, all.size());
        for (Object o : all) {
            JSONObject row = (JSONObject) o;
            assertEquals(expected.get(row.getString("businessNo")), row.getString("statusNo"), row.getString("businessNo"));
        }
        // Filtering by statusNo must return only rows with that value. Comparing to List.of also
        // fails on an empty page, so each filtered value must match at least one seeded bill.
        for (String statusNo : new String[]{"0", "1", "2", "5", "6"}) {
            List<String> got = post("/protocolQuery", "{\"currPage\":1,\"pageSize\":20,\"statusNo\":\"" + statusNo + "\"}")
                .getJSONObject("page").getJSONArray("list").stream().map(o -> ((JSONObject) o).getString("statusNo")).distinct()
                .collect(Collectors.toList());
            assertEquals(List.of(statusNo), got, "filter " + statusNo);
        }
    }

    @Test
    void protocolExportWritesThreeSheets() throws Exception {
        // Same prefix later given to awaitExport and nasFile.
        clearNas("protocolQuery-");
        bill(2, "A1", 202, 0, "ST1", 4);
        bill(1, "C1", 201, 0, "ST4", null);
        notification("ST1", "RN1", 3, 5, "113.00", "13.00");
        redInvoice("red_notice_number", "RN1", "5", "2");
        jdbc.update("insert into t_xf_exception_report (bill_no, code, description) values ('A1', 'E01', 'no match')");

        // The response is not checked; the result is judged from the message and the file.
        postJson(BASE + "/protocolExport", "{}", token("carol"));
        Map<String, Object> msg = awaitExport("carol", "protocolQuery-");
        assertEquals("文件【协议综合查询报表】导出成功！", msg.get("title"));
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile("protocolQuery-"))) {
            // Three sheets: agreement bills, their red documents, their exception rows. Claim bill
            // C1 is left out, so sheet 0 has a header row plus A1, with the business number in
            // column 5.
            assertEquals(3, book.getNumberOfSheets());
            assertEquals("协议单", book.getSheetName(0));
            assertEquals(2, book.getSheetAt(0).getPhysicalNumberOfRows());
            assertEquals("A1", book.getSheetAt(0).getRow(1).getCell(5).getStringCellValue());
            Row red = book.getSheetAt(1).getRow(1);
            // On the red sheet, column 6 holds the notification number, 15 the invoice date and 16
            // the audit status.
            assertEquals("RN1", red.getCell(6).getStringCellValue());
            assertEquals("2026-01-11", red.getCell(15).getStringCellValue());
            assertEquals("2", red.getCell(16).getStringCellValue());
            assertEquals("E01", book.getSheetAt(2).getRow(1).getCell(3).getStringCellValue());
        }
    }

    @Test
    void claimantQueryCountsSettlementsAndApprovedRedDocuments() throws Exception {
        // Claim bill with settlement ST1 in status 2; its two items sum to 100.00 without tax and
        // 12.80 tax.
        long id = bill(1, "C1", 201, 0, "ST1", 2);
        jdbc.update("insert into t_xf_bill_deduct_item (bill_id, amount_without_tax, tax_amount, amount_with_tax)"
            + " values (?, 60.00, 7.80, 67.80), (?, 40.00, 5.00, 45.00)", id, id);
        // Only RN1 (applying 3, approval 5) and RN2 (applying 3, no approval) count. RN3's
        // approval 3 and RN4's applying status 2 keep them out.
        notification("ST1", "RN1", 3, 5, "50.00", "5.75");
        notification("ST1", "RN2", 3, null, "10.00", "1.15");
        notification("ST1", "RN3", 3, 3, "30.00", "3.45");
        notification("ST1", "RN4", 2, null, "30.00", "3.45");
        // Agreement bill that must not appear in the claim query.
        bill(2, "A1", 201, 0, "ST2", null);

        JSONObject page = post("/claimantQuery", "{\"currPage\":1,\"pageSize\":10}").getJSONObject("page");
        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertEquals("C1", row.getString("businessNo"));
        assertEquals(1, row.getIntValue("settlementCount"));
        assertEquals("ST1", row.getString("settlementNoSet"));
        assertEquals(2, row.getIntValue("redNotifiCount"));
        // 60.00 = 50.00 + 10.00 from RN1 and RN2. The uncovered amount 53.00 = 113.00 − 60.00, and
        // the uncovered tax 6.10 = 13.00 − (5.75 + 1.15).
        assertEquals("60.00", row.getString("sumRedNotifiAmountWithTax"));
        assertEquals("53.00", row.getString("noneRedNotifiAmountWithTax"));
        assertEquals("6.10", row.getString("noneRedNotifiTaxAmount"));
        assertEquals("100.00", row.getString("sumAmountWithoutTax"));
        // 0.20 matches the bill's 13.00 tax minus the items' 7.80 + 5.00.
        assertEquals("0.20", row.getString("taxBalance"));
    }

    @Test
    void digitalClaimTakesConfirmedRedLettersAndFiltersApply() throws Exception {
        // Upgraded claim bill. Letters with applying status 4 and 11 count and status 2 does not,
        // giving count 2, sum 103.00 = 100.00 + 3.00, and uncovered 10.00 = 113.00 − 103.00.
        // Notification RN1 yields no notification count.
        bill(1, "C2", 201, 1, "ST2", 2);
        letter("ST2", "RL1", 4, "100.00", "11.50");
        letter("ST2", "RL2", 11, "3.00", "0.35");
        letter("ST2", "RL3", 2, "10.00", "1.15");
        notification("ST2", "RN1", 3, null, "10.00", "1.15");
        bill(1, "C3", 201, 0, "ST3", null);

        // deductDate is a comma-separated yyyyMMdd range that includes its end day. C2, deducted
        // on 2026-01-05, is found, and no bill matches 20260106,20260131.
        JSONObject row = post("/claimantQuery", "{\"currPage\":1,\"pageSize\":10,\"businessNo\":\"C2\",\"deductDate\":\"20260101,20260105\"}")
            .getJSONObject("page").getJSONArray("list").getJSONObject(0);
        assertEquals(2, row.getIntValue("redLetterCount"));
        assertEquals("103.00", row.getString("sumRedLetterAmountWithTax"));
        assertEquals("10.00", row.getString("noneRedLetterAmountWithTax"));
        assertNull(row.get("redNotifiCount"));
        assertEquals(0, post("/claimantQuery", "{\"currPage\":1,\"pageSize\":10,\"deductDate\":\"20260106,20260131\"}")
            .getJSONObject("page").getIntValue("totalCount"));
        // C3 has no settlement and no red documents, so its whole 113.00 is uncovered.
        JSONObject plain = post("/claimantQuery", "{\"currPage\":1,\"pageSize\":10,\"businessNo\":\"C3\"}")
            .getJSONObject("page").getJSONArray("list").getJSONObject(0);
        assertEquals("113.00", plain.getString("noneRedNotifiAmountWithTax"));
    }

    @Test
    void claimantExportWritesTheClaimSheet() throws Exception {
        // Same prefix later given to awaitExport and nasFile.
        clearNas("claimantQuary-");
        bill(1, "C1", 201, 0, "ST1", 2);
        notification("ST1", "RN1", 3, null, "50.00", "5.75");

        postJson(BASE + "/claimantExport", "{}", token("dave"));
        Map<String, Object> msg = awaitExport("dave", "claimantQuary-");
        assertEquals("文件【索赔综合查询报表】导出成功！", msg.get("title"));
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile("claimantQuary-"))) {
            assertEquals("索赔综合查询", book.getSheetName(0));
            Row row = book.getSheetAt(0).getRow(1);
            // Row 1 holds C1, the label for a bill with is_upgrades 0, and the deduct date, in
            // columns 0 to 2.
            assertEquals("C1", row.getCell(0).getStringCellValue());
            assertEquals("税控", row.getCell(1).getStringCellValue());
            assertEquals("2026-01-05", row.getCell(2).getStringCellValue());
            assertEquals("1", row.getCell(18).getStringCellValue());
        }
    }

}
