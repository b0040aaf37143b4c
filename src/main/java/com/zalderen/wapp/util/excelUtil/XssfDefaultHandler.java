package com.zalderen.wapp.util.excelUtil;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler;
import org.apache.poi.xssf.model.SharedStrings;
import org.apache.poi.xssf.model.StylesTable;

import java.math.BigDecimal;

/**
 * SAX handler of one sheet's XML: turns cells into text for the SheetHandler. A date cell gives its
 * formatted text; any other number cell its plain number ("1234.5" for a cell shown as 1,234.50).
 */
public class XssfDefaultHandler extends XSSFSheetXMLHandler {

    public XssfDefaultHandler(StylesTable styles, SharedStrings strings, SheetHandler sheetHandler,
        boolean formulasNotResults) {
        super(styles, strings, sheetHandler, new DataFormatter() {
            @Override
            public String formatRawCellContents(double value, int formatIndex, String formatString) {
                if (DateUtil.isADateFormat(formatIndex, formatString)) {
                    return super.formatRawCellContents(value, formatIndex, formatString);
                }
                return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
            }
        }, formulasNotResults);
    }
}
