/*
 * Builds .xlsx exports for a fixed set of report types and uploads the finished bytes either to
 * NAS storage or over SFTP. The three shorter createExcel overloads fill in a null detail list or
 * the NAS flag and call the six-argument one. That method creates a streaming workbook and one
 * orange header style, then picks a private writer by comparing reportType with ExcelTypeConfig
 * constants. Each writer casts the raw List to its row type, writes header cells from an
 * ExcelTypeConfig title array and then one row per element; some also rename sheet 0, add sheets,
 * build two-row headers or merge cells. Once the writer returns, the workbook is serialised to a
 * byte array and uploaded, and its temporary files are disposed in every case. reportAESTitle and
 * reportAESCell are public, so callers can also write the statistic layout outside createExcel.
 */
package com.zalderen.wapp.util;

import com.alibaba.druid.util.StringUtils;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;
import com.zalderen.wapp.entity.ReportChcCheck;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entityEnum.AllType;
import com.zalderen.wapp.entityEnum.IsUpgradesEnum;
import com.zalderen.wapp.entityEnum.ProtocolQueryEnum;
import com.zalderen.wapp.entityVO.ChcJvInvoiceVO;
import com.zalderen.wapp.entityVO.ClaimantDetailsVO;
import com.zalderen.wapp.entityVO.ClaimantVO;
import com.zalderen.wapp.entityVO.EpdVO;
import com.zalderen.wapp.entityVO.InvoiceDetailVO;
import com.zalderen.wapp.entityVO.ProtocolQueryExceptionVO;
import com.zalderen.wapp.entityVO.ProtocolQueryRedNotifiVO;
import com.zalderen.wapp.entityVO.ProtocolQueryVO;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.entityVO.RecordInvoiceVO;
import com.zalderen.wapp.entityVO.ReportAgingStatisticVO;
import com.zalderen.wapp.entityVO.ReportChcJvInvoiceVO;
import com.zalderen.wapp.entityVO.ReportJvChcInterInvoiceVO;
import com.zalderen.wapp.entityVO.ReportMTRJvInterInvoiceVO;
import com.zalderen.wapp.entityVO.SellerInvoiceItemVO;
import com.zalderen.wapp.entityVO.TXfSellerInvoiceVO;
import com.zalderen.wapp.nasFile.FileServiceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Holds only static members; the Serializable marker adds no per-instance state, because the one
 * field is the static logger.
 */
public class ExcelUtils implements Serializable {
    /**
     * Shared by all exports; createExcel logs the start, the upload target, the upload result and
     * any error message through it.
     */
    private final static Logger log = LoggerFactory.getLogger(ExcelUtils.class);

    /**
     * 生成excel表格 默认NAS存储
     *
     * @param model4s     生成excel表格所需的数据
     * @param reportType  报表类型
     * @param model4sName 根据自己数据定义Excel文件名称(中文名!!)
     */
    public static void createExcel(List model4s, String reportType, String model4sName, String path) {
        // Same as calling the six-argument form with detailsList null and flag NAS, so the bytes
        // go through FileServiceUtil.uploadFile under path.
        createExcel(model4s, null, reportType, model4sName, path, "NAS");
    }

    /**
     * 生成excel表格
     *
     * @param model4s     生成excel表格所需的数据
     * @param reportType  报表类型
     * @param model4sName 根据自己数据定义Excel文件名称(中文名!!)
     * @param path        文件地址
     * @param flag        存储类型(ftp\nas)
     */
    public static void createExcel(List model4s, String reportType, String model4sName, String path, String flag) {
        // flag is passed on unchanged; only the exact string NAS selects NAS storage, and every
        // other value, null included, goes to the SFTP branch.
        createExcel(model4s, null, reportType, model4sName, path, flag);
    }

    /**
     * 生成excel表格
     *
     * @param model4s     生成excel表格所需的主数据
     * @param detailsList 生成excel表格所需的明细数据（考虑多个逻辑相类似才可使用，如不同则单独进行createExcel）
     * @param reportType  报表类型
     * @param model4sName 根据自己数据定义Excel文件名称(中文名!!)
     * @param path        文件地址
     */
    public static void createExcel(List model4s, List detailsList, String reportType, String model4sName, String path) {
        // Keeps the detail list and fixes the flag to NAS; of all the writers, only the claimant
        // query one is handed detailsList.
        createExcel(model4s, detailsList, reportType, model4sName, path, "NAS");
    }

