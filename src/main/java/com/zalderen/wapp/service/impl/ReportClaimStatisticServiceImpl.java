/*
 * Imports monthly claim tax statistics from Excel into the claim statistic table, keyed by posting
 * month, blue invoice number and supplier number, and serves paged queries and Excel exports of
 * those rows with their red-letter detail rows attached. uploadMain reads full ledger sheets in
 * batches and hands each batch's inserts and updates to a thread pool. It waits for all batches,
 * runs the zero-tax-rate pass for the previous month, then records the upload. uploadChange reads
 * a shorter sheet and writes each batch on the reader thread, refreshing unsettled amounts from
 * deduct bills and recomputing unsettled tax for stored rows from red detail totals. Queries and
 * exports load main rows through the mapper, then fetch detail rows one main row at a time.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.FtpConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entity.ReportClaimStatisticBeanWithTaxRate;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.mapper.first.ReportClaimStatisticMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductMapper;
import com.zalderen.wapp.request.ReportClaimStatisticDetailsReq;
import com.zalderen.wapp.request.ReportClaimStatisticReq;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportClaimStatisticService;
import com.zalderen.wapp.taskthread.ReportClaimUploadMainExcelThread;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.MathUtils;
import com.zalderen.wapp.util.PageUtils;
import com.zalderen.wapp.util.excelUtil.ExcelReturnInterface;
import com.zalderen.wapp.util.excelUtil.XssfSheetReaderUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Extends the MyBatis-Plus ServiceImpl, but the methods below go through the injected mappers
 * directly rather than the inherited CRUD helpers.
 */
@Service
public class ReportClaimStatisticServiceImpl extends ServiceImpl<ReportClaimStatisticMapper, ReportClaimStatistic> implements ReportClaimStatisticService {

    private static final Logger log = LoggerFactory.getLogger(ReportClaimStatisticServiceImpl.class);

    @Autowired
    private ReportClaimStatisticMapper reportClaimStatisticMapper;
    @Autowired
    private ReportClaimRedStatisticMapper reportClaimRedStatisticMapper;
    /**
     * Deduct bill queries: uploadChange uses them for unsettled sums and
     * startSelectZeroTaxRateForInsert for zero-tax-rate rows.
     */
    @Autowired
    private TXfBillDeductMapper tXfBillDeductMapper;
    /**
     * Its URL is the directory that export(params, token) writes its file to before recording it.
     */
    @Autowired
    private NasConfig nasConfig;

