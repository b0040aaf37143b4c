/*
 * Exercises the internal invoice pipeline. JvChcInvoiceSyncQuartz.invoiceSync copies IC and MTR
 * invoices and their detail lines from t_dx_record_invoice into report_invoice. It reads store
 * numbers, settlement numbers and JV codes out of each remark, and it writes a
 * report_invoice_sync_log row for each successful run, whose end date bounds the next run. The
 * JV-CHC and MTR JV-JV controllers then page through report_invoice over HTTP and produce
 * workbooks on NAS, with a message for the requesting user. Before each test, the five tables and
 * the NAS files of both report prefixes are cleared, so each test sees only the rows it inserts.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.ReportJvChcInterInvoiceController;
import com.zalderen.wapp.controller.ReportMTRJvInterInvoiceController;
import com.zalderen.wapp.quartz.JvChcInvoiceSyncQuartz;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Internal invoices: the report_invoice sync (J1) and the JV-CHC / MTR JV-JV reports (J4-J7). */
class InternalInvoiceTest extends WappTestBase {
    @Autowired
    JvChcInvoiceSyncQuartz syncQuartz;

    @BeforeEach
    void clear() {
        for (String t : new String[]{"t_dx_record_invoice", "t_dx_record_invoice_detail", "report_invoice",
            "report_invoice_detail", "report_invoice_sync_log"}) {
            jdbc.update("delete from " + t);
        }
        clearNas("chcRedCount-", "mtrjv_jv-");
    }

    /**
     * Fixes invoice code 1100, type 01, jvcode SRC and buyer tax number GF1; only the number,
     * remark and creation time vary. The sync selects invoices by that creation time.
     */
    private void recordInvoice(String no, String remark, String created) {
        jdbc.update("insert into t_dx_record_invoice (invoice_code, invoice_no, invoice_type, remark, jvcode, gf_tax_no, create_date)"
            + " values ('1100', ?, '01', ?, 'SRC', 'GF1', ?)", no, remark, created);
    }

    /**
     * JdbcTemplate.queryForMap throws unless exactly one row matches, so this also asserts the
     * invoice was copied exactly once.
     */
    private Map<String, Object> copied(String no) {
        return jdbc.queryForMap("select * from report_invoice where invoice_no = ?", no);
    }

