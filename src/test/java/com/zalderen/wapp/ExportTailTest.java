/*
 * Checks the end of an export and of an import. ExcelUtils.createExcel writes a workbook into the
 * NAS folder, and BaseReportExportService then records a message in t_dx_messagecontrol for the
 * user whose token it is given. The first test reads back both the file and the message, the
 * second forces a failing write, and the third passes a URL-encoded token through uploadExcel.
 */
package com.zalderen.wapp;

import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.entityVO.TXfSellerInvoiceVO;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.util.ExcelUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ExportTailTest extends WappTestBase {
    @Autowired
    BaseReportExportService exportService;

    @Test
    void workbookLandsInNasAndUserGetsMessage() throws Exception {
        TXfSellerInvoiceVO vo = new TXfSellerInvoiceVO();
        vo.setInvoiceType("c");
        vo.setInvoiceNo("00012345");
        vo.setAmountWithoutTax(new BigDecimal("100.00"));
        vo.setTaxRate(new BigDecimal("0.13"));
        vo.setTaxAmount(new BigDecimal("13.00"));
        // The workbook is written under the name tail-test before exportExcel is called with that
        // same name as its last argument, which the message URL is expected to carry.
        ExcelUtils.createExcel(Collections.singletonList(vo), ExcelTypeConfig.CHC_SELLER_INVOICE, "tail-test", nasConfig.getUrl());
        exportService.exportExcel(token("alice"), "{}", nasConfig.getUrl(), "开票汇总", "tail-test");

        try (XSSFWorkbook book = new XSSFWorkbook(new File(nasConfig.getUrl(), "tail-test.xlsx"))) {
            Sheet sheet = book.getSheetAt(0);
            // Two rows: the header plus the one invoice.
            assertEquals(2, sheet.getPhysicalNumberOfRows());
            // Reading the cell as a string with its leading zeros intact shows the number was not
            // written as a numeric cell.
            assertEquals("00012345", sheet.getRow(1).getCell(2).getStringCellValue());
        }
        Map<String, Object> row = jdbc.queryForMap("select * from t_dx_messagecontrol where user_account = 'alice'");
        assertEquals("文件【开票汇总】导出成功！", row.get("title"));
        // The URL combines the stored name, the display name and the xlsx type.
        assertEquals("download/file/tail-test?filename=开票汇总&type=xlsx", row.get("url"));
        assertEquals("0", row.get("operation_status"));
    }

    @Test
    void aFailedUploadIsThrownAndLeavesNoTemporaryFile() throws Exception {
        File temp = poiTempFolder();
        String path = notAFolder().getPath();
        assertThrows(RuntimeException.class,
            () -> ExcelUtils.createExcel(Collections.emptyList(), ExcelTypeConfig.CHC_SELLER_INVOICE, "tail-test", path));
        assertEquals(0, temp.list().length);
    }

    @Test
    void urlEncodedTokenOfAnImportIsDecoded() throws Exception {
        // The message is looked up under bob, so finding it proves the encoded token was decoded
        // first.
        exportService.uploadExcel(URLEncoder.encode(token("bob"), "UTF-8"), "{}", "upload", "claims");
        Map<String, Object> row = jdbc.queryForMap("select * from t_dx_messagecontrol where user_account = 'bob'");
        assertEquals("文件【claims】导入成功！", row.get("title"));
        // An import message carries no download URL.
        assertEquals(null, row.get("url"));
    }
}
