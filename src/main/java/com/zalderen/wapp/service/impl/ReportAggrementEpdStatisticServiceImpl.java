/*
 * Loads three kinds of uploaded spreadsheets into the agreement and EPD tax report table, answers
 * paged and count queries over it, and writes it out as spreadsheets. Each upload streams its
 * sheet through XssfSheetReaderUtils into an anonymous ExcelReturnInterface callback, which turns
 * raw rows into ReportAggrementEpdStatistic objects with one of the three *ExcelToList parsers.
 * The main upload hands each batch to the shared thread pool. The two tax uploads update rows
 * directly, then start a thread that recomputes totals for every posting month they touched. Query
 * results and the periodic export pass through dealResult, which trims dates and rebuilds the link
 * index. The many update methods pass a month argument straight to mapper statements of the same
 * name.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.FtpConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.AggrementRedJlEntity;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;
import com.zalderen.wapp.mapper.first.ReportAggrementEpdStatisticMapper;
import com.zalderen.wapp.quartz.ReportAggrementEpdStatisticQuartz;
import com.zalderen.wapp.request.ReportAggrementEpdStatisticRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportAggrementEpdStatisticService;
import com.zalderen.wapp.taskthread.ReportAggrementEpdStatisticThread;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;
import com.zalderen.wapp.util.SFTPUtils;
import com.zalderen.wapp.util.excelUtil.ExcelReturnInterface;
import com.zalderen.wapp.util.excelUtil.XssfSheetReaderUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @describe 协议和EPD税务报表
 */
@Service
public class ReportAggrementEpdStatisticServiceImpl extends ServiceImpl<ReportAggrementEpdStatisticMapper, ReportAggrementEpdStatistic> implements ReportAggrementEpdStatisticService {

    private final static Logger log = LoggerFactory.getLogger(ReportAggrementEpdStatisticServiceImpl.class);

    /**
     * Runs every query and update in this class; all upload writes and month recalculations go
     * through it.
     */
    @Autowired
    private ReportAggrementEpdStatisticMapper reportAggrementEpdStatisticMapper;