    @Test
    void syncCopiesIcAndMtrInvoicesCreatedSinceTheLastRun() {
        // The logged end date lies after invoice 4's creation time and before the others', so
        // invoice 4 falls outside this run's window.
        jdbc.update("insert into report_invoice_sync_log (start_date, end_date) values ('2026-01-01', '2026-01-10 00:00:00')");
        recordInvoice("1", "IC-1005/内部调拨", "2026-01-15 08:00:00");
        recordInvoice("2", "MTR#251005001100014[S123]/发出方:1005:CG/<br/>购入方:2761;JO", "2026-01-15 08:00:00");
        recordInvoice("3", "普通发票", "2026-01-15 08:00:00");
        recordInvoice("4", "IC-2000", "2026-01-05 08:00:00");
        // Three lines for invoice 1: an ordinary goods line, a "see the sales list" placeholder
        // and a discount-total line. Only the ordinary line is expected in report_invoice_detail.
        jdbc.update("insert into t_dx_record_invoice_detail (invoice_code, invoice_no, goods_name, tax_rate, detail_amount, tax_amount)"
            + " values ('1100', '1', '商品A', '13', 100, 13), ('1100', '1', '(详见销货清单)', '13', 100, 13), ('1100', '1', '折扣额合计', '13', -1, 0)");

        syncQuartz.invoiceSync();

        // Two rows: invoice 3 has neither an IC nor an MTR marker, and invoice 4 is too old.
        assertEquals(2, jdbc.queryForObject("select count(*) from report_invoice", Integer.class));
        Map<String, Object> ic = copied("1");
        assertEquals("IC", ic.get("category1"));
        // The seller store comes from the digits after "IC-", and jvcode keeps the source value
        // SRC.
        assertEquals("1005", ic.get("seller_store_no"));
        assertEquals("SRC", ic.get("jvcode"));
        Map<String, Object> mtr = copied("2");
        assertEquals("MTR", mtr.get("category1"));
        // In the MTR remark, [S123] gives the settlement number, "发出方:1005:CG" gives the seller
        // store and JV, and "购入方:2761;JO" gives the purchaser store and a jvcode that replaces
        // SRC.
        assertEquals("S123", mtr.get("settlement_no"));
        assertEquals("1005", mtr.get("seller_store_no"));
        assertEquals("CG", mtr.get("seller_jv"));
        assertEquals("2761", mtr.get("purchaser_store_no"));
        assertEquals("JO", mtr.get("jvcode"));
        // A source rate of '13' is stored as the fraction 0.13.
        assertEquals("0.13", jdbc.queryForObject("select tax_rate from report_invoice_detail where goods_name = '商品A'", String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from report_invoice_detail", Integer.class));
        // The pre-inserted log row plus one row for this run.
        assertEquals(2, jdbc.queryForObject("select count(*) from report_invoice_sync_log", Integer.class));
    }

    @Test
    void syncCopiesDetailLinesWithoutGoodsName() {
        recordInvoice("1", "IC-1005", "2026-01-15 08:00:00");
        jdbc.update("insert into t_dx_record_invoice_detail (invoice_code, invoice_no, goods_name, tax_rate, detail_amount, tax_amount)"
            + " values ('1100', '1', null, '13', 100, 13), ('1100', '1', '商品B', '13', 200, 26)");

        syncQuartz.invoiceSync();

        assertEquals(2, jdbc.queryForObject("select count(*) from report_invoice_detail", Integer.class));
    }

    @Test
    void aFailedInvoiceEndsTheRunUnloggedSoTheNextRunCopiesIt() {
        // A remark this long makes the copy throw. The run then writes no log row, so the next
        // run's window still covers the invoice.
        recordInvoice("1", "MTR#本地订单单号为:A77，" + "冷链食品调拨，收货时请当面核对品名与数量。".repeat(6), "2026-01-15 08:00:00");

        assertThrows(RuntimeException.class, syncQuartz::invoiceSync);
        assertEquals(0, jdbc.queryForObject("select count(*) from report_invoice_sync_log", Integer.class));

        // Only one invoice exists, so this unfiltered update just shortens its remark to a
        // local-order form.
        jdbc.update("update t_dx_record_invoice set remark = 'MTR#本地订单单号为:A77 从0101店到0202店'");
        syncQuartz.invoiceSync();
        assertEquals("A77", copied("1").get("settlement_no"));
    }

    @Test
    void remarkParsingRules() {
        String[] remarks = {
            "ic-调拨 从23门店发货",                          // lower case counts; store number before 门店
            "IC-1005 旗舰店",                                // 店 present but no store number before it: empty
            "MTR#【S-88】/发出方:1005:CG/购入方:2761;JO",       // order number in 【】
            "MTR# 本地订单 单号为:A77 从0101店到0202店",        // 单号为, local order stores, purchaser jv kept
            "IC-12 MTR#[X1]"                                 // both markers: IC
        };
        // Each remark's index is used as the invoice number, so copied(i) finds the result for
        // remarks[i].
        for (int i = 0; i < remarks.length; i++) {
            recordInvoice(String.valueOf(i), remarks[i], "2026-01-15 08:00:00");
        }
        syncQuartz.invoiceSync();

        assertEquals("23", copied("0").get("seller_store_no"));
        assertEquals("", copied("1").get("seller_store_no"));
        assertEquals("S-88", copied("2").get("settlement_no"));
        Map<String, Object> local = copied("3");
        assertEquals("A77", local.get("settlement_no"));
        assertEquals("0101", local.get("seller_store_no"));
        assertEquals("0202", local.get("purchaser_store_no"));
        // The local-order form has no sender or buyer sections, so the seller JV is empty and
        // jvcode stays SRC.
        assertEquals("", local.get("seller_jv"));
        assertEquals("SRC", local.get("jvcode"));
        // With both markers present the invoice counts as IC, and the store is taken from "IC-12".
        assertEquals("IC", copied("4").get("category1"));
        assertEquals("12", copied("4").get("seller_store_no"));
    }

    /**
     * Inserts straight into report_invoice, bypassing the sync, with qs status 1, auth status 4
     * and invoice status 0. Each rate adds one detail line of 100.00 plus 9.00 tax.
     */
    private void reportInvoice(String no, String category, String sellerStore, String purchaserStore, String remark, String... rates) {
        jdbc.update("insert into report_invoice (invoice_code, invoice_no, invoice_type, invoice_date, category1, seller_store_no,"
                + " purchaser_store_no, remark, jvcode, qs_status, auth_status, invoice_status) values ('1100', ?, '01', '2026-02-03 10:00:00', ?, ?, ?, ?, 'JO', '1', '4', '0')",
            no, category, sellerStore, purchaserStore, remark);
        for (String rate : rates) {
            jdbc.update("insert into report_invoice_detail (invoice_code, invoice_no, goods_name, tax_rate, detail_amount, tax_amount)"
                + " values ('1100', ?, '商品', ?, 100.00, 9.00)", no, rate);
        }
    }

    private JSONObject page(String reply) {
        // The paged result sits under the reply's "page" key.
        return JSON.parseObject(reply).getJSONObject("page");
    }

    @Test
    void jvChcQueryPageFiltersIcInvoicesByStoreWithOrWithoutLeadingZeroAndTaxCode() throws Exception {
        reportInvoice("A", "IC", "0123", "9", "r", "0.09", "0.13");
        reportInvoice("B", "IC", "999", "9", "r", "0.09");
        reportInvoice("C", "MTR", "0123", "9", "r", "0.09");

        JSONObject page = page(postJson(base(ReportJvChcInterInvoiceController.class) + "/queryPage",
            "{\"currPage\":1,\"pageSize\":10,\"sellerStoreNo\":\"123\",\"taxCode\":\"S5\"}"));

        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertEquals("A", row.getString("invoiceNo"));
        assertEquals("S5", row.getString("taxCode"));
        assertEquals("增值税专用发票", row.getString("invoiceType"));
        assertEquals("2026-02-03", row.getString("invoiceDate"));
        // Invoice A has two lines of 100.00 + 9.00 each, so 109.00 means only the one line
        // matching tax code S5 is summed.
        assertEquals("109.00", row.getString("amountWithTax"));
        assertEquals("1", row.getString("qsStatus"));
    }

    @Test
    void jvChcProduceWritesFileAndMessage() throws Exception {
        reportInvoice("A", "IC", "0123", "9", "r", "0.09");
        postJson(base(ReportJvChcInterInvoiceController.class) + "/produce", "{}", token("carol"));

        Map<String, Object> msg = awaitExport("carol", "chcRedCount-");
        assertEquals(true, msg.get("title").toString().contains("JV-CHC&SHC内部发票报表_"));
        Row row = firstDataRow("chcRedCount-");
        assertEquals("A", row.getCell(11).getStringCellValue());
        assertEquals("已签收", row.getCell(21).getStringCellValue());
        assertEquals("认证成功", row.getCell(23).getStringCellValue());
    }

    @Test
    void twoJvChcExportsOfOneDayKeepTheirOwnFiles() throws Exception {
        reportInvoice("A", "IC", "0123", "9", "r", "0.09");
        reportInvoice("B", "IC", "0456", "9", "r", "0.09");
        String[][] exports = {{"carol", "123", "A"}, {"dave", "456", "B"}};
        for (String[] export : exports) {
            postJson(base(ReportJvChcInterInvoiceController.class) + "/produce", "{\"sellerStoreNo\":\"" + export[1] + "\"}", token(export[0]));
            awaitExport(export[0], "chcRedCount-");
        }

        assertEquals(2, nasFiles("chcRedCount-").length);
        for (String[] export : exports) {
            String url = jdbc.queryForObject("select url from t_dx_messagecontrol where user_account = ?", String.class, export[0]);
            // download/file/<stored name>?filename=...: the message of each export names a file with its own rows
            assertEquals(export[2], firstDataRow(url.substring("download/file/".length(), url.indexOf('?'))).getCell(11).getStringCellValue());
        }
    }

    @Test
    void mtrQueryPageFiltersByPurchaserStoresUpperCasedRemarkAndTaxCode() throws Exception {
        reportInvoice("M1", "MTR", "1005", "2761", "MTR#[S1]/发出方:1005:CG", "0.13", "0.09");
        reportInvoice("M2", "MTR", "1005", "3000", "MTR#[S2]/发出方:1005:CG", "0.13");
        reportInvoice("I1", "IC", "1005", "2761", "IC-1005 cg", "0.13");

        JSONObject page = page(postJson(base(ReportMTRJvInterInvoiceController.class) + "/queryPage",
            "{\"currPage\":1,\"pageSize\":10,\"purchaserStoreNo\":[\"2761\"],\"remark\":\"cg\",\"taxCode\":\"S6\"}"));

        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertEquals("M1", row.getString("invoiceNo"));
        assertEquals("S6", row.getString("taxCode"));
        // Unlike the JV-CHC page, the MTR page returns the raw type code.
        assertEquals("01", row.getString("invoiceType"));
    }

    @Test
    void textFiltersMatchWildcardCharactersLiterally() throws Exception {
        reportInvoice("A", "IC", "1", "9", "r", "0.09");
        reportInvoice("B", "IC", "1", "9", "r", "0.09");
        reportInvoice("M1", "MTR", "1", "9", "50%OFF", "0.09");
        reportInvoice("M2", "MTR", "1", "9", "50XOFF", "0.09");
        // Sets ext1 on all four rows: EXT_C for A and EXTXC for the rest.
        jdbc.update("update report_invoice set ext1 = if(invoice_no = 'A', 'EXT_C', 'EXTXC')");

        JSONObject jv = page(postJson(base(ReportJvChcInterInvoiceController.class) + "/queryPage",
            "{\"currPage\":1,\"pageSize\":10,\"ext1\":\"T_C\"}"));
        JSONObject mtr = page(postJson(base(ReportMTRJvInterInvoiceController.class) + "/queryPage",
            "{\"currPage\":1,\"pageSize\":10,\"remark\":\"50%off\"}"));

        assertEquals(1, jv.getIntValue("totalCount"));
        assertEquals("A", jv.getJSONArray("list").getJSONObject(0).getString("invoiceNo"));
        assertEquals(1, mtr.getIntValue("totalCount"));
        assertEquals("M1", mtr.getJSONArray("list").getJSONObject(0).getString("invoiceNo"));
    }

    @Test
    void mtrProduceWritesFileAndMessage() throws Exception {
        reportInvoice("M1", "MTR", "1005", "2761", "MTR#[S1]", "0.13");
        postJson(base(ReportMTRJvInterInvoiceController.class) + "/produce", "{}", token("dave"));

        Map<String, Object> msg = awaitExport("dave", "mtrjv_jv-");
        assertEquals(true, msg.get("title").toString().contains("MTR JV-JV内部发票报表_"));
        Row row = firstDataRow("mtrjv_jv-");
        assertEquals("M1", row.getCell(11).getStringCellValue());
        // The single 0.13 line shows up as tax code S6 in column 17.
        assertEquals("S6", row.getCell(17).getStringCellValue());
        assertEquals("认证成功", row.getCell(23).getStringCellValue());
    }

    /**
     * Row 1 is the first row under the header of the first sheet in the newest-named NAS file with
     * this prefix or name.
     */
    private Row firstDataRow(String prefix) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile(prefix))) {
            return book.getSheetAt(0).getRow(1);
        }
    }
}
