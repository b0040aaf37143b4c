/*
 * Produces the aging statistic report, either as one page of rows or as an Excel file plus a
 * notification record. Both paths turn the request into a parameter Map through a JSON round trip
 * and use claim queries for type "1" and aggrement queries for type "2"; any other type yields an
 * empty list. dealResult measures each row's days from its posting date to the last day of the
 * period month, files the unsettled tax amount into one aging bucket and relabels the red-invoice
 * flag. queryPage counts before loading; produceReportAgingStatistic loads all rows, writes the
 * workbook to the NAS path and hands off to BaseReportExportService.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entityVO.ReportAgingStatisticVO;
import com.zalderen.wapp.mapper.first.ReportAgingStatisticMapper;
import com.zalderen.wapp.request.ReportAgingStatisticRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportAgingStatisticService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportAgingStatisticServiceImpl implements ReportAgingStatisticService {
    private static final Logger log = LoggerFactory.getLogger(ReportAgingStatisticServiceImpl.class);
    @Autowired
    private ReportAgingStatisticMapper reportAgingStatisticMapper;
    @Autowired
    private NasConfig nasConfig;
    @Autowired
    private BaseReportExportService baseReportExportService;


    @Override
    public PageUtils queryPage(ReportAgingStatisticRequest params) {
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // The paged query adds this flag to its mapper parameters; the map built in
        // produceReportAgingStatistic does not carry it.
        map.put("tureOrfalse", true);
        Integer count = 0;
        List<ReportAgingStatisticVO> list = new ArrayList<>(0);
        if ("1".equals(params.getType())) {
            count = reportAgingStatisticMapper.selectClaimAllCountByParam(map);
            // Rows are fetched only when the count is positive, so an empty result skips the list
            // query.
            if (null != count && count > 0) {
                list = reportAgingStatisticMapper.selectClaimMapsByParams(map);
            }
        } else if ("2".equals(params.getType())) {
            count = reportAgingStatisticMapper.selectAggrementAllCountByParam(map);
            if (null != count && count > 0) {
                list = reportAgingStatisticMapper.selectAggrementMapsByParams(map);
            }
        }
        this.dealResult(params.getPeriod(), list);

        PageUtils rpage = new PageUtils();
        rpage.setList(list);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division: count 45 with page size 10 gives (45 + 9) / 10 = 5 pages, and count 0
        // gives 0; a page size of 0 throws ArithmeticException.
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * Mutates the rows in place; ym must be a yyyyMM period, which gets 01 appended and is moved
     * to that month's last day, so a February period in a non-leap year ends on the 28th.
     */
    private void dealResult(String ym, List<ReportAgingStatisticVO> list) {
        //列表非空时处理
        if (list != null && list.size() > 0) {
            //账期月末日期
            LocalDate lastymDate = LocalDate.parse(ym + "01",
                    DateTimeFormatter.ofPattern("yyyyMMdd")).with(TemporalAdjusters.lastDayOfMonth());
            list.forEach(t -> {
                // Rows with an empty posting date are left as the mapper returned them, including
                // their red-invoice flag and buckets.
                if (!StringUtils.isEmpty(t.getPostingDate())) {
                    //过帐日期
                    String postDateStr = t.getPostingDate();
                    String format = "yyyyMMdd";
                    // Patterns are tried in order; with java.time, "M" and "d" accept one or two
                    // digits and "yy" reads a two-digit year as 2000 to 2099.
                    if (postDateStr.matches("^(\\d{1,2}/\\d{1,2}/\\d{2})$")) {
                        format = "M/d/yy";
                    } else if (postDateStr.matches("^(\\d{1,2}/\\d{1,2}/\\d{4})$")) {
                        format = "M/d/yyyy";
                    } else if (postDateStr.matches("^(\\d{8})$")) {
                        format = "yyyyMMdd";
                    } else if (postDateStr.matches("^(\\d{4}-\\d{1,2}-\\d{1,2})$")) {
                        format = "yyyy-M-d";
                    } else if (postDateStr.matches("^(\\d{4}/\\d{1,2}/\\d{1,2})$")) {
                        format = "yyyy/M/d";
                    } else {
                        // An unrecognised posting date is replaced by today in yyyyMMdd, which
                        // matches the default format, so its aging counts from today.
                        postDateStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                    }
                    // Flag "0" becomes 否 and "1" becomes 是; anything else, null included, becomes
                    // an empty string.
                    if ("0".equals(t.getIsRedInvoiceGroup())) {
                        t.setIsRedInvoiceGroup("否");
                    } else if ("1".equals(t.getIsRedInvoiceGroup())) {
                        t.setIsRedInvoiceGroup("是");
                    } else {
                        t.setIsRedInvoiceGroup("");
                    }
                    LocalDate postDate = LocalDate.parse(postDateStr, DateTimeFormatter.ofPattern(format));
                    //相差天数
                    int aging = Math.abs(diffDays(postDate, lastymDate));
                    t.setAging(String.valueOf(aging));
                    // The ranges are inclusive and cover every non-negative value without overlap,
                    // so one bucket gets the amount and the others stay as loaded; aging 45 lands
                    // in 31 to 60.
                    if (aging >= 0 && aging <= 30) {
                        t.setAging0To30(t.getUnsettledTaxAmount());
                    } else if (aging >= 31 && aging <= 60) {
                        t.setAging31To60(t.getUnsettledTaxAmount());
                    } else if (aging >= 61 && aging <= 90) {
                        t.setAging61To90(t.getUnsettledTaxAmount());
                    } else if (aging >= 91 && aging <= 120) {
                        t.setAging91To120(t.getUnsettledTaxAmount());
                    } else if (aging >= 121 && aging <= 180) {
                        t.setAging121To180(t.getUnsettledTaxAmount());
                    } else if (aging >= 181 && aging <= 360) {
                        t.setAging181To360(t.getUnsettledTaxAmount());
                    } else if (aging > 360) {
                        t.setAgingGt360(t.getUnsettledTaxAmount());
                    }
                }
            });
        }
    }

    /**
     * Standalone run of the aging logic: the second item of a comma-separated period is kept, cut
     * to six characters or replaced by the current month if shorter, and the sample "7/27/22"
     * matches M/d/yy and prints 65.
     */
    public static void main(String[] args) {
        String ym = "202209,202209";
        if (StringUtils.isEmpty(ym)) {
            ym = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        } else {
            if (ym.indexOf(",") != -1) {
                ym = ym.split(",")[1];
            }
            if (ym.length() > 6) {
                ym = ym.substring(0, 6);
            } else if (ym.length() < 6) {
                ym = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
            }
        }
        //账期月末日期
        LocalDate lastymDate = LocalDate.parse(ym + "01",
                DateTimeFormatter.ofPattern("yyyyMMdd")).with(TemporalAdjusters.lastDayOfMonth());
        String postDateStr = "7/27/22";
        String format = "yyyyMMdd";
        if (postDateStr.matches("^(\\d{1,2}/\\d{1,2}/\\d{2})$")) {
            format = "M/d/yy";//: 7/1/22
        } else if (postDateStr.matches("^(\\d{1,2}/\\d{1,2}/\\d{4})$")) {
            format = "M/d/yyyy";//: 7/1/2022
        } else if (postDateStr.matches("^(\\d{8})$")) {
            format = "yyyyMMdd";//: 20220701
        } else if (postDateStr.matches("^(\\d{4}-\\d{1,2}-\\d{1,2})$")) {
            format = "yyyy-M-d";//: 2022-7-1
        } else if (postDateStr.matches("^(\\d{4}/\\d{1,2}/\\d{1,2})$")) {
            format = "yyyy/M/d";//: 2022/7/1
        } else {
            postDateStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }
        LocalDate postDate = LocalDate.parse(postDateStr, DateTimeFormatter.ofPattern(format));
        //相差天数
        int aging = Math.abs(diffDays(postDate, lastymDate));
        System.out.println(aging);
    }

    /**
     * Returns whole days from start to end using midnight of each date, negative when end precedes
     * start; the long from toDays is narrowed to int through its decimal string.
     */
    public static int diffDays(LocalDate localDateStart, LocalDate localDateEnd) {
        Duration duration = Duration.between(localDateStart.atStartOfDay(), localDateEnd.atStartOfDay());
        //返回整数
        return new Integer(String.valueOf(duration.toDays()));
    }

    @Override
    public void produceReportAgingStatistic(ReportAgingStatisticRequest params, String token) {
        /**
         * 下载文件名称：账龄统计报表_yyyyMMddHHmmssSSS
         * 上传文件名称：yearOld-yyyy-MM-dd-HHmmssSSS
         */
        String downLoadfileName = "账龄统计报表_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String uploadfileName = "yearOld" + "-" + DateUtils.getStringDateShort();
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        List<ReportAgingStatisticVO> list = new ArrayList<>(0);
        if ("1".equals(params.getType())) {
            // Unlike queryPage, every matching row is loaded with no count first, and the map
            // lacks the tureOrfalse flag.
            list = reportAgingStatisticMapper.selectClaimMapsByParams(map);
        } else if ("2".equals(params.getType())) {
            list = reportAgingStatisticMapper.selectAggrementMapsByParams(map);
        }
        this.dealResult(params.getPeriod(), list);
        // The NAS path is both the workbook destination and the path argument of exportExcel,
        // where any value other than "upload" produces an export title and download URL.
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(list, ExcelTypeConfig.REPORT_AGING_STATISTIC_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        //批量导出操作记录模块
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

}
