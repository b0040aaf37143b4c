/*
 * Callback that receives parsed spreadsheet rows as lists of cell strings.
 */
package com.zalderen.wapp.util.excelUtil;

import java.util.List;

public interface ExcelReturnInterface {
    void readExcelDate(List<List<String>> cellList);
}
