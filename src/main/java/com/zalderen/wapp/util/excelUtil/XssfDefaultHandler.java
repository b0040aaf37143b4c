package com.zalderen.wapp.util.excelUtil;

import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler;
import org.apache.poi.xssf.model.SharedStrings;
import org.apache.poi.xssf.model.StylesTable;

/**
 * SAX handler of one sheet's XML: turns cells into formatted text for the SheetHandler.
 */
public class XssfDefaultHandler extends XSSFSheetXMLHandler {

    public XssfDefaultHandler(StylesTable styles, SharedStrings strings, SheetHandler sheetHandler,
        boolean formulasNotResults) {
        super(styles, strings, sheetHandler, formulasNotResults);
    }
}
