/*
 * Integration tests for the non-commercial invoice list and detail endpoints and their exports.
 * They also cover the jobs that snapshot input-tax totals into report_purchase_quart, one task row
 * per run, and report_purchase_quart_query, the grouped rows, plus the query and export that read
 * those snapshots. Before each test seven tables are emptied and three lookups seeded: the tax
 * code for business type 2 at 13 percent, the classes of business type 2, and report tax codes
 * keyed by percent rate and invoice type. invoice writes record invoices from column/value pairs,
 * and the snapshot tests poll for rows through awaitSnapshot.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.Demo;
import com.zalderen.wapp.controller.TDxRecordInvoiceController;
import com.zalderen.wapp.quartz.PurchaserQuartz;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Non-commercial invoice list and details, input-tax snapshot and summary. */
class RecordInvoiceTest extends WappTestBase {
    /**
     * Static, so the base path is computed once.
     */
    private static final String BASE = base(TDxRecordInvoiceController.class);
    @Autowired
    PurchaserQuartz purchaserQuartz;

    @BeforeEach
    void clear() {
        for (String t : new String[]{"t_dx_record_invoice", "t_dx_record_invoice_detail", "t_dx_business_info",
                "t_dx_feishang_tax_code", "report_tax_code", "report_purchase_quart", "report_purchase_quart_query"}) {
            jdbc.update("delete from " + t);
        }
        // Invoices of business type 2 at rate 0.13 and at rate 13 both get J1, so the key is the
        // business type with the percent rate.
        jdbc.update("insert into t_dx_feishang_tax_code(value, label) values ('2_13', 'J1')");
        jdbc.update("insert into t_dx_business_info(bussiness_type, class_a, function_group) values ('2', '资产类', '固定资产')");
        // 13 with invoice type 10 gives K13, 6 with 10 gives K6, and 13 with 01 gives P13; the
        // snapshot rows expect these codes.
        jdbc.update("insert into report_tax_code(tax_rate, invoice_type, tax_code) values ('13', '10', 'K13'), ('6', '10', 'K6'), ('13', '01', 'P13')");
    }

    /** An invoice 3100+no; pairs are column, value. */
    private void invoice(String no, Object... pairs) {
        // Insertion order keeps the column list and the bound values aligned. A pair naming uuid,
        // invoice_code or invoice_no replaces the default, and a later pair replaces an earlier
        // one for the same column.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", "3100" + no);
        m.put("invoice_code", "3100");
        m.put("invoice_no", no);
        // Pairs are read two at a time; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        // Column names go into the SQL as given and values as bound parameters, one ? per column.
        jdbc.update("insert into t_dx_record_invoice(" + String.join(",", m.keySet()) + ") values ("
                + m.keySet().stream().map(k -> "?").collect(Collectors.joining(",")) + ")", m.values().toArray());
    }

    private void nonCommercial() {
        // 001 is fully filled in and has a confirm date; 002 keeps its rate as the percent 13 and
        // has auth status 4; 003 is business type 3 in an earlier month; 004 has no business type.
        invoice("001", "bussiness_type", "2", "store_start", "2026-11-01", "store_end", "2026-11-30", "store_no", "S9",
                "tax_rate", 0.13, "invoice_amount", 100, "tax_amount", 13, "total_amount", 113, "invoice_type", "01",
                "create_date", "2026-11-10 10:00:00", "confirm_date", "2026-11-12 09:00:00");
        invoice("002", "bussiness_type", "2", "store_start", "2026-11-15", "tax_rate", 13, "auth_status", "4",
                "create_date", "2026-11-30 18:00:00", "confirm_date", "2026-12-01 09:00:00");
        invoice("003", "bussiness_type", "3", "store_start", "2026-10-01", "tax_rate", 0.06, "create_date", "2026-12-01 08:00:00");
        invoice("004", "store_start", "2026-11-05", "tax_rate", 0.13);
        // Two detail lines of 001, one rate given as a fraction and one as a percent.
        jdbc.update("insert into t_dx_record_invoice_detail(uuid, goods_name, tax_rate, detail_amount, tax_amount) values "
                + "('3100001', 'Pen', '0.06', 50, 3), ('3100001', 'Ink', '13', 50, 6.5)");
    }

