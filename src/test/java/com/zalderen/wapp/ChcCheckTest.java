/*
 * Tests the CHC check report, which merges four spreadsheets of a batch into report_chc_check rows
 * keyed by jv and tax rate and fills four difference columns. produce writes the sheets under the
 * SFTP root and posts to produceChcCheck. awaitDifferences then polls until the given number of
 * the batch's rows have a difference tax amount. Tests that need the exception, or a finished run
 * without polling, call the service directly. row returns twelve columns of one row as a single
 * comma-joined string, so each assertion compares all figures at once.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.ReportChcCheckController;
import com.zalderen.wapp.request.ChcCheckRequest;
import com.zalderen.wapp.service.ReportChcCheckService;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ChcCheckTest extends WappTestBase {
    private static final String BASE = base(ReportChcCheckController.class);
    @Autowired
    ReportChcCheckService service;

    @BeforeEach
    void clear() {
        // Only the report table is cleared. Each test uses its own batch number, so sheets written
        // for another test sit in a different folder.
        jdbc.update("delete from report_chc_check");
    }

    @Test
    void produceMergesTheFourSheetsOfTheBatchAndComputesDifferences() throws Exception {
        // LPDR gives J01 09% an amount of 950 and an amount with tax of 1035.5.
        produce("202301", 950.0, 1035.5);
        // Seven rows are awaited: two JVs at three KPTZ rates, plus J03, which appears only in
        // LPDR. For J01 09%: oil tax 54 = 654 − 600, non-oil tax 27 = 327 − 300, LPDR tax 85.50.
        // The sales differences are 50 = 1000 − 950 and 4.50 = 90 − 85.50. The amount differences
        // are −50 = 600 + 300 − 950 and −4.50 = 54 + 27 − 85.50.
        awaitDifferences("202301", 7);

        // KPTZ gives sales, OIL and NOIL give amount and amount with tax, LPDR the pending blue invoices
        assertEquals("1000.00,90.00,600.00,54.00,300.00,27.00,950.00,85.50,50.00,4.50,-50.00,-4.50", row("J01", "09%"));
        // J02 13% has no oil row, so the oil columns stay empty. The 800.00 of KPTZ, non-oil and
        // LPDR cancel to zero differences.
        assertEquals("800.00,104.00,,,800.00,104.00,800.00,104.00,0.00,0.00,0.00,0.00", row("J02", "13%"));
        // only in LPDR, on its last row: the missing amounts count as zero
        assertEquals(",,,,,,70.00,9.10,-70.00,-9.10,-70.00,-9.10", row("J03", "13%"));
    }

    @Test
    void produceLeavesTheTaxEmptyWhereAnOilOrNonOilCellIsBlank() throws Exception {
        Path dir = sheets("202306", 950.0, 1035.5);
        // The oil row lacks its amount with tax and the non-oil row lacks its amount, so oil tax,
        // non-oil amount and non-oil tax stay empty.
        sheet(dir.resolve("GT108-OIL-SUMM.xlsx"), new Object[][]{{"J01", "09%", null, null, null, null, null, 600.0, null}});
        sheet(dir.resolve("GT108-NOIL-SUMM.xlsx"), new Object[][]{{"J01", "09%", null, null, null, null, null, null, 327.0}});

        // Called directly, so the run finishes before the assertion with no polling.
        service.produceChcCheck(new ChcCheckRequest().setBatchNo("202306"));

        // The blanks count as zero in the differences: −350.00 = 600 − 950 and −85.50 = 0 − 85.50.
        assertEquals("1000.00,90.00,600.00,,,,950.00,85.50,50.00,4.50,-350.00,-85.50", row("J01", "09%"));
    }

    @Test
    void produceStopsBeforeTheDifferencesWhenASheetIsMissing() throws Exception {
        // Without the LPDR sheet the run throws, and no row of the table gets a difference amount.
        Files.delete(sheets("202307", 950.0, 1035.5).resolve("GT108-LPDR.xlsx"));

        assertThrows(RuntimeException.class, () -> service.produceChcCheck(new ChcCheckRequest().setBatchNo("202307")));

        assertEquals(0, (int) jdbc.queryForObject("select count(*) from report_chc_check where difference_amount is not null", Integer.class));
    }

    @Test
    void secondRunUpdatesTheRowsOfTheBatch() throws Exception {
        produce("202304", 950.0, 1035.5);
        awaitDifferences("202304", 7);

        // Second run with LPDR amount 1000 and amount with tax 1090, so the tax is 90.
        produce("202304", 1000.0, 1090.0);
        // The lambda yields null until the J01 09% sales difference is 0 (1000 − 1000), so the
        // wait lasts until the rerun has been applied.
        await(() -> jdbc.queryForObject("select count(*) from report_chc_check where jv = 'J01' and tax_rate = '09%'"
            + " and difference_sales_amount = 0", Integer.class) == 1 ? true : null);
        // Still seven rows, since the rerun updates the batch's rows. The J01 differences become
        // −100 = 900 − 1000 and −9 = 81 − 90.
        assertEquals(7, (int) jdbc.queryForObject("select count(*) from report_chc_check", Integer.class));
        assertEquals("1000.00,90.00,600.00,54.00,300.00,27.00,1000.00,90.00,0.00,0.00,-100.00,-9.00", row("J01", "09%"));
    }

    @Test
    void queryChcCheckPagesTheRowsOfTheBatch() throws Exception {
        // Three rows of 202302, plus one of 202303 that the batch filter must leave out.
        insert("202302", "J01", "00%");
        insert("202302", "J01", "09%");
        insert("202302", "J02", "09%");
        insert("202303", "J01", "09%");
        JSONObject page = JSON.parseObject(postJson(BASE + "/queryChcCheck",
            "{\"batchNo\":\"202302\",\"currPage\":2,\"pageSize\":2}")).getJSONObject("page");
        // pageSize 2 over three rows gives two pages, with page 2 holding one row.
        assertEquals(3, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals("J02", page.getJSONArray("list").getJSONObject(0).getString("jv"));

        page = JSON.parseObject(postJson(BASE + "/queryChcCheck",
            "{\"batchNo\":\"202302\",\"jv\":\"J01\",\"taxRate\":\"09%\",\"currPage\":1,\"pageSize\":10}")).getJSONObject("page");
        // Filtering by jv and tax rate as well leaves one row, whose 100 comes from insert.
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("100.00", page.getJSONArray("list").getJSONObject(0).getString("salesAmount"));
    }

    @Test
    void chcCheckExportWritesTheFileAndTheMessage() throws Exception {
        clearNas("chc&shcCheck-");
        insert("202305", "J07", "13%");
        postJson(BASE + "/chcCheckExport", "{\"batchNo\":\"202305\"}", token("chc-user"));
        Map<String, Object> message = awaitExport("chc-user", "chc&shcCheck-");
        assertEquals("文件【CHC&SHC核对报表】导出成功！", message.get("title"));
        File file = nasFile("chc&shcCheck-");
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            // Data is expected from row index 2, with jv in column 0 and the sales amount as text
            // in column 2.
            Row row = book.getSheetAt(0).getRow(2);
            assertEquals("J07", row.getCell(0).getStringCellValue());
            assertEquals("100.00", row.getCell(2).getStringCellValue());
        }
    }

    /**
     * Fills only the key columns and a sales_amount of 100.
     */
    private void insert(String batch, String jv, String rate) {
        jdbc.update("insert into report_chc_check (batch_no, jv, tax_rate, sales_amount) values (?, ?, ?, 100)", batch, jv, rate);
    }

    private String row(String jv, String rate) {
        // Missing amounts become empty strings, so an absent value keeps its comma slot. The four
        // difference columns are not wrapped, and since CONCAT_WS skips NULL arguments, a null
        // difference would drop its slot and shorten the string.
        return jdbc.queryForObject("select concat_ws(',', ifnull(sales_amount, ''), ifnull(sales_tax_amount, ''),"
            + " ifnull(oil_sales_amount, ''), ifnull(oil_sales_tax_amount, ''), ifnull(f_oil_sales_amount, ''),"
            + " ifnull(f_oil_sales_tax_amount, ''), ifnull(amount_without_tax, ''), ifnull(tax_amount, ''),"
            + " difference_sales_amount, difference_sales_tax_amount, difference_amount, difference_tax_amount)"
            + " from report_chc_check where jv = ? and tax_rate = ?", String.class, jv, rate);
    }

    private void awaitDifferences(String batch, int rows) throws InterruptedException {
        // The lambda yields null until exactly rows rows of the batch have difference_tax_amount.
        await(() -> jdbc.queryForObject("select count(*) from report_chc_check where batch_no = ?"
            + " and difference_tax_amount is not null", Integer.class, batch) == rows ? true : null);
    }

    private void produce(String batch, double lpdrAmount, double lpdrWithTax) throws Exception {
        // The sheets are written before the post, so they are in place when the run starts.
        sheets(batch, lpdrAmount, lpdrWithTax);
        postJson(BASE + "/produceChcCheck", "{\"batchNo\":\"" + batch + "\"}");
    }

    /**
     * Puts the four sheets of the batch on the SFTP server (two JVs, three rates; the J01 09% LPDR
     * amount and amount with tax vary) and returns their folder.
     */
    private Path sheets(String batch, double lpdrAmount, double lpdrWithTax) throws Exception {
        // chcRemotePath and the batch number are joined as plain strings to form the folder.
        Path dir = sftpRoot().resolve(ftpConfig.getChcRemotePath() + batch);
        Files.createDirectories(dir);
        // KPTZ has jv in column 0 and number pairs in columns 3–4, 7–8 and 11–12. The assertions
        // read 7–8 as the 09% sales and tax and 11–12 as the 13% ones.
        sheet(dir.resolve("GT108-T3(2)-KPTZ.xlsx"), new Object[][]{
            {"J01", null, null, 100.0, 0.0, null, null, 1000.0, 90.0, null, null, 2000.0, 260.0},
            {"J02", null, null, 50.0, 0.0, null, null, 400.0, 36.0, null, null, 800.0, 104.0}});
        // OIL and NOIL rows have jv in column 0, rate in 1, amount in 7 and amount with tax in 8.
        sheet(dir.resolve("GT108-OIL-SUMM.xlsx"), new Object[][]{
            {"J01", "09%", null, null, null, null, null, 600.0, 654.0},
            {"J01", "13%", null, null, null, null, null, 1200.0, 1356.0}});
        sheet(dir.resolve("GT108-NOIL-SUMM.xlsx"), new Object[][]{
            {"J01", "09%", null, null, null, null, null, 300.0, 327.0},
            {"J02", "13%", null, null, null, null, null, 800.0, 904.0}});
        // LPDR rows are 20 cells wide, with rate in 16, amount in 17, tax in 18 and jv in 19. The
        // other cells stay null and are not written.
        Object[][] lpdr = new Object[3][20];
        // Column 18 gets the tax itself, e.g. 1035.5 − 950 = 85.5.
        lpdr[0][16] = "09%"; lpdr[0][17] = lpdrAmount; lpdr[0][18] = lpdrWithTax - lpdrAmount; lpdr[0][19] = "J01";
        lpdr[1][16] = "13%"; lpdr[1][17] = 800.0; lpdr[1][18] = 104.0; lpdr[1][19] = "J02";
        lpdr[2][16] = "13%"; lpdr[2][17] = 70.0; lpdr[2][18] = 9.1; lpdr[2][19] = "J03";
        sheet(dir.resolve("GT108-LPDR.xlsx"), lpdr);
        return dir;
    }

    /** A header row and the rows. */
    private static void sheet(Path file, Object[][] rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            var sheet = book.createSheet();
            // Data starts at row 1, below this header.
            sheet.createRow(0).createCell(0).setCellValue("header");
            for (int r = 0; r < rows.length; r++) {
                Object[] values = rows[r];
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < values.length; c++) {
                    Object v = values[c];
                    // Strings become text cells and null leaves the cell out. Any other value is
                    // cast to Double, so numbers must be passed as double literals.
                    if (v instanceof String) {
                        row.createCell(c).setCellValue((String) v);
                    } else if (v != null) {
                        row.createCell(c).setCellValue((Double) v);
                    }
                }
            }
            book.write(out);
        }
    }
}
