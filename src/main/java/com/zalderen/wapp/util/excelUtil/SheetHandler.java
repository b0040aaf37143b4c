package com.zalderen.wapp.util.excelUtil;

import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler.SheetContentsHandler;
import org.apache.poi.xssf.usermodel.XSSFComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the rows from startRow on, each as its cells' text by column (blank cells as ""),
 * and hands them to the callback batchNum rows at a time, the rest when the sheet ends.
 */
public class SheetHandler implements SheetContentsHandler {
    private final int batchNum;
    private final int startRow;
    private final ExcelReturnInterface returnInterface;
    private List<List<String>> rows = new ArrayList<>();
    private List<String> row;
    private boolean skip;
    private int width;

    public SheetHandler(Integer batchNum, Integer startRow, ExcelReturnInterface returnInterface) {
        this.batchNum = batchNum;
        this.startRow = startRow;
        this.returnInterface = returnInterface;
    }

    @Override
    public void startRow(int rowNum) {
        skip = rowNum < startRow;
        row = new ArrayList<>();
    }

    @Override
    public void cell(String cellReference, String formattedValue, XSSFComment comment) {
        int column = new CellReference(cellReference).getCol();
        while (row.size() < column) {
            row.add("");
        }
        row.add(formattedValue == null ? "" : formattedValue);
    }

    @Override
    public void endRow(int rowNum) {
        // trailing blanks up to the widest row so far (the header row included)
        width = Math.max(width, row.size());
        while (row.size() < width) {
            row.add("");
        }
        if (skip) {
            return;
        }
        rows.add(row);
        if (rows.size() >= batchNum) {
            returnInterface.readExcelDate(rows);
            rows = new ArrayList<>();
        }
    }

    @Override
    public void endSheet() {
        if (!rows.isEmpty()) {
            returnInterface.readExcelDate(rows);
            rows = new ArrayList<>();
        }
    }
}
