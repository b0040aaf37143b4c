/*
 * Integration tests for the seller invoice controller. Each test starts from five seeded invoices
 * with six item lines. It then either calls a query endpoint and checks counts, order and derived
 * fields of the returned page, or calls an export with a user token and counts the rows of the
 * workbook written to the NAS folder. In the seed, the success queries return only positive-amount
 * invoices and the red queries only negative-amount ones, and the CHC and SHC tax numbers answer
 * the taxNoType filter.
 */
package com.zalderen.wapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalderen.wapp.controller.TXfSellerInvoiceController;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SellerInvoiceTest extends WappTestBase {
    static final String BASE = base(TXfSellerInvoiceController.class);
    static final String CHC = "914403007109368585", SHC = "91310115MA1K4RCP3U";

    @BeforeEach
    void seed() {
        // Both tables and the export files with these prefixes are cleared before every test, so
        // totals cover only the seed and nasFile picks the file written by this test's export.
        jdbc.update("delete from t_xf_seller_invoice_item");
        jdbc.update("delete from t_xf_seller_invoice");
        clearNas("chcblueInvoice-", "chcRedInvoice-", "exportExcelByTime-");
        invoice(1, CHC, "s", "0001", "20240115", "100", "大米", "月结[A]");
        invoice(2, CHC, "c", "0002", "20240220", "200", "玉米", "普通");
        invoice(3, SHC, "s", "0003", "20240116", "300", "小麦", "月结[A]");
        invoice(4, CHC, "s", "0004", "20240118", "-100", "大米", "红冲[A]");
        invoice(5, CHC, "s", "0005", "20240301", "-50", "大豆", "红冲");
        item(1, "1", "大米");
        item(1, "2", "糙米");
        item(2, "1", "玉米");
        item(3, "1", "小麦");
        item(4, "1", "大米");
        item(5, "1", "大豆");
    }

    /**
     * tax_amount is amount times 0.13, e.g. "100" gives 13.00 and "-100" gives -13.00; a null date
     * stores no paper_drew_date.
     */
    void invoice(long id, String seller, String type, String no, String date, String amount, String goods, String remark) {
        jdbc.update("insert into t_xf_seller_invoice (id, seller_tax_no, invoice_type, invoice_code, invoice_no, paper_drew_date,"
            + " amount_without_tax, tax_rate, tax_amount, goods_name, remark, status) values (?,?,?,'4400',?,?,?,0.13,?,?,?,'1')",
            id, seller, type, no, date, amount, new java.math.BigDecimal(amount).multiply(new java.math.BigDecimal("0.13")), goods, remark);
    }

    void item(long invoiceId, String no, String cargo) {
        jdbc.update("insert into t_xf_seller_invoice_item (invoice_id, no, cargo_name, amount_without_tax, tax_rate, tax_amount)"
            + " values (?,?,?,50,0.13,6.5)", invoiceId, no, cargo);
    }

    /**
     * Returns only the "page" object of the reply, with totalCount, totalPage and list.
     */
    JSONObject page(String path, String body) throws Exception {
        return JSON.parseObject(postJson(BASE + path, body)).getJSONObject("page");
    }

    /**
     * Joins one field of every row with commas in list order, e.g. "0001,0003"; an empty list
     * gives "".
     */
    static String column(JSONArray list, String key) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            s.append(i == 0 ? "" : ",").append(list.getJSONObject(i).getString(key));
        }
        return s.toString();
    }

    /**
     * Waits for the user's message row and the xlsx file, checks the announced title, and returns
     * the physical row count less one heading row.
     */
    int exportedRows(String prefix, String login, String title) throws Exception {
        Map<String, Object> row = awaitExport(login, prefix);
        assertEquals("文件【" + title + "】导出成功！", row.get("title"));
        try (XSSFWorkbook book = new XSSFWorkbook(nasFile(prefix))) {
            Sheet sheet = book.getSheetAt(0);
            return sheet.getPhysicalNumberOfRows() - 1;
        }
    }

    @Test
    void querySuccessPagesBlueInvoicesOfTheSellerInTheDateRange() throws Exception {
        // Dates here carry dashes; of the CHC invoices, 0001 (January) and 0002 (February, type c)
        // are positive and in range, and 0004 and 0005 are negative.
        JSONObject page = page("/querySuccess",
            "{\"taxNoType\":\"CHC\",\"paperDrewDate\":\"2024-01-01,2024-02-29\",\"currPage\":1,\"pageSize\":1}");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertEquals("0001", first.getString("invoiceNo"));
        // The period is the year and month of paper_drew_date 20240115.
        assertEquals("202401", first.getString("relevancyPeriod"));
        assertEquals("大米", first.getString("cargoName"));
    }

    @Test
    void exportSuccessInvoiceWritesBlueInvoicesOfTheSeller() throws Exception {
        postJson(BASE + "/exportSuccessInvoice", "{\"taxNoType\":\"CHC\"}", token("ann"));
        // Without a date filter the CHC blue rows are still 0001 and 0002, while 0003 belongs to
        // SHC.
        assertEquals(2, exportedRows("chcblueInvoice-", "ann", "“CHC&SHC开票汇总报表"));
    }

    @Test
    void queryRedSuccessListsRedInvoicesOfThePeriod() throws Exception {
        // Only 0004 falls in January; the other red invoice, 0005, is dated March.
        JSONObject page = page("/queryRedSuccess", "{\"relevancyPeriod\":\"202401\",\"currPage\":1,\"pageSize\":10}");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("0004", column(page.getJSONArray("list"), "invoiceNo"));
    }

    @Test
    void exportSuccessRedInvoiceWritesAllRedInvoices() throws Exception {
        postJson(BASE + "/exportSuccessRedInvoice", "{}", token("ben"));
        assertEquals(2, exportedRows("chcRedInvoice-", "ben", "CHC&SHC开具红票报表"));
    }

    @Test
    void queryItemPagesItemLinesOfTheSellerInTheRawDateRange() throws Exception {
        // Raw yyyyMMdd dates: the January CHC invoices 0001 (two items) and 0004 (one item) give 3
        // lines, so pageSize 2 makes 2 pages.
        JSONObject page = page("/queryItem",
            "{\"taxNoType\":\"CHC\",\"paperDrewDate\":\"20240101,20240131\",\"currPage\":1,\"pageSize\":2}");
        assertEquals(3, page.getIntValue("totalCount"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals("糙米", page.getJSONArray("list").getJSONObject(1).getString("cargoName"));
        assertEquals("202401", page.getJSONArray("list").getJSONObject(1).getString("relevancyPeriod"));
    }

    @Test
    void queryItemListsAnItemOfAnInvoiceWithoutDrewDate() throws Exception {
        invoice(6, CHC, "s", "0006", null, "100", "大米", "无日期");
        item(6, "1", "大米");
        JSONArray list = page("/queryItem", "{\"remark\":\"无日期\",\"currPage\":1,\"pageSize\":10}").getJSONArray("list");
        assertEquals("0006", column(list, "invoiceNo"));
        // With no drew date there is no period to derive.
        assertNull(list.getJSONObject(0).getString("relevancyPeriod"));
    }

    @Test
    void exportItemWritesItemLinesOfTheInvoiceType() throws Exception {
        postJson(BASE + "/exportItem", "{\"invoiceType\":\"c\"}", token("cid"));
        // Only invoice 0002 has type c, and it has a single item line.
        assertEquals(1, exportedRows("exportExcelByTime-", "cid", "加计扣除农产品开具明细"));
    }

    @Test
    void remarkWithBracketMatchesLiterallyOnEscapedAndPlainPaths() throws Exception {
        // "[A]" must match as plain text: it picks 0001 and 0003 but not "普通" or "红冲", and item
        // lines repeat 0001 once per item.
        String body = "{\"remark\":\"[A]\",\"currPage\":1,\"pageSize\":10}";
        assertEquals("0001,0003", column(page("/querySuccess", body).getJSONArray("list"), "invoiceNo"));
        assertEquals("0004", column(page("/queryRedSuccess", body).getJSONArray("list"), "invoiceNo"));
        assertEquals("0001,0001,0003,0004", column(page("/queryItem", body).getJSONArray("list"), "invoiceNo"));
    }
}
