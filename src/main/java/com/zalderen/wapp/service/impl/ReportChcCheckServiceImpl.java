/*
 * Loads four spreadsheets for one batch over SFTP, merges them into ReportChcCheck rows keyed by
 * batch, jv and tax rate, and then fills in four difference columns. It also pages, counts and
 * exports those rows. produceChcCheck drives the load. Each readExcelXlsx method downloads its
 * file into the local directory from FtpConfig, parses the first sheet with Apache POI, and for
 * each data row looks up the matching database row through a QueryWrapper, either updating only
 * its own columns or inserting a new row. calculateDifference then reads the merged rows back
 * through selectMapsByParams. Every query method first turns the request into a parameter map
 * through a fastjson round trip, and getValue converts each cell to a string or null before it is
 * parsed as a BigDecimal.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.FtpConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.ReportChcCheck;
import com.zalderen.wapp.mapper.second.ReportChcCheckMapper;
import com.zalderen.wapp.request.ChcCheckRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportChcCheckService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;
import com.zalderen.wapp.util.SFTPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service over ReportChcCheckMapper that keeps no state of its own between calls. Each load
 * downloads to a fixed file name in a single local directory, so two imports running at the same
 * time write to the same local files.
 */
@Service
public class ReportChcCheckServiceImpl extends ServiceImpl<ReportChcCheckMapper, ReportChcCheck> implements ReportChcCheckService {

    /**
     * Serves both the custom mapper queries (selectMapsByParams, the count, insertChcCheck and
     * updateChcCheck) and the MyBatis-Plus selectList that the loads use to find existing rows.
     */
    @Autowired
    private ReportChcCheckMapper reportChcCheckMapper;

    /**
     * Supplies the local download directory and the remote root that batchNo is appended to.
     */
    @Autowired
    private FtpConfig ftpConfig;

    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Its url is the directory where chcCheckExport writes the spreadsheet.
     */
    @Autowired
    private NasConfig nasConfig;