    /**
     * Its updateTotal is called with a month prefix pattern such as "202206%" after each tax
     * upload.
     */
    @Autowired
    private ReportAggrementEpdStatisticQuartz reportAggrementEpdStatisticQuartz;
    /**
     * Supplies the directory that produceReportAES writes its export file to.
     */
    @Autowired
    private NasConfig nasConfig;
    /**
     * Supplies the remote directory that produceAggrementReport uploads its files to.
     */
    @Autowired
    private FtpConfig ftpConfig;
    /**
     * Records each finished upload through uploadExcel and each on-demand export through
     * exportExcel, under the caller's token.
     */
    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Shared by every upload: 100 fixed workers and a queue of 10 tasks. When all workers are busy
     * and the queue is full, the reading thread runs the task itself, so no batch is lost.
     */
    private ThreadPoolExecutor taskPool = new ThreadPoolExecutor(100, 100, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), new ThreadPoolExecutor.CallerRunsPolicy());


    /**
     * Adds the derived filter entries to a map already filled from the request, overwriting keys
     * of the same name. The posting date arrives as "start,end": "20220101,20220131" gives
     * startPostingDate 20220101 and endPostingDate 20220131, and a value without a comma throws
     * ArrayIndexOutOfBoundsException. The mixed date gets a trailing "%" for a prefix match, so
     * "202206" becomes "202206%". Text content and certificate title are wrapped and escaped by
     * handleName for a contains match.
     */
    private void queryCondition(Map<String, String> map, ReportAggrementEpdStatisticRequest params) {
        if (!StringUtils.isEmpty(params.getPostingDate())) {
            String[] postingDates = params.getPostingDate().split(",");
            map.put("startPostingDate", postingDates[0]);
            map.put("endPostingDate", postingDates[1]);
        }
        if (!StringUtils.isEmpty(params.getMixedDate())) {
            map.put("mixedDate", params.getMixedDate() + "%");
        }
        if (!StringUtils.isEmpty(params.getTextContent())) {
            map.put("textContent", handleName(params.getTextContent()));
        }
        if (!StringUtils.isEmpty(params.getCertificateTitle())) {
            map.put("certificateTitle", handleName(params.getCertificateTitle()));
        }
    }

    @Override
    public PageUtils queryRAESPage(ReportAggrementEpdStatisticRequest params) {
        // The request is round-tripped through JSON so that its properties become map entries the
        // mapper can read as parameters; queryCondition then adds the derived entries.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // Only the page query sets this entry; queryRAESCount and produceReportAES leave it out,
        // and its effect is decided in the mapper SQL.
        map.put("tureOrfalse", true);
        queryCondition(map, params);
        // The count comes first, and the row query runs only when the count is positive; otherwise
        // an empty list is returned with the paging fields.
        Integer count = reportAggrementEpdStatisticMapper.selectAllCountByParam(map);
        List<ReportAggrementEpdStatistic> reportList = null;
        if (null != count && count > 0) {
            reportList = reportAggrementEpdStatisticMapper.selectMapsByParams(map);
        } else {
            reportList = new ArrayList<>(0);
        }
        dealResult(reportList);
        PageUtils rpage = new PageUtils();
        rpage.setList(reportList);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division gives the page count: 45 rows with a page size of 20 give (45 + 19) /
        // 20 = 3 pages, and 0 rows give 0 pages.
        int totalpage = (count + params.getPageSize() - 1) / (params.getPageSize());
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * Rewrites rows in place for display; a null or empty list is left as it is. The listed date
     * fields keep their first six characters, so "20220615" becomes "202206", and a non-empty
     * value shorter than six characters throws StringIndexOutOfBoundsException. The posting date
     * is then reformatted, and the link index is rebuilt from it.
     */
    private void dealResult(List<ReportAggrementEpdStatistic> list) {
        //数据的简单处理
        if (list != null && list.size() > 0) {
            for (ReportAggrementEpdStatistic r : list) {
                if (!StringUtils.isEmpty(r.getPaperDate())) {
                    r.setPaperDate(r.getPaperDate().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getReverseDate())) {
                    r.setReverseDate(r.getReverseDate().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getRePaperDate())) {
                    r.setRePaperDate(r.getRePaperDate().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getReverseDateSecond())) {
                    r.setReverseDateSecond(r.getReverseDateSecond().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getRePaperDateSecond())) {
                    r.setRePaperDateSecond(r.getRePaperDateSecond().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getReverseDateThird())) {
                    r.setReverseDateThird(r.getReverseDateThird().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getRePaperDateThird())) {
                    r.setRePaperDateThird(r.getRePaperDateThird().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getDealDate())) {
                    r.setDealDate(r.getDealDate().substring(0, 6));
                }
                if (!StringUtils.isEmpty(r.getPpaPaperDate())) {
                    r.setPpaPaperDate(r.getPpaPaperDate().substring(0, 6));
                }
                // The stored posting date must be exactly yyyyMMdd, or DateTimeParseException is
                // thrown. This conversion has to run before the link index below, because
                // getExcelDateNum is told to parse the yyyy-MM-dd form.
                if (!StringUtils.isEmpty(r.getPostingDate())) {
                    r.setPostingDate(LocalDate.parse(r.getPostingDate(), DateTimeFormatter.ofPattern("yyyyMMdd")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                }
                if (!StringUtils.isEmpty(r.getCertificateNo()) && !StringUtils.isEmpty(r.getReference()) && !StringUtils.isEmpty(r.getPostingDate())) {
                    // Certificate "100", reference "R1" and posting date 2022-06-15 give the link
                    // index "100R144727", using the day serial from getExcelDateNum.
                    r.setLinkIndex(r.getCertificateNo() + r.getReference() + getExcelDateNum(r.getPostingDate(), "yyyy-MM-dd"));
                }
            }
        }

    }

    /**
     * Counts the days from 1900-01-01 to the given date and adds 2, which gives the spreadsheet
     * 1900 date serial for dates from March 1900 on. For example, 2022-06-15 is 44725 days after
     * 1900-01-01, so the result is "44727". getDateForFormat reverses this. A date that does not
     * match dateFmt throws DateTimeParseException.
     */
    private static String getExcelDateNum(String date, String dateFmt) {
        LocalDate orignDate = LocalDate.parse("19000101", DateTimeFormatter.ofPattern("yyyyMMdd"));
        LocalDate postingDate = LocalDate.parse(date, DateTimeFormatter.ofPattern(dateFmt));
        return String.valueOf(orignDate.until(postingDate, ChronoUnit.DAYS) + 2);
    }

    /**
     * For each batch of rows the reader delivers, the callback parses the main sheet, collects a
     * set of lookup keys and a set of posting months, and submits one
     * ReportAggrementEpdStatisticThread task. The method returns once reading and the upload
     * record are done; submitted tasks may still be running.
     */
    @Override
    public void uploadMain(String filename, InputStream is, HttpServletResponse response, String token) {
        ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface() {
            @Override
            public void readExcelDate(List<List<String>> rowList) {
                // Rows dropped by mainExcelToList (empty or EPD reference, empty posting date, or
                // a parse error) never reach the key set or the task.
                List<ReportAggrementEpdStatistic> list = mainExcelToList(rowList);
                Iterator<ReportAggrementEpdStatistic> iterator = list.iterator();
                // A HashSet of HashMaps compares by content, so rows that share certificate
                // number, reference and posting date produce a single key.
                Set<Map<String, String>> queryKey = new HashSet<Map<String, String>>();
                /*计算需要*/
                Set<String> postDateMonthSet = new HashSet<String>();
                while(iterator.hasNext()){
                    // mainExcelToList keeps only rows with a posting date; one shorter than six
                    // characters throws before the batch is submitted. "20220615" adds "202206".
                    ReportAggrementEpdStatistic info = iterator.next();
                        /*计算需要*/
                        postDateMonthSet.add(info.getPostingDate().substring(0,6));
                        // The keys are column names, so the task receives ready-made match
                        // conditions for each row.
                        Map<String, String> queryMap = new HashMap<String, String>();
                        queryMap.put("certificate_no", info.getCertificateNo());
                        queryMap.put("reference", info.getReference());
                        queryMap.put("posting_date", info.getPostingDate());
                        queryKey.add(queryMap);

                }
                // The list and both sets are new for each batch, so each task has its own data.
                // Under CallerRunsPolicy a full pool runs the task on this reading thread, which
                // slows reading instead of dropping the batch.
                taskPool.execute(new ReportAggrementEpdStatisticThread(queryKey, list, postDateMonthSet));
            }
        };
        // Any exception from reading or recording is logged and rethrown as a RuntimeException, so
        // the upload is recorded only when the whole sheet has been read.
        try {
            long startTime = System.currentTimeMillis();    //获取开始时间
            log.info("协议和EPD税务报表主信息导入，开始时间：" + startTime);

            XssfSheetReaderUtils.startReadExcel(is, excelReturnInterface, 1000, 1);

            long costTime = System.currentTimeMillis() - startTime;
            log.info("协议和EPD税务报表主信息导入,耗时：" + costTime);
            //导入文件记录
            String condition = JSON.toJSONString("params");
            String path = "upload";
            // Records the file under the caller's token with the fixed path "upload".
            baseReportExportService.uploadExcel(token, condition, path, filename);
        } catch (Exception e) {
            log.error("读取excel异常：{}", e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates the un-settled amount row by row on the reading thread, in the order the rows
     * arrive. The month set is shared by every batch of this upload. The finally block starts its
     * recalculation thread even when reading fails, so months updated before the failure still get
     * their totals recomputed.
     */
    @Override
    public void uploadTax(String filename, InputStream is, HttpServletResponse response, String token) {
        // One set for the whole upload. Only the reading thread fills it, and the finally thread
        // reads it only after reading has ended.
        Set<String> postDateMonthSet = new HashSet<String>();
        ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface() {
            @Override
            public void readExcelDate(List<List<String>> rowList) {
                List<ReportAggrementEpdStatistic> list = taxExcelToList(rowList);
                //逐条更新
                for (ReportAggrementEpdStatistic reportAggrementEpdStatistic : list) {
                    // Rows without an amount, a link index or a posting date are logged and not
                    // written.
                    if((reportAggrementEpdStatistic.getUnSettleAmount()==null||StringUtils.isEmpty(reportAggrementEpdStatistic.getLinkIndex())||StringUtils.isEmpty(reportAggrementEpdStatistic.getPostingDate()))){
                        log.warn("未结款协议税金表信息导入-----链接索引（{}）、未结款协议税金（{}）存在空值",reportAggrementEpdStatistic.getLinkIndex(),reportAggrementEpdStatistic.getUnSettleAmount());
                    }else{
                        // The posting date here has already been normalised to yyyyMMdd where
                        // getDateForFormat recognised it, so the first six characters are the
                        // month, for example "202206".
                        postDateMonthSet.add( reportAggrementEpdStatistic.getPostingDate().substring(0, 6) );
                        log.info("未结款协议税金表信息导入-----certificate_no（{}）、reference（{}）、posting_date（{}）、un_settle_amount（{}）",
                                reportAggrementEpdStatistic.getCertificateNo(),
                                reportAggrementEpdStatistic.getReference(),
                                reportAggrementEpdStatistic.getPostingDate(),
                                reportAggrementEpdStatistic.getUnSettleAmount());
                        // One mapper statement per row; the columns it matches and sets are
                        // defined in the mapper SQL.
                        reportAggrementEpdStatisticMapper.updateReportAES(reportAggrementEpdStatistic);
                    }
                }
            }
        };
        try {
            long startTime = System.currentTimeMillis();    //获取开始时间
            log.info("未结款协议税金表信息导入，开始时间：" + startTime);

            XssfSheetReaderUtils.startReadExcel(is, excelReturnInterface, 1000, 1);

            long costTime = System.currentTimeMillis() - startTime;
            log.info("未结款协议税金表信息导入,耗时：" + costTime);
            //导入文件记录
            String condition = JSON.toJSONString("params");
            String path = "upload";
            baseReportExportService.uploadExcel(token, condition, path, filename);
        } catch (Exception e) {
            log.error("读取excel异常：{}", e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        }finally {
            // Starts a separate thread for each upload, outside the pool. It calls updateTotal
            // once per distinct month with a trailing "%" as a prefix pattern, and does nothing
            // when no row was written.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String postDateMonth : postDateMonthSet) {
                        reportAggrementEpdStatisticQuartz.updateTotal(postDateMonth + "%");
                    }
                }
            }).start();
        }
    }

    /**
     * Updates the check-balance tax amount, the apply tax amount and the deal date row by row on
     * the reading thread. As in uploadTax, the posting months touched are gathered across all
     * batches, and their totals are recomputed on a new thread after reading, even when reading
     * fails.
     */
    @Override
    public void uploadCheckTaxAmount(String filename, InputStream is,
                                     HttpServletResponse response, String token) {
        // Shared across batches. It is filled only for rows that were actually written, so months
        // whose rows were all skipped are not recomputed.
        Set<String> postDateMonthSet = new HashSet<String>();
        ExcelReturnInterface excelReturnInterface = new ExcelReturnInterface() {
            @Override
            public void readExcelDate(List<List<String>> rowList) {
                List<ReportAggrementEpdStatistic> list = taxAmountExcelToList(rowList);
                Iterator<ReportAggrementEpdStatistic> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ReportAggrementEpdStatistic info = iterator.next();
                    // && binds tighter than ||. A row is skipped when its link index or posting date
                    // is empty, or when both amounts are null and the deal date is empty.
                    if ((info.getCheckBalanceTaxAmount() == null && info.getApplyTaxAmount() == null && StringUtils.isEmpty(info.getDealDate())
                            || StringUtils.isEmpty(info.getLinkIndex()) || StringUtils.isEmpty(info.getPostingDate()))) {
                        log.warn("调账税额表信息导入-----链接索引（{}）、损益调账税额（{}）、直接申报税额（{}）、处理日期（{}）存在空值",
                                info.getLinkIndex(), info.getCheckBalanceTaxAmount(), info.getApplyTaxAmount(),
                                info.getDealDate());
                    } else {
                        // Only rows that pass the check above add a month and reach the update.
                        // For example, a row with an apply amount but an empty deal date is still
                        // written.
                        postDateMonthSet.add(info.getPostingDate().substring(0, 6));
                        reportAggrementEpdStatisticMapper.updateReportAES(info);
                    }
                }

            }
        };
        try {
            long startTime = System.currentTimeMillis();    //获取开始时间
            log.info("调账税额表信息导入，开始时间：" + startTime);

            XssfSheetReaderUtils.startReadExcel(is, excelReturnInterface, 1000, 1);

            long costTime = System.currentTimeMillis() - startTime;
            log.info("调账税额表信息导入,耗时：" + costTime);
            //导入文件记录
            String condition = JSON.toJSONString("params");
            String path = "upload";
            baseReportExportService.uploadExcel(token, condition, path, filename);
        } catch (Exception e) {
            log.error("读取excel异常：{}", e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Same recalculation as in uploadTax: one updateTotal call per distinct month, with
            // the "%" suffix, on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String postDateMonth : postDateMonthSet) {
                        reportAggrementEpdStatisticQuartz.updateTotal(postDateMonth + "%");
                    }
                }
            }).start();
        }
    }

    /**
     * Columns: 0 certificate number, 1 reference, 2 posting date, 3 check-balance tax amount, 4
     * apply tax amount, 5 deal date. A row with fewer than six cells or an invalid date throws; it
     * is logged and skipped, and the following rows are still parsed.
     */
    private List<ReportAggrementEpdStatistic> taxAmountExcelToList(List<List<String>> rowList) {
        // Rows are parsed one at a time inside the loop, so an error affects only the row that
        // caused it.
        List<ReportAggrementEpdStatistic> list = new ArrayList<>();
        int rowLength = rowList.size();
        for (int i = 0; i < rowLength; i++) {
            try {
                ReportAggrementEpdStatistic reportAggrementEpdStatistic = new ReportAggrementEpdStatistic();
                List<String> cellList = rowList.get(i);

                String certificateNo = cellList.get(0);
                reportAggrementEpdStatistic.setCertificateNo(certificateNo);
                String reference = cellList.get(1);
                reportAggrementEpdStatistic.setReference(reference);
                // The posting date is normalised before the link index joins it. For example,
                // "100", "R1" and "2022/6/15" give the posting date "20220615" and the link index
                // "100R120220615".
                String postingDate = getDateForFormat( cellList.get(2), "yyyyMMdd" );
                reportAggrementEpdStatistic.setPostingDate( postingDate);
                reportAggrementEpdStatistic.setLinkIndex( certificateNo+reference+postingDate);

                // Empty amounts and deal dates stay null, so they leave the stored values as they
                // are; non-numeric amounts become zero.
                String checkBalanceTaxAmountStr = cellList.get(3);
                // For example, "12.50" becomes 12.50 exactly, and a non-empty value that fails
                // isNumber, such as "n/a", becomes zero. An empty cell leaves the field null.
                if (!StringUtils.isEmpty(checkBalanceTaxAmountStr) && StringUtils.isNumber(checkBalanceTaxAmountStr)) {
                    BigDecimal checkBalanceTaxAmount = new BigDecimal(checkBalanceTaxAmountStr);
                    reportAggrementEpdStatistic.setCheckBalanceTaxAmount(checkBalanceTaxAmount);
                } else if (!StringUtils.isEmpty(checkBalanceTaxAmountStr)) {
                    BigDecimal checkBalanceTaxAmount = new BigDecimal(0);
                    reportAggrementEpdStatistic.setCheckBalanceTaxAmount(checkBalanceTaxAmount);
                }
                String applyTaxAmountStr = cellList.get(4);
                if (!StringUtils.isEmpty(applyTaxAmountStr) && StringUtils.isNumber(applyTaxAmountStr)) {
                    BigDecimal applyTaxAmount = new BigDecimal(applyTaxAmountStr);
                    reportAggrementEpdStatistic.setApplyTaxAmount(applyTaxAmount);
                } else if (!StringUtils.isEmpty(applyTaxAmountStr)) {
                    BigDecimal applyTaxAmount = new BigDecimal(0);
                    reportAggrementEpdStatistic.setApplyTaxAmount(applyTaxAmount);
                }
                // An empty deal date is stored as null, so the skip check in uploadCheckTaxAmount
                // treats it as missing.
                reportAggrementEpdStatistic.setDealDate( StringUtils.isEmpty(cellList.get(5)) ? null : cellList.get(5) );

                list.add(reportAggrementEpdStatistic);
            } catch (Exception e) {
                log.error("调账税额表信息导入 - excel转List异常:", e);
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Columns: 11 certificate number, 1 reference, 8 posting date, 13 un-settled amount (null when
     * empty, zero when not a number). Rows need at least 14 cells; a row that throws is logged and
     * skipped, and the following rows are still parsed.
     */
    private List<ReportAggrementEpdStatistic> taxExcelToList(List<List<String>> rowList) {
        // The same per-row error handling as taxAmountExcelToList, with a different column layout.
        List<ReportAggrementEpdStatistic> list = new ArrayList<>();
        int rowLength = rowList.size();
        for (int i = 0; i < rowLength; i++) {
            try {

                ReportAggrementEpdStatistic reportAggrementEpdStatistic = new ReportAggrementEpdStatistic();

                List<String> cellList = rowList.get(i);
                // The certificate number comes from column 11, while the reference comes from
                // column 1; together with the column 8 posting date they form the link index.
                String certificateNo = cellList.get(11);
                reportAggrementEpdStatistic.setCertificateNo(certificateNo);
                String reference = cellList.get(1);
                reportAggrementEpdStatistic.setReference(reference);
                String postingDate = getDateForFormat( cellList.get(8), "yyyyMMdd" );
                reportAggrementEpdStatistic.setPostingDate( postingDate );
                // For example, certificate "100", reference "R1" and posting cell "2022-06-15"
                // give "100R120220615".
                reportAggrementEpdStatistic.setLinkIndex(certificateNo+reference+postingDate);


                // An empty amount stays null, and uploadTax then skips the row with a warning
                // instead of writing it.
                String unSettleAmountStr = cellList.get(13);
                if (!StringUtils.isEmpty(unSettleAmountStr) && StringUtils.isNumber(unSettleAmountStr)) {
                    BigDecimal unSettleAmount = new BigDecimal(unSettleAmountStr);
                    reportAggrementEpdStatistic.setUnSettleAmount(unSettleAmount);
                } else if (!StringUtils.isEmpty(unSettleAmountStr)) {
                    BigDecimal unSettleAmount = new BigDecimal(0);
                    reportAggrementEpdStatistic.setUnSettleAmount(unSettleAmount);
                }

                list.add(reportAggrementEpdStatistic);
            } catch (Exception e) {
                log.error("未结款协议税金表信息导入 - excel转List异常:", e);
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Rows whose reference (column 24) is empty or contains "EPD", or whose posting date (column
     * 6) is empty, are dropped. Columns 0 to 29 are read without size checks, so each kept row
     * needs at least 30 cells. Columns 37 to 54 and 60 to 62 are guarded because a row may end
     * early. Columns 30 to 36 and 55 to 59 are not read. A row that throws (too few cells, an
     * invalid date) is logged and skipped, and the following rows are still parsed.
     */
    private List<ReportAggrementEpdStatistic> mainExcelToList(List<List<String>> rowList) {
        // Each row gets its own try block, so one malformed row does not stop the batch.
        List<ReportAggrementEpdStatistic> list = new ArrayList<>();
        for (int i = 0; i < rowList.size(); i++) {
            try {

                ReportAggrementEpdStatistic reportAggrementEpdStatistic = new ReportAggrementEpdStatistic();

                List<String> cellList = rowList.get(i);
                // The match is case-sensitive: a reference "EPD-001" drops the row, while
                // "epd-001" or "ABC" keep it. Checking column 24 first means a row shorter than 25
                // cells throws here and is logged.
                if(!StringUtils.isEmpty(cellList.get(24))&&cellList.get(24).indexOf("EPD") == -1&&!StringUtils.isEmpty(cellList.get(6))){
                    reportAggrementEpdStatistic.setCompanyCode(cellList.get(0));
                    reportAggrementEpdStatistic.setSubject(cellList.get(1));
                    reportAggrementEpdStatistic.setAllocation(cellList.get(2));
                    reportAggrementEpdStatistic.setCertificateNo(cellList.get(3));
                    reportAggrementEpdStatistic.setBusinessScope(cellList.get(4));
                    reportAggrementEpdStatistic.setCertificateType(cellList.get(5));
                    // Posting and certificate dates are normalised to yyyyMMdd by
                    // getDateForFormat; an unrecognised text is kept as it is.
                    reportAggrementEpdStatistic.setPostingDate(getDateForFormat(cellList.get(6), "yyyyMMdd"));
                    reportAggrementEpdStatistic.setCertificateDate(getDateForFormat(cellList.get(7), "yyyyMMdd"));
                    reportAggrementEpdStatistic.setAccountingCode(cellList.get(8));
                    String standardCurrencyAmountStr = cellList.get(9);
                    // Columns 9 and 29 default to zero when empty or not numeric, unlike the tax
                    // uploads, which leave an empty amount null.
                    if (!StringUtils.isEmpty(standardCurrencyAmountStr) && StringUtils.isNumber(standardCurrencyAmountStr)) {
                        BigDecimal standardCurrencyAmount = new BigDecimal(standardCurrencyAmountStr);
                        reportAggrementEpdStatistic.setStandardCurrencyAmount(standardCurrencyAmount);
                    } else {
                        BigDecimal standardCurrencyAmount = new BigDecimal(0);
                        reportAggrementEpdStatistic.setStandardCurrencyAmount(standardCurrencyAmount);
                    }
                    reportAggrementEpdStatistic.setStandardCurrency(cellList.get(10));
                    reportAggrementEpdStatistic.setTaxCode(cellList.get(11));
                    reportAggrementEpdStatistic.setClearCertificate(cellList.get(12));
                    reportAggrementEpdStatistic.setProfitCenter(cellList.get(13));
                    reportAggrementEpdStatistic.setDuan(cellList.get(14));
                    reportAggrementEpdStatistic.setTextContent(cellList.get(15));
                    reportAggrementEpdStatistic.setReverseSubjectType(cellList.get(16));
                    reportAggrementEpdStatistic.setReverseSubjectAccount(cellList.get(17));
                    reportAggrementEpdStatistic.setPartner(cellList.get(18));
                    reportAggrementEpdStatistic.setCertificateTitle(cellList.get(19));
                    reportAggrementEpdStatistic.setReferenceCodeBt1(cellList.get(20));
                    reportAggrementEpdStatistic.setReferenceCodeTt1(cellList.get(21));
                    reportAggrementEpdStatistic.setReferenceCode1(cellList.get(22));
                    reportAggrementEpdStatistic.setReferenceCode2(cellList.get(23));
                    reportAggrementEpdStatistic.setReference(cellList.get(24));
                    reportAggrementEpdStatistic.setInvoiceReference(cellList.get(25));
                    reportAggrementEpdStatistic.setSapCertificateDate(cellList.get(26));
                    reportAggrementEpdStatistic.setJudge(cellList.get(27));
                    reportAggrementEpdStatistic.setDealMonth(cellList.get(28));
                    String taxAmountStr = cellList.get(29);
                    if (!StringUtils.isEmpty(taxAmountStr) && StringUtils.isNumber(taxAmountStr)) {
                        BigDecimal taxAmount = new BigDecimal(taxAmountStr);
                        reportAggrementEpdStatistic.setTaxAmount(taxAmount);
                    } else {
                        BigDecimal taxAmount = new BigDecimal(0);
                        reportAggrementEpdStatistic.setTaxAmount(taxAmount);
                    }

                    // The link index uses the normalised yyyyMMdd posting date, for example "100"
                    // + "R1" + "20220615".
                    reportAggrementEpdStatistic.setLinkIndex(reportAggrementEpdStatistic.getCertificateNo() + reportAggrementEpdStatistic.getReference() + reportAggrementEpdStatistic.getPostingDate());

                    // The check size > n guards the read of index n. A row that ends early leaves
                    // the remaining optional fields unset (null) rather than throwing.
                    if (cellList.size() > 37) {
                        reportAggrementEpdStatistic.setPreSpeDrawFirst(cellList.get(37));
                    }
                    if (cellList.size() > 38) {
                        reportAggrementEpdStatistic.setPreAdjustmentTaxAmountFirst(cellList.get(38));
                    }
                    if (cellList.size() > 39) {
                        reportAggrementEpdStatistic.setPrePaperDateFirst(cellList.get(39));
                    }
                    if (cellList.size() > 40) {
                        reportAggrementEpdStatistic.setPreSpeDrawSecond(cellList.get(40));
                    }
                    if (cellList.size() > 41) {
                        reportAggrementEpdStatistic.setPreAdjustmentTaxAmountSecond(cellList.get(41));
                    }
                    if (cellList.size() > 42) {
                        reportAggrementEpdStatistic.setPrePaperDateSecond(cellList.get(42));
                    }
                    // Columns 43, 44, 46 and 47 are amounts that become zero when empty or not
                    // numeric, but only when the column exists. The other optional columns are
                    // stored as raw strings.
                    if (cellList.size() > 43) {
                        String epdRedTaxAmountStr = cellList.get(43);
                        if (!StringUtils.isEmpty(epdRedTaxAmountStr) && StringUtils.isNumber(epdRedTaxAmountStr)) {
                            BigDecimal epdRedTaxAmount = new BigDecimal(epdRedTaxAmountStr);
                            reportAggrementEpdStatistic.setEpdRedTaxAmount(epdRedTaxAmount);
                        } else {
                            reportAggrementEpdStatistic.setEpdRedTaxAmount(BigDecimal.ZERO);
                        }
                    }
                    if (cellList.size() > 44) {
                        String epdAdjustmentTaxAmountStr = cellList.get(44);
                        if (!StringUtils.isEmpty(epdAdjustmentTaxAmountStr) && StringUtils.isNumber(epdAdjustmentTaxAmountStr)) {
                            BigDecimal epdAdjustmentTaxAmount = new BigDecimal(epdAdjustmentTaxAmountStr);
                            reportAggrementEpdStatistic.setEpdAdjustmentTaxAmount(epdAdjustmentTaxAmount);
                        } else {
                            reportAggrementEpdStatistic.setEpdAdjustmentTaxAmount(BigDecimal.ZERO);
                        }
                    }
                    if (cellList.size() > 45) {
                        reportAggrementEpdStatistic.setEpdPaperDate(cellList.get(45));
                    }
                    if (cellList.size() > 46) {
                        String upgradesEpdRedTaxAmountStr = cellList.get(46);
                        if (!StringUtils.isEmpty(upgradesEpdRedTaxAmountStr) && StringUtils.isNumber(upgradesEpdRedTaxAmountStr)) {
                            BigDecimal upgradesEpdRedTaxAmount = new BigDecimal(upgradesEpdRedTaxAmountStr);
                            reportAggrementEpdStatistic.setUpgradesEpdRedTaxAmount(upgradesEpdRedTaxAmount);
                        } else {
                            reportAggrementEpdStatistic.setUpgradesEpdRedTaxAmount(BigDecimal.ZERO);
                        }
                    }
                    if (cellList.size() > 47) {
                        String upgradesEpdAdjustmentTaxAmountStr = cellList.get(47);
                        if (!StringUtils.isEmpty(upgradesEpdAdjustmentTaxAmountStr) && StringUtils.isNumber(upgradesEpdAdjustmentTaxAmountStr)) {
                            BigDecimal upgradesEpdAdjustmentTaxAmount = new BigDecimal(upgradesEpdAdjustmentTaxAmountStr);
                            reportAggrementEpdStatistic.setUpgradesEpdAdjustmentTaxAmount(upgradesEpdAdjustmentTaxAmount);
                        } else {
                            reportAggrementEpdStatistic.setUpgradesEpdAdjustmentTaxAmount(BigDecimal.ZERO);
                        }
                    }
                    if (cellList.size() > 48) {
                        reportAggrementEpdStatistic.setUpgradesEpdPaperDate(cellList.get(48));
                    }
                    if (cellList.size() > 49) {
                        reportAggrementEpdStatistic.setPreEpdSpeDraw(cellList.get(49));
                    }
                    if (cellList.size() > 50) {
                        reportAggrementEpdStatistic.setPreEpdAdjustmentTaxAmount(cellList.get(50));
                    }
                    if (cellList.size() > 51) {
                        reportAggrementEpdStatistic.setPreEpdPaperDate(cellList.get(51));
                    }
                    if (cellList.size() > 52) {
                        reportAggrementEpdStatistic.setPpa(cellList.get(52));
                    }
                    if (cellList.size() > 53) {
                        reportAggrementEpdStatistic.setPpaAdjustmentTaxAmount(cellList.get(53));
                    }
                    if (cellList.size() > 54) {
                        reportAggrementEpdStatistic.setPpaPaperDate(cellList.get(54));
                    }
                    if (cellList.size() > 60) {
                        reportAggrementEpdStatistic.setCkBkAmount(cellList.get(60));
                    }
                    if (cellList.size() > 61) {
                        reportAggrementEpdStatistic.setHAdjustmentTaxAmount(cellList.get(61));
                    }
                    if (cellList.size() > 62) {
                        reportAggrementEpdStatistic.setHPaperDate(cellList.get(62));
                    }

                    list.add(reportAggrementEpdStatistic);
                }
            } catch (Exception e) {
                log.error("协议和EPD税务报表主信息导入 - excel转List异常:", e);
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public int queryRAESCount(ReportAggrementEpdStatisticRequest params) {
        // Same filters as queryRAESPage and produceReportAES, without paging.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        queryCondition(map, params);
        // Unlike queryRAESPage, this puts no tureOrfalse entry into the map. The mapper's Integer
        // is unboxed into the int return.
        return reportAggrementEpdStatisticMapper.selectAllCountByParam(map);
    }

    @Override
    public void produceReportAES(ReportAggrementEpdStatisticRequest params, String token) {
        String downLoadfileName = "协议税务报表_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String uploadfileName = "produceReportAES-"+DateUtils.getStringDateShort();
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        queryCondition(map, params);
        List<ReportAggrementEpdStatistic> voList = reportAggrementEpdStatisticMapper.selectMapsByParams(map);
        dealResult(voList);
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(voList, ExcelTypeConfig.REPORT_AGGREMENT_EPD_STATISTIC_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

    /**
     * 读取单元格的值：日期格式化为yyyyMMdd，数字按flag决定是否取整。
     *
     * @param cell
     * @param flag 数字是否四舍五入取整
     * @return
     */
    private static String getCellValueByType(Cell cell, Boolean flag) {
        // A null cell gives "". A date-formatted numeric cell gives yyyyMMdd. A plain number gives
        // its rounded long when flag is true, so 12.5 becomes "13", or its double text otherwise,
        // so 3 becomes "3.0". A NaN value, or any type other than numeric and string, gives null.
        String returnValue = null;
        if (cell == null) {
            returnValue = "";
        } else {
            switch (cell.getCellTypeEnum()) {
                case NUMERIC:   //数字
                    if (DateUtil.isCellDateFormatted(cell)) {
                        Date date = cell.getDateCellValue();
                        returnValue = DateUtils.format(date, "yyyyMMdd");
                    } else {
                        double numericCellValue = cell.getNumericCellValue();
                        if (!Double.isNaN(numericCellValue)) {
                            if (flag) {
                                long round = Math.round(cell.getNumericCellValue());
                                returnValue = round + "";
                            } else {
                                returnValue = numericCellValue + "";
                            }
                        }
                    }
                    break;
                case STRING:    //字符串
                    returnValue = cell.getStringCellValue();
                    break;
                default:
                    break;
            }
        }
        return returnValue;
    }

    /**
     * Keeps the full double text; no rounding.
     */
    private static String getCellValueByType(Cell cell) {
        return getCellValueByType(cell, false);
    }


    /**
     * This and the following update methods pass the month string unchanged to the mapper
     * statement of the same name and return its int result. What each one computes is defined in
     * the mapper SQL.
     */
    @Override
    public int updateAggrementRedTaxAmount(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateAggrementRedTaxAmount(lastMonth);
    }

    @Override
    public int updateEpdRedTaxAmount(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateEpdRedTaxAmount(lastMonth);
    }

    @Override
    public int updateUnInvoiceAmount(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateUnInvoiceAmount(lastMonth);
    }

    @Override
    public int updateBlueOffsetAmount(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateBlueOffsetAmount(lastMonth);
    }

    @Override
    public int updateBalance(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateBalance(lastMonth);
    }

    @Override
    public int updateDifferenceAmount(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateDifferenceAmount(lastMonth);
    }

    @Override
    public int updateFirstReverse(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateFirstReverse(lastMonth);
    }

    @Override
    public int updateFirstReopen(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateFirstReopen(lastMonth);
    }

    @Override
    public int updateSecondReverse(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateSecondReverse(lastMonth);
    }

    @Override
    public int updateSecondReopen(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateSecondReopen(lastMonth);
    }

    @Override
    public int updateThirdReverse(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateThirdReverse(lastMonth);
    }

    @Override
    public int updateThirdReopen(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateThirdReopen(lastMonth);
    }

    @Override
    public int updateNull(String lastMonth) {
        return reportAggrementEpdStatisticMapper.updateNull(lastMonth);
    }

    /**
     * 将多种日期写法（yyyy-M-d、yyyy/M/d、M/d/yy、Excel日期序号）转换为目标格式
     *
     * @param dateStr
     * @param targetFormat
     * @return
     */
    private static String getDateForFormat(String dateStr, String targetFormat) {
        // Examples of each accepted form: "2022-6-5" gives "20220605", "2022/06/15" gives
        // "20220615", and "6/15/22" gives "20220615" (two-digit years land in 2000 to 2099).
        // "20220615" is returned as it is, without checking, and "44727" or "44727.0" gives
        // 2022-06-15. Any other text, including empty, is returned unchanged. A mixed form such as
        // "2022-6/5" passes the first pattern but neither inner one, so it is also returned
        // unchanged. A value that matches a pattern but is not a real date, such as "2022-13-01",
        // throws DateTimeParseException, which the callers catch per row.
        if (!StringUtils.isEmpty(dateStr) && dateStr.matches("\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}")) {
            if (dateStr.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                return LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-M-d")).format(DateTimeFormatter.ofPattern(targetFormat));
            } else if (dateStr.matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
                return LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy/M/d")).format(DateTimeFormatter.ofPattern(targetFormat));
            }
        } else {
            if (!StringUtils.isEmpty(dateStr) && dateStr.matches("\\d{1,2}/\\d{1,2}/\\d{2}")) {
                return LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("M/d/yy")).format(DateTimeFormatter.ofPattern(targetFormat));
            } else if (!StringUtils.isEmpty(dateStr) && dateStr.matches("\\d{8}")) {
                return dateStr;
            } else if (StringUtils.isNumber(dateStr) && dateStr.matches("\\d{5,6}(.0)?")) {
                // Reverses getExcelDateNum: minusDays(2 - 44727) is plusDays(44725) from
                // 1900-01-01, which gives 2022-06-15. Any decimal part is cut off by the int cast.
                return LocalDate.parse("19000101", DateTimeFormatter.ofPattern("yyyyMMdd")).minusDays(2 - ((int) Double.parseDouble(dateStr))).format(DateTimeFormatter.ofPattern(targetFormat));
            }
        }
        return dateStr;
    }

    public static void main(String[] args) {
        // Prints "20220606".
        System.out.println(getDateForFormat("2022-06-06", "yyyyMMdd"));
    }

    /**
     * Wraps the text in "%" for a contains match and escapes the LIKE wildcards with brackets, so
     * "a_b%" becomes "%a[_]b[%]%". "[" is replaced first so that the brackets added by the later
     * replacements are not escaped again. Null or empty input gives null.
     */
    private String handleName(String name){
        if(StringUtils.isEmpty(name)){
            return null;
        }
        return "%" + name.replace("[", "[[]").replace("_", "[_]").replace("%", "[%]").replace("^", "[^]") + "%";
    }

    /**
     * This and the methods below delegate straight to the mapper statement of the same name and
     * return its result unchanged.
     */
    @Override
    public List<String> getCalcPostDate(String yesterday) {
        return reportAggrementEpdStatisticMapper.getCalcPostDate(yesterday);
    }

    @Override
    public int updateBillDeduct(String lastMonth) {

        return reportAggrementEpdStatisticMapper.updateBillDeduct(lastMonth);
    }

    @Override
    public List<AggrementRedJlEntity> getRedLog(List<String> reportIds) {
        return reportAggrementEpdStatisticMapper.getRedLog(reportIds);
    }

    @Override
    public List<AggrementRedJlEntity> getRedLetterLog(List<String> reportIds) {
        return reportAggrementEpdStatisticMapper.getRedLetterLog(reportIds);
    }

    @Override
    public int updateCxCk(List<ReportAggrementEpdStatistic> statisticList) {
        return reportAggrementEpdStatisticMapper.updateCxCk(statisticList);
    }

    @Override
    public List<String> getReportIds(String lastMonth) {
        return reportAggrementEpdStatisticMapper.getReportIds(lastMonth);
    }

    /**
     * Spring injects both values from configuration, replacing the 1000 initialisers. The
     * placeholders have no default, so the properties must be set for the bean to be created.
     * PAGE_SIZE is the number of rows per query page, and MAX_PAGE is the number of pages per
     * file.
     */
    @Value("${quartz.AggrementReportQuartz.produce.pageSize}")
    int PAGE_SIZE = 1000;
    @Value("${quartz.AggrementReportQuartz.produce.maxPage}")
    int MAX_PAGE = 1000;

    @Override
    public void produceAggrementReport(String period) {
        // Writes the period's rows page by page into xlsx files of up to MAX_PAGE pages each, and
        // uploads each file over SFTP. An exception, or an upload that fails, is logged and ends the
        // run with that exception; files already uploaded stay.
        try{
            SXSSFWorkbook workbook = null;
            CellStyle cellStyle = null;
            String downloadFilename = null;
            Sheet sheet = null;

            Map<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("period",period);
            paramMap.put("pageSize",PAGE_SIZE);
            //当前excel数目
            int currExcelCount = 0;
            int nextExcelCount = 1;
            // Pages are fetched with period, pageSize and currPage. The count fixes the number of
            // pages: 2500 rows with a PAGE_SIZE of 1000 give (2500 + 999) / 1000 = 3 pages.
            int count = reportAggrementEpdStatisticMapper.selectReportAggrementCount(paramMap);
            int totalPage = (count + PAGE_SIZE - 1) / PAGE_SIZE;
            // "totalPage == 0" lets the body run once when there are no rows, so a file holding
            // only the title row is still built and uploaded. The empty page then ends the loop
            // through the break below.
            for (int page = 1; page <= totalPage || totalPage == 0; page++) {
                paramMap.put("currPage", page);
                List<ReportAggrementEpdStatistic> voList = null;
                if (count > 0) {
                    voList = reportAggrementEpdStatisticMapper.selectReportAggrement(paramMap);
                } else {
                    voList = new ArrayList<>();
                }
                //处理结果
                dealResult(voList);

                // A new workbook is opened only after the previous one has been uploaded, which is
                // what advances nextExcelCount. It opens for the very first file even when the
                // page is empty, and later only when the page has rows. Starting at 0 and 1, page
                // 1 opens file 1; after page MAX_PAGE is uploaded, the next page opens file 2.
                if(currExcelCount != nextExcelCount){
                    if(currExcelCount <= 0 || (voList != null && voList.size() != 0)){
                        currExcelCount++;
                        // SXSSF keeps 5000 rows in memory and flushes older rows to temporary
                        // files on disk.
                        workbook = new SXSSFWorkbook(5000);
                        //禁止压缩临时文件
                        workbook.setCompressTempFiles(false);
                        sheet = workbook.createSheet();
                        cellStyle = workbook.createCellStyle();
                        cellStyle.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
                        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                        ExcelUtils.reportAESTitle(sheet, cellStyle);
                        // Numbered names are used when the count reaches the capacity of one file.
                        // With PAGE_SIZE 1000 and MAX_PAGE 1000, a count of exactly 1,000,000
                        // already gives "_1", and smaller counts give one unnumbered file.
                        if(PAGE_SIZE * MAX_PAGE <= count) {
                            downloadFilename = "协议税务报表_" + period + "_" + currExcelCount + ".xlsx";
                        }
                        else {
                            downloadFilename = "协议税务报表_" + period + ".xlsx";
                        }
                    }
                }
                //每个excel内的行号从1开始计数
                ExcelUtils.reportAESCell( (page-1)*PAGE_SIZE+1-(currExcelCount-1)*PAGE_SIZE*MAX_PAGE,sheet, voList, cellStyle);

                // A workbook is written once it holds MAX_PAGE pages, or on the last page (short,
                // or full when the count is an exact multiple of PAGE_SIZE).
                if(page%MAX_PAGE==0 || voList==null || voList.size()<PAGE_SIZE || page == totalPage){
                    // The whole file is serialised into memory, and dispose then removes the
                    // temporary files SXSSF used for flushed rows. The upload reads from the
                    // in-memory copy, not from the workbook.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    workbook.write(out);
                    workbook.dispose();
                    ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
                    out.flush();
                    out.close();
                    // 数据写入ftp
                    String path = ftpConfig.getServerSavePath();
                    log.info("Excel文件生成成功,开始ftp上传文件，fileName={},servicePath={}>>>>>", downloadFilename, path);
                    // A false result turns into an IOException below, which ends the run through
                    // the outer catch.
                    SFTPUtils sftp = SFTPUtils.getInstance();
                    boolean upload = sftp.upload(path, downloadFilename, is);
                    log.info("ftp上传结果：{}",upload);
                    if (!upload) throw new IOException("ftp上传失败：" + downloadFilename);
                    // Advancing this makes the next page open a new workbook.
                    nextExcelCount++;
                }

                // A page shorter than PAGE_SIZE is the last one, and it has already been written
                // above. When the count is an exact multiple of PAGE_SIZE, the loop ends instead
                // through page == totalPage.
                if( voList == null || voList.size() < PAGE_SIZE ){
                    break;
                }
            }
        }catch(Exception e){
            log.error("协议税务报表 定期生成报表异常：{}", e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }


}