    /**
     * Its server save path is the directory where the scheduled export() writes its files.
     */
    @Autowired
    private FtpConfig ftpConfig;
    /**
     * Records what this service does: uploadExcel after an import, exportExcel after a requested
     * export.
     */
    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * At most 10 threads run and 10 tasks wait in the queue. Once both are full, the submitting
     * thread runs the task itself, so no batch is rejected.
     */
    private ThreadPoolExecutor taskPool = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<>(10), new ThreadPoolExecutor.CallerRunsPolicy());


    /**
     * Cuts the list into consecutive chunks of at most len rows. The chunks are subList views of
     * the input, so the input must not be structurally changed while they are in use. Returns null
     * rather than an empty list for null or empty input or len below 1, and export() reads that
     * null as nothing to export.
     */
    public static List<List<ReportClaimStatistic>> splitList(List<ReportClaimStatistic> list, int len) {
        if (list == null || list.size() == 0 || len < 1) {
            return null;
        }

        List<List<ReportClaimStatistic>> result = new ArrayList<List<ReportClaimStatistic>>();

        int size = list.size();
        // Ceiling division, e.g. size 2500 and len 1000 give (2500 + 999) / 1000 = 3 chunks.
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            // The end index is capped at size, so in that example the last chunk covers indexes
            // 2000 to 2499.
            List<ReportClaimStatistic> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }

        return result;
    }

    @Override
    public void uploadMain(InputStream inputStream, String fileName, HttpServletResponse response, String token) {
        // Filled by the read callback, one future per batch, and drained after reading ends. The
        // callback adds to it, so it must exist before reading starts.
        List<Future<?>> writes = new ArrayList<>();
        ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface() {
            @Override
            public void readExcelDate(List<List<String>> cellList) {
                // excelToList drops rows with an empty posting month and rows that fail to parse,
                // so a batch can shrink or even be empty.
                List<ReportClaimStatistic> list = excelToList(cellList);
                //根据过账月(dateMonth)+蓝字发票号(blueInvoiceNo)+供应商编号（开票单位代码supplier_no） 对查询的list分组,如果包含数据则更新 不包含则插入
                Map<String, List<ReportClaimStatistic>> collect = list.stream().collect(Collectors.groupingBy(a -> a.getDateMonth() + "_" + a.getBlueInvoiceNo() + "_" + a.getSupplierNo()));
                // Each group key is split back into its three column values. For example
                // "202301_12345678_000123" gives date_month 202301, blue_invoice_no 12345678 and
                // supplier_no 000123.
                Set<String> mapKeys = collect.keySet();
                Set<Map<String, String>> queryKey = new HashSet<>();
                for (String key : mapKeys) {
                    Map<String, String> map = new HashMap<>();
                    List<String> strings = Arrays.asList(key.split("_"));
                    map.put("date_month", strings.get(0));
                    map.put("blue_invoice_no", strings.get(1));
                    map.put("supplier_no", strings.get(2));
                    queryKey.add(map);
                }
                // One lookup for the whole batch rather than one per key. The result serves as the
                // stored rows for these keys, and it goes to ReportClaimUploadMainExcelThread
                // along with the grouped new rows.
                List<ReportClaimStatistic> updateList = reportClaimStatisticMapper.selectListByKeyMap(queryKey);
                // The lookup runs on the reader thread, but the inserts and updates run later on
                // taskPool. uploadMain waits for them before the zero-rate pass and the upload
                // record.
                writes.add(taskPool.submit(new ReportClaimUploadMainExcelThread(updateList, collect)));
            }
        };
        try {
            // startReadExcel calls readExcelDate with the parsed rows. The futures are drained
            // only after it returns, because writes keeps growing while reading is under way.
            XssfSheetReaderUtils.startReadExcel(inputStream, excelReturnInterface, 1000, 1);
            for (Future<?> write : writes) {
                // Blocks until that batch's task ends. An exception from the task comes back
                // wrapped in an ExecutionException and lands in the catch below, so later steps
                // are skipped.
                write.get();
            }

            String lastMonth = DateUtils.getLastMonth();
            // Runs only after every batch has been stored. Rows it finds either update a stored
            // row with the same key or are inserted.
            startSelectZeroTaxRateForInsert(lastMonth);
            String condition = JSON.toJSONString("params");
            String path = "upload";
            baseReportExportService.uploadExcel(token, condition, path, fileName);

        } catch (Exception e) {
            // A failure in reading, in a batch's writes, in the zero-rate pass or in the upload
            // record skips the remaining steps and reaches the caller.
            log.error("读取excel异常：{}", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void uploadChange(InputStream inputStream, String fileName, HttpServletResponse response, String token) {
        ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface() {
            @Override
            public void readExcelDate(List<List<String>> cellList) {
                // Reads only columns 0 to 5. Rows with an empty posting month, or that fail to
                // parse, are skipped.
                List<ReportClaimStatistic> list = excelChangeToList(cellList);
                //根据过账月(dateMonth)+蓝字发票号(blueInvoiceNo)+供应商编号（开票单位代码supplier_no） 对查询的list分组,如果包含数据则更新 不包含则插入
                Map<String, List<ReportClaimStatistic>> collect = list.stream().collect(Collectors.groupingBy(a -> a.getDateMonth() + "_" + a.getBlueInvoiceNo() + "_" + a.getSupplierNo()));
                Set<String> mapKeys = collect.keySet();
                Set<Map<String, String>> queryKey = new HashSet<>();
                for (String key : mapKeys) {
                    Map<String, String> map = new HashMap<>();
                    List<String> strings = Arrays.asList(key.split("_"));
                    map.put("date_month", strings.get(0));
                    map.put("blue_invoice_no", strings.get(1));
                    map.put("supplier_no", strings.get(2));
                    queryKey.add(map);
                }
                // The same batch-wide lookup of stored rows as in uploadMain.
                List<ReportClaimStatistic> updateList = reportClaimStatisticMapper.selectListByKeyMap(queryKey);

                //获取需要更新的List根据过账月(dateMonth)+蓝字发票号(blueInvoiceNo)+供应商编号（开票单位代码supplier_no）
                Map<String, List<ReportClaimStatistic>> existingByKey = updateList.stream().collect(Collectors.groupingBy(a -> a.getDateMonth() + "_" + a.getBlueInvoiceNo() + "_" + a.getSupplierNo()));
                // Grouping the stored rows by the same key string lets each new group find its
                // stored row directly.
                Set<Map.Entry<String, List<ReportClaimStatistic>>> entries = collect.entrySet();
                Iterator<Map.Entry<String, List<ReportClaimStatistic>>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<ReportClaimStatistic>> next = iterator.next();
                    List<ReportClaimStatistic> value = next.getValue();
                    // Only the first row of each group is used. Further rows with the same key in
                    // the same batch are ignored.
                    ReportClaimStatistic newReport = value.get(0);

                    //获取需要更新的对象
                    List<ReportClaimStatistic> oldUpdateStatisticsList = existingByKey.get(next.getKey());


                    //查询未结算金额 并更新
                    Map queryDeductMap = DateUtils.getFistAndLastByString(newReport.getDateMonth(), "yyyyMM", "String", null);
                    // The deduct query takes camelCase keys on top of the map that DateUtils
                    // builds from the posting month, unlike the snake_case column names used for
                    // the statistic table.
                    queryDeductMap.put("blueInvoiceNo", newReport.getBlueInvoiceNo());
                    queryDeductMap.put("supplierNo", newReport.getSupplierNo());
                    ReportClaimStatisticBeanWithTaxRate unsettledSum = tXfBillDeductMapper.selectUnsettledSumByParams(queryDeductMap);
                    // On a null result the unsettled amounts stay null, since excelChangeToList
                    // never sets them.
                    if (unsettledSum != null) {
                        newReport.setUnsettledTaxAmount(unsettledSum.getUnsettledTaxAmount());
                        newReport.setUnsettledAmountWithTax(unsettledSum.getUnsettledAmountWithTax());
                    }
                    //oldUpdateStatisticsList如果是空的话，执行插入数据如果不是的话，取list的第一条执行更新操作
                    if (CollectionUtils.isEmpty(oldUpdateStatisticsList)) {
                        // A new key inserts a row carrying only the sheet fields plus any
                        // unsettled sums found.
                        reportClaimStatisticMapper.insert(newReport);
                    } else {
                        ReportClaimStatistic oldStatistic = oldUpdateStatisticsList.get(0);
                        //主键ID为更新的主键id
                        newReport.setId(oldStatistic.getId());
                        //未结算税额 = 索赔单主表税额 - SUM(申请红冲税额+系统重新生成的红字税额) - 供应商系统余额
                        BigDecimal checkBalanceAmount = newReport.getCheckBalanceAmount();
                        // A missing supplier balance counts as zero in the formula.
                        if (checkBalanceAmount == null) {
                            checkBalanceAmount = new BigDecimal(0);
                        }
                        // A stored row without a claim tax amount (e.g. from the zero-rate pass)
                        // counts as 0.
                        BigDecimal claimTaxAmount = oldStatistic.getClaimTaxAmount() == null ? new BigDecimal(0) : oldStatistic.getClaimTaxAmount(); //主表税额
                        // getAllDetailsAmount always returns a map, so for a stored row this
                        // formula replaces the unsettled tax taken from the deduct sum. For
                        // example, claim tax 100.00, detail tax 30.00 and balance 20.00 give
                        // 100.00 - 30.00 - 20.00 = 50.00. The result goes negative when details
                        // and balance exceed the claim tax.
                        Map<String, BigDecimal> allDetailsAmount = getAllDetailsAmount(newReport);
                        if (allDetailsAmount != null) {
                            BigDecimal detailsTaxAmount = allDetailsAmount.get("taxAmount") == null ? new BigDecimal(0) : allDetailsAmount.get("taxAmount");//明细税额合计
                            newReport.setUnsettledTaxAmount(claimTaxAmount.subtract(detailsTaxAmount).subtract(checkBalanceAmount));
                        }
                        reportClaimStatisticMapper.updateById(newReport);
                    }
                }
            }
        };
        try {
            // Exceptions from the callback, including its database writes, also end the read here.
            // The caller then gets a RuntimeException and no upload record is written.
            XssfSheetReaderUtils.startReadExcel(inputStream, excelReturnInterface, 1000, 1);
        } catch (Exception e) {
            log.error("读取excel异常：{}", e.getMessage());
            throw new RuntimeException(e);
        }
        // As in uploadMain, the upload record is written only when reading succeeds. The
        // condition is the JSON text of the literal word "params", not the request.
        String condition = JSON.toJSONString("params");
        String path = "upload";
        baseReportExportService.uploadExcel(token, condition, path, fileName);
    }

    @Override
    public void startSelectZeroTaxRateForInsert(String lastMonth) {
        log.info("开始查询[" + lastMonth + "]0税率已匹配红字单据的索赔单...");
        // Builds the deduct query bounds from the month string through DateUtils.
        Map queryDeductMap = DateUtils.getMounthFistAndLastByString(lastMonth, "yyyyMM", "String", "yyyy-MM-dd");
        List<ReportClaimStatistic> zeroTaxRateList = tXfBillDeductMapper.selecetZeroSumByParams(queryDeductMap);
        for (ReportClaimStatistic report : zeroTaxRateList) {
            // Every row from this pass gets the same fixed subject code.
            report.setSubject("2226020");
            String supplierNo = MathUtils.removeZero(report.getSupplierNo());
            String invoiceNo = MathUtils.removeZero(report.getBlueInvoiceNo());
            report.setSupplierDInvoice(supplierNo + invoiceNo);
            // dateMonth comes from each row's own deduct date, so a row is stored under that
            // date's month, which can differ from the lastMonth argument.
            String yyyyMM = DateUtils.format(report.getDeductDate(), "yyyyMM");
            log.info("蓝票号：{},dedectDate:{},年月{}", report.getBlueInvoiceNo(), report.getDeductDate(), yyyyMM);
            report.setDateMonth(yyyyMM);
            QueryWrapper<ReportClaimStatistic> wrapper = new QueryWrapper();
            // The lookup matches the supplierNo and blueInvoiceNo that are stored; only
            // supplierDInvoice uses the converted values.
            // MyBatis-Plus selectOne throws when more than one row matches, so this key must
            // identify at most one row.
            wrapper.eq("date_month", yyyyMM).eq("blue_invoice_no", report.getBlueInvoiceNo()).eq("supplier_no", report.getSupplierNo());
            ReportClaimStatistic insertOrUpdateEn = reportClaimStatisticMapper.selectOne(wrapper);
            if (insertOrUpdateEn == null) {
                // No stored row has this key, so the zero-rate row becomes a new row.
                reportClaimStatisticMapper.insert(report);
            } else {
                // A match keeps its id, and updateById overwrites it with the zero-rate values.
                report.setId(insertOrUpdateEn.getId());
                reportClaimStatisticMapper.updateById(report);
            }
        }
    }

    @Override
    public PageUtils queryList(ReportClaimStatisticReq params) {

        // A JSON round trip turns the request into a Map, so its field names become mapper
        // parameter names. The tureOrfalse flag is always true on this path.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        map.put("tureOrfalse", true);

        // dateMonth must be two months joined by a comma, e.g. "202201,202212" gives start 202201
        // and end 202212. An empty value adds no month range.
        if (!StringUtils.isEmpty(params.getDateMonth())) {
            List<String> dateMonthList = Arrays.asList(params.getDateMonth().split(","));
            map.put("startDateMonth", dateMonthList.get(0));
            map.put("endDateMonth", dateMonthList.get(1));
        }

        List<ReportClaimStatistic> list = reportClaimStatisticMapper.selectListByParams(map);
        Integer count = reportClaimStatisticMapper.selectCountByParams(map);

        // One detail query per main row, matched on invoice, supplier and posting month.
        for (ReportClaimStatistic statistic : list) {
            //查询子表明细
            Map queryMap = new HashMap();
            queryMap.put("blueInvoiceNo", statistic.getBlueInvoiceNo()); //蓝字发票号
            queryMap.put("supplierNo", statistic.getSupplierNo()); //供应商编号
            queryMap.put("dateMonth", statistic.getDateMonth()); //过账月
            List<ReportClaimRedStatistic> redStatistic = reportClaimRedStatisticMapper.selectDetailsList(queryMap);
            //设置子表明细到主表对象
            statistic.setRedStatisticsList(redStatistic);
        }

        PageUtils rpage = new PageUtils();
        rpage.setList(list);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        //求出最大页数
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    @Override
    public PageUtils queryDetailsList(ReportClaimStatisticDetailsReq params) {
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        List<ReportClaimRedStatistic> redStatistics = reportClaimRedStatisticMapper.selectDetailsList(map);
        Integer count = 0;
        if (!CollectionUtils.isEmpty(redStatistics)) {
            count = redStatistics.size();
        }
        PageUtils rpage = new PageUtils();
        rpage.setList(redStatistics);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        //求出最大页数
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    @Override
    public void export(ReportClaimStatisticReq params, String token) {
        String lastMonth = DateUtils.getLastMonth();
        String downLoadfileName = "索赔税务报表_" + lastMonth;
        String uploadfileName = "ReportClaimStatistic-" + DateUtils.getStringDateShort();

        List<String> dateMonthList = Arrays.asList(params.getDateMonth().split(","));
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        map.put("startDateMonth", dateMonthList.get(0));
        map.put("endDateMonth", dateMonthList.get(1));

        // All matching rows are loaded and each one gets its details before the workbook is
        // written.
        List<ReportClaimStatistic> voList = reportClaimStatisticMapper.selectListByParams(map);
        String path = nasConfig.getUrl();
        for (ReportClaimStatistic statistic : voList) {
            //查询子表明细
            Map queryMap = new HashMap();
            queryMap.put("blueInvoiceNo", statistic.getBlueInvoiceNo()); //蓝字发票号
            queryMap.put("supplierNo", statistic.getSupplierNo()); //供应商编号
            queryMap.put("dateMonth", statistic.getDateMonth()); //过账月
            List<ReportClaimRedStatistic> redStatistic = reportClaimRedStatisticMapper.selectDetailsList(queryMap);
            //设置子表明细到主表对象
            statistic.setRedStatisticsList(redStatistic);
        }
        // The file is written under the NAS URL first, then exportExcel records it with the
        // request JSON as its condition.
        ExcelUtils.createExcel(voList, ExcelTypeConfig.CLAIM_TAX_STATEMENT, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }


    @Override
    public void export() {
        log.info("开始导出20年索赔税务记录--->");
        // Row limit per workbook: 2,500,000 rows would give three files of 1,000,000, 1,000,000
        // and 500,000 rows.
        int maxListSize = 1000000;
        //查询所有近20年的数据
        Map map = new HashMap();
        map.put("startDateMonth", DateUtils.get20YearsMonth());
        map.put("endDateMonth", DateUtils.getLastMonth());
        // The whole range is loaded into memory before it is split.
        List<ReportClaimStatistic> allReportClaimStatisticList  = reportClaimStatisticMapper.selectListByParams(map);
        String path = ftpConfig.getServerSavePath();
        //拆分listSize等于100W
        List<List<ReportClaimStatistic>> splitList = splitList(allReportClaimStatisticList, maxListSize);
        //没有数据时不导出
        if (splitList == null) {
            return;
        }
        for (int i = 0; i < splitList.size(); i++) {
            List<ReportClaimStatistic> voList = splitList.get(i);
            for (ReportClaimStatistic statistic : voList) {
                //查询子表明细
                Map queryMap = new HashMap();
                queryMap.put("blueInvoiceNo", statistic.getBlueInvoiceNo()); //蓝字发票号
                queryMap.put("supplierNo", statistic.getSupplierNo()); //供应商编号
                queryMap.put("dateMonth", statistic.getDateMonth()); //过账月
                List<ReportClaimRedStatistic> redStatistic = reportClaimRedStatisticMapper.selectDetailsList(queryMap);
                //设置子表明细到主表对象
                statistic.setRedStatisticsList(redStatistic);
            }
            String lastMonth = DateUtils.getLastMonth();
            String fileName = "索赔税务报表_" + lastMonth;
            //如果只有一个文件
            if (splitList.size() == 1) {
                ExcelUtils.createExcel(voList, ExcelTypeConfig.CLAIM_TAX_STATEMENT, fileName, path, "FTP");
            } else {
                ExcelUtils.createExcel(voList, ExcelTypeConfig.CLAIM_TAX_STATEMENT, fileName + "_" + i, path, "FTP");
            }
        }
    }

    /**
     * Maps a ledger sheet by zero-based column: 0 to 26 in order, 28 for the blue invoice, 29 for
     * the supplier and 30 for the supplier name. Column 27 is not read. A row is kept only if
     * column 26, the posting month, is non-empty.
     */
    private List<ReportClaimStatistic> excelToList(List<List<String>> rowList) {
        List<ReportClaimStatistic> list = new ArrayList<>();
        for (int i = 0; i < rowList.size(); i++) {
            try {
                List<String> cellList = rowList.get(i);
                String cell = cellList.get(26);
                if (StringUtils.isEmpty(cell)) {
                    //不处理
                } else {
                    ReportClaimStatistic reportClaimStatistic = new ReportClaimStatistic();
                    reportClaimStatistic.setCompanyCode(cellList.get(0));
                    reportClaimStatistic.setSubject(cellList.get(1));
                    reportClaimStatistic.setAllocation(cellList.get(2));
                    reportClaimStatistic.setCertificateNo(cellList.get(3));
                    reportClaimStatistic.setBusinessScope(cellList.get(4));
                    reportClaimStatistic.setCertificateType(cellList.get(5));
                    reportClaimStatistic.setPostingDate(cellList.get(6));
                    reportClaimStatistic.setCertificateDate(cellList.get(7));
                    reportClaimStatistic.setAccountingCode(cellList.get(8));
                    //标准货币金额
                    if (StringUtils.isEmpty(cellList.get(9))) {
                    } else {
                        // new BigDecimal throws on non-numeric text, and the catch below then
                        // drops the whole row. The amount keeps the scale written in the sheet.
                        reportClaimStatistic.setStandardCurrencyAmount(new BigDecimal(cellList.get(9)));
                    }
                    reportClaimStatistic.setStandardCurrency(cellList.get(10));
                    reportClaimStatistic.setTaxCode(cellList.get(11));
                    reportClaimStatistic.setClearCertificate(cellList.get(12));
                    reportClaimStatistic.setProfitCenter(cellList.get(13));
                    reportClaimStatistic.setDuan(cellList.get(14));
                    reportClaimStatistic.setTextContent(cellList.get(15));
                    reportClaimStatistic.setReverseSubjectType(cellList.get(16));
                    reportClaimStatistic.setReverseSubjectAccount(cellList.get(17));
                    reportClaimStatistic.setPartner(cellList.get(18));
                    reportClaimStatistic.setCertificateTitle(cellList.get(19));
                    reportClaimStatistic.setReferenceCodeBt1(cellList.get(20));
                    reportClaimStatistic.setReferenceCodeTt1(cellList.get(21));
                    reportClaimStatistic.setReferenceCode1(cellList.get(22));
                    reportClaimStatistic.setReferenceCode2(cellList.get(23));
                    reportClaimStatistic.setReference(cellList.get(24));
                    reportClaimStatistic.setInvoiceReference(cellList.get(25));
                    //过账月
                    reportClaimStatistic.setDateMonth(cellList.get(26));

                    //蓝字发票号
                    String invoiceNo = "";
                    String supNo = "";
                    // Stored as read: the invoice number is not padded or trimmed.
                    invoiceNo = cellList.get(28);
                    reportClaimStatistic.setBlueInvoiceNo(invoiceNo);

                    //供应商编号
                    if (cellList.get(29).length() < 6) {
                        //补零
                        DecimalFormat zeroPadFormat = new DecimalFormat("000000");
                        // Short supplier numbers are left-padded to six digits, e.g. "123" becomes
                        // "000123". Integer.valueOf throws on non-digits, which drops the row.
                        // Numbers of six or more characters are kept as is.
                        supNo = zeroPadFormat.format(Integer.valueOf(cellList.get(29)));
                    } else {
                        supNo = cellList.get(29);
                    }
                    reportClaimStatistic.setSupplierNo(supNo);
                    //供应商名称
                    reportClaimStatistic.setSupplierName(cellList.get(30));
                    // The combined value uses the padded supplier number followed by the invoice
                    // number.
                    reportClaimStatistic.setSupplierDInvoice(supNo + invoiceNo);
                    list.add(reportClaimStatistic);
                }
            } catch (Exception e) {
                // A bad cell or short row skips that row only; the rest of the batch is read.
                log.error("parse excel file error :", e);
            }
        }
        return list;
    }

    /**
     * Maps a change sheet by zero-based column: 0 posting month, 1 blue invoice, 2 supplier, 3
     * supplier balance, 4 claim amount and 5 the value passed to setDealTime. A row is kept only
     * if column 0 is non-empty.
     */
    private List<ReportClaimStatistic> excelChangeToList(List<List<String>> rowList) {
        List<ReportClaimStatistic> list = new ArrayList<>();
        for (int i = 0; i < rowList.size(); i++) {
            try {
                List<String> cellList = rowList.get(i);
                String cell = cellList.get(0);
                if (StringUtils.isEmpty(cell)) {
                    //不处理
                } else {
                    ReportClaimStatistic reportClaimStatistic = new ReportClaimStatistic();
                    //过账月
                    reportClaimStatistic.setDateMonth(cellList.get(0));
                    //蓝字发票号
                    String invoiceNo = "";
                    String supNo = "";
                    reportClaimStatistic.setBlueInvoiceNo(cellList.get(1));
                    //供应商编号
                    if (cellList.get(2).length() < 6) {
                        //补零
                        DecimalFormat zeroPadFormat = new DecimalFormat("000000");
                        // The same six-digit padding as excelToList, so keys from both sheets
                        // match for short numeric supplier numbers.
                        supNo = zeroPadFormat.format(Integer.valueOf(cellList.get(2)));
                        reportClaimStatistic.setSupplierNo(supNo);
                    } else {
                        reportClaimStatistic.setSupplierNo(cellList.get(2));
                    }
                    //供应商系统余额
                    if (StringUtils.isEmpty(cellList.get(3))) {
                        //不处理
                    } else {
                        // Rounded to two decimals half up, e.g. "12.345" becomes 12.35.
                        // Non-numeric text drops the row.
                        reportClaimStatistic.setCheckBalanceAmount(new BigDecimal(cellList.get(3)).setScale(2,BigDecimal.ROUND_HALF_UP));
                    }
                    //索赔单金额
                    if (StringUtils.isEmpty(cellList.get(4))) {
                    } else {
                        // The claim amount is rounded the same way.
                        reportClaimStatistic.setApplyAmount(new BigDecimal(cellList.get(4)).setScale(2,BigDecimal.ROUND_HALF_UP));
                    }
                    //处理方式
                    reportClaimStatistic.setDealTime(cellList.get(5));
                    list.add(reportClaimStatistic);
                }
            } catch (Exception e) {
                // As in excelToList, a failure skips that row only.
                log.error("parse excel file error :", e);
            }
        }
        return list;
    }

    /**
     * 获取所有红字明细的含税金额合计和税额合计
     */
    private Map<String, BigDecimal> getAllDetailsAmount(ReportClaimStatistic domain) {
        // Matches detail rows on the same three columns as the statistic key. Null amounts are
        // skipped, and when there are no details both totals are zero. The map always holds both
        // keys, though uploadChange reads only taxAmount.
        QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper();
        wrapper.eq("date_month", domain.getDateMonth()).eq("blue_invoice_no", domain.getBlueInvoiceNo()).eq("supplier_no", domain.getSupplierNo());
        List<ReportClaimRedStatistic> redStatisticList = reportClaimRedStatisticMapper.selectList(wrapper);

        BigDecimal countAmountWithTax = new BigDecimal("0");
        BigDecimal countTaxAmount = new BigDecimal("0");
        for (ReportClaimRedStatistic redStatistic : redStatisticList) {
            if (redStatistic.getApplyRedNotificationAmountWithTax() != null) {
                countAmountWithTax = countAmountWithTax.add(redStatistic.getApplyRedNotificationAmountWithTax());
            }
            if (redStatistic.getReverseRedNotificationAmountWithTax() != null) {
                countAmountWithTax = countAmountWithTax.add(redStatistic.getReverseRedNotificationAmountWithTax());
            }
            if (redStatistic.getApplyRedNotificationTaxAmount() != null) {
                countTaxAmount = countTaxAmount.add(redStatistic.getApplyRedNotificationTaxAmount());
            }
            if (redStatistic.getReverseRedNotificationTaxAmount() != null) {
                countTaxAmount = countTaxAmount.add(redStatistic.getReverseRedNotificationTaxAmount());
            }
        }
        Map returnMap = new HashMap();
        returnMap.put("amountWithTax", countAmountWithTax);
        returnMap.put("taxAmount", countTaxAmount);
        return returnMap;
    }
}