    /**
     * Returns one page of rows together with the total count and page count. The list query and
     * the count query share the same parameter map.
     */
    @Override
    public PageUtils queryChcCheck(ChcCheckRequest params) {
        // fastjson leaves null properties out by default, so an unset filter is missing from the
        // map rather than present as null.
        Map map = JSON.parseObject(JSON.toJSONString(params),Map.class);
        // Of the map-building methods here, only this one adds the tureOrfalse entry. The count in
        // queryChcCheckList, the export and calculateDifference all pass the map without it.
        map.put("tureOrfalse",true);
        List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectMapsByParams(map);
        Integer count = reportChcCheckMapper.selectChcCheckCountByParam(map);
        PageUtils rpage = new PageUtils();
        rpage.setList(reportChcChecks);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division. 45 rows at a page size of 10 give (45 + 9) / 10 = 5 pages, and 0 rows
        // give 0 pages. A page size of zero throws ArithmeticException.
        int totalpage=(count+params.getPageSize()-1)/params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * Returns only the number of rows that match the filters, using a map without the tureOrfalse
     * entry.
     */
    @Override
    public int queryChcCheckList(ChcCheckRequest params){
        Map map = JSON.parseObject(JSON.toJSONString(params),Map.class);
        return reportChcCheckMapper.selectChcCheckCountByParam(map);
    }

    @Override
    public void produceChcCheck(ChcCheckRequest params) {
        // Every load saves its download under this directory before opening it. If the directory
        // cannot be created, the first load fails when it opens its file.
        File file=new File(ftpConfig.getChcLocalPath());
        if(!file.exists()){
            file.mkdirs();
        }
        // Each load upserts rows keyed by batch_no, jv and tax_rate and writes only its own
        // columns, so the four loads can fill one row between them. calculateDifference reads
        // those columns back and must stay last. An IOException inside a load, such as a missing
        // sheet, is printed and ends the whole run, as does any runtime exception, such as a bad
        // number or a rejected batchNo.
        readExcelXlsx(params);
        readExcelXlsx2(params);
        readExcelXlsx3(params);
        readExcelXlsx4(params);
        calculateDifference(params);
    }

    /**
     * Writes the rows that selectMapsByParams returns for the filters to a spreadsheet in the NAS
     * directory. It then passes the token, the request as JSON, that directory and both file names
     * to exportExcel.
     */
    @Override
    public void chcCheckExport(ChcCheckRequest params, String token){
        String downLoadfileName = "CHC&SHC\u6838\u5bf9\u62a5\u8868";
        // The stored file name carries the current date and time to the millisecond, while the
        // download name stays fixed.
        String uploadfileName = "chc&shcCheck-"+DateUtils.getStringDateShort();
        Map map = JSON.parseObject(JSON.toJSONString(params),Map.class);
        List<ReportChcCheck>  voList  = reportChcCheckMapper.selectMapsByParams(map);
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(voList,ExcelTypeConfig.CHCCHECK_QUERY, uploadfileName,path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path,downLoadfileName,uploadfileName);
    }

    /**
     * Recomputes the four difference columns for every row that matches the filters and treats any
     * missing amount as zero. Rows are updated one at a time and no transaction is opened here, so
     * a failure partway through leaves the earlier rows already written.
     */
    public void calculateDifference(ChcCheckRequest params){
        Map map = JSON.parseObject(JSON.toJSONString(params),Map.class);
        List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectMapsByParams(map);
        for (ReportChcCheck reportChcCheck:reportChcChecks) {
            BigDecimal salesAmount = reportChcCheck.getSalesAmount() == null ? BigDecimal.ZERO : reportChcCheck.getSalesAmount();
            BigDecimal amountWithoutTax = reportChcCheck.getAmountWithoutTax() == null ? BigDecimal.ZERO : reportChcCheck.getAmountWithoutTax();
            BigDecimal salesTaxAmount = reportChcCheck.getSalesTaxAmount() == null ? BigDecimal.ZERO : reportChcCheck.getSalesTaxAmount();
            BigDecimal taxAmount = reportChcCheck.getTaxAmount() == null ? BigDecimal.ZERO : reportChcCheck.getTaxAmount();
            BigDecimal oilSalesAmount = reportChcCheck.getOilSalesAmount() == null ? BigDecimal.ZERO : reportChcCheck.getOilSalesAmount();
            BigDecimal fOilSalesAmount = reportChcCheck.getFOilSalesAmount() == null ? BigDecimal.ZERO : reportChcCheck.getFOilSalesAmount();
            BigDecimal oilSalesTaxAmount = reportChcCheck.getOilSalesTaxAmount() == null ? BigDecimal.ZERO : reportChcCheck.getOilSalesTaxAmount();
            BigDecimal fOilSalesTaxAmount = reportChcCheck.getFOilSalesTaxAmount() == null ? BigDecimal.ZERO : reportChcCheck.getFOilSalesTaxAmount();
            // With a sales amount of 100 and an amount without tax of 90, the sales difference is
            // 10. The sales tax difference on the next line follows the same pattern.
            reportChcCheck.setDifferenceSalesAmount(salesAmount.subtract(amountWithoutTax));
            reportChcCheck.setDifferenceSalesTaxAmount(salesTaxAmount.subtract(taxAmount));
            // The oil and f-oil amounts are added before subtracting: oil 60 plus f-oil 35 minus
            // 90 without tax gives 5. The tax difference below is computed the same way from the
            // two derived tax columns and taxAmount.
            reportChcCheck.setDifferenceAmount(oilSalesAmount.add(fOilSalesAmount).subtract(amountWithoutTax));
            reportChcCheck.setDifferenceTaxAmount(oilSalesTaxAmount.add(fOilSalesTaxAmount).subtract(taxAmount));
            reportChcCheck.setUpdateTime(new Date());
            reportChcCheckMapper.updateChcCheck(reportChcCheck);
        }

    }

    /**
     * Inserts directly, without the batch, jv and tax rate lookup that the loads perform before
     * inserting.
     */
    public void insertChcCheck(ReportChcCheck reportChcCheck){
        reportChcCheckMapper.insertChcCheck(reportChcCheck);
    }

    /**
     * Builds the remote batch directory by appending batchNo to the configured remote root with no
     * separator added, so a root of "/data/chc/" and "b1" give "/data/chc/b1". batchNo is split on
     * slashes and backslashes, and any segment that trims to ".." throws IllegalArgumentException.
     * "b1/ ../x" is refused while "b1..x" passes, and a null batchNo skips the check.
     */
    private String remoteBatchPath(ChcCheckRequest params) {
        String batchNo = params.getBatchNo();
        if (batchNo != null) {
            for (String segment : batchNo.split("[/\\\\]")) {
                if ("..".equals(segment.trim())) {
                    throw new IllegalArgumentException("Invalid batchNo: " + batchNo);
                }
            }
        }
        return ftpConfig.getChcRemotePath() + batchNo;
    }

    /**
     * Loads the sales columns. Each data row of the first sheet yields three records for one jv,
     * one per fixed rate string. Columns 3 and 4 go to "00%", 7 and 8 to "09%", and 11 and 12 to
     * "13%". Each record is upserted on its own, so one sheet row can update one rate and insert
     * another.
     */
    public void readExcelXlsx(ChcCheckRequest params) {
        try {
            SFTPUtils.getInstance().download(remoteBatchPath(params)+"/GT108-T3(2)-KPTZ.xlsx",ftpConfig.getChcLocalPath()+"GT108-T3(2)-KPTZ.xlsx");
            String filePath = ftpConfig.getChcLocalPath()+"/GT108-T3(2)-KPTZ.xlsx";
            InputStream is = new FileInputStream(filePath);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
            // Read the Sheet
            XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);// 得到工作薄的第一张sheet

            // Read the Row ：第一行是欄位屬性名稱,沒有值，故不讀取資料
            for (int rowNum = 1; rowNum <= xssfSheet.getLastRowNum(); rowNum++) {

                // getLastRowNum is zero-based and inclusive, so a header plus 20 data rows gives
                // rowNum 1 to 20. Every row in that range must exist, because getRow returns null
                // for an undefined row and its cells are read directly.
                XSSFRow row = xssfSheet.getRow(rowNum);
                // Read the Cells
                XSSFCell jvCell  = row.getCell(0);
                XSSFCell salesAmountCell = row.getCell(3);
                XSSFCell salesTaxAmountCell = row.getCell(4);
                // A numeric jv cell comes back as a double string, so 101 becomes "101.0", and
                // that text is what gets stored and matched.
                String jv = getValue(jvCell);
                // A null cell value leaves the amount null. Text that is not a number makes new
                // BigDecimal throw NumberFormatException, and that includes the empty string
                // getValue returns for formula cells.
                BigDecimal salesAmount = getValue(salesAmountCell) == null ? null : new BigDecimal(getValue(salesAmountCell));
                BigDecimal salesTaxAmount = getValue(salesTaxAmountCell) == null ? null : new BigDecimal(getValue(salesTaxAmountCell));
                ReportChcCheck reportChcCheck1 = new ReportChcCheck();
                reportChcCheck1.setJv(jv);
                // These fixed rate strings must equal the rate text read by the other loads for
                // their columns to land on the same rows.
                reportChcCheck1.setTaxRate("00%");
                reportChcCheck1.setBatchNo(params.getBatchNo());
                reportChcCheck1.setSalesAmount(salesAmount);
                reportChcCheck1.setSalesTaxAmount(salesTaxAmount);
                reportChcCheck1.setCreateTime(new Date());



                ReportChcCheck reportChcCheck2 = new ReportChcCheck();
                XSSFCell salesAmountCell2 = row.getCell(7);
                XSSFCell salesTaxAmountCell2 = row.getCell(8);
                BigDecimal salesAmount2 = getValue(salesAmountCell2) == null ? null : new BigDecimal(getValue(salesAmountCell2));
                BigDecimal salesTaxAmount2 = getValue(salesTaxAmountCell2) == null ? null : new BigDecimal(getValue(salesTaxAmountCell2));
                reportChcCheck2.setJv(jv);
                reportChcCheck2.setTaxRate("09%");
                reportChcCheck2.setBatchNo(params.getBatchNo());
                reportChcCheck2.setSalesAmount(salesAmount2);
                reportChcCheck2.setSalesTaxAmount(salesTaxAmount2);
                reportChcCheck2.setCreateTime(new Date());


                ReportChcCheck reportChcCheck3 = new ReportChcCheck();
                XSSFCell salesAmountCell3 = row.getCell(11);
                XSSFCell salesTaxAmountCell3 = row.getCell(12);
                System.out.println(getValue(salesAmountCell3));
                BigDecimal salesAmount3 = getValue(salesAmountCell3) == null ? null : new BigDecimal(getValue(salesAmountCell3));
                BigDecimal salesTaxAmount3 = getValue(salesTaxAmountCell3) == null ? null : new BigDecimal(getValue(salesTaxAmountCell3));
                reportChcCheck3.setJv(jv);
                reportChcCheck3.setTaxRate("13%");
                reportChcCheck3.setBatchNo(params.getBatchNo());
                reportChcCheck3.setSalesAmount(salesAmount3);
                reportChcCheck3.setSalesTaxAmount(salesTaxAmount3);


                // Any criterion whose value is empty is dropped from the where clause. A blank jv
                // therefore matches rows of any jv in this batch at this rate, and only the first
                // match returned is updated.
                QueryWrapper<ReportChcCheck> queryWrapper =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getBatchNo()),"batch_no",reportChcCheck1.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getJv()),"jv",reportChcCheck1.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getTaxRate()),"tax_rate",reportChcCheck1.getTaxRate());

                List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectList(queryWrapper);
                if(reportChcChecks.size()>0){
                    // An update changes only the two sales columns, so the oil, without-tax and
                    // difference columns written by the other loads stay in place.
                    reportChcChecks.get(0).setSalesAmount(reportChcCheck1.getSalesAmount());
                    reportChcChecks.get(0).setSalesTaxAmount(reportChcCheck1.getSalesTaxAmount());
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    reportChcCheck1.setCreateTime(new Date());
                    reportChcCheckMapper.insertChcCheck(reportChcCheck1);
                }


                QueryWrapper<ReportChcCheck> queryWrapper2 =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck2.getBatchNo()),"batch_no",reportChcCheck2.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck2.getJv()),"jv",reportChcCheck2.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck2.getTaxRate()),"tax_rate",reportChcCheck2.getTaxRate());

                reportChcChecks = reportChcCheckMapper.selectList(queryWrapper2);
                if(reportChcChecks.size()>0){
                    reportChcChecks.get(0).setSalesAmount(reportChcCheck2.getSalesAmount());
                    reportChcChecks.get(0).setSalesTaxAmount(reportChcCheck2.getSalesTaxAmount());
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    reportChcCheck2.setCreateTime(new Date());
                    reportChcCheckMapper.insertChcCheck(reportChcCheck2);
                }

                QueryWrapper<ReportChcCheck> queryWrapper3 =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck3.getBatchNo()),"batch_no",reportChcCheck3.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck3.getJv()),"jv",reportChcCheck3.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck3.getTaxRate()),"tax_rate",reportChcCheck3.getTaxRate());

                reportChcChecks = reportChcCheckMapper.selectList(queryWrapper3);
                if(reportChcChecks.size()>0){
                    reportChcChecks.get(0).setSalesAmount(reportChcCheck3.getSalesAmount());
                    reportChcChecks.get(0).setSalesTaxAmount(reportChcCheck3.getSalesTaxAmount());
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    // The 13% record gets its only createTime here, because it is not set when the
                    // record is built.
                    reportChcCheck3.setCreateTime(new Date());
                    reportChcCheckMapper.insertChcCheck(reportChcCheck3);
                }
            } // sheet
            xssfWorkbook.close();
            is.close();
        } // xssfWorkbook
        catch (IOException e) {
            e.printStackTrace();
            // Wrapped in an unchecked exception, so the method declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the oil amounts. It reads jv from column 0, the rate text from column 1, the amount
     * from column 7 and the tax-inclusive total from column 8, giving one record per sheet row
     * keyed by that rate.
     */
    public void readExcelXlsx2(ChcCheckRequest params) {
        try {
            SFTPUtils.getInstance().download(remoteBatchPath(params)+"/GT108-OIL-SUMM.xlsx",ftpConfig.getChcLocalPath()+"GT108-OIL-SUMM.xlsx");
            String filePath = ftpConfig.getChcLocalPath()+"/GT108-OIL-SUMM.xlsx";
            InputStream is = new FileInputStream(filePath);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
            // Read the Sheet
            XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);// 得到工作薄的第一张sheet

            // Read the Row ：第一行是欄位屬性名稱,沒有值，故不讀取資料
            for (int rowNum = 1; rowNum <= xssfSheet.getLastRowNum(); rowNum++) {
                XSSFRow row = xssfSheet.getRow(rowNum);
                // Read the Cells
                XSSFCell jvCell  = row.getCell(0);
                XSSFCell taxRateCell  = row.getCell(1);
                XSSFCell oil_sales_amountCell = row.getCell(7);
                XSSFCell oil_sales_tax_amount_totalCell = row.getCell(8);
                String jv = getValue(jvCell);
                // The rate is taken as cell text, so it joins a row from readExcelXlsx only when
                // it equals the stored string exactly, as with "09%". A numeric cell holding 0.09
                // gives "0.09" and therefore a separate row.
                String taxRate = getValue(taxRateCell);
                BigDecimal oilSalesAmount = getValue(oil_sales_amountCell) == null ? null : new BigDecimal(getValue(oil_sales_amountCell));
                BigDecimal OilSalesTaxAmountTotal = getValue(oil_sales_tax_amount_totalCell) == null ? null : new BigDecimal(getValue(oil_sales_tax_amount_totalCell));
                // The sheet holds the amount and the tax-inclusive total, so tax is their
                // difference: a total of 113.00 and an amount of 100.00 give a tax of 13.00. A blank
                // amount or total leaves the tax empty.
                BigDecimal OilSalesTaxAmount = OilSalesTaxAmountTotal == null || oilSalesAmount == null ? null : OilSalesTaxAmountTotal.subtract(oilSalesAmount);

                ReportChcCheck reportChcCheck1 = new ReportChcCheck();
                reportChcCheck1.setJv(jv);
                reportChcCheck1.setTaxRate(taxRate);
                reportChcCheck1.setBatchNo(params.getBatchNo());


                QueryWrapper<ReportChcCheck> queryWrapper =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getBatchNo()),"batch_no",reportChcCheck1.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getJv()),"jv",reportChcCheck1.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getTaxRate()),"tax_rate",reportChcCheck1.getTaxRate());

                List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectList(queryWrapper);
                // An update writes only the two oil columns and, unlike readExcelXlsx3 and
                // readExcelXlsx4, leaves updateTime as it was loaded. An insert creates a row
                // whose sales, without-tax and f-oil columns stay empty until the other loads fill
                // them.
                if(reportChcChecks.size()>0){
                    reportChcChecks.get(0).setOilSalesAmount(oilSalesAmount);
                    reportChcChecks.get(0).setOilSalesTaxAmount(OilSalesTaxAmount);
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    reportChcCheck1.setOilSalesAmount(oilSalesAmount);
                    reportChcCheck1.setOilSalesTaxAmount(OilSalesTaxAmount);
                    reportChcCheck1.setCreateTime(new Date());
                    reportChcCheckMapper.insertChcCheck(reportChcCheck1);
                }

            } // sheet
            xssfWorkbook.close();
            is.close();
        } // xssfWorkbook
        catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the same column layout as readExcelXlsx2 (columns 0, 1, 7 and 8) but fills the f-oil
     * columns, again deriving the tax as the total minus the amount.
     */
    public void readExcelXlsx3(ChcCheckRequest params) {
        try {
            SFTPUtils.getInstance().download(remoteBatchPath(params)+"/GT108-NOIL-SUMM.xlsx",ftpConfig.getChcLocalPath()+"GT108-NOIL-SUMM.xlsx");
            String filePath = ftpConfig.getChcLocalPath()+"/GT108-NOIL-SUMM.xlsx";
            InputStream is = new FileInputStream(filePath);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
            // Read the Sheet
            XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);// 得到工作薄的第一张sheet

            // Read the Row ：第一行是欄位屬性名稱,沒有值，故不讀取資料
            for (int rowNum = 1; rowNum <= xssfSheet.getLastRowNum(); rowNum++) {
                XSSFRow row = xssfSheet.getRow(rowNum);
                // Read the Cells
                XSSFCell jvCell  = row.getCell(0);
                XSSFCell taxRateCell  = row.getCell(1);
                XSSFCell f_oil_sales_amountCell = row.getCell(7);
                XSSFCell f_oil_sales_tax_amount_totalCell = row.getCell(8);
                String jv = getValue(jvCell);
                String taxRate = getValue(taxRateCell);
                BigDecimal fOilSalesAmount = getValue(f_oil_sales_amountCell) == null ? null : new BigDecimal(getValue(f_oil_sales_amountCell));
                BigDecimal fOilSalesTaxAmountTotal = getValue(f_oil_sales_tax_amount_totalCell) == null ? null : new BigDecimal(getValue(f_oil_sales_tax_amount_totalCell));
                // If either the amount or the total is blank, the derived tax stays null, and
                // calculateDifference later treats it as zero.
                BigDecimal fOilSalesTaxAmount = fOilSalesTaxAmountTotal == null || fOilSalesAmount == null ? null : fOilSalesTaxAmountTotal.subtract(fOilSalesAmount);

                ReportChcCheck reportChcCheck1 = new ReportChcCheck();
                reportChcCheck1.setJv(jv);
                reportChcCheck1.setTaxRate(taxRate);
                reportChcCheck1.setBatchNo(params.getBatchNo());


                QueryWrapper<ReportChcCheck> queryWrapper =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getBatchNo()),"batch_no",reportChcCheck1.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getJv()),"jv",reportChcCheck1.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getTaxRate()),"tax_rate",reportChcCheck1.getTaxRate());

                List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectList(queryWrapper);
                // Updates here set updateTime. Inserts set neither createTime nor updateTime.
                if(reportChcChecks.size()>0){
                    reportChcChecks.get(0).setFOilSalesAmount(fOilSalesAmount);
                    reportChcChecks.get(0).setFOilSalesTaxAmount(fOilSalesTaxAmount);
                    reportChcChecks.get(0).setUpdateTime(new Date());
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    reportChcCheck1.setFOilSalesAmount(fOilSalesAmount);
                    reportChcCheck1.setFOilSalesTaxAmount(fOilSalesTaxAmount);
                    reportChcCheckMapper.insertChcCheck(reportChcCheck1);
                }

            } // sheet
            xssfWorkbook.close();
            is.close();
        } // xssfWorkbook
        catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the without-tax and tax amounts that calculateDifference subtracts from the sales and
     * oil figures. This sheet has its own layout: jv in column 19, the rate in column 16, the
     * amount without tax in column 17 and the tax in column 18.
     */
    public void readExcelXlsx4(ChcCheckRequest params) {
        try {
            SFTPUtils.getInstance().download(remoteBatchPath(params)+"/GT108-LPDR.xlsx",ftpConfig.getChcLocalPath()+"GT108-LPDR.xlsx");
            String filePath = ftpConfig.getChcLocalPath()+"/GT108-LPDR.xlsx";
            InputStream is = new FileInputStream(filePath);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
            // Read the Sheet
            XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(0);// 得到工作薄的第一张sheet

            // Read the Row ：第一行是欄位屬性名稱,沒有值，故不讀取資料
            for (int rowNum = 1; rowNum <= xssfSheet.getLastRowNum(); rowNum++) {
                XSSFRow row = xssfSheet.getRow(rowNum);
                // Read the Cells
                XSSFCell jvCell  = row.getCell(19);
                XSSFCell taxRateCell  = row.getCell(16);
                XSSFCell amount_without_taxCell = row.getCell(17);
                XSSFCell tax_amountCell = row.getCell(18);
                String jv = getValue(jvCell);
                String taxRate = getValue(taxRateCell);
                BigDecimal amountWithoutTax = getValue(amount_without_taxCell) == null ? null : new BigDecimal(getValue(amount_without_taxCell));
                // The tax is read directly from its column rather than derived from a total as in
                // the oil loads.
                BigDecimal taxAmount = getValue(tax_amountCell) == null ? null : new BigDecimal(getValue(tax_amountCell));

                ReportChcCheck reportChcCheck1 = new ReportChcCheck();
                reportChcCheck1.setJv(jv);
                reportChcCheck1.setTaxRate(taxRate);
                reportChcCheck1.setBatchNo(params.getBatchNo());


                QueryWrapper<ReportChcCheck> queryWrapper =new QueryWrapper<ReportChcCheck>()
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getBatchNo()),"batch_no",reportChcCheck1.getBatchNo())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getJv()),"jv",reportChcCheck1.getJv())
                        .eq(!StringUtils.isEmpty(reportChcCheck1.getTaxRate()),"tax_rate",reportChcCheck1.getTaxRate());

                List<ReportChcCheck> reportChcChecks = reportChcCheckMapper.selectList(queryWrapper);
                if(reportChcChecks.size()>0){
                    reportChcChecks.get(0).setAmountWithoutTax(amountWithoutTax);
                    reportChcChecks.get(0).setTaxAmount(taxAmount);
                    reportChcChecks.get(0).setUpdateTime(new Date());
                    reportChcCheckMapper.updateChcCheck(reportChcChecks.get(0));
                }else{
                    // As in readExcelXlsx3, the insert branch sets no createTime.
                    reportChcCheck1.setAmountWithoutTax(amountWithoutTax);
                    reportChcCheck1.setTaxAmount(taxAmount);
                    reportChcCheckMapper.insertChcCheck(reportChcCheck1);
                }

            } // sheet
            xssfWorkbook.close();
            is.close();
        } // xssfWorkbook
        catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * Turns a cell into text for parsing. It returns null for a missing cell, a blank cell or a
     * string of only whitespace, and any other string keeps its surrounding spaces, so " 12 "
     * later fails to parse as a BigDecimal. Numbers go through Double.toString, so 12.5 gives
     * "12.5", 100 gives "100.0" and 12345678 gives "1.2345678E7", all of which new BigDecimal
     * accepts. Booleans give "true" or "false", and any other type, such as a formula or error
     * cell, returns the empty string.
     */
    public static String getValue(XSSFCell xssfCell) {
        String returnValue = "";
        if (xssfCell == null) {
            return null;
        }
        switch (xssfCell.getCellTypeEnum()) {
            case STRING: // 字符串
                returnValue = String.valueOf(xssfCell.getStringCellValue());
                if (returnValue.trim().equals("")) {
                    returnValue = null;
                }
                break;
            case NUMERIC: // 数字
                returnValue = String.valueOf(xssfCell.getNumericCellValue());
                break;
            case BOOLEAN: // Boolean
                returnValue = String.valueOf(xssfCell.getBooleanCellValue());
                break;
            case BLANK: // 空值
                returnValue = null;
                break;
            default:
                break;
        }
        return returnValue;
    }

    /**
     * Does the same conversion for HSSF cells from .xls workbooks but has no null check, so the
     * caller must pass an existing cell.
     */
    public static String getValue(HSSFCell hssfCell) {
        String returnValue = "";
        switch (hssfCell.getCellTypeEnum()) {
            case STRING: // 字符串
                returnValue = String.valueOf(hssfCell.getStringCellValue());
                if (returnValue.trim().equals("")) {
                    returnValue = null;
                }
                break;
            case NUMERIC: // 数字
                returnValue = String.valueOf(hssfCell.getNumericCellValue());
                break;
            case BOOLEAN: // Boolean
                returnValue = String.valueOf(hssfCell.getBooleanCellValue());
                break;
            case BLANK: // 空值
                returnValue = null;
                break;
            default:
                break;
        }
        return returnValue;
    }

}
