/*
 * Tests the claim statistic report: a main table keyed by month, blue invoice number and supplier,
 * and a detail table of red notification amounts per day. Both are derived from claim bills in
 * t_xf_bill_deduct and the red notifications on their settlements. Tests seed rows with the jdbc
 * helper, then upload spreadsheets, query, export, call the demo endpoints, or run private methods
 * of the scheduled job by name through ReflectionTestUtils. upload returns the first message row
 * stored for the uploading user, and tests wait for it before checking rows.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.DemoController;
import com.zalderen.wapp.controller.ReportClaimStatisticController;
import com.zalderen.wapp.quartz.ReportClaimQuartZ;
import com.zalderen.wapp.service.ReportClaimStatisticService;
import com.zalderen.wapp.util.DateUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class ClaimStatisticTest extends WappTestBase {
    private static final String BASE = base(ReportClaimStatisticController.class);
    /**
     * Base path of the demo endpoints zeroTest and test.
     */
    private static final String DEMO = base(DemoController.class);
    /**
     * calculation, changeUnAmount and exportAll are invoked on this bean by name, so renaming them
     * breaks these tests at run time.
     */
    @Autowired
    ReportClaimQuartZ quartz;
    @Autowired
    ReportClaimStatisticService service;

    @BeforeEach
    void clear() {
        // Clears both report tables, both source tables and the export files with the statistic
        // prefix.
        jdbc.update("delete from report_claim_statistic");
        jdbc.update("delete from report_claim_red_statistic");
        jdbc.update("delete from t_xf_bill_deduct");
        jdbc.update("delete from t_xf_red_notification");
        clearNas("ReportClaimStatistic-");
    }

    /**
     * seller_name is derived from seller_no. Rate and amounts are parsed into BigDecimal so they
     * are stored as exact decimals.
     */
    private void bill(int type, String settlement, String blue, String seller, String deductDate, String rate, String amount, String tax) {
        jdbc.update("insert into t_xf_bill_deduct (business_type, ref_settlement_no, deduct_invoice, seller_no, seller_name, deduct_date, tax_rate, amount_with_tax, tax_amount) values (?,?,?,?,?,?,?,?,?)",
            type, settlement, blue, seller, "S-" + seller, deductDate, new BigDecimal(rate), new BigDecimal(amount), new BigDecimal(tax));
    }

    /**
     * In these tests cancel_time is set for notifications with status 5 and null otherwise.
     */
    private void notification(String settlement, String invoiceDate, int status, String cancelTime, String amount, String tax) {
        jdbc.update("insert into t_xf_red_notification (bill_no, invoice_date, applying_status, cancel_time, amount_with_tax, tax_amount) values (?,?,?,?,?,?)",
            settlement, invoiceDate, status, cancelTime, new BigDecimal(amount), new BigDecimal(tax));
    }

    /**
     * Each amount may be null and is then stored as SQL NULL, not zero.
     */
    private void red(String month, String blue, String supplier, String redDate, String apply, String applyTax, String reverse, String reverseTax) {
        jdbc.update("insert into report_claim_red_statistic (date_month, blue_invoice_no, supplier_no, red_date, apply_red_notification_amount_with_tax, apply_red_notification_tax_amount, reverse_red_notification_amount_with_tax, reverse_red_notification_tax_amount) values (?,?,?,?,?,?,?,?)",
            month, blue, supplier, redDate, apply == null ? null : new BigDecimal(apply), applyTax == null ? null : new BigDecimal(applyTax),
            reverse == null ? null : new BigDecimal(reverse), reverseTax == null ? null : new BigDecimal(reverseTax));
    }

    /**
     * Same null handling; check_balance_amount is the column uploadChange fills from its fourth
     * sheet column.
     */
    private void main(String month, String blue, String supplier, String claim, String claimTax, String zero, String zeroTax, String balance) {
        jdbc.update("insert into report_claim_statistic (date_month, blue_invoice_no, supplier_no, claim_amount_with_tax, claim_tax_amount, zero_claim_amount_with_tax, zero_claim_tax_amount, check_balance_amount) values (?,?,?,?,?,?,?,?)",
            month, blue, supplier, claim == null ? null : new BigDecimal(claim), claimTax == null ? null : new BigDecimal(claimTax),
            zero == null ? null : new BigDecimal(zero), zeroTax == null ? null : new BigDecimal(zeroTax), balance == null ? null : new BigDecimal(balance));
    }

    /**
     * queryForMap expects exactly one row for the month and blue number.
     */
    private Map<String, Object> mainRow(String month, String blue) {
        return jdbc.queryForMap("select * from report_claim_statistic where date_month = ? and blue_invoice_no = ?", month, blue);
    }

    private List<Map<String, Object>> redRows() {
        return jdbc.queryForList("select * from report_claim_red_statistic order by red_date");
    }

    /** A sheet with a header row and the given rows; null leaves a cell out. */
    private static MockMultipartFile sheet(int width, String[]... rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Row header = book.createSheet().createRow(0);
            for (int c = 0; c < width; c++) {
                header.createCell(c).setCellValue("h" + c);
            }
            for (int r = 0; r < rows.length; r++) {
                Row row = book.getSheetAt(0).createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] != null) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            book.write(out);
            // The file name claims.xlsx reappears in the success message title.
            return new MockMultipartFile("file", "claims.xlsx", null, out.toByteArray());
        }
    }

    /**
     * Column 0 holds a fixed value, 9 the standard amount, 26 the month, 28 the blue invoice and
     * 29 the supplier. The supplier name, if given, goes in 30, making 31 cells instead of 30.
     */
    private static String[] mainSheetRow(String month, String blue, String supplier, String standardAmount, String name) {
        String[] row = new String[name == null ? 30 : 31];
        row[0] = "C001";
        row[9] = standardAmount;
        row[26] = month;
        row[28] = blue;
        row[29] = supplier;
        if (name != null) {
            row[30] = name;
        }
        return row;
    }

    private Map<String, Object> upload(String path, MockMultipartFile file) throws Exception {
        // Only the in-progress text of the reply is checked; the test then waits for carol's
        // message row before reading results.
        String body = mvc.perform(multipart(BASE + path).file(file).header("token", token("carol")))
            .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertTrue(body.contains("正在上传文件"));
        return await(() -> jdbc.queryForList("select * from t_dx_messagecontrol where user_account = 'carol'").stream().findFirst().orElse(null));
    }

    @Test
    void uploadMainComputesClaimDifferenceAndUnsettled() throws Exception {
        // Only claim bills (type 1) of October count for 202510, including the one with a time of
        // day. The agreement bill and the November bill are left out.
        bill(1, "S1", "B1", "001234", "2025-10-03", "0.13", "113", "13");
        bill(1, "S1", "B1", "001234", "2025-10-20 08:00:00", "0.13", "226", "26");
        bill(2, "S1", "B1", "001234", "2025-10-20", "0.13", "1000", "100");
        bill(1, "S1", "B1", "001234", "2025-11-01", "0.13", "500", "50");
        // Red amounts for B1: 100/10 applied and −20/−2 reversed.
        red("202510", "B1", "001234", "2025-11-02", "100", "10", "-20", "-2");
        // Stored row for B2, which the upload must update, not duplicate.
        main("202510", "B2", "000888", null, null, null, null, null);

        // The second sheet row has a blank month and is skipped.
        Map<String, Object> msg = upload("/uploadMain", sheet(31,
            mainSheetRow("202510", "B1", "1234", "-50", "Supplier one"),
            mainSheetRow("", "B9", "1234", "1", "skipped"),
            mainSheetRow("202510", "B2", "000888", null, null)));
        assertEquals("文件【claims.xlsx】导入成功！", msg.get("title"));
        // Two rows get a claim amount, B1 and B2.
        await(() -> jdbc.queryForObject("select count(*) from report_claim_statistic where claim_amount_with_tax is not null", Integer.class) == 2 ? 1 : null);

        Map<String, Object> row = mainRow("202510", "B1");
        // Supplier 1234 from the sheet is left-padded to six digits, and supplier_d_invoice joins
        // it with the blue invoice number.
        assertEquals("001234", row.get("supplier_no"));
        assertEquals("001234B1", row.get("supplier_d_invoice"));
        // 339 = 113 + 226.
        assertEquals(0, new BigDecimal("339").compareTo((BigDecimal) row.get("claim_amount_with_tax")));
        // 39 = 13 + 26.
        assertEquals(0, new BigDecimal("39").compareTo((BigDecimal) row.get("claim_tax_amount")));
        // |-50| - 39
        assertEquals(0, new BigDecimal("11").compareTo((BigDecimal) row.get("difference_tax_amount")));
        // claim - (apply + reverse)
        assertEquals(0, new BigDecimal("259").compareTo((BigDecimal) row.get("unsettled_amount_with_tax")));
        // 259 = 339 − (100 − 20) and 31 = 39 − (10 − 2).
        assertEquals(0, new BigDecimal("31").compareTo((BigDecimal) row.get("unsettled_tax_amount")));
        // the stored row of B2 is updated (row without a supplier name), the blank-month row is skipped
        assertEquals(2, jdbc.queryForObject("select count(*) from report_claim_statistic", Integer.class));
        // B2 has no bills and no red rows, so its unsettled tax is 0.
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) mainRow("202510", "B2").get("unsettled_tax_amount")));
    }

    @Test
    void uploadMainReadsAnAmountShownWithANumberFormat() throws Exception {
        MockMultipartFile file = sheet(31, mainSheetRow("202510", "B1", "1234", null, "Supplier one"));
        try (XSSFWorkbook book = new XSSFWorkbook(file.getInputStream()); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            CellStyle thousands = book.createCellStyle();
            thousands.setDataFormat(book.createDataFormat().getFormat("#,##0.00"));
            // The amount is rewritten as the number 1234.5 with a thousands format, so the import
            // must read the value, not the formatted text.
            Cell amount = book.getSheetAt(0).getRow(1).createCell(9);
            amount.setCellValue(1234.5);
            amount.setCellStyle(thousands);
            book.write(out);
            file = new MockMultipartFile("file", "claims.xlsx", null, out.toByteArray());
        }

        upload("/uploadMain", file);

        // Null amounts are filtered out, so the wait continues until the value is stored.
        BigDecimal stored = await(() -> jdbc.queryForList("select standard_currency_amount from report_claim_statistic", BigDecimal.class)
            .stream().filter(java.util.Objects::nonNull).findFirst().orElse(null));
        assertEquals(new BigDecimal("1234.50"), stored);
    }

    @Test
    void uploadChangeSubtractsRedAndSupplierBalance() throws Exception {
        // B1 already has claim 339/39, and the red row below gives 10 − 2 = 8 red tax.
        main("202510", "B1", "001234", "339", "39", null, null, null);
        red("202510", "B1", "001234", "2025-11-02", "100", "10", "-20", "-2");
        bill(1, "S1", "B1", "001234", "2025-10-03", "0.13", "113", "13");
        bill(1, "S2", "B1", "001234", "2025-10-04", "0.13", "226", "26");
        // A live notification on S2 marks that bill settled, so only S1's 113 stays unsettled.
        notification("S2", "2025-10-10", 3, null, "226", "26");
        // B5 has only zero-rate claim amounts and no claim tax.
        main("202510", "B5", "001234", null, null, "80", "0", null);

        // Column 3 holds the balance and column 5 the deal time text. B7 has a blank month and is
        // skipped. B3 carries only month, blue invoice and supplier.
        Map<String, Object> msg = upload("/uploadChange", sheet(6,
            new String[]{"202510", "B5", "1234", "1"},
            new String[]{"202510", "B1", "1234", "20.004", "500", "2025-11-01 调账"},
            new String[]{"", "B7", "1", "1", "1", ""},
            new String[]{"202510", "B3", "999999"}));
        assertEquals("文件【claims.xlsx】导入成功！", msg.get("title"));

        Map<String, Object> row = mainRow("202510", "B1");
        // settled bills (live red notification on their settlement) are left out
        assertEquals(0, new BigDecimal("113").compareTo((BigDecimal) row.get("unsettled_amount_with_tax")));
        // 39 - 8 - 20.00
        assertEquals(0, new BigDecimal("11").compareTo((BigDecimal) row.get("unsettled_tax_amount")));
        // 20.004 from the sheet is stored rounded to 20.00, the value subtracted in the tax above.
        assertEquals(0, new BigDecimal("20.00").compareTo((BigDecimal) row.get("check_balance_amount")));
        assertEquals("2025-11-01 调账", row.get("deal_time"));
        // B3 gets a row but no unsettled amount.
        assertNull(mainRow("202510", "B3").get("unsettled_amount_with_tax"));
        // a stored row without claim tax (zero-rate pass) counts it as 0
        assertEquals(0, new BigDecimal("-1").compareTo((BigDecimal) mainRow("202510", "B5").get("unsettled_tax_amount")));
        // B1, B5 and the new B3. For B5 the tax traces as 0 − 0 − 1 = −1.
        assertEquals(3, jdbc.queryForObject("select count(*) from report_claim_statistic", Integer.class));
    }

    @Test
    void uploadsSkipOnlyTheRowWithABadCell() throws Exception {
        // "n/a" in the standard amount and "x" in the balance make only those rows fail; B2 and B4
        // are still stored.
        upload("/uploadMain", sheet(31,
            mainSheetRow("202510", "B1", "1234", "n/a", "Supplier one"),
            mainSheetRow("202510", "B2", "1234", "5", "Supplier one")));
        // Cleared so the second upload waits for its own message, not the first upload's.
        jdbc.update("delete from t_dx_messagecontrol");
        upload("/uploadChange", sheet(6,
            new String[]{"202510", "B3", "1234", "x"},
            new String[]{"202510", "B4", "1234", "2"}));

        assertEquals(List.of("B2", "B4"), jdbc.queryForList("select blue_invoice_no from report_claim_statistic order by blue_invoice_no", String.class));
    }

    @Test
    void uploadsOfAFileThatIsNoSpreadsheetFailWithoutASuccessMessage() throws Exception {
        byte[] text = "not a spreadsheet".getBytes(StandardCharsets.UTF_8);
        String token = token("carol");
        // The service is called directly with text bytes so the exception reaches the test. No
        // message row may be written for either call.
        assertThrows(RuntimeException.class, () -> service.uploadMain(new ByteArrayInputStream(text), "claims.xlsx", null, token));
        assertThrows(RuntimeException.class, () -> service.uploadChange(new ByteArrayInputStream(text), "changes.xlsx", null, token));
        assertEquals(0, jdbc.queryForObject("select count(*) from t_dx_messagecontrol", Integer.class));
    }

    @Test
    void queryPagesMonthRangeWithRedDetails() throws Exception {
        main("202501", "B1", "001234", "1", "1", null, null, null);
        main("202502", "B1", "001234", "2", "1", null, null, null);
        main("202503", "B1", "001234", "3", "1", null, null, null);
        red("202502", "B1", "001234", "2025-03-01", "1", "0.1", null, null);

        // The month range includes both ends, so 202502 and 202503 match. pageSize 1 gives two
        // pages, and the first row, 202502, carries its red row.
        JSONObject page = JSON.parseObject(postJson(BASE + "/query", "{\"dateMonth\":\"202502,202503\",\"currPage\":1,\"pageSize\":1}")).getJSONObject("page");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(1, page.getJSONArray("list").size());
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertEquals("202502", first.getString("dateMonth"));
        assertEquals(1, first.getJSONArray("redStatisticsList").size());
    }

    @Test
    void detailQueryListsRedRowsOfOneKey() throws Exception {
        red("202502", "B1", "001234", "2025-03-01", "1", "0.1", null, null);
        red("202502", "B1", "001234", "2025-03-09", null, null, "-1", "-0.1");
        red("202502", "B2", "001234", "2025-03-09", "5", "0.5", null, null);

        // Two red rows of B1 match the key. The B2 row of the same month does not, and the earlier
        // red date comes first.
        JSONObject page = JSON.parseObject(postJson(BASE + "/detailQuery",
            "{\"dateMonth\":\"202502\",\"blueInvoiceNo\":\"B1\",\"supplierNo\":\"001234\",\"currPage\":1,\"pageSize\":10}")).getJSONObject("page");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals("2025-03-01", page.getJSONArray("list").getJSONObject(0).getString("redDate"));
    }

    @Test
    void exportWritesStatementWithMonthColumns() throws Exception {
        // Red rows dated in the current month fill the month columns, whose header shows this
        // yyyy-MM.
        String now = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
        main("202502", "B1", "001234", "339", "39", null, null, null);
        red("202502", "B1", "001234", now + "-01", "10", "1", null, null);
        red("202502", "B1", "001234", now + "-09", "5", "0.5", null, null);
        red("202502", "B1", "001234", now + "-10", null, null, "-3", "-0.3");

        // The range covers 202502, the month of the seeded row.
        postJson(BASE + "/export", "{\"dateMonth\":\"202501,202512\"}", token("dave"));
        Map<String, Object> msg = awaitExport("dave", "ReportClaimStatistic-");
        assertEquals("文件【索赔税务报表_" + DateUtils.getLastMonth() + "】导出成功！", msg.get("title"));

        File file = nasFile("ReportClaimStatistic-");
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Row header = book.getSheetAt(0).getRow(0);
            assertEquals("撤销已申请红字信息表含税金额", header.getCell(84).getStringCellValue());
            assertEquals("未处理税额", header.getCell(91).getStringCellValue());
            assertEquals(now, header.getCell(82).getStringCellValue());
            // Data starts at row index 2, under the header rows.
            Row data = book.getSheetAt(0).getRow(2);
            // two red rows of this month add up; the reverse-only row writes no month cells
            assertEquals("15.00", data.getCell(82).getStringCellValue());
            // 1.50 = 1 + 0.5.
            assertEquals("1.50", data.getCell(83).getStringCellValue());
            assertEquals("-3.00", data.getCell(84).getStringCellValue());
            // Column 86 holds the latest red date, the 10th.
            assertEquals(now + "-10", data.getCell(86).getStringCellValue());
        }
    }

    @Test
    void zeroTestAddsZeroRateClaimsOnceAndJoinsTheUploadedRow() throws Exception {
        // Only S9's zero-rate bills on 00098765 are summed, 50 + 30 = 80. S8's 70, whose
        // notification has status 5 and a cancel time, is not counted, nor is the 13% bill on
        // 00098766.
        bill(1, "S9", "00098765", "000555", "2025-09-12", "0", "50", "0");
        bill(1, "S9", "00098765", "000555", "2025-09-20", "0", "30", "0");
        bill(1, "S8", "00098765", "000555", "2025-09-12", "0", "70", "0");
        bill(1, "S9", "00098766", "000555", "2025-09-12", "0.13", "70", "7");
        notification("S9", "2025-09-25", 3, null, "80", "0");
        notification("S8", "2025-09-25", 5, "2025-09-26", "70", "0");
        main("202509", "00098765", "000555", "339", "39", null, null, null);

        // Run twice: one row and a total of 80 rather than 160 show the second run does not add
        // again.
        mvc.perform(get(DEMO + "/zeroTest").param("lastMonth", "202509"));
        mvc.perform(get(DEMO + "/zeroTest").param("lastMonth", "202509"));

        assertEquals(1, jdbc.queryForObject("select count(*) from report_claim_statistic", Integer.class));
        Map<String, Object> row = mainRow("202509", "00098765");
        assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) row.get("zero_claim_amount_with_tax")));
        assertEquals(0, new BigDecimal("339").compareTo((BigDecimal) row.get("claim_amount_with_tax")));
        // Both numbers lose their leading zeros here: 000555 and 00098765 give 55598765.
        assertEquals("55598765", row.get("supplier_d_invoice"));
        assertEquals("2226020", row.get("subject"));
    }

    /** Bills of month m-1 on settlement S1; in month m: applied and revoked the same day, and one revoked from earlier. */
    private void redSource(YearMonth m) {
        // m prints as yyyy-MM, so day + "-05" is the 5th of m.
        String day = m.toString();
        bill(1, "S1", "B9", "000777", m.minusMonths(1) + "-10", "0.13", "226", "26");
        bill(1, "S1", "B9", "000777", m.minusMonths(1) + "-11", "0.13", "113", "13");
        bill(2, "S2", "B9", "000777", m.minusMonths(1) + "-10", "0.13", "226", "26");
        // On S1: 113 applied on the 5th, 50 applied and cancelled the same day, and 30 from two
        // months earlier cancelled on the 8th. S2 belongs to an agreement bill.
        notification("S1", day + "-05 10:00:00", 3, null, "113", "13");
        notification("S1", day + "-05 11:00:00", 5, day + "-05 15:00:00", "50", "5");
        notification("S1", m.minusMonths(2) + "-05", 5, day + "-08 09:00:00", "30", "3");
        notification("S2", day + "-05 10:00:00", 3, null, "999", "99");
    }

    private void assertRedRows(YearMonth m) {
        List<Map<String, Object>> rows = redRows();
        // Two rows are expected. The 5th merges 113 + 50 applied = 163 with −50 reversed. The 8th
        // holds only the −30/−3 reversal. S2's 999 is absent.
        assertEquals(2, rows.size());
        Map<String, Object> merged = rows.get(0);
        // date_month is the bills' month m−1 as yyyyMM, not the month of the red dates.
        assertEquals(m.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")), merged.get("date_month"));
        assertEquals("000777", merged.get("supplier_no"));
        assertEquals(m + "-05", merged.get("red_date"));
        assertEquals(0, new BigDecimal("163").compareTo((BigDecimal) merged.get("apply_red_notification_amount_with_tax")));
        assertEquals(0, new BigDecimal("-50").compareTo((BigDecimal) merged.get("reverse_red_notification_amount_with_tax")));
        Map<String, Object> reverseOnly = rows.get(1);
        assertEquals(m + "-08", reverseOnly.get("red_date"));
        assertNull(reverseOnly.get("apply_red_notification_amount_with_tax"));
        assertEquals(0, new BigDecimal("-3").compareTo((BigDecimal) reverseOnly.get("reverse_red_notification_tax_amount")));
    }

    @Test
    void createDetailsByMonthMergesAppliedAndRevokedAndUpdatesOnRerun() throws Exception {
        YearMonth m = YearMonth.of(2025, 11);
        redSource(m);
        postJson(BASE + "/createDetailsByMonth", "{\"dateMonth\":\"202511\"}");
        // Changing 113 to 100 makes the rerun store 150. Adding 13 back gives the 163 that
        // assertRedRows expects, which passes only if the rerun rewrote the amount in place and
        // added no third row.
        jdbc.update("update t_xf_red_notification set amount_with_tax = 100 where amount_with_tax = 113");
        postJson(BASE + "/createDetailsByMonth", "{\"dateMonth\":\"202511\"}");
        jdbc.update("update report_claim_red_statistic set apply_red_notification_amount_with_tax = apply_red_notification_amount_with_tax + 13 where red_date = '2025-11-05'");
        assertRedRows(m);
    }

    @Test
    void createDetailsByMonthCountsANotificationUnderTheBillOfTheInvoiceItReverses() throws Exception {
        bill(1, "S9", "B910", "000777", "2025-10-10", "0.13", "226", "26");
        bill(1, "S9", "B920", "000777", "2025-10-10", "0.13", "113", "13");
        notification("S9", "2025-11-05", 3, null, "113", "13");
        notification("S9", "2025-11-06", 3, null, "56.5", "6.5");
        // original_invoice_no ties the 113 notification to B910 and the 56.5 one to B920, though
        // both bills share settlement S9.
        jdbc.update("update t_xf_red_notification set original_invoice_no = if(amount_with_tax = 113, 'B910', 'B920')");

        postJson(BASE + "/createDetailsByMonth", "{\"dateMonth\":\"202511\"}");

        List<Map<String, Object>> rows = jdbc.queryForList("select * from report_claim_red_statistic order by blue_invoice_no");
        assertEquals(List.of("B910", "B920"), rows.stream().map(r -> r.get("blue_invoice_no")).toList());
        assertEquals(0, new BigDecimal("113").compareTo((BigDecimal) rows.get(0).get("apply_red_notification_amount_with_tax")));
        assertEquals(0, new BigDecimal("56.5").compareTo((BigDecimal) rows.get(1).get("apply_red_notification_amount_with_tax")));
    }

    @Test
    void demoTestFillsRedRowsOfTheMonth() throws Exception {
        redSource(YearMonth.of(2025, 11));
        mvc.perform(get(DEMO + "/test").param("lastMonth", "202511"));
        // Run twice; the two-row count in assertRedRows shows no duplicates.
        mvc.perform(get(DEMO + "/test").param("lastMonth", "202511"));
        assertRedRows(YearMonth.of(2025, 11));
    }

    @Test
    void scheduledCalculationTakesThisMonth() {
        redSource(YearMonth.now());
        // A live notification dated three months back must not add a row.
        notification("S1", YearMonth.now().minusMonths(3) + "-05", 3, null, "7", "1");
        ReflectionTestUtils.invokeMethod(quartz, "calculation");
        assertRedRows(YearMonth.now());
    }

    @Test
    void scheduledCalculationRecomputesUnsettledAmountsFromTheRedRowsItWrites() {
        bill(1, "S1", "B1", "000777", YearMonth.now() + "-03", "0.13", "226", "26");
        // 113 is applied against a 226 bill of this month.
        notification("S1", YearMonth.now() + "-05", 3, null, "113", "13");
        main(DateUtils.getMonth(), "B1", "000777", "226", "26", null, null, null);

        ReflectionTestUtils.invokeMethod(quartz, "calculation");

        // Unsettled = 226 − 113 = 113.00, computed from the red row that calculation wrote.
        assertEquals(new BigDecimal("113.00"), mainRow(DateUtils.getMonth(), "B1").get("unsettled_amount_with_tax"));
    }

    @Test
    void changeUnAmountRecomputesThisMonthFromZeroOrClaimAmounts() {
        String month = DateUtils.getMonth();
        String before = DateUtils.getLastMonth();
        // B1 has claim amounts and a balance of 2. B2 also has zero-claim amounts, 100/10.
        main(month, "B1", "001234", "226", "26", null, null, "2");
        main(month, "B2", "001234", "226", "26", "100", "10", null);
        main(before, "B1", "001234", "226", "26", null, null, null);
        red(month, "B1", "001234", "2025-01-01", "113", "13", "-13", "-1.3");
        red(month, "B2", "001234", "2025-01-01", "50", "5", null, null);

        ReflectionTestUtils.invokeMethod(quartz, "changeUnAmount");

        Map<String, Object> claim = mainRow(month, "B1");
        // 126 = 226 − (113 − 13).
        assertEquals(0, new BigDecimal("126").compareTo((BigDecimal) claim.get("unsettled_amount_with_tax")));
        // 26 - 11.7 - 2
        assertEquals(0, new BigDecimal("12.3").compareTo((BigDecimal) claim.get("unsettled_tax_amount")));
        Map<String, Object> zero = mainRow(month, "B2");
        // B2's zero-claim amounts are used in place of its claim amounts: 100 − 50 = 50 and 10 − 5
        // = 5.
        assertEquals(0, new BigDecimal("50").compareTo((BigDecimal) zero.get("unsettled_amount_with_tax")));
        assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) zero.get("unsettled_tax_amount")));
        // Only this month's rows are recomputed.
        assertNull(mainRow(before, "B1").get("unsettled_tax_amount"));
    }

    private Path statementOnSftp() throws Exception {
        Path dir = sftpRoot().resolve(ftpConfig.getServerSavePath());
        Files.createDirectories(dir);
        // The file is deleted first so the assertion reads the one this run writes.
        Path file = dir.resolve("索赔税务报表_" + DateUtils.getLastMonth() + ".xlsx");
        Files.deleteIfExists(file);
        // Only last month's B1 must appear; B2 of this month must not.
        main(DateUtils.getLastMonth(), "B1", "001234", "339", "39", null, null, null);
        main(DateUtils.getMonth(), "B2", "001234", "1", "1", null, null, null);
        return file;
    }

    private static void assertStatement(Path file) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(file.toFile())) {
            // Three physical rows: two header rows and B1, with the blue invoice in column 27.
            assertEquals(3, book.getSheetAt(0).getPhysicalNumberOfRows());
            assertEquals("B1", book.getSheetAt(0).getRow(2).getCell(27).getStringCellValue());
        }
    }

    @Test
    void exportAllUploadsStatementOverSftp() throws Exception {
        Path file = statementOnSftp();
        mvc.perform(get(BASE + "/exportAll"));
        assertStatement(file);
    }

    @Test
    void exportAllFailsWhenTheSftpUploadFails() throws Exception {
        statementOnSftp();
        String folder = ftpConfig.getServerSavePath();
        // ftpConfig is changed in place, so the folder is restored in finally to keep later tests
        // on the real one.
        ftpConfig.setServerSavePath("no-such-folder");
        try {
            // The failed upload must reach the caller of mvc.perform as an exception.
            assertThrows(Exception.class, () -> mvc.perform(get(BASE + "/exportAll")));
        } finally {
            ftpConfig.setServerSavePath(folder);
        }
    }

    @Test
    void scheduledExportAllUploadsStatement() throws Exception {
        Path file = statementOnSftp();
        // The scheduled path must write the same statement as the endpoint.
        ReflectionTestUtils.invokeMethod(quartz, "exportAll");
        assertStatement(file);
    }
}
