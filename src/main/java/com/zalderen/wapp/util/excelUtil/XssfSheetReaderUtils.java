/*
 * Reads the first worksheet of an .xlsx workbook through a SAX parser, which suits large files.
 * startReadExcel loads the shared-strings and styles tables from the package. It passes them to
 * XssfDefaultHandler together with a SheetHandler that carries the batch size, the start row and
 * the callback. The parser then pushes the sheet XML through that handler.
 */
package com.zalderen.wapp.util.excelUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.SharedStrings;
import org.apache.poi.xssf.model.StylesTable;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 适用大批量的excel解析
 */
public class XssfSheetReaderUtils {

    public static void startReadExcel(InputStream inputStream, ExcelReturnInterface returnInterface,
        Integer batchNum, Integer startRow) throws Exception {
        OPCPackage pkg = OPCPackage.open(inputStream);
        // The caller's stream is closed as soon as the package has been opened from it, so the
        // caller must not reuse it.
        inputStream.close();
        XSSFReader reader = new XSSFReader(pkg);
        SharedStrings sst = reader.getSharedStringsTable();
        StylesTable st = reader.getStylesTable();
        XMLReader parser = XMLReaderFactory.createXMLReader();
        // 禁止解析外部实体
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SheetHandler sheetHandler = new SheetHandler(batchNum, startRow, returnInterface);
        XssfDefaultHandler handler = new XssfDefaultHandler(st, sst, sheetHandler, false);
        parser.setContentHandler(handler);
        XSSFReader.SheetIterator sheets = (XSSFReader.SheetIterator) reader.getSheetsData();
        // Only the first sheet in the iterator's order is parsed; any later sheets are ignored.
        InputStream stream = sheets.next();
        InputSource sheetSource = new InputSource(stream);
        try {
            parser.parse(sheetSource);
        } finally {
            stream.close();
            // revert() closes the package without writing anything back, and it runs even when
            // parsing throws.
            pkg.revert();
        }

    }

    /**
     * Manual run against a local workbook that asks for batches of 1000 from start row 1 and
     * prints the size of each delivered list.
     */
    public static void main(String[] args) {
        try {
            String path = "/Users/sample-user/Downloads/sp_tz_model的副本.xlsx";
            File file = new File(path);
            InputStream inputStream = new FileInputStream(file);

            ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface(){
                @Override
                public void readExcelDate(List<List<String>> cellList) {
                    System.out.println("解析数量：" + cellList.size());
                }
            };
            startReadExcel(inputStream, excelReturnInterface, 1000, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
