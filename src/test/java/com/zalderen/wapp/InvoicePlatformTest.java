/*
 * Integration tests for the job that pulls statements from the invoice platform into
 * report_settlement and its items, and for the CHC-JV blue invoice list, served both as a page
 * query and as an Excel export. Each test empties four tables and any old export files. It then
 * seeds rows through jdbc or writes the statements the stub platform should serve, calls the job
 * or posts to the controller, and checks database rows, JSON fields or the workbook. The stub
 * starts once, on the port of the configured list URL, and serves the file that platformHolds
 * rewrites, so tests change its data without restarting it.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.ReportChcJvInvoiceController;
import com.zalderen.wapp.quartz.InvoiceSyncQuartz;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Invoice platform sync (I1) and the CHC-JV blue invoice list (J2, J3). */
class InvoicePlatformTest extends WappTestBase {
    /**
     * File handed to the stub platform at start; platformHolds overwrites it before each sync
     * test.
     */
    private static final Path DATA = Paths.get("target/invoice-platform-test.json");
    /**
     * Static because JUnit builds a new instance for each test; the flag keeps the stub from being
     * started a second time on the same port.
     */
    private static boolean platformUp;

    @Autowired
    InvoiceSyncQuartz syncQuartz;
    @Value("${client.user.invoice.list.url}")
    String listUrl;

    @BeforeEach
    void clear() throws Exception {
        // Each test starts with no sync log, settlements, items or seller invoices; the names are
        // fixed literals joined into the SQL.
        for (String t : new String[]{"invoice_get_log", "report_settlement", "report_settlement_item", "t_xf_seller_invoice"}) {
            jdbc.update("delete from " + t);
        }
        // Removes earlier report files with this prefix, so the produce tests read back the
        // workbook of their own export.
        clearNas("produceReportChcJvInvoice-");
        if (!platformUp) {
            // Only the port of the list URL is used, so the URL must name one explicitly;
            // URI.getPort gives -1 when it does not.
            stubs.InvoicePlatformStub.start(DATA, URI.create(listUrl).getPort());
            platformUp = true;
        }
    }

    /** A statement element as the detail API returns it; amount lists are "without;tax;with" or null. */
    private JSONObject statement(long id, String no, String created, String lists) {
        JSONObject s = new JSONObject();
        s.put("id", id);
        s.put("businessStatementNum", no);
        s.put("createTime", created);
        // Every amount field starts at 1.00; the test of a statement without lists overrides tax
        // and totalPriceTax to tell its amounts apart.
        for (String k : new String[]{"excludingTaxAmount", "tax", "totalPriceTax", "taxFreeDiscountAmount", "discountAmount",
            "taxIncludedDiscountAmount", "taxRate", "unitPrice"}) {
            s.put(k, "1.00");
        }
        // With null lists the three invoice amount keys are left out entirely, which is the case
        // where an item takes the statement's own amounts.
        if (lists != null) {
            // The lists must have three parts separated by semicolons; fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String[] l = lists.split(";");
            s.put("invoiceAmountWithoutTax", l[0]);
            s.put("invoiceTaxAmount", l[1]);
            s.put("invoiceAmountWithTax", l[2]);
        }
        return s;
    }