    /**
     * 生成excel表格
     *
     * @param model4s     生成excel表格所需的主数据
     * @param detailsList 生成excel表格所需的明细数据（考虑多个逻辑相类似才可使用，如不同则单独进行createExcel）
     * @param reportType  报表类型
     * @param model4sName 根据自己数据定义Excel文件名称(中文名!!)
     * @param path        文件地址
     * @param flag        存储类型
     */
    public static void createExcel(List model4s, List detailsList, String reportType, String model4sName, String path, String flag) {

        // Any exception from building, writing or uploading, and an SFTP upload that fails, is
        // logged and rethrown, so the caller stops before it records the export. A report type that matches no branch still produces
        // and uploads a workbook with one empty sheet.
        log.info("开始生成Excel文件【{}】>>>>>", model4sName);
        // 声明一个工作簿
        SXSSFWorkbook workbook = new SXSSFWorkbook(5000);
        // The workbook keeps at most 5000 rows per sheet in memory and flushes older rows to
        // temporary files, so every writer must create rows in ascending order and never go back
        // to a flushed row, which SXSSF rejects. All writers here append rows from the top down.
        try {

            // Temporary sheet files stay uncompressed, which makes writing faster but uses more
            // disk until dispose in the finally block removes them.
            workbook.setCompressTempFiles(false);
            // 生成一个表格
            Sheet sheet0 = workbook.createSheet();

            //橙色表头
            CellStyle cellStyle = workbook.createCellStyle();
            // One style object serves every header cell on every sheet of this workbook, so a
            // writer that changes its alignment changes every header cell that uses it.
            cellStyle.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
            // The solid foreground pattern is what makes the light orange visible; with no fill
            // pattern set, the colour index alone would not be drawn.
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            // Each check calls equals on the constant, so a null reportType matches nothing and no
            // exception is thrown. Only the first matching branch runs, so if two constants ever
            // held the same string, the later writer would be unreachable.
            if (ExcelTypeConfig.EPD_REPORT.equals(reportType)) {
                epdReport(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.FS_INVOICE.equals(reportType)) {
                fsInvoice(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.FS_INVOICE_DETAILS.equals(reportType)) {
                fsInvoiceDetails(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.PROTOCOL_QUERY.equals(reportType)) {
                // Writers that are handed the workbook rename sheet 0 or add more sheets; the
                // others write only into sheet0.
                protocolQuery(workbook, sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.CHC_SELLER_INVOICE.equals(reportType)) {
                chcSellerInvoice(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.CHC_SELLER_RED_INVOICE.equals(reportType)) {
                chcSellerRedInvoice(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.CHCCHECK_QUERY.equals(reportType)) {
                chcCheckQuery(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.CLAIMANT_QUERY.equals(reportType)) {
                // The only call that forwards detailsList, so this overload pair with a detail
                // list is relevant to the claimant query alone.
                claimantQuery(workbook, sheet0, model4s, detailsList, cellStyle);
            } else if (ExcelTypeConfig.JX_PURCHER_TAX1.equals(reportType)) {
                jxpurcherTaxExport1(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.JX_PURCHER_TAX2.equals(reportType)) {
                jxpurcherTaxExport2(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.RECORD_INVOICE.equals(reportType)) {
                recodeInvoice(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.CLAIM_TAX_STATEMENT.equals(reportType)) {
                claimTaxStatement(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.REPORT_AGGREMENT_EPD_STATISTIC_QUERY.equals(reportType)) {
                reportAES(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.REPORT_CHC_JV_INVOICE_QUERY.equals(reportType)) {
                // For this report, model4s is not a list of rows but a list whose first two
                // elements are themselves lists, one per sheet group.
                reportChcJvInvoice(workbook, sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.REPORT_JV_CHC_INTER_INVOICE_QUERY.equals(reportType)) {
                reportJvChcInterInvoice(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.REPORT_AGING_STATISTIC_QUERY.equals(reportType)) {
                reportAgingStatistic(sheet0, model4s, cellStyle);
            } else if (ExcelTypeConfig.REPORT_MTR_JV_INTER_INVOICE_QUERY.equals(reportType)) {
                reportMTRJvInterInvoice(sheet0, model4s, cellStyle);
            }

            // The whole workbook is serialised into memory, so for large exports the complete file
            // exists as byte arrays on the heap before any upload starts.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            // toByteArray returns a copy of the buffer, and the input stream wraps that copy; only
            // the SFTP branch reads this stream.
            ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
            // Closing a ByteArrayOutputStream has no effect on its contents, so the NAS branch
            // below can still call toByteArray and receive the full file.
            out.flush();
            out.close();

            // The comparison is exact and case-sensitive: a lowercase nas, an empty string or null
            // all fall through to SFTP.
            if ("NAS".equals(flag)) {
                log.info("Excel文件生成成功,开始上传文件至NAS，fileName={},servicePath={}>>>>>", model4sName + ".xlsx", path);
                // NAS gets the bare model4sName and a fresh copy of the bytes; the returned string
                // is only logged and does not decide whether this method throws.
                String uploadResult = FileServiceUtil.uploadFile(out.toByteArray(), model4sName, path);
                log.info("nas上传结果：{}", uploadResult);
            } else {
                log.info("Excel文件生成成功,开始ftp上传文件，fileName={},servicePath={}>>>>>", model4sName + ".xlsx", path);
                // A SFTPUtils instance is fetched for each SFTP export; the upload is given the
                // directory path, the name with .xlsx appended, and the in-memory stream.
                SFTPUtils sftp = SFTPUtils.getInstance();
                boolean upload = sftp.upload(path, model4sName + ".xlsx", is);
                log.info("ftp上传结果：{}", upload);
                if (!upload) throw new IOException("ftp上传失败：" + model4sName + ".xlsx");
            }
        } catch (Exception e) {
            // getMessage can be null for some exceptions, so the log line may show no text; the
            // stack trace goes to standard error, and the original exception becomes the cause of
            // the thrown RuntimeException.
            log.error(e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Deletes the sheets' temporary files.
            workbook.dispose();
        }

    }

    /**
     * Purchaser tax summary in layout 1, with getRzhBelongDate in column 0 and the remaining
     * twelve fields after it; every element of model4s must be a PurcherTaxVO.
     */
    private static void jxpurcherTaxExport1(Sheet sheet0, List model4s, CellStyle cellStyle) {


        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        // The title array sets how many header cells exist; the data columns are fixed at 0 to 12
        // whatever its length.
        List<String> strings = Arrays.asList(ExcelTypeConfig.purcherTaxTitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(cellStyle);
        }

        // 转化数据类型
        List<PurcherTaxVO> mapList = model4s;
        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            // Row 0 holds the header, so element i lands on row i + 1; an empty list produces a
            // sheet with the header alone.
            Row row1 = sheet0.createRow(i + 1);
            row1.createCell(0).setCellValue(mapList.get(i).getRzhBelongDate());
            row1.createCell(1).setCellValue(mapList.get(i).getCompanyCode());
            row1.createCell(2).setCellValue(mapList.get(i).getGfTaxNo());
            row1.createCell(3).setCellValue(mapList.get(i).getGfName());
            row1.createCell(4).setCellValue(mapList.get(i).getJvcode());
            // Invoice type codes become display text through AllType.InvoiceTypesEnum; what an
            // unknown code yields depends on that lookup.
            row1.createCell(5).setCellValue(AllType.InvoiceTypesEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(6).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(7).setCellValue(mapList.get(i).getTaxCode());
            row1.createCell(8).setCellValue(AllType.FlowTypeEnum.getMsgByCode(mapList.get(i).getFlowTypeNo()));
            // Concatenating with an empty string turns the count and the three sums into text
            // cells, so the spreadsheet stores them as strings rather than numbers, and SUM
            // formulas will skip them.
            row1.createCell(9).setCellValue(mapList.get(i).getInvoiceCount() + "");
            row1.createCell(10).setCellValue(mapList.get(i).getSumAmountWithoutTax() + "");
            row1.createCell(11).setCellValue(mapList.get(i).getSumTaxAmount() + "");
            row1.createCell(12).setCellValue(mapList.get(i).getSumAmountWithTax() + "");
        }
    }

    /**
     * Same rows as layout 1 without the getRzhBelongDate column, so each later field sits one
     * column further left, under the purcherTaxTitleList2 header.
     */
    private static void jxpurcherTaxExport2(Sheet sheet0, List model4s, CellStyle cellStyle) {
        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        // Header cells get the shared orange style; data cells below keep the default style.
        List<String> strings = Arrays.asList(ExcelTypeConfig.purcherTaxTitleList2);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(cellStyle);
        }

        // 转化数据类型
        List<PurcherTaxVO> mapList = model4s;
        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);
            // Company code now opens the row at column 0, where layout 1 had the getRzhBelongDate
            // value.
            row1.createCell(0).setCellValue(mapList.get(i).getCompanyCode());
            row1.createCell(1).setCellValue(mapList.get(i).getGfTaxNo());
            row1.createCell(2).setCellValue(mapList.get(i).getGfName());
            row1.createCell(3).setCellValue(mapList.get(i).getJvcode());
            row1.createCell(4).setCellValue(AllType.InvoiceTypesEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(5).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(6).setCellValue(mapList.get(i).getTaxCode());
            // Flow type codes go through AllType.FlowTypeEnum, just as the invoice type codes go
            // through InvoiceTypesEnum.
            row1.createCell(7).setCellValue(AllType.FlowTypeEnum.getMsgByCode(mapList.get(i).getFlowTypeNo()));
            // As in layout 1, the count and sums are written as text through string concatenation.
            row1.createCell(8).setCellValue(mapList.get(i).getInvoiceCount() + "");
            row1.createCell(9).setCellValue(mapList.get(i).getSumAmountWithoutTax() + "");
            row1.createCell(10).setCellValue(mapList.get(i).getSumTaxAmount() + "");
            row1.createCell(11).setCellValue(mapList.get(i).getSumAmountWithTax() + "");
        }
    }

    /**
     * 索赔综合查询导出excel
     */
    private static void claimantQuery(Workbook workbook, Sheet sheet0, List model4s, List detailsList, CellStyle cellStyle) {

        // sheet名称
        workbook.setSheetName(0,"索赔综合查询");

        // 生成表格第一行的 标题信息
        Row titileRow = sheet0.createRow(0);
        //标题
        List<String> strings = Arrays.asList(ExcelTypeConfig.claimantQueryTitleList);
        // One header cell per title entry in row 0; the data loop below fills columns 0 to 26
        // regardless of the title count.
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = titileRow.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(cellStyle);
        }
        // 转化数据类型
        List<ClaimantVO> mapList = model4s;
        List<ClaimantDetailsVO> mapDetailsList = detailsList;
        // 其他格式及替换
        SimpleDateFormat sm1 = new SimpleDateFormat("yyyy-MM");
        // The formatter is created on each call and used only within it, which matters because
        // SimpleDateFormat is not safe to share between threads.
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {

            // Claimant rows start at row 1 under the single header row.
            Row row1 = sheet0.createRow(i + 1);

            row1.createCell(0).setCellValue(mapList.get(i).getBusinessNo());
            // fromValue maps the raw upgrade flag and getTitle is called on the result at once, so
            // every flag value present in the data must map to an enum constant, or the export
            // fails and createExcel rethrows.
            row1.createCell(1).setCellValue(IsUpgradesEnum.fromValue(mapList.get(i).getIsUpgrades()).getTitle());
            // The deduct date is rendered as year-month-day text; the getter has to supply a date
            // for the formatter.
            row1.createCell(2).setCellValue(sf1.format(mapList.get(i).getDeductDate()));
            row1.createCell(3).setCellValue(mapList.get(i).getPurchaserName());
            row1.createCell(4).setCellValue(mapList.get(i).getSellerNo());
            row1.createCell(5).setCellValue(mapList.get(i).getSellerName());
            // Null amounts become an empty string; other values are written as the text
            // String.valueOf gives, so the cell holds a string, not a number.
            row1.createCell(6).setCellValue(mapList.get(i).getAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getAmountWithTax()));
            row1.createCell(7).setCellValue(mapList.get(i).getTaxRate() == null ? "" : String.valueOf(mapList.get(i).getTaxRate()));
            row1.createCell(8).setCellValue(mapList.get(i).getAmountWithoutTax() == null ? "" : String.valueOf(mapList.get(i).getAmountWithoutTax()));
            row1.createCell(9).setCellValue(mapList.get(i).getTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getTaxAmount()));
            row1.createCell(10).setCellValue(AllType.InvoiceTypesEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            // The verdict date uses the same day-level pattern as the deduct date in column 2.
            row1.createCell(11).setCellValue(sf1.format(mapList.get(i).getVerdictDate()));
            row1.createCell(12).setCellValue(mapList.get(i).getBatchNo());
            row1.createCell(13).setCellValue(mapList.get(i).getDeductInvoice());
            row1.createCell(14).setCellValue(mapList.get(i).getSumAmountWithoutTax() == null ? "" : String.valueOf(mapList.get(i).getSumAmountWithoutTax()));
            row1.createCell(15).setCellValue(mapList.get(i).getSumAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getSumAmountWithTax()));
            row1.createCell(16).setCellValue(mapList.get(i).getSumTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getSumTaxAmount()));
            // Counts follow the same rule as amounts: null gives empty text, otherwise the number
            // as a string.
            row1.createCell(17).setCellValue(mapList.get(i).getSettlementCount() == null ? "" : String.valueOf(mapList.get(i).getSettlementCount()));
            row1.createCell(18).setCellValue(mapList.get(i).getRedNotifiCount() == null ? "" : String.valueOf(mapList.get(i).getRedNotifiCount()));
            row1.createCell(19).setCellValue(mapList.get(i).getSumRedNotifiAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getSumRedNotifiAmountWithTax()));
            row1.createCell(20).setCellValue(mapList.get(i).getSumRedNotifiTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getSumRedNotifiTaxAmount()));
            row1.createCell(21).setCellValue(mapList.get(i).getNoneRedNotifiAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getNoneRedNotifiAmountWithTax()));
            row1.createCell(22).setCellValue(mapList.get(i).getRedLetterCount() == null ? "" : String.valueOf(mapList.get(i).getRedLetterCount()));
            row1.createCell(23).setCellValue(mapList.get(i).getSumRedLetterAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getSumRedLetterAmountWithTax()));
            row1.createCell(24).setCellValue(mapList.get(i).getSumRedLetterTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getSumRedLetterTaxAmount()));
            row1.createCell(25).setCellValue(mapList.get(i).getNoneRedLetterAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getNoneRedLetterAmountWithTax()));
            // The tax balance is passed to setCellValue as returned, without the null-to-empty
            // conversion used for the columns before it.
            row1.createCell(26).setCellValue(mapList.get(i).getTaxBalance());
        }

    }

    /**
     * 协议单查询
     */
    private static void protocolQuery(Workbook workbook, Sheet sheet0, List model4s, CellStyle cellStyle) {

        // 生成表格第一行的 标题信息
        Sheet sheet1 = null;
        // Three tabs result, in this order: sheet 0 renamed for agreement lines, then a tab for
        // settlement and red-letter information, then an exception report.
        Sheet sheet2 = null;
        workbook.setSheetName(0,"协议单");
        sheet1 = workbook.createSheet("结算单及红字信息");
        sheet2 = workbook.createSheet("例外报告");
        // Each tab's header row is created before any data, so row 0 exists on every sheet and
        // later rows are appended in ascending order as SXSSF requires.
        Row titileRow = sheet0.createRow(0);
        Row titileRow1 = sheet1.createRow(0);
        Row titileRow2 = sheet2.createRow(0);
        //标题
        List<String> strings = Arrays.asList(ExcelTypeConfig.protocolQueryTitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = titileRow.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(cellStyle);
        }
        // The settlement sheet takes its labels from protocolQueryRednotofiTitleList, written with
        // the same shared orange style.
        List<String> strings1 = Arrays.asList(ExcelTypeConfig.protocolQueryRednotofiTitleList);
        for (int i = 0; i < strings1.size(); i++) {
            Cell cell = titileRow1.createCell(i);
            cell.setCellValue(strings1.get(i));
            cell.setCellStyle(cellStyle);
        }
        // The exception tab reuses claimantQueryExceptionTitleList for its labels.
        List<String> strings2 = Arrays.asList(ExcelTypeConfig.claimantQueryExceptionTitleList);
        for (int i = 0; i < strings2.size(); i++) {
            Cell cell = titileRow2.createCell(i);
            cell.setCellValue(strings2.get(i));
            cell.setCellStyle(cellStyle);
        }

        // 转化数据类型
        List<ProtocolQueryEnum> enums = model4s;

        // Only the first element of model4s is read, and it carries all three lists; an empty
        // model4s throws IndexOutOfBoundsException, which createExcel wraps and rethrows, so
        // nothing is uploaded.
        List<ProtocolQueryVO> protocolQueryVOs = enums.get(0).getProtocolQueryVOs();

        // Each of the three lists must be non-null, because its loop below calls size on it.
        List<ProtocolQueryRedNotifiVO> protocolQueryRedNotifiVOs = enums.get(0).getProtocolQueryRedNotifiVOs();

        List<ProtocolQueryExceptionVO> protocolQueryExceptionVOs = enums.get(0).getProtocolQueryExceptionVOs();

        // 添加数据
        for (int i = 0; i < protocolQueryVOs.size(); i++) {
            // Agreement lines fill sheet 0 from row 1 on, one row per ProtocolQueryVO.
            Row row1 = sheet0.createRow(i + 1);
            row1.createCell(0).setCellValue(protocolQueryVOs.get(i).getSellerNo());
            row1.createCell(1).setCellValue(protocolQueryVOs.get(i).getSellerName());
            row1.createCell(2).setCellValue(protocolQueryVOs.get(i).getPurchaserNo());
            row1.createCell(3).setCellValue(protocolQueryVOs.get(i).getAmountWithTax());
            row1.createCell(4).setCellValue(protocolQueryVOs.get(i).getAgreementReasonCode());
            row1.createCell(5).setCellValue(protocolQueryVOs.get(i).getBusinessNo());
            // Upgrade, lock and status codes become display text through the billDeduct lookups in
            // AllType.
            row1.createCell(6).setCellValue((AllType.billDeductIsUpgradesEnum.getMsgByCode(protocolQueryVOs.get(i).getIsUpgrades())));
            row1.createCell(7).setCellValue(protocolQueryVOs.get(i).getAgreementTaxCode());
            row1.createCell(8).setCellValue(protocolQueryVOs.get(i).getDeductDate());
            row1.createCell(9).setCellValue(protocolQueryVOs.get(i).getTaxRate());
            row1.createCell(10).setCellValue(protocolQueryVOs.get(i).getTaxAmount());
            row1.createCell(11).setCellValue(protocolQueryVOs.get(i).getAgreementMemo());
            row1.createCell(12).setCellValue(protocolQueryVOs.get(i).getAgreementReference());
            row1.createCell(13).setCellValue(protocolQueryVOs.get(i).getAgreementDocumentNumber());
            row1.createCell(14).setCellValue(protocolQueryVOs.get(i).getAgreementDocumentType());
            row1.createCell(15).setCellValue(protocolQueryVOs.get(i).getVerdictDate());
            row1.createCell(16).setCellValue(protocolQueryVOs.get(i).getBatchNo());
            row1.createCell(17).setCellValue(protocolQueryVOs.get(i).getCreateTime());
            row1.createCell(18).setCellValue((AllType.billDeductLockFlagEnum.getMsgByCode(protocolQueryVOs.get(i).getLockFlag())));
            row1.createCell(19).setCellValue(AllType.billDeductStatusEnum.getMsgByCode(protocolQueryVOs.get(i).getStatusNo()));
        }

        // The settlement sheet keeps its own row numbering from 1, independent of how many
        // agreement rows sheet 0 received.
        for (int i = 0; i < protocolQueryRedNotifiVOs.size(); i++) {
            Row row = sheet1.createRow(i + 1);
            row.createCell(0).setCellValue(protocolQueryRedNotifiVOs.get(i).getBusinessNo());
            row.createCell(1).setCellValue(AllType.billDeductIsUpgradesEnum.getMsgByCode(protocolQueryRedNotifiVOs.get(i).getIsUpgrades()));
            row.createCell(2).setCellValue(protocolQueryRedNotifiVOs.get(i).getVerdictDate());
            row.createCell(3).setCellValue(protocolQueryRedNotifiVOs.get(i).getAmountWithTax());
            row.createCell(4).setCellValue(protocolQueryRedNotifiVOs.get(i).getSettlementNo());
            // Settlement, red notification, upgrade-applying and red invoice status codes each use
            // their own AllType lookup.
            row.createCell(5).setCellValue(AllType.billDeductSettlementStatusEnum.getMsgByCode(protocolQueryRedNotifiVOs.get(i).getSettlementStatus()));
            row.createCell(6).setCellValue(protocolQueryRedNotifiVOs.get(i).getRedNotificationNo());
            row.createCell(7).setCellValue(AllType.redNotificationEnum.getMsgByCode(protocolQueryRedNotifiVOs.get(i).getRedNotificationStatus()));
            row.createCell(8).setCellValue(protocolQueryRedNotifiVOs.get(i).getRedNotificationApplyDate());
            row.createCell(9).setCellValue(protocolQueryRedNotifiVOs.get(i).getRedNotificationApproveDate());
            row.createCell(10).setCellValue(protocolQueryRedNotifiVOs.get(i).getRedLetterNo());
            row.createCell(11).setCellValue(AllType.billDeductUpgradesApplyingStatusEnum.getMsgByCode(protocolQueryRedNotifiVOs.get(i).getUpgradesApplyingStatus()));
            // The create date arrives as text with milliseconds; it is parsed with the full
            // pattern and rewritten with the yyyy-MM-dd pattern, so the time of day is dropped.
            row.createCell(12).setCellValue(DateUtils.format(DateUtils.stringToDate(protocolQueryRedNotifiVOs.get(i).getCreateDate(), "yyyy-MM-dd HH:mm:ss.SSS"), "yyyy-MM-dd"));
            // The apply-success time goes through the same parse and reformat, ending as a
            // day-level string.
            row.createCell(13).setCellValue(DateUtils.format(DateUtils.stringToDate(protocolQueryRedNotifiVOs.get(i).getApplySuccessTime(), "yyyy-MM-dd HH:mm:ss.SSS"), "yyyy-MM-dd"));
            row.createCell(14).setCellValue(AllType.redInvoiceEnum.getMsgByCode(protocolQueryRedNotifiVOs.get(i).getRedInvoiceStatus()));
            row.createCell(15).setCellValue(protocolQueryRedNotifiVOs.get(i).getRedInvoiceDate());
            row.createCell(16).setCellValue(protocolQueryRedNotifiVOs.get(i).getAuditStatus());
            row.createCell(17).setCellValue(protocolQueryRedNotifiVOs.get(i).getBlueInvoiceNo());
            row.createCell(18).setCellValue(protocolQueryRedNotifiVOs.get(i).getBlueInvoiceCode());
            row.createCell(19).setCellValue(protocolQueryRedNotifiVOs.get(i).getBlueInvoiceDate());
            row.createCell(20).setCellValue(protocolQueryRedNotifiVOs.get(i).getAgreementDocumentNumber());
        }

        // Exception rows fill the third tab from row 1, six columns each.
        for (int i = 0; i < protocolQueryExceptionVOs.size(); i++) {
            Row row = sheet2.createRow(i + 1);
            row.createCell(0).setCellValue(protocolQueryExceptionVOs.get(i).getBusinessNo());
            row.createCell(1).setCellValue(protocolQueryExceptionVOs.get(i).getVerdictDate());
            row.createCell(2).setCellValue(protocolQueryExceptionVOs.get(i).getAmountWithTax());
            row.createCell(3).setCellValue(protocolQueryExceptionVOs.get(i).getCode());
            row.createCell(4).setCellValue(protocolQueryExceptionVOs.get(i).getDescription());
            row.createCell(5).setCellValue(protocolQueryExceptionVOs.get(i).getAgreementDocumentNumber());
        }


    }

    /**
     * 信息勾稽查询导出excel
     */
    private static void chcCheckQuery(Sheet sheet0, List model4s, CellStyle cellStyle) {
        // 合并前两行的标题

        // 居中
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        // This writer changes the shared header style: centring applies to both header rows here.
        // Setting a white background does not hide the orange, since the solid foreground pattern
        // fills the cell with the foreground colour.
        cellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        // Top header row of 14 cells, columns 0 to 13: each group label sits in the first cell of
        // its group, and blank strings fill the cells that the merges below cover.
        String[] head0 = {"销售清单", "", "", "", "成品油", "", "非成品油", "", "待开蓝票", "", "销售清单与待开蓝票差异", "", "成品油&非成品油与待开蓝票差异", ""};
        // Each spec reads firstRow,lastRow,firstCol,lastCol. For example 0,0,0,3 joins columns 0
        // to 3 of row 0 under the first label, and 0,0,4,5 joins columns 4 and 5.
        String[] headnum0 = {"0,0,0,3", "0,0,4,5", "0,0,6,7", "0,0,8,9", "0,0,10,11", "0,0,12,13"};
        Row row0 = sheet0.createRow(0);
        for (int i = 0; i < head0.length; i++) {
            Cell cell = row0.createCell(i);
            cell.setCellValue(head0[i]);
            cell.setCellStyle(cellStyle);
        }
        // Splits each spec on commas and registers one merged region per spec; a merged area shows
        // the top-left cell's text, which is why the labels sit at each group's first column.
        for (int j = 0; j < headnum0.length; j++) {
            String[] range = headnum0[j].split(",");
            Integer startrow = Integer.parseInt(range[0]);
            Integer overrow = Integer.parseInt(range[1]);
            Integer startcol = Integer.parseInt(range[2]);
            Integer overcol = Integer.parseInt(range[3]);
            sheet0.addMergedRegion(new CellRangeAddress(startrow, overrow, startcol, overcol));
        }

        // 生成表格第二行的 标题信息
        Row row = sheet0.createRow(1);

        //标题
        List<String> strings = Arrays.asList(ExcelTypeConfig.chcCheckQueryTitleList);
        // Second header row with the per-column titles, centred by the style change above.
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(cellStyle);
        }

        // 转化数据类型
        List<ReportChcCheck> mapList = model4s;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            // Data starts at row 2 because rows 0 and 1 are both header rows.
            Row row1 = sheet0.createRow(i + 2);
            row1.createCell(0).setCellValue(mapList.get(i).getJv());
            row1.createCell(1).setCellValue(mapList.get(i).getTaxRate());
            // Amounts become text, with null written as an empty string so the cell still exists.
            row1.createCell(2).setCellValue(mapList.get(i).getSalesAmount() == null ? "" : String.valueOf(mapList.get(i).getSalesAmount()));
            row1.createCell(3).setCellValue(mapList.get(i).getSalesTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getSalesTaxAmount()));
            row1.createCell(4).setCellValue(mapList.get(i).getOilSalesAmount() == null ? "" : String.valueOf(mapList.get(i).getOilSalesAmount()));
            row1.createCell(5).setCellValue(mapList.get(i).getOilSalesTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getOilSalesTaxAmount()));
            row1.createCell(6).setCellValue(mapList.get(i).getFOilSalesAmount() == null ? "" : String.valueOf(mapList.get(i).getFOilSalesAmount()));
            row1.createCell(7).setCellValue(mapList.get(i).getFOilSalesTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getFOilSalesTaxAmount()));
            row1.createCell(8).setCellValue(mapList.get(i).getAmountWithoutTax() == null ? "" : String.valueOf(mapList.get(i).getAmountWithoutTax()));
            row1.createCell(9).setCellValue(mapList.get(i).getTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getTaxAmount()));
            // The four difference columns are taken as supplied by the data; nothing here derives
            // them from the columns beside them.
            row1.createCell(10).setCellValue(mapList.get(i).getDifferenceSalesAmount() == null ? "" : String.valueOf(mapList.get(i).getDifferenceSalesAmount()));
            row1.createCell(11).setCellValue(mapList.get(i).getDifferenceSalesTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getDifferenceSalesTaxAmount()));
            row1.createCell(12).setCellValue(mapList.get(i).getDifferenceAmount() == null ? "" : String.valueOf(mapList.get(i).getDifferenceAmount()));
            row1.createCell(13).setCellValue(mapList.get(i).getDifferenceTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getDifferenceTaxAmount()));
        }

    }

    //inovice的 标题信息
    private static void fsInvoiceDetails(Sheet sheet0, List list, CellStyle titleCell) {
        // Invoice detail export: one header row, then one row per InvoiceDetailVO with 36 columns,
        // from index 0 to 35.
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.FS_INVOICE_DETAILS_TitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }

        // 转化数据类型
        List<InvoiceDetailVO> mapList = list;
        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);

            // The auth status code becomes display text through AllType.AuthStatusEnum.
            row1.createCell(0).setCellValue(AllType.AuthStatusEnum.getMsgByCode(mapList.get(i).getAuthStatus()));
            row1.createCell(1).setCellValue(mapList.get(i).getRzhBelongDate());
            // The one-argument DateUtils.format applies that utility's default pattern, unlike
            // column 32, which asks for yyyy-MM-dd explicitly.
            row1.createCell(2).setCellValue(DateUtils.format(mapList.get(i).getConfirmDate()));
            row1.createCell(3).setCellValue(mapList.get(i).getJvcode());
            row1.createCell(4).setCellValue(AllType.BussinessEnum.getMsgByCode(mapList.get(i).getBussinessType()));
            // Column 5 is created only when both ends of the store range are non-empty, giving the
            // start text, the character 至 and the end text; otherwise that cell is absent rather
            // than blank.
            if (!StringUtils.isEmpty(mapList.get(i).getStoreStart()) && !StringUtils.isEmpty(mapList.get(i).getStoreEnd())) {
                row1.createCell(5).setCellValue(mapList.get(i).getStoreStart() + "至" + mapList.get(i).getStoreEnd());
            }
            row1.createCell(6).setCellValue(mapList.get(i).getStoreNo());
            row1.createCell(7).setCellValue(mapList.get(i).getVenderId());
            row1.createCell(8).setCellValue(DateUtils.format(mapList.get(i).getCreateTime()));
            row1.createCell(9).setCellValue(mapList.get(i).getBussinessNo());
            row1.createCell(10).setCellValue(AllType.InvoiceTypesEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            // Column 11 always holds an empty string, so the cell exists but carries no data.
            row1.createCell(11).setCellValue("");//发票性质
            row1.createCell(12).setCellValue(mapList.get(i).getPurchaserNo());
            row1.createCell(13).setCellValue(mapList.get(i).getGfName());
            row1.createCell(14).setCellValue(mapList.get(i).getGfTaxNo());
            row1.createCell(15).setCellValue(mapList.get(i).getGfAddressAndPhone());
            row1.createCell(16).setCellValue(mapList.get(i).getGfBankAndNo());
            row1.createCell(17).setCellValue(mapList.get(i).getXfName());
            row1.createCell(18).setCellValue(mapList.get(i).getXfTaxNo());
            row1.createCell(19).setCellValue(mapList.get(i).getXfAddressAndPhone());
            row1.createCell(20).setCellValue(mapList.get(i).getXfBankAndNo());
            row1.createCell(21).setCellValue(mapList.get(i).getGoodsName());
            row1.createCell(22).setCellValue(mapList.get(i).getUnit());
            row1.createCell(23).setCellValue(mapList.get(i).getNum());
            row1.createCell(24).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(25).setCellValue(mapList.get(i).getUnitPrice());
            row1.createCell(26).setCellValue(mapList.get(i).getDetailAmount() == null ? "" : String.valueOf(mapList.get(i).getDetailAmount()));
            row1.createCell(27).setCellValue(mapList.get(i).getTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getTaxAmount()));
            // Column 28 is the sum of detail amount and tax amount, created only when both exist;
            // for example 100.00 and 13.00 give the text 113.00. If either is missing the cell is
            // not created.
            if (!(mapList.get(i).getDetailAmount() == null || mapList.get(i).getTaxAmount() == null)) {
                row1.createCell(28).setCellValue("" + mapList.get(i).getDetailAmount().add(mapList.get(i).getTaxAmount()));
            }
            row1.createCell(29).setCellValue(mapList.get(i).getRemark());
            row1.createCell(30).setCellValue(mapList.get(i).getInvoiceNo());
            row1.createCell(31).setCellValue(mapList.get(i).getInvoiceCode());
            // The invoice date is written with the explicit yyyy-MM-dd pattern.
            row1.createCell(32).setCellValue(DateUtils.format(mapList.get(i).getInvoiceDate(), "yyyy-MM-dd"));
            // The invoice-level amount, tax and total are repeated on every detail row of the same
            // invoice, as supplied by each element.
            row1.createCell(33).setCellValue(mapList.get(i).getInvoiceAmount());
            row1.createCell(34).setCellValue(mapList.get(i).getTaxAmountMain());
            row1.createCell(35).setCellValue(mapList.get(i).getTotalAmount());
        }
    }

    //inovice的 标题信息
    private static void fsInvoice(Sheet sheet0, List list, CellStyle titleCell) {
        // Recorded-invoice export: 46 columns per row, many of them kept as empty strings so the
        // filled fields stay at fixed indices.
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.FS_INVOICE_TitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }

        // 转化数据类型
        List<RecordInvoiceVO> mapList = list;

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {


            // One data row per RecordInvoiceVO, starting below the header.
            Row row1 = sheet0.createRow(i + 1);

            //excel中入账月份格式为yyyyMM  如201906

            String storeStart = mapList.get(i).getStoreStart();//  2019-06-01至2019-06-30     则取2019-06-01

            // Column 0 is derived from storeStart: it is parsed with the yyyy-MM-dd pattern and
            // reformatted as yyyyMM, so only year and month remain. An empty or null storeStart
            // leaves column 0 without a cell.
            if (!StringUtils.isEmpty(storeStart)) {
                //将账单起始时间处理成  入账月份格式
                String yyyyMM = DateUtils.format(DateUtils.stringToDate(storeStart, "yyyy-MM-dd"), "yyyyMM");
                row1.createCell(0).setCellValue(yyyyMM);
            }
            // Empty strings create placeholder cells, so the columns that carry data keep the same
            // positions on every row.
            row1.createCell(1).setCellValue("");
            row1.createCell(2).setCellValue("");
            row1.createCell(3).setCellValue(mapList.get(i).getJvcode());
            row1.createCell(4).setCellValue(mapList.get(i).getInvoiceCode());
            row1.createCell(5).setCellValue(mapList.get(i).getInvoiceNo());
            row1.createCell(6).setCellValue("");
            row1.createCell(7).setCellValue("");
            row1.createCell(8).setCellValue(mapList.get(i).getSupplierNumber());
            row1.createCell(9).setCellValue(mapList.get(i).getVendername());
            row1.createCell(10).setCellValue(mapList.get(i).getStoreNo());
            // Tax and amount values become text, with null written as empty text.
            row1.createCell(11).setCellValue(mapList.get(i).getTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getTaxAmount()));
            row1.createCell(12).setCellValue(mapList.get(i).getTaxCode());
            row1.createCell(13).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(14).setCellValue(mapList.get(i).getAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getAmountWithTax()));
            row1.createCell(15).setCellValue(mapList.get(i).getAmountWithoutTax() == null ? "" : String.valueOf(mapList.get(i).getAmountWithoutTax()));
            row1.createCell(16).setCellValue("");
            row1.createCell(17).setCellValue(mapList.get(i).getInvoiceDate());
            row1.createCell(18).setCellValue("");
            row1.createCell(19).setCellValue(mapList.get(i).getRemark());
            row1.createCell(20).setCellValue("");
            // The business type code is turned into text with AllType.BussinessEnum.
            row1.createCell(21).setCellValue(AllType.BussinessEnum.getMsgByCode(mapList.get(i).getBussinessType()));
            row1.createCell(22).setCellValue("");
            row1.createCell(23).setCellValue("");
            row1.createCell(24).setCellValue("");
            row1.createCell(25).setCellValue("");
            row1.createCell(26).setCellValue("");
            row1.createCell(27).setCellValue("");
            row1.createCell(28).setCellValue("");
            row1.createCell(29).setCellValue(mapList.get(i).getClassA());
            row1.createCell(30).setCellValue(AllType.InvoiceTypesEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(31).setCellValue(mapList.get(i).getFunctionGroup());
            row1.createCell(32).setCellValue("");
            row1.createCell(33).setCellValue("");
            row1.createCell(34).setCellValue("");
            // Column 35 joins invoice code and number with no separator; for example code 1100 and
            // number 00012345 give 110000012345.
            row1.createCell(35).setCellValue("" + mapList.get(i).getInvoiceCode() + mapList.get(i).getInvoiceNo());
            row1.createCell(36).setCellValue(mapList.get(i).getGfTaxNo());
            row1.createCell(37).setCellValue(mapList.get(i).getGfName());
            row1.createCell(38).setCellValue(mapList.get(i).getXfTaxNo());
            row1.createCell(39).setCellValue(mapList.get(i).getXfName());
            row1.createCell(40).setCellValue("");
            row1.createCell(41).setCellValue(mapList.get(i).getInvoiceRemark());
            // Auth status, belonging date and a yyyy-MM-dd confirm date close the row before the
            // store number.
            row1.createCell(42).setCellValue(AllType.AuthStatusEnum.getMsgByCode(mapList.get(i).getAuthStatus()));
            row1.createCell(43).setCellValue(mapList.get(i).getRzhBelongDate());
            row1.createCell(44).setCellValue(DateUtils.format(mapList.get(i).getConfirmDate(), "yyyy-MM-dd"));
            row1.createCell(45).setCellValue(mapList.get(i).getInvoiceStoreNo());
        }
    }

    //epdinfo 的数据 标题信息
    private static void epdReport(Sheet sheet0, List list, CellStyle titleCell) {
        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        // EPD report header row from epdReportTitleList.
        List<String> strings = Arrays.asList(ExcelTypeConfig.epdReportTitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }

        // 转化数据类型
        List<EpdVO> mapList = list;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            // One row per EpdVO, written from row 1 on.
            Row row1 = sheet0.createRow(i + 1);

            row1.createCell(0).setCellValue(mapList.get(i).getPurchaserName());
            row1.createCell(1).setCellValue(mapList.get(i).getAgreementMemo()); // 需要查
            row1.createCell(2).setCellValue(mapList.get(i).getSellerNo());
            row1.createCell(3).setCellValue(mapList.get(i).getSellerName());
            row1.createCell(4).setCellValue(mapList.get(i).getDeductDate());
            row1.createCell(5).setCellValue(mapList.get(i).getBusinessNo());
            row1.createCell(6).setCellValue(mapList.get(i).getRefSettlementNo());
            row1.createCell(7).setCellValue(mapList.get(i).getAmountWithTax());
            row1.createCell(8).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(9).setCellValue(mapList.get(i).getAmountWithoutTax());
            row1.createCell(10).setCellValue(mapList.get(i).getTaxAmount());
            row1.createCell(11).setCellValue(mapList.get(i).getAgreementTaxCode());
            // 12.是否升级UG或非UG项
            row1.createCell(13).setCellValue(mapList.get(i).getAgreementDocumentType());
            // No cell is created at index 12 or at index 27, so column 11 is followed by 13 and
            // column 26 by 28.
            row1.createCell(14).setCellValue(mapList.get(i).getAgreementDocumentNumber());
            row1.createCell(15).setCellValue(mapList.get(i).getVerdictDate());
            row1.createCell(16).setCellValue(mapList.get(i).getStatus());
            row1.createCell(17).setCellValue(mapList.get(i).getBatchNo());
            row1.createCell(18).setCellValue(mapList.get(i).getCreateTime());
            row1.createCell(19).setCellValue(mapList.get(i).getCode());
            row1.createCell(20).setCellValue(mapList.get(i).getDescription());

            // Settlement status and invoice date are written as returned by the getters.
            row1.createCell(21).setCellValue(mapList.get(i).getSettlementStatus());
            row1.createCell(22).setCellValue(mapList.get(i).getInvoiceDate());

            row1.createCell(23).setCellValue(mapList.get(i).getRedNotificationNo());
            row1.createCell(24).setCellValue(mapList.get(i).getOriginInvoiceNo());

            row1.createCell(25).setCellValue(mapList.get(i).getUpdateDate());
            row1.createCell(26).setCellValue(mapList.get(i).getRevertRemark());
            row1.createCell(28).setCellValue(mapList.get(i).getBlueInvoiceNo());
            row1.createCell(29).setCellValue(mapList.get(i).getBlueInvoiceCode());
            row1.createCell(30).setCellValue(mapList.get(i).getBlueInvoiceDate());


        }
    }

    //TXfSellerInvoiceVO 的数据 标题信息
    private static void chcSellerInvoice(Sheet sheet0, List list, CellStyle titleCell) {
        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        // Seller invoice export; columns 9, 10, 16, 22 and 23 get no cell, per the notes on those
        // positions.
        List<String> strings = Arrays.asList(ExcelTypeConfig.CHC_SELLER_INVOICE_TitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
        // 转化数据类型
        List<TXfSellerInvoiceVO> mapList = list;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);
            // The invoice type goes through AllType.ChcInvoiceEnum to become display text.
            row1.createCell(0).setCellValue(AllType.ChcInvoiceEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(1).setCellValue(mapList.get(i).getInvoiceCode());
            row1.createCell(2).setCellValue(mapList.get(i).getInvoiceNo());
            row1.createCell(3).setCellValue(mapList.get(i).getMachineNo());
            row1.createCell(4).setCellValue(mapList.get(i).getPurchaserName());
            row1.createCell(5).setCellValue(mapList.get(i).getPurchaserTaxNo());
            row1.createCell(6).setCellValue(mapList.get(i).getPurchaserAddrTel());
            row1.createCell(7).setCellValue(mapList.get(i).getPurchaserBankAccount());
            row1.createCell(8).setCellValue(mapList.get(i).getPaperDrewDate());
/*
            row9：纳税期
*/
            row1.createCell(11).setCellValue(mapList.get(i).getRelevancyPeriod()); //关联期

            // Amount, rate and tax go in as numeric cells through doubleValue, unlike the text
            // amounts of most other writers; each getter must return a non-null value, or the
            // export fails and createExcel rethrows.
            row1.createCell(12).setCellValue(mapList.get(i).getAmountWithoutTax().doubleValue());
            row1.createCell(13).setCellValue(mapList.get(i).getTaxRate().doubleValue());
            row1.createCell(14).setCellValue(mapList.get(i).getTaxAmount().doubleValue());
            row1.createCell(15).setCellValue(mapList.get(i).getCargoName());
            //row16：发票备注
            row1.createCell(17).setCellValue(mapList.get(i).getRemark());
            row1.createCell(18).setCellValue(mapList.get(i).getInvoicerName());
            row1.createCell(19).setCellValue(mapList.get(i).getCashierName());
            row1.createCell(20).setCellValue(mapList.get(i).getExt8());  //原发票代码
            // The invalidate flag is written as returned, with no lookup.
            row1.createCell(21).setCellValue(mapList.get(i).getInvalidateFlag());
            // 22：原发票号码
            //row23：发票状态
            row1.createCell(24).setCellValue(mapList.get(i).getCheckerName());
            row1.createCell(25).setCellValue(mapList.get(i).getDeposeTime());
            // The status code is turned into text through AllType.ChcInvoiceStatusEnum.
            row1.createCell(26).setCellValue(AllType.ChcInvoiceStatusEnum.getMsgByCode(mapList.get(i).getStatus())); //状态
            row1.createCell(27).setCellValue(mapList.get(i).getCheckCode()); //校验码
        }

    }

    //chcSellerRedInvoice 的数据 标题信息
    private static void chcSellerRedInvoice(Sheet sheet0, List list, CellStyle titleCell) {


        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        // Red seller invoices use their own title list, but rows are built from the same
        // TXfSellerInvoiceVO type as the blue export.
        List<String> strings = Arrays.asList(ExcelTypeConfig.CHC_SELLER_RED_INVOICE_TitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }

        // 转化数据类型
        List<TXfSellerInvoiceVO> mapList = list;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);

            // The relevancy period opens the row here, whereas the blue export puts it at column
            // 11.
            row1.createCell(0).setCellValue(mapList.get(i).getRelevancyPeriod());
            row1.createCell(1).setCellValue(AllType.ChcInvoiceEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(2).setCellValue(mapList.get(i).getInvoiceCode());
            row1.createCell(3).setCellValue(mapList.get(i).getInvoiceNo());
            row1.createCell(4).setCellValue(mapList.get(i).getMachineNo());
            row1.createCell(5).setCellValue(mapList.get(i).getJvCode());
            row1.createCell(6).setCellValue(mapList.get(i).getPurchaserName());
            row1.createCell(7).setCellValue(mapList.get(i).getPurchaserTaxNo());
            row1.createCell(8).setCellValue(mapList.get(i).getPurchaserAddrTel());
            row1.createCell(9).setCellValue(mapList.get(i).getPurchaserBankAccount());
            row1.createCell(10).setCellValue(mapList.get(i).getPaperDrewDate());
            row1.createCell(11).setCellValue(mapList.get(i).getCargoName());
            // Numeric columns start at 14, so indices 12 and 13 get no cell; as in the blue
            // export, the three values must be non-null for doubleValue.
            row1.createCell(14).setCellValue(mapList.get(i).getAmountWithoutTax().doubleValue());
            row1.createCell(15).setCellValue(mapList.get(i).getTaxRate().doubleValue());
            row1.createCell(16).setCellValue(mapList.get(i).getTaxAmount().doubleValue());
            //row18：发票备注
            row1.createCell(17).setCellValue(mapList.get(i).getRemark());
            // ext7 and ext8 are written as returned.
            row1.createCell(18).setCellValue(mapList.get(i).getExt7());
            row1.createCell(19).setCellValue(mapList.get(i).getExt8());
            row1.createCell(20).setCellValue(mapList.get(i).getInvalidateFlag());
            //row22：发票状态
            row1.createCell(21).setCellValue(AllType.ChcInvoiceStatusEnum.getMsgByCode(mapList.get(i).getStatus()));
            row1.createCell(22).setCellValue(mapList.get(i).getDeposeTime());
        }

    }

    //recodeInvoice 的数据 标题信息
    private static void recodeInvoice(Sheet sheet0, List list, CellStyle titleCell) {
        Row row = sheet0.createRow(0);
        // Invoice item export, one row per SellerInvoiceItemVO with 24 columns.
        List<String> strings = Arrays.asList(ExcelTypeConfig.RECORD_INVOICE_TitleList);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }

        // 转化数据类型
        List<SellerInvoiceItemVO> mapList = list;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);
            // getNo supplies the first column as returned.
            row1.createCell(0).setCellValue(mapList.get(i).getNo());
            row1.createCell(1).setCellValue(AllType.ChcInvoiceEnum.getMsgByCode(mapList.get(i).getInvoiceType()));
            row1.createCell(2).setCellValue(mapList.get(i).getInvoiceCode());
            row1.createCell(3).setCellValue(mapList.get(i).getInvoiceNo());
            row1.createCell(4).setCellValue(mapList.get(i).getMachineNo());
            row1.createCell(5).setCellValue(mapList.get(i).getJvCode());
            row1.createCell(6).setCellValue(mapList.get(i).getPurchaserName());
            row1.createCell(7).setCellValue(mapList.get(i).getPurchaserTaxNo());
            row1.createCell(8).setCellValue(mapList.get(i).getPurchaserAddrTel());
            row1.createCell(9).setCellValue(mapList.get(i).getPurchaserBankAccount());
            row1.createCell(10).setCellValue(mapList.get(i).getPaperDrewDate());
            row1.createCell(11).setCellValue(mapList.get(i).getCargoName());
            row1.createCell(12).setCellValue(mapList.get(i).getItemSpec()); //规格型号
            row1.createCell(13).setCellValue(mapList.get(i).getQuantityUnit()); //单位
            // The unit price becomes text, left empty when null.
            row1.createCell(14).setCellValue(mapList.get(i).getUnitPrice() == null ? "" : "" + mapList.get(i).getUnitPrice());
          /*  row15数量*/
            row1.createCell(15).setCellValue(mapList.get(i).getQuantity());
            // Quantity, amount, rate and tax are passed to setCellValue as the getters return
            // them.
            row1.createCell(16).setCellValue(mapList.get(i).getAmountWithoutTax());
            row1.createCell(17).setCellValue(mapList.get(i).getTaxRate());
            row1.createCell(18).setCellValue(mapList.get(i).getTaxAmount());
            row1.createCell(19).setCellValue(mapList.get(i).getCargoCode());
            row1.createCell(20).setCellValue(mapList.get(i).getMatchSettlementNo());
            row1.createCell(21).setCellValue(mapList.get(i).getRelevancyPeriod());
            // The status code goes through AllType.DeleteFlagStatusEnum.
            row1.createCell(22).setCellValue(AllType.DeleteFlagStatusEnum.getMsgByCode(mapList.get(i).getStatus()));
            row1.createCell(23).setCellValue(mapList.get(i).getRemark());
        }
    }

    //ClaimTaxStatement sheet0导出
    private static void claimTaxStatement(Sheet sheet0, List list, CellStyle titleCell) {
        // 居中
        titleCell.setAlignment(HorizontalAlignment.CENTER);
        // Centres header text both ways on the shared style, since most header cells here span two
        // rows.
        titleCell.setVerticalAlignment(VerticalAlignment.CENTER);
        // 合并前两行的标题,根据head对应values的含义去对应
        // 获取两行表头行
        Row row_0 = sheet0.createRow(0);
        // Both header rows are created before the loop, because each column writes into one or
        // both of them.
        Row row_1 = sheet0.createRow(1);
        // 获取表头标题
        List<String> strings = Arrays.asList(ExcelTypeConfig.claimTaxStatementTitleList);
        // The month labels come from DateUtils for the current date and are used in reversed
        // order, one label per month pair; the list needs at least 24 entries, or iterator.next
        // throws NoSuchElementException and the export fails.
        List<String> months = DateUtils.getTwoYearFromNew(new Date());
        Collections.reverse(months);
        Iterator<String> iterator = months.iterator();
        // A column outside 36 to 83 puts its title on row 0 and merges rows 0 and 1 vertically; a
        // column inside that range puts its title on row 1 below a month label.
        for (int i = 0; i < strings.size(); i++) {
            Cell cell_0 = row_0.createCell(i);
            Cell cell_1 = row_1.createCell(i);

            // Columns 36 to 83 form 24 pairs, each starting at an even column: 36 and 37, 38 and
            // 39, up to 82 and 83, so next is called exactly 24 times.
            if (36 <= i && i <= 83) {
                if (i % 2 == 0) {
                    // Only the even column receives the label and the horizontal merge; the odd
                    // partner's row-0 cell exists but stays empty under the merge.
                    CellRangeAddress region1 = new CellRangeAddress(0, 0, i, i + 1);
                    cell_0.setCellValue(iterator.next());
                    cell_0.setCellStyle(titleCell);
                    sheet0.addMergedRegion(region1);
                }
                cell_1.setCellValue(strings.get(i));
                cell_1.setCellStyle(titleCell);
            } else {
                cell_0.setCellValue(strings.get(i));
                cell_0.setCellStyle(titleCell);
                // The vertical merge makes a single title fill both header rows.
                CellRangeAddress region = new CellRangeAddress(0, 1, i, i);
                sheet0.addMergedRegion(region);
            }
        }
        // 转化数据类型
        List<ReportClaimStatistic> mapList = list;
        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            //申请红字扣款记录
            List<ReportClaimRedStatistic> redStatisticsList = mapList.get(i).getRedStatisticsList();
            //创建数据行
            Row row1 = sheet0.createRow(i + 2);
            //根据list数据按顺序依次新增列
            row1.createCell(0).setCellValue(mapList.get(i).getCompanyCode());
            // Claim rows start at row 2 below the two header rows, with the first 36 columns
            // filled from plain fields.
            row1.createCell(1).setCellValue(mapList.get(i).getSubject());
            row1.createCell(2).setCellValue(mapList.get(i).getAllocation());
            row1.createCell(3).setCellValue(mapList.get(i).getCertificateNo());
            row1.createCell(4).setCellValue(mapList.get(i).getBusinessScope());
            row1.createCell(5).setCellValue(mapList.get(i).getCertificateType());
            row1.createCell(6).setCellValue(mapList.get(i).getPostingDate());
            row1.createCell(7).setCellValue(mapList.get(i).getCertificateDate());

            row1.createCell(8).setCellValue(mapList.get(i).getAccountingCode());

            // A null standard currency amount writes empty text.
            if (mapList.get(i).getStandardCurrencyAmount() == null) {
                row1.createCell(9).setCellValue("");
            } else {
                String amountText = String.valueOf(mapList.get(i).getStandardCurrencyAmount());
                // Trailing zeros are trimmed only when the text has a dot after its first
                // character: 12.500 becomes 12.5, 12.000 becomes 12. and then 12, while 1200 has
                // no dot and keeps its zeros.
                if(amountText.indexOf(".")>0){
                    //正则表达
                    amountText = amountText.replaceAll("0+?$", "");//去掉后面无用的零
                    // Runs after the zero trim, so a dot left at the end is removed and the value
                    // reads as a whole number.
                    amountText = amountText.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
                }
                row1.createCell(9).setCellValue(amountText);
            }


            row1.createCell(10).setCellValue(mapList.get(i).getStandardCurrency());
            row1.createCell(11).setCellValue(mapList.get(i).getTaxCode());
            row1.createCell(12).setCellValue(mapList.get(i).getClearCertificate());
            row1.createCell(13).setCellValue(mapList.get(i).getProfitCenter());
            row1.createCell(14).setCellValue(mapList.get(i).getDuan());
            row1.createCell(15).setCellValue(mapList.get(i).getTextContent());
            row1.createCell(16).setCellValue(mapList.get(i).getReverseSubjectType());
            row1.createCell(17).setCellValue(mapList.get(i).getReverseSubjectAccount());
            row1.createCell(18).setCellValue(mapList.get(i).getPartner());
            row1.createCell(19).setCellValue(mapList.get(i).getCertificateTitle());
            row1.createCell(20).setCellValue(mapList.get(i).getReferenceCodeBt1());
            row1.createCell(21).setCellValue(mapList.get(i).getReferenceCodeTt1());
            row1.createCell(22).setCellValue(mapList.get(i).getReferenceCode1());
            row1.createCell(23).setCellValue(mapList.get(i).getReferenceCode2());
            row1.createCell(24).setCellValue(mapList.get(i).getReference());
            row1.createCell(25).setCellValue(mapList.get(i).getInvoiceReference());
            row1.createCell(26).setCellValue(mapList.get(i).getDateMonth());
            row1.createCell(27).setCellValue(mapList.get(i).getBlueInvoiceNo());
            row1.createCell(28).setCellValue(mapList.get(i).getSupplierNo());
            row1.createCell(29).setCellValue(mapList.get(i).getSupplierName());
            row1.createCell(30).setCellValue(mapList.get(i).getSupplierDInvoice());
            // The claim amounts and difference are written as text, empty when null.
            row1.createCell(31).setCellValue(mapList.get(i).getClaimAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getClaimAmountWithTax()));
            row1.createCell(32).setCellValue(mapList.get(i).getClaimTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getClaimTaxAmount()));
            row1.createCell(33).setCellValue(mapList.get(i).getDifferenceTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getDifferenceTaxAmount()));
            row1.createCell(34).setCellValue(mapList.get(i).getZeroClaimAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getZeroClaimAmountWithTax()));
            row1.createCell(35).setCellValue(mapList.get(i).getZeroClaimTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getZeroClaimTaxAmount()));

            //申请红字扣款记录
            if (!CollectionUtils.isEmpty(redStatisticsList)) {
                //当前rowIndex 用于计算空余差额列
                int firstMonthColumn = 36;
                //总反冲税额
                BigDecimal reverTaxAmount = new BigDecimal("0");
                //总反冲价税合计
                BigDecimal reverAmountWithTax = new BigDecimal("0");
                //反冲申请日期集合
                List<String> reverMonths = new ArrayList<>();
                // Each red record is placed by age: getMonthDifferent counts the months between
                // its date and now, and 23 minus that gives the pair index. So 0 months lands in
                // columns 82 and 83, 23 months in 36 and 37, and 24 or more gives a negative index
                // and stays out of the month columns.
                for (ReportClaimRedStatistic details : redStatisticsList) {
                    //获取申请日期距当前月相差月份
                    int monthDifferent = DateUtils.getMonthDifferent(details.getRedDate());
                    //(一年后开始往后挪一列, 即 23 - monthDifferent         一年内为 22 - monthDifferent)
                    int xiuZhengZhi = 23 - monthDifferent;
                    // A record also needs a non-null apply amount with tax; its pair starts at 36
                    // plus twice the index, for example index 5 gives columns 46 and 47.
                    if (xiuZhengZhi >= 0 && details.getApplyRedNotificationAmountWithTax() != null) { //改正值 大于等于0 才录入改正值
                        // The amounts are stored as text; entries of the same month add up.
                        int col = firstMonthColumn + (2 * xiuZhengZhi);
                        // The current row is still in memory, so its cells can be read back; a
                        // null cell means this is the first record for that month in this row.
                        Cell amountCell = row1.getCell(col);
                        Cell taxCell = row1.getCell(col + 1);
                        BigDecimal amount = details.getApplyRedNotificationAmountWithTax();
                        BigDecimal tax = details.getApplyRedNotificationTaxAmount();
                        // Sums as text, record by record: a first record of 100 writes 100, and a
                        // second of 50 in the same month reads that back and writes 150.
                        // createCell replaces the earlier cell, and the previous text must parse
                        // as a BigDecimal.
                        row1.createCell(col).setCellValue("" + (amountCell == null ? amount : amount.add(new BigDecimal(amountCell.getStringCellValue()))));
                        row1.createCell(col + 1).setCellValue("" + (taxCell == null ? tax : tax.add(new BigDecimal(taxCell.getStringCellValue()))));
                    }
                    // Reverse totals collect every record whose reverse amount with tax is
                    // non-null, whether or not that record was placed in a month column.
                    if (details.getReverseRedNotificationAmountWithTax() != null) {
                        reverTaxAmount = reverTaxAmount.add(details.getReverseRedNotificationTaxAmount()); //总反冲税额
                        reverAmountWithTax = reverAmountWithTax.add(details.getReverseRedNotificationAmountWithTax());//总反冲价税合计
                        reverMonths.add(details.getRedDate());//反冲申请日期集合
                    }
                }
                // Columns 84 to 86 exist only for rows with at least one red record, otherwise
                // they stay absent; the third joins the reverse record dates with commas in list
                // order.
                row1.createCell(84).setCellValue(reverAmountWithTax == null ? "" : String.valueOf(reverAmountWithTax));//总反冲价税合计
                row1.createCell(85).setCellValue(reverTaxAmount == null ? "" : String.valueOf(reverTaxAmount));//总反冲税额
                row1.createCell(86).setCellValue(String.join(",", reverMonths));//反冲申请日期集合
            }
            //获取反冲列的单元格

            row1.createCell(87).setCellValue(mapList.get(i).getCheckBalanceAmount() == null ? "" : String.valueOf(mapList.get(i).getCheckBalanceAmount()));

            // Columns 87 to 91 are written for every row, with empty text standing for null.
            row1.createCell(88).setCellValue(mapList.get(i).getApplyAmount() == null ? "" : String.valueOf(mapList.get(i).getApplyAmount()));

            row1.createCell(89).setCellValue(mapList.get(i).getDealTime() == null ? "" : String.valueOf(mapList.get(i).getDealTime()));

            row1.createCell(90).setCellValue(mapList.get(i).getUnsettledAmountWithTax() == null ? "" : String.valueOf(mapList.get(i).getUnsettledAmountWithTax()));

            row1.createCell(91).setCellValue(mapList.get(i).getUnsettledTaxAmount() == null ? "" : String.valueOf(mapList.get(i).getUnsettledTaxAmount()));

        }
    }

    /**
     * Public so the statistic header can be written without createExcel; it fills row 0 of the
     * given sheet with the REPORT_AGGREMENT_EPD_STATISTIC_TITLE labels in the given style.
     */
    public static void reportAESTitle(Sheet sheet0, CellStyle titleCell) {
        // 生成表格第一行的 标题信息
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.REPORT_AGGREMENT_EPD_STATISTIC_TITLE);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
    }

    /**
     * Writes one row per element starting at startRow, so a caller can append a batch below an
     * earlier one by passing the next free row index. On a streaming sheet, startRow must lie
     * above any row already flushed.
     */
    public static void reportAESCell(int startRow, Sheet sheet0, List list, CellStyle titleCell) {
        // 转化数据类型
        List<ReportAggrementEpdStatistic> mapList = list;
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + startRow);
            ReportAggrementEpdStatistic info = mapList.get(i);

            row1.createCell(0).setCellValue(info.getCompanyCode());
            row1.createCell(1).setCellValue(info.getSubject());
            row1.createCell(2).setCellValue(info.getAllocation());
            row1.createCell(3).setCellValue(info.getCertificateNo());
            row1.createCell(4).setCellValue(info.getBusinessScope());
            row1.createCell(5).setCellValue(info.getCertificateType());
            row1.createCell(6).setCellValue(info.getPostingDate());
            row1.createCell(7).setCellValue(info.getCertificateDate());
            row1.createCell(8).setCellValue(info.getAccountingCode());

            // Amount fields go through bigDecimalToString, so null becomes empty text and values
            // keep their BigDecimal scale.
            row1.createCell(9).setCellValue(bigDecimalToString(info.getStandardCurrencyAmount()));
            row1.createCell(10).setCellValue(info.getStandardCurrency());
            row1.createCell(11).setCellValue(info.getTaxCode());
            row1.createCell(12).setCellValue(info.getClearCertificate());
            row1.createCell(13).setCellValue(info.getProfitCenter());
            row1.createCell(14).setCellValue(info.getDuan());
            row1.createCell(15).setCellValue(info.getTextContent());
            row1.createCell(16).setCellValue(info.getReverseSubjectType());
            row1.createCell(17).setCellValue(info.getReverseSubjectAccount());
            row1.createCell(18).setCellValue(info.getPartner());
            row1.createCell(19).setCellValue(info.getCertificateTitle());
            row1.createCell(20).setCellValue(info.getReferenceCodeBt1());
            row1.createCell(21).setCellValue(info.getReferenceCodeTt1());
            row1.createCell(22).setCellValue(info.getReferenceCode1());
            row1.createCell(23).setCellValue(info.getReferenceCode2());
            row1.createCell(24).setCellValue(info.getReference());
            row1.createCell(25).setCellValue(info.getInvoiceReference());
            // Dates, judgement and deal month are passed as returned, with no formatting applied
            // here.
            row1.createCell(26).setCellValue(info.getSapCertificateDate());
            row1.createCell(27).setCellValue(info.getJudge());
            row1.createCell(28).setCellValue(info.getDealMonth());

            row1.createCell(29).setCellValue(bigDecimalToString(info.getTaxAmount()));
            row1.createCell(30).setCellValue(info.getLinkIndex());
            row1.createCell(31).setCellValue(bigDecimalToString(info.getAggrementRedTaxAmount()));
            row1.createCell(32).setCellValue(bigDecimalToString(info.getAdjustmentTaxAmount()));
            row1.createCell(33).setCellValue(info.getPaperDate());
            row1.createCell(34).setCellValue(bigDecimalToString(info.getUpgradesAggrementRedTaxAmount()));
            row1.createCell(35).setCellValue(bigDecimalToString(info.getUpgradesAdjustmentTaxAmount()));
            row1.createCell(36).setCellValue(info.getUpgradesPaperDate());

            // The pre, ppa and ck fields are handed to setCellValue directly, unlike the
            // BigDecimal amounts around them.
            row1.createCell(37).setCellValue(info.getPreSpeDrawFirst());
            row1.createCell(38).setCellValue(info.getPreAdjustmentTaxAmountFirst());
            row1.createCell(39).setCellValue(info.getPrePaperDateFirst());
            row1.createCell(40).setCellValue(info.getPreSpeDrawSecond());
            row1.createCell(41).setCellValue(info.getPreAdjustmentTaxAmountSecond());
            row1.createCell(42).setCellValue(info.getPrePaperDateSecond());
            row1.createCell(43).setCellValue(bigDecimalToString(info.getEpdRedTaxAmount()));
            row1.createCell(44).setCellValue(bigDecimalToString(info.getEpdAdjustmentTaxAmount()));
            row1.createCell(45).setCellValue(info.getEpdPaperDate());
            row1.createCell(46).setCellValue(bigDecimalToString(info.getUpgradesEpdRedTaxAmount()));
            row1.createCell(47).setCellValue(bigDecimalToString(info.getUpgradesEpdAdjustmentTaxAmount()));
            row1.createCell(48).setCellValue(info.getUpgradesEpdPaperDate());

            row1.createCell(49).setCellValue(info.getPreEpdSpeDraw());
            row1.createCell(50).setCellValue(info.getPreEpdAdjustmentTaxAmount());
            row1.createCell(51).setCellValue(info.getPreEpdPaperDate());
            row1.createCell(52).setCellValue(info.getPpa());
            row1.createCell(53).setCellValue(info.getPpaAdjustmentTaxAmount());
            row1.createCell(54).setCellValue(info.getPpaPaperDate());

            // Three reverse blocks follow, each with amount, date, re-tax, total adjustment and
            // paper date; only the suffix Second or Third tells them apart.
            row1.createCell(55).setCellValue(bigDecimalToString(info.getReverseTaxAmount()));
            row1.createCell(56).setCellValue(info.getReverseDate());
            row1.createCell(57).setCellValue(bigDecimalToString(info.getReTaxAmount()));
            row1.createCell(58).setCellValue(bigDecimalToString(info.getTotalAdjustmentTaxAmount()));
            row1.createCell(59).setCellValue(info.getRePaperDate());
            row1.createCell(60).setCellValue(info.getCkBkAmount());
            row1.createCell(61).setCellValue(info.getHAdjustmentTaxAmount());
            row1.createCell(62).setCellValue(info.getHPaperDate());

            row1.createCell(63).setCellValue(bigDecimalToString(info.getReverseTaxAmountSecond()));
            row1.createCell(64).setCellValue(info.getReverseDateSecond());
            row1.createCell(65).setCellValue(bigDecimalToString(info.getReTaxAmountSecond()));
            row1.createCell(66).setCellValue(bigDecimalToString(info.getTotalAdjustmentTaxAmountSecond()));
            row1.createCell(67).setCellValue(info.getRePaperDateSecond());

            row1.createCell(68).setCellValue(bigDecimalToString(info.getReverseTaxAmountThird()));
            row1.createCell(69).setCellValue(info.getReverseDateThird());
            row1.createCell(70).setCellValue(bigDecimalToString(info.getReTaxAmountThird()));
            row1.createCell(71).setCellValue(bigDecimalToString(info.getTotalAdjustmentTaxAmountThird()));
            row1.createCell(72).setCellValue(info.getRePaperDateThird());

            // Check balance, apply tax and deal date, then the closing balance and difference
            // figures up to column 80.
            row1.createCell(73).setCellValue(bigDecimalToString(info.getCheckBalanceTaxAmount()));
            row1.createCell(74).setCellValue(bigDecimalToString(info.getApplyTaxAmount()));
            row1.createCell(75).setCellValue(info.getDealDate());

            row1.createCell(76).setCellValue(bigDecimalToString(info.getBalance()));
            row1.createCell(77).setCellValue(bigDecimalToString(info.getUnSettleAmount()));
            row1.createCell(78).setCellValue(bigDecimalToString(info.getUnInvoiceAmount()));
            row1.createCell(79).setCellValue(bigDecimalToString(info.getBlueOffsetAmount()));
            row1.createCell(80).setCellValue(bigDecimalToString(info.getDifferenceAmount()));
        }
    }

    //reportAES sheet0导出
    private static void reportAES(Sheet sheet0, List list, CellStyle titleCell) {
        // Header first, then data from row 1; callers using the two public helpers directly need
        // the same order and starting row.
        reportAESTitle(sheet0, titleCell);
        reportAESCell(1, sheet0, list, titleCell);

    }


    /**
     * Null becomes an empty string; otherwise BigDecimal.toString keeps the scale, so 12.30 stays
     * 12.30, and it can use exponent form for some values, such as 1E+3.
     */
    private static String bigDecimalToString(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "";
        }
        return bigDecimal.toString();
    }

    /**
     * list must hold at least two lists: element 0 with ReportChcJvInvoiceVO rows for the summary
     * sheet, and element 1 with ChcJvInvoiceVO rows split over three invoice sheets by tax rate;
     * any further elements are ignored.
     */
    private static void reportChcJvInvoice(Workbook workbook, Sheet sheet0, List list, CellStyle titleCell) {
        // Sheet 0 becomes the CHC&JV blue invoice list, and three sheets are added for the 0 and 9
        // percent invoices and two 13 percent special-invoice sheets.
        workbook.setSheetName(0, "CHC&JV蓝字发票清单");
        Sheet sheet1 = workbook.createSheet("0%9%增值税发票");
        Sheet sheet2 = workbook.createSheet("13%增值税专用发票（1）");
        Sheet sheet3 = workbook.createSheet("13%增值税专用发票（2）");

        // sheet0 - 表头
        Row sheet0Row0 = sheet0.createRow(0);
        // Summary header on sheet 0, then one row per summary element from row 1.
        List<String> strings = Arrays.asList(ExcelTypeConfig.REPORT_CHC_JV_INVOICE_TITLE_SHEET0);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = sheet0Row0.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
        //sheet0 - 数据
        // 转化数据类型
        List<ReportChcJvInvoiceVO> rList = (List<ReportChcJvInvoiceVO>) list.get(0);

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");

        // 添加数据
        for (int i = 0; i < rList.size(); i++) {
            // Each summary row holds invoice and bill totals, their differences, three payments, a
            // total and a check amount.
            Row row = sheet0.createRow(i + 1);
            ReportChcJvInvoiceVO info = rList.get(i);

            row.createCell(0).setCellValue(info.getJv());
            row.createCell(1).setCellValue(info.getInvoiceAmountWithoutTax());
            row.createCell(2).setCellValue(info.getInvoiceTaxAmount());
            row.createCell(3).setCellValue(info.getBillAmountWithoutTax());
            row.createCell(4).setCellValue(info.getBillTaxAmount());
            row.createCell(5).setCellValue(info.getDiffInvoiceAmountWithoutTax());
            row.createCell(6).setCellValue(info.getDiffInvoiceTaxAmount());
            row.createCell(7).setCellValue(info.getFirstPayment());
            row.createCell(8).setCellValue(info.getSecondPayment());
            row.createCell(9).setCellValue(info.getThirdPayment());
            row.createCell(10).setCellValue(info.getTotalAmount());
            row.createCell(11).setCellValue(info.getCheckAmount());
        }


        // sheet1-3 表头
        Row sheet1Row0 = sheet1.createRow(0);
        Row sheet2Row0 = sheet2.createRow(0);
        Row sheet3Row0 = sheet3.createRow(0);
        // Sheets 1 to 3 share one title list, written into all three header rows by the same loop.
        List<String> strings123 = Arrays.asList(ExcelTypeConfig.REPORT_CHC_JV_INVOICE_TITLE_SHEET123);
        for (int i = 0; i < strings123.size(); i++) {
           Cell cell = sheet1Row0.createCell(i);
           cell.setCellValue(strings123.get(i));
           cell.setCellStyle(titleCell);
            cell = sheet2Row0.createCell(i);
            cell.setCellValue(strings123.get(i));
            cell.setCellStyle(titleCell);
            cell = sheet3Row0.createCell(i);
            cell.setCellValue(strings123.get(i));
            cell.setCellStyle(titleCell);
        }

        // sheet1-3 数据
        List<ChcJvInvoiceVO> cjiList =(List<ChcJvInvoiceVO>) list.get(1);
        // Each sheet has its own next-row counter starting under its header; rowDeal returns the
        // incremented value, which is stored back here.
        int sheet1RowIndex = 1;
        int sheet2RowIndex = 1;
        int sheet3RowIndex = 1;
        for (int i = 0; i < cjiList.size(); i++) {
            ChcJvInvoiceVO info = cjiList.get(i);
            String taxRateStr = info.getTaxRate();
            // An invoice with an empty or null tax rate is skipped and appears on no sheet.
            if (StringUtils.isEmpty(taxRateStr)) {
                continue;
            }
            // The rate text is parsed as a fraction and compared exactly: 0.09 and 0.090 parse to
            // the same double and match, 9 does not match, and text such as 9% throws
            // NumberFormatException and fails the whole export.
            double taxRate = Double.parseDouble(taxRateStr);
            // Rates 0 and 0.09 go to sheet 1; a rate other than 0, 0.09 or 0.13, for example 0.06,
            // is written nowhere.
            if (0 == taxRate || 0.09 == taxRate) {
                sheet1RowIndex = rowDeal(info, sheet1, sheet1RowIndex);
            }else if (0.13 == taxRate){
                // 13 percent rows alternate by num parity: an odd num such as 3 gives 4, remainder
                // 0, and goes to sheet 2; an even num such as 4 gives 5, remainder 1, and goes to
                // sheet 3.
                if (((info.getNum() + 1) % 2) == 0) {
                    sheet2RowIndex = rowDeal(info, sheet2, sheet2RowIndex);
                }else {
                    sheet3RowIndex = rowDeal(info, sheet3, sheet3RowIndex);
                }
            }
        }

    }

    /**
     * Writes one invoice at row index and puts index itself in column 0 as a running number, so
     * the first data row of each sheet shows 1; returns index + 1 for the caller's counter.
     */
    private static int rowDeal(ChcJvInvoiceVO vo, Sheet sheet, int index) {
        Row row = sheet.createRow(index);
        // The running number is written as a numeric cell, while the fields after it are passed as
        // the getters return them.
        row.createCell(0).setCellValue(index);
        row.createCell(1).setCellValue(vo.getInvoiceType());
        row.createCell(2).setCellValue(vo.getInvoiceCode());
        row.createCell(3).setCellValue(vo.getInvoiceNo());
        row.createCell(4).setCellValue(vo.getSubmitStatus());
        row.createCell(5).setCellValue(vo.getMachineNo());
        row.createCell(6).setCellValue(vo.getJvCode());
        row.createCell(7).setCellValue(vo.getPurchaserName());
        row.createCell(8).setCellValue(vo.getPurchaserTaxNo());
        row.createCell(9).setCellValue(vo.getPurchaserAddrTel());
        row.createCell(10).setCellValue(vo.getPurchaserBankInfo());
        row.createCell(11).setCellValue(vo.getAmountWithoutTax());
        row.createCell(12).setCellValue(vo.getTaxRate());
        row.createCell(13).setCellValue(vo.getTaxAmount());
        row.createCell(14).setCellValue(vo.getAmountWithTax());
        row.createCell(15).setCellValue(vo.getPaperDrewDate());
        row.createCell(16).setCellValue(vo.getTaxPeriod());
        row.createCell(17).setCellValue(vo.getCargoName());
        row.createCell(18).setCellValue(vo.getInvoicerName());
        row.createCell(19).setCellValue(vo.getCashierName());
        row.createCell(20).setCellValue(vo.getCheckerName());
        row.createCell(21).setCellValue(vo.getStatus());
        row.createCell(22).setCellValue(vo.getSalesBillNo());
        row.createCell(23).setCellValue(vo.getRelevancyPeriod());
        row.createCell(24).setCellValue(vo.getRemark());
        // Returning the next free index keeps the three sheet counters separate, even though the
        // 13 percent rows alternate between sheets.
        return index + 1;
    }

    /**
     * Inter-company invoice export, one row per ReportJvChcInterInvoiceVO under a single header
     * row.
     */
    private static void reportJvChcInterInvoice(Sheet sheet0, List list, CellStyle titleCell) {
        // sheet0 - 表头
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.REPORT_JV_CHC_INTER_INVOICE_TITLE);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
        //sheet0 - 数据
        // 转化数据类型
        List<ReportJvChcInterInvoiceVO> mapList = list;

        // 其他格式及替换
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);

            ReportJvChcInterInvoiceVO info = mapList.get(i);
            // Invoice type and the other fields are written as returned, with no enum lookup in
            // this writer.
            row1.createCell(0).setCellValue(info.getInvoiceType());
            row1.createCell(1).setCellValue(info.getGoodsName());
            row1.createCell(2).setCellValue(info.getSellerJv());
            row1.createCell(3).setCellValue(info.getSellerStoreNo());
            row1.createCell(4).setCellValue(info.getSellerTaxNo());
            row1.createCell(5).setCellValue(info.getSellerName());
            row1.createCell(6).setCellValue(info.getPurchaserJv());
            row1.createCell(7).setCellValue(info.getPurchaserStoreNo());
            row1.createCell(8).setCellValue(info.getPurchaserTaxNo());
            row1.createCell(9).setCellValue(info.getPurchaserName());
            row1.createCell(10).setCellValue(info.getInvoiceCode());
            row1.createCell(11).setCellValue(info.getInvoiceNo());
            row1.createCell(12).setCellValue(info.getInvoiceDate());
            row1.createCell(13).setCellValue(info.getTaxRate());
            row1.createCell(14).setCellValue(info.getTaxAmount());
            row1.createCell(15).setCellValue(info.getAmountWithoutTax());
            row1.createCell(16).setCellValue(info.getAmountWithTax());
            row1.createCell(17).setCellValue(info.getTaxCode());
            row1.createCell(18).setCellValue(info.getExt1());
            row1.createCell(19).setCellValue(info.getRemark());
            // Column 20 always holds an empty string, so the cell exists without data.
            row1.createCell(20).setCellValue("");
            row1.createCell(21).setCellValue(info.getQsStatus());
            row1.createCell(22).setCellValue(info.getQsDate());
            row1.createCell(23).setCellValue(info.getAuthStatus());
            row1.createCell(24).setCellValue(info.getAuthDate());
            row1.createCell(25).setCellValue(info.getInvoiceStatus());
        }
    }

    /**
     * Aging statistic export: one row per ReportAgingStatisticVO, ending with the total aging and
     * seven aging buckets.
     */
    private static void reportAgingStatistic(Sheet sheet0, List list, CellStyle titleCell) {
        // sheet0 - 表头
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.REPORT_AGING_STATISTIC_TITLE);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
        //sheet0 - 数据
        List<ReportAgingStatisticVO> mapList = list;
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);
            ReportAgingStatisticVO info = mapList.get(i);
            row1.createCell(0).setCellValue(info.getPeriod());
            row1.createCell(1).setCellValue(info.getPostingDate());
            row1.createCell(2).setCellValue(info.getCertificateNo());
            row1.createCell(3).setCellValue(info.getBlueInvoiceNo());
            row1.createCell(4).setCellValue(info.getAggrementNo());
            row1.createCell(5).setCellValue(info.getSupplierNo());
            row1.createCell(6).setCellValue(info.getIsRedInvoiceGroup());
            row1.createCell(7).setCellValue(info.getSupplierName());
            row1.createCell(8).setCellValue(info.getUnsettledTaxAmount());
            row1.createCell(9).setCellValue(info.getPendingRemark());
            // The aging total and the buckets from 0 to 30 days through over 360 days are written
            // as supplied; nothing here checks that they add up.
            row1.createCell(10).setCellValue(info.getAging());
            row1.createCell(11).setCellValue(info.getAging0To30());
            row1.createCell(12).setCellValue(info.getAging31To60());
            row1.createCell(13).setCellValue(info.getAging61To90());
            row1.createCell(14).setCellValue(info.getAging91To120());
            row1.createCell(15).setCellValue(info.getAging121To180());
            row1.createCell(16).setCellValue(info.getAging181To360());
            row1.createCell(17).setCellValue(info.getAgingGt360());
        }
    }

    /**
     * Same layout as the inter-company invoice export, except column 1 holds the settlement number
     * instead of the goods name, and column 20 gets no cell at all.
     */
    private static void reportMTRJvInterInvoice(Sheet sheet0, List list, CellStyle titleCell) {
        // sheet0 - 表头
        Row row = sheet0.createRow(0);
        List<String> strings = Arrays.asList(ExcelTypeConfig.REPORT_MTR_JV_INTER_INVOICE_TITLE);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));
            cell.setCellStyle(titleCell);
        }
        //sheet0 - 数据
        // 转化数据类型
        List<ReportMTRJvInterInvoiceVO> mapList = list;

        // 添加数据
        for (int i = 0; i < mapList.size(); i++) {
            Row row1 = sheet0.createRow(i + 1);

            ReportMTRJvInterInvoiceVO info = mapList.get(i);
            row1.createCell(0).setCellValue(info.getInvoiceType());
            row1.createCell(1).setCellValue(info.getSettlementNo());
            row1.createCell(2).setCellValue(info.getSellerJv());
            row1.createCell(3).setCellValue(info.getSellerStoreNo());
            row1.createCell(4).setCellValue(info.getSellerTaxNo());
            row1.createCell(5).setCellValue(info.getSellerName());
            row1.createCell(6).setCellValue(info.getPurchaserJv());
            row1.createCell(7).setCellValue(info.getPurchaserStoreNo());
            row1.createCell(8).setCellValue(info.getPurchaserTaxNo());
            row1.createCell(9).setCellValue(info.getPurchaserName());
            row1.createCell(10).setCellValue(info.getInvoiceCode());
            row1.createCell(11).setCellValue(info.getInvoiceNo());
            row1.createCell(12).setCellValue(info.getInvoiceDate());
            row1.createCell(13).setCellValue(info.getTaxRate());
            row1.createCell(14).setCellValue(info.getTaxAmount());
            row1.createCell(15).setCellValue(info.getAmountWithoutTax());
            row1.createCell(16).setCellValue(info.getAmountWithTax());
            row1.createCell(17).setCellValue(info.getTaxCode());
            row1.createCell(18).setCellValue(info.getExt1());
            row1.createCell(19).setCellValue(info.getRemark());
            // Status fields resume at column 21 after the gap at 20, keeping the positions of the
            // other inter-company export.
            row1.createCell(21).setCellValue(info.getQsStatus());
            row1.createCell(22).setCellValue(info.getQsDate());
            row1.createCell(23).setCellValue(info.getAuthStatus());
            row1.createCell(24).setCellValue(info.getAuthDate());
            row1.createCell(25).setCellValue(info.getInvoiceStatus());
        }
    }
}