    private JSONObject page(String path, String body) throws Exception {
        return JSON.parseObject(postJson(BASE + path, body)).getJSONObject("page");
    }

    /**
     * The message url has the form download/file/name?..., and the workbook sits in the NAS folder
     * as name.xlsx; a url without ? makes substring throw.
     */
    private Sheet sheetOf(Map<String, Object> message) throws Exception {
        String url = (String) message.get("url");
        String name = url.substring("download/file/".length(), url.indexOf('?'));
        return new XSSFWorkbook(new File(nasConfig.getUrl(), name + ".xlsx")).getSheetAt(0);
    }

    @Test
    void recordInvoiceQueryListsTheMonthWithCodesGroupsAndCount() throws Exception {
        nonCommercial();
        JSONObject page = page("/recordInvoiceQuery", "{\"storeStart\":\"202611\",\"currPage\":1,\"pageSize\":10}");
        // 001 and 002 start in the month; 003 starts in another month, and 004, with no business
        // type, is left out.
        assertEquals(2, page.getIntValue("totalCount"));
        JSONArray list = page.getJSONArray("list");
        JSONObject a = list.getJSONObject(0);
        // Code and number are joined: 3100 and 001.
        assertEquals("3100001", a.getString("invoiceNoAndCode"));
        assertEquals("J1", a.getString("taxCode"));
        assertEquals("0.13", a.getString("taxRate"));
        assertEquals("资产类", a.getString("classA"));
        // 001 sets no auth status and reads as 0.
        assertEquals("0", a.getString("authStatus"));
        // a rate kept as a percent gives the same key and the same fraction
        assertEquals("J1", list.getJSONObject(1).getString("taxCode"));
        assertEquals("0.13", list.getJSONObject(1).getString("taxRate"));

        // With one row per page there are two pages, and page 2 holds 002.
        page = page("/recordInvoiceQuery", "{\"storeStart\":\"202611\",\"currPage\":2,\"pageSize\":1}");
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals("002", page.getJSONArray("list").getJSONObject(0).getString("invoiceNo"));
    }