    private void platformHolds(JSONObject... statements) throws Exception {
        // The varargs array is written as one JSON array and replaces what the stub served before;
        // calling with no arguments writes an empty array.
        Files.write(DATA, JSON.toJSONString(statements).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void syncTakesStatementsCreatedSinceTheLastRunAndLogsTheRun() throws Exception {
        // The seeded log's end_time is the cutoff: only statements created after it are taken.
        jdbc.update("insert into invoice_get_log (start_time, end_time, total) values ('2026-01-01', '2026-06-01 00:00:00', 1)");
        platformHolds(statement(1, "OLD", "2026-05-01 08:00:00", null),
            statement(2, "NEW1", "2026-07-01 08:00:00", null),
            statement(3, "NEW2", "2026-07-02 08:00:00", null));

        syncQuartz.invoiceSync();

        // Statement 1 was created before the cutoff and is skipped.
        assertEquals(List.of("NEW1", "NEW2"), jdbc.queryForList("select settlement_no from report_settlement order by id", String.class));
        // Each statement without amount lists gives one item whose id is ten times the statement
        // id: 2 gives 20, 3 gives 30.
        assertEquals(List.of(20L, 30L), jdbc.queryForList("select id from report_settlement_item order by id", Long.class));
        // The new log row starts one second after the previous run's end_time.
        Map<String, Object> log = jdbc.queryForMap("select * from invoice_get_log where start_time = '2026-06-01 00:00:01'");
        // total counts the two statements taken, not the three served.
        assertEquals(2L, ((Number) log.get("total")).longValue());
    }

    @Test
    void statementWithElevenAmountsGetsOneItemPerAmountAndOneWithoutListsTakesItsOwnAmounts() throws Exception {
        // Position i of the three comma lists forms item i, so the second item is 50.5 without
        // tax, 6.57 tax and 57.07 with tax.
        String without = "100,50.5,1,1,1,1,1,1,1,1,2", tax = "13,6.57,1,1,1,1,1,1,1,1,2", with = "113,57.07,1,1,1,1,1,1,1,1,4";
        JSONObject noLists = statement(8, "ST8", "2026-07-01 09:00:00", null);
        noLists.put("tax", "0.13");
        noLists.put("totalPriceTax", "1.13");
        platformHolds(statement(7, "ST7", "2026-07-01 08:00:00", without + ";" + tax + ";" + with), noLists);

        syncQuartz.invoiceSync();

        List<Map<String, Object>> items = jdbc.queryForList("select * from report_settlement_item order by settlement_id, settlement_item_no");
        // Eleven items come from ST7 and one from ST8.
        assertEquals(12, items.size());
        // Rows sort by settlement_id first, so all eleven ST7 items come before ST8's.
        assertEquals(7L, ((Number) items.get(3).get("settlement_id")).longValue());
        // An item number is the statement number followed by the zero-based position: ST71 is
        // position 1, ST710 position 10.
        Map<String, Object> second = items.stream().filter(i -> "ST71".equals(i.get("settlement_item_no"))).findFirst().get();
        // Amounts are stored with two decimals, so 50.5 reads back as 50.50.
        assertEquals(new BigDecimal("50.50"), second.get("amount_without_tax"));
        assertEquals(new BigDecimal("6.57"), second.get("tax_amount"));
        assertEquals(new BigDecimal("57.07"), second.get("amount_with_tax"));
        assertEquals(new BigDecimal("4.00"), items.stream().filter(i -> "ST710".equals(i.get("settlement_item_no"))).findFirst().get().get("amount_with_tax"));
        // ST8 sorts last by settlement_id, so its only item is row 11, and its id is 8 times ten.
        Map<String, Object> own = items.get(11);
        assertEquals(80L, ((Number) own.get("id")).longValue());
        // Without lists the item copies excludingTaxAmount, tax and totalPriceTax, here 1.00, 0.13
        // and 1.13.
        assertEquals(List.of(new BigDecimal("1.00"), new BigDecimal("0.13"), new BigDecimal("1.13")),
            List.of(own.get("amount_without_tax"), own.get("tax_amount"), own.get("amount_with_tax")));
    }

    /**
     * Invoice type, code, seller tax number, drew date and status '0' are fixed; the other columns
     * vary per call.
     */
    private void sellerInvoice(String jv, String no, String rate, String amount, String tax, String remark, String bill) {
        jdbc.update("insert into t_xf_seller_invoice (invoice_type, invoice_code, invoice_no, jv_code, seller_tax_no, tax_rate,"
                + " amount_without_tax, tax_amount, remark, sales_bill_no, paper_drew_date, status)"
                + " values ('s', '4403', ?, ?, '914403007109368585', ?, ?, ?, ?, ?, '20261205', '0')",
            no, jv, rate, amount, tax, remark, bill);
    }

    /**
     * JV1 has five invoices and JV2 has one. The remarks hold the batch in different forms, and
     * invoice 05's remark names another batch. The settlement rows give the bill amounts, with two
     * rows for ST2.
     */
    private void batchOfTwoJvs() {
        sellerInvoice("JV1", "01", "0.09", "100.00", "9.00", "[JV1-202612-01]", "ST1");
        sellerInvoice("JV1", "02", "0.13", "200.00", "26.00", "批次[202612]", "ST1");
        sellerInvoice("JV1", "03", "0.13", "300.00", "39.00", "[JV1-202612-02]", "ST2");
        sellerInvoice("JV1", "04", "0.13", "-50.00", "-6.50", "[JV1-202612-03]", "ST2");
        sellerInvoice("JV1", "05", "0.13", "70.00", "9.10", "[JV1-202611-01]", "ST9");
        sellerInvoice("JV2", "06", "0.13", "1000.00", "130.00", "[JV2-202612-01]", "ST3");
        jdbc.update("insert into report_settlement (id, settlement_no, amount_without_tax, tax_amount) values"
            + " (1, 'ST1', 250.00, 30.00), (2, 'ST2', 150.00, 19.50), (3, 'ST2', 150.00, 19.50), (4, 'ST9', 70.00, 9.10)");
    }

    @Test
    void queryPageSumsEachJvOfTheBatchAgainstItsBills() throws Exception {
        batchOfTwoJvs();

        JSONObject page = JSON.parseObject(postJson(base(ReportChcJvInvoiceController.class) + "/queryPage",
            "{\"currPage\":1,\"pageSize\":10,\"batch\":\"202612\",\"taxNoType\":\"CHC\"}")).getJSONObject("page");

        // One row for each JV that has invoices in the batch.
        assertEquals(2, page.getIntValue("totalCount"));
        JSONObject jv1 = page.getJSONArray("list").getJSONObject(0);
        assertEquals("JV1", jv1.getString("jv"));
        // Only the positive JV1 invoices of the batch add up: 100 + 200 + 300 = 600 and 9 + 26 +
        // 39 = 74 tax; invoice 04 at -50.00 and invoice 05 of the other batch are not counted.
        assertEquals("600.00", jv1.getString("invoiceAmountWithoutTax"));
        assertEquals("74.00", jv1.getString("invoiceTaxAmount"));
        // Bills are summed per settlement row: 250 for ST1 plus 150 twice for ST2 gives 550, and
        // 30 + 19.50 + 19.50 gives 69; ST9 is outside.
        assertEquals("550.00", jv1.getString("billAmountWithoutTax"));
        assertEquals("69.00", jv1.getString("billTaxAmount"));
        // Differences are invoice minus bill: 600 - 550 = 50 and 74 - 69 = 5.
        assertEquals("50.00", jv1.getString("diffInvoiceAmountWithoutTax"));
        assertEquals("5.00", jv1.getString("diffInvoiceTaxAmount"));
        // Here each payment is one invoice's with-tax sum: 01 gives 109, 02 gives 226 and 03 gives
        // 339. Together they equal the total 674 = 600 + 74, and the check amount is 0.00.
        assertEquals("109.00", jv1.getString("firstPayment"));
        assertEquals("226.00", jv1.getString("secondPayment"));
        assertEquals("339.00", jv1.getString("thirdPayment"));
        assertEquals("674.00", jv1.getString("totalAmount"));
        assertEquals("0.00", jv1.getString("checkAmount"));
        // JV2's one invoice, 1000 + 130, falls in the second payment.
        assertEquals("1130.00", page.getJSONArray("list").getJSONObject(1).getString("secondPayment"));
    }

    @Test
    void queryPageRejectsAMissingOrMalformedBatch() throws Exception {
        // One body has no batch and the other a batch that is not a valid month; both get the same
        // error code and message.
        for (String body : new String[]{"{\"currPage\":1,\"pageSize\":10}", "{\"currPage\":1,\"pageSize\":10,\"batch\":\"202613\"}"}) {
            JSONObject reply = JSON.parseObject(postJson(base(ReportChcJvInvoiceController.class) + "/queryPage", body));
            assertEquals(500, reply.getIntValue("code"));
            assertEquals("请输入查询批次", reply.getString("msg"));
        }
    }

    @Test
    void produceWritesSummaryAndThreeRateSheets() throws Exception {
        batchOfTwoJvs();
        // The POST only starts the export; the test then waits for the completion message
        // addressed to the token's user.
        postJson(base(ReportChcJvInvoiceController.class) + "/produce", "{\"batch\":\"202612\"}", token("erin"));

        Map<String, Object> msg = awaitExport("erin", "produceReportChcJvInvoice-");
        assertEquals(true, msg.get("title").toString().contains("CHC&SHC-JV蓝字发票清单_"));
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile("produceReportChcJvInvoice-"))) {
            Sheet summary = book.getSheetAt(0);
            assertEquals("总计", summary.getRow(3).getCell(0).getStringCellValue());
            // The total row at index 3 holds 1804.00, JV1's 674 plus JV2's 1130.
            assertEquals("1804.00", summary.getRow(3).getCell(10).getStringCellValue());
            // On each rate sheet row 1 is the first data row and column 3 holds the invoice
            // number: sheet 1 has invoice 01, sheet 2 has 02 and 06, sheet 3 has 03.
            assertEquals("01", book.getSheetAt(1).getRow(1).getCell(3).getStringCellValue());
            assertEquals("是", book.getSheetAt(1).getRow(1).getCell(21).getStringCellValue());
            // Column 23 is the period taken from the paper drew date, which here matches the
            // batch.
            assertEquals("202612", book.getSheetAt(1).getRow(1).getCell(23).getStringCellValue());
            assertEquals("02", book.getSheetAt(2).getRow(1).getCell(3).getStringCellValue());
            assertEquals("06", book.getSheetAt(2).getRow(2).getCell(3).getStringCellValue());
            assertEquals("03", book.getSheetAt(3).getRow(1).getCell(3).getStringCellValue());
            // The sheet holds the header plus invoice 03 alone.
            assertEquals(2, book.getSheetAt(3).getPhysicalNumberOfRows());
        }
    }

    @Test
    void produceListsAnInvoiceWithoutDrewDateWithAnEmptyPeriod() throws Exception {
        batchOfTwoJvs();
        // Invoice 02 loses its drew date but is still expected on sheet 2.
        jdbc.update("update t_xf_seller_invoice set paper_drew_date = null where invoice_no = '02'");
        postJson(base(ReportChcJvInvoiceController.class) + "/produce", "{\"batch\":\"202612\"}", token("erin"));

        awaitExport("erin", "produceReportChcJvInvoice-");
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile("produceReportChcJvInvoice-"))) {
            assertEquals("02", book.getSheetAt(2).getRow(1).getCell(3).getStringCellValue());
            // DataFormatter returns an empty string for a blank or absent cell, where
            // getStringCellValue on a null cell would throw.
            assertEquals("", new DataFormatter().formatCellValue(book.getSheetAt(2).getRow(1).getCell(23)));
        }
    }
}