    @Test
    void recordInvoiceExportWritesEveryMatchingInvoice() throws Exception {
        nonCommercial();
        // Only business type 3 is asked for, which matches 003 alone.
        postJson(BASE + "/recordInvoiceExport", "{\"bussinessType\":[\"3\"]}", token("carol"));
        Map<String, Object> message = awaitExport("carol", "recordInvoice-");
        assertEquals("文件【非商传票清单】导出成功！", message.get("title"));
        Sheet sheet = sheetOf(message);
        assertEquals(2, sheet.getPhysicalNumberOfRows());
        assertEquals("期间", sheet.getRow(0).getCell(0).getStringCellValue());
        // The period column holds the store-start month in yyyyMM form.
        assertEquals("202610", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals("003", sheet.getRow(1).getCell(5).getStringCellValue());
    }

    @Test
    void detailsQueryFiltersUploadDaysAndMergesTheLastLine() throws Exception {
        nonCommercial();
        // The range is two days joined by a comma; 002's upload late on the last day still falls
        // inside, so the end day counts whole.
        JSONObject page = page("/recordInvoiceDetailsQuery",
                "{\"createTime\":\"2026-11-01,2026-11-30\",\"currPage\":1,\"pageSize\":10}");
        assertEquals(2, page.getIntValue("totalCount"));
        JSONObject a = page.getJSONArray("list").getJSONObject(0);
        // 001 appears once, on its last detail line Ink, whose percent rate 13 is shown as 0.13;
        // purchaserNo comes from store_no and totalAmount from the invoice.
        assertEquals("Ink", a.getString("goodsName"));
        assertEquals("0.13", a.getString("taxRate"));
        assertEquals("S9", a.getString("purchaserNo"));
        assertEquals("113.00", a.getString("totalAmount"));
        // The second row has no goods name, since 002 has no detail lines.
        assertNull(page.getJSONArray("list").getJSONObject(1).getString("goodsName"));
    }

    @Test
    void detailsExportWritesTheConfirmedInvoices() throws Exception {
        nonCommercial();
        // Only 001 was confirmed in the range; 002's confirm date is later.
        postJson(BASE + "/recordInvoiceDetailsExport", "{\"confirmDate\":\"2026-11-01,2026-11-30\"}", token("dave"));
        Map<String, Object> message = awaitExport("dave", "recordInvoiceDeatils-");
        assertEquals("文件【非商发票明细】导出成功！", message.get("title"));
        Sheet sheet = sheetOf(message);
        assertEquals(2, sheet.getPhysicalNumberOfRows());
        // Column 21 holds the goods name and column 30 the invoice number.
        assertEquals("Ink", sheet.getRow(1).getCell(21).getStringCellValue());
        assertEquals("001", sheet.getRow(1).getCell(30).getStringCellValue());
    }

    private List<Map<String, Object>> awaitSnapshot(String rzh, int rows) throws InterruptedException {
        // Waits for the job's task row with this certified flag, then for at least the expected
        // number of rows under it.
        Long task = await(() -> jdbc.queryForList("select id from report_purchase_quart where rzh_yesor_no = ?", Long.class, rzh)
                .stream().findFirst().orElse(null));
        await(() -> jdbc.queryForObject("select count(*) from report_purchase_quart_query where task_id = ?", Integer.class, task) >= rows ? 1 : null);
        // Gives rows written after the count check time to land before the final read.
        Thread.sleep(500);
        // Sorted by flow, then by rate descending, so row 0 is the higher rate.
        return jdbc.queryForList("select * from report_purchase_quart_query where task_id = ? order by flow_type_no, tax_rate desc", task);
    }

    private static String row(Map<String, Object> r) {
        // Turning a row into one line lets a single assertion compare the whole row.
        return r.get("flow_type_no") + " " + r.get("invoice_type") + " " + r.get("tax_rate") + " " + r.get("tax_code") + " "
                + r.get("invoice_count") + " " + r.get("sum_amount_without_tax") + " " + r.get("sum_tax_amount") + " " + r.get("sum_amount_with_tax");
    }

    @Test
    void manualCertifiedRunSumsSingleRateInvoicesWithDetailLinesOfMixedOnes() throws Exception {
        // Columns shared by certified invoices in flow 1 with invoice type 10.
        Object[] certified = {"flow_type", "1", "auth_status", "4", "rzh_belong_date", "202611", "invoice_type", "10", "gf_tax_no", "G1", "jvcode", "JV1"};
        invoice("101", concat(certified, "tax_rate", 0.13, "invoice_amount", 100, "tax_amount", 13));
        invoice("102", concat(certified, "tax_rate", 0.13, "invoice_amount", 200, "tax_amount", 26));
        // 103 has no header rate or amounts, so its detail lines are used: 50 at 0.13 with 6.5 tax
        // and 100 at 0.06 with 6 tax.
        invoice("103", certified);
        jdbc.update("insert into t_dx_record_invoice_detail(uuid, tax_rate, detail_amount, tax_amount) values "
                + "('3100103', '0.13', 50, 6.5), ('3100103', '0.06', 100, 6)");
        // 104 is not certified, 105 is flow 2 and 106 is in another period; none of them is
        // counted.
        invoice("104", "flow_type", "1", "auth_status", "0", "rzh_belong_date", "202611", "tax_rate", 0.13, "invoice_amount", 1, "tax_amount", 1);
        invoice("105", "flow_type", "2", "auth_status", "4", "rzh_belong_date", "202611", "tax_rate", 0.13, "invoice_amount", 1, "tax_amount", 1);
        invoice("106", "flow_type", "1", "auth_status", "2", "rzh_belong_date", "202610", "tax_rate", 0.13, "invoice_amount", 1, "tax_amount", 1);

        // The GET starts the certified run for the month and flow 1; its response is not checked.
        mvc.perform(get(BASE + "/test").param("type", "1").param("dataMouth", "202611").param("flowTypeNo", "1"));

        List<Map<String, Object>> rows = awaitSnapshot("1", 2);
        assertEquals(2, rows.size());
        // The 0.13 row counts 101, 102 and 103: 100 + 200 + 50 = 350 and 13 + 26 + 6.5 = 45.5,
        // giving 395.5 with tax.
        assertEquals("1 10 0.13 K13 3 350.00 45.50 395.50", row(rows.get(0)));
        // 103's 0.06 line stands alone: 100 + 6 = 106, with code K6.
        assertEquals("1 10 0.06 K6 1 100.00 6.00 106.00", row(rows.get(1)));
        // The task row records the month it was run for.
        assertEquals("202611", jdbc.queryForObject("select date_mouth from report_purchase_quart", String.class));
    }

    @Test
    void aOnePointFivePercentInvoiceIsListedAndSnapshotUnderItsOwnRate() throws Exception {
        // 301 keeps its rate as the string 0.015, which must not be rounded to two places.
        invoice("301", "bussiness_type", "2", "store_start", "2026-11-03", "flow_type", "1", "auth_status", "4",
                "rzh_belong_date", "202611", "invoice_type", "10", "tax_rate", "0.015", "invoice_amount", 100, "tax_amount", 1.5);
        invoice("302", "bussiness_type", "2", "store_start", "2026-11-04", "tax_rate", "0.13");
        jdbc.update("insert into t_dx_record_invoice_detail(uuid, goods_name, tax_rate) values ('3100301', 'Pen', '0.015')");

        JSONObject page = page("/recordInvoiceQuery", "{\"storeStart\":\"202611\",\"currPage\":1,\"pageSize\":10}");
        assertEquals("301", page.getJSONArray("list").getJSONObject(0).getString("invoiceNo"));
        // 0.015 keeps three decimals in the list, in export column 13 and in the detail query.
        assertEquals("0.015", page.getJSONArray("list").getJSONObject(0).getString("taxRate"));
        assertEquals("0.13", page.getJSONArray("list").getJSONObject(1).getString("taxRate"));
        postJson(BASE + "/recordInvoiceExport", "{\"storeStart\":\"202611\"}", token("fay"));
        Sheet sheet = sheetOf(awaitExport("fay", "recordInvoice-"));
        assertEquals("0.015", sheet.getRow(1).getCell(13).getStringCellValue());
        assertEquals("0.13", sheet.getRow(2).getCell(13).getStringCellValue());
        page = page("/recordInvoiceDetailsQuery", "{\"currPage\":1,\"pageSize\":10}");
        assertEquals("0.015", page.getJSONArray("list").getJSONObject(0).getString("taxRate"));

        mvc.perform(get(BASE + "/test").param("type", "1").param("dataMouth", "202611").param("flowTypeNo", "1"));
        // The snapshot row also keeps the rate 0.015.
        assertEquals("0.015", awaitSnapshot("1", 1).get(0).get("tax_rate"));
    }

    private static Object[] concat(Object[] a, Object... b) {
        // copyOf pads a with nulls to the full length and arraycopy fills that tail with b; since
        // invoice puts pairs in order, a pair in b overrides the same column in a.
        Object[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    void demoRunsTheCertifiedJobWithItsElectronicAndAribaSplits() throws Exception {
        // The run started through Demo takes the current month, so the invoices are dated with it.
        String month = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        Object[] certified = {"auth_status", "4", "rzh_belong_date", month, "tax_rate", 0.13, "invoice_amount", 100, "tax_amount", 13};
        invoice("201", concat(certified, "flow_type", "1", "invoice_type", "10"));
        invoice("202", concat(certified, "flow_type", "1", "invoice_type", "01"));
        invoice("203", concat(certified, "flow_type", "3", "invoice_type", "01", "is_ariba", "1"));
        invoice("204", concat(certified, "flow_type", "2", "invoice_type", "01", "is_ariba", "1"));

        // Starts the run through Demo with invoice type 1.
        postJson(base(Demo.class) + "/test2", "{\"invoiceType\":\"1\"}");

        List<Map<String, Object>> rows = awaitSnapshot("1", 2);
        // Four invoices give two rows: flow 1 type 10 with 201 alone at K13, and flow 2 type 01
        // with one invoice at P13.
        assertEquals(2, rows.size());
        assertEquals("1 10 0.13 K13 1 100.00 13.00 113.00", row(rows.get(0)));
        assertEquals("2 01 0.13 P13 1 100.00 13.00 113.00", row(rows.get(1)));
        assertEquals(month, rows.get(0).get("rzh_belong_date"));
    }

    @Test
    void uncertifiedJobKeepsOnlyLedgerFlagsOneThreeFourFiveInFlowSeven() throws Exception {
        Object[] open = {"auth_status", "0", "invoice_type", "01", "tax_rate", 0.13, "invoice_amount", 100, "tax_amount", 13};
        invoice("301", concat(open, "flow_type", "7", "is_gl", "1"));
        invoice("302", concat(open, "flow_type", "7", "is_gl", "3"));
        invoice("303", concat(open, "flow_type", "7", "is_gl", "2"));
        invoice("304", concat(open, "flow_type", "7"));
        invoice("305", concat(open, "flow_type", "5"));
        // The later auth_status pair overrides the one in open, making 306 certified.
        invoice("306", concat(open, "flow_type", "3", "auth_status", "4"));

        // The uncertified job is called directly.
        purchaserQuartz.rzhTaxFalseQuartZ();

        List<Map<String, Object>> rows = awaitSnapshot("0", 1);
        assertEquals(1, rows.size());
        // Only 301 and 302, in flow 7 with ledger flags 1 and 3, add up: 2 invoices with 200, 26
        // and 226. 303 with flag 2, 304 without a flag, 305 in flow 5 and the certified 306 all
        // drop out.
        assertEquals("7 01 0.13 P13 2 200.00 26.00 226.00", row(rows.get(0)));
    }

    private void snapshots() {
        // Tasks 1 and 2 are certified for the same month and task 3 is uncertified; each gets one
        // row whose company code names its task.
        jdbc.update("insert into report_purchase_quart(id, date_mouth, rzh_yesor_no) values (1, '202611', '1'), (2, '202611', '1'), (3, '202611', '0')");
        for (int task = 1; task <= 3; task++) {
            jdbc.update("insert into report_purchase_quart_query(task_id, rzh_belong_date, company_code, invoice_type, tax_rate, tax_code, flow_type_no,"
                    + " invoice_count, sum_amount_without_tax, sum_tax_amount, sum_amount_with_tax) values (?, '202611', ?, '01', '0.13', 'P13', '1', 2, 200, 26, 226)",
                    task, "C" + task);
        }
    }

    @Test
    void purcherTaxQueryReadsTheNewestTaskOfItsKindAndNeedsAPeriodWhenCertified() throws Exception {
        snapshots();
        // Of the two certified tasks, task 2, the one with the higher id, is read.
        JSONObject page = page("/purcherTaxQuery", "{\"rzhYesorno\":\"1\",\"rzhBelongDate\":\"202611\",\"currPage\":1,\"pageSize\":10}");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("C2", page.getJSONArray("list").getJSONObject(0).getString("companyCode"));
        page = page("/purcherTaxQuery", "{\"rzhYesorno\":\"0\",\"currPage\":1,\"pageSize\":10}");
        assertEquals("C3", page.getJSONArray("list").getJSONObject(0).getString("companyCode"));

        // A certified query without a period is answered with code 500 and this message.
        JSONObject error = JSON.parseObject(postJson(BASE + "/purcherTaxQuery", "{\"rzhYesorno\":\"1\",\"currPage\":1,\"pageSize\":10}"));
        assertEquals(500, error.getIntValue("code"));
        assertEquals("已认证状态，结算期间不可为空", error.getString("msg"));
    }

    @Test
    void purcherTaxExportWritesTheUncertifiedLayout() throws Exception {
        snapshots();
        // An uncertified export takes task 3 and writes the uncertified layout under its own file
        // prefix.
        postJson(BASE + "/purcherTaxExport", "{\"rzhYesorno\":\"0\"}", token("erin"));
        Map<String, Object> message = awaitExport("erin", "purcherTaxType2-");
        assertEquals("文件【进项税金汇总（未认证）】导出成功！", message.get("title"));
        Sheet sheet = sheetOf(message);
        assertEquals(2, sheet.getPhysicalNumberOfRows());
        Row r = sheet.getRow(1);
        assertEquals("C3", r.getCell(0).getStringCellValue());
        assertEquals("P13", r.getCell(6).getStringCellValue());
        // The total stored as 226 reads back with two decimals.
        assertEquals("226.00", r.getCell(11).getStringCellValue());
    }
}
