/*
 * Recomputes the agreement tax report through scheduled jobs. The daily job turns yesterday's date
 * into a list of posting-date values and, for each value, clears the calculated columns, refetches
 * source fields, rebuilds the reversal and reissue columns from red-letter logs, and then
 * recalculates balance and difference. The in-memory part converts log rows into CxCkEntity rows
 * and spreads the first few onto slot fields of one report record per report id, which are written
 * 40 at a time. A second, monthly job only asks the service to produce the report for the previous
 * month.
 */
package com.zalderen.wapp.quartz;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.zalderen.wapp.entity.AggrementRedJlEntity;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;
import com.zalderen.wapp.service.ReportAggrementEpdStatisticService;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ReportAggrementEpdStatisticQuartz {
    @SuppressWarnings("all")
    private static final Logger log = LoggerFactory.getLogger(ReportAggrementEpdStatisticQuartz.class);
    /**
     * The only collaborator; every read and write in this class goes through this service.
     */
    @Autowired
    private ReportAggrementEpdStatisticService reportAggrementEpdStatisticService;

    /**
     * 按昨日的过账日期更新报表
     */
    @Scheduled(cron = "${quartz.AggrementStatisticQuartz.cron}")
    public void updateTask() {
        // Formatted as yyyyMMdd, so it always names the calendar day before the run.
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        List<String> postDateList = reportAggrementEpdStatisticService.getCalcPostDate(yesterday);
        // A null or empty result logs the date and ends the run without touching any report rows.
        if (postDateList == null || postDateList.size() == 0) {
            log.info("{} 没有红字信息表的过账日期", yesterday);
            return;
        }
        for (String lastMonth : postDateList) {
            log.info("协议税务报表 : {} 计算开始", lastMonth);
            // A '%' is appended here, and the resulting value is what every later service call in
            // the chain receives.
            updateAggrementEpdStatistic(lastMonth + "%");
            log.info("协议税务报表 : {} 计算结束", lastMonth);
        }
    }

    /**
     * 协议税务报表更新
     */
    public void updateAggrementEpdStatistic(String lastMonth) {
        Long startTime = System.currentTimeMillis();
        log.info("协议税务报表 更新 重置计算为空 开始");
        // The order is fixed: calculated fields are cleared first, refilled by updateZm, and only
        // then recomputed by updateTotal.
        int updateLen = reportAggrementEpdStatisticService.updateNull(lastMonth);
        log.info("协议税务报表 更新 重置计算为空 结束，共更新{}条记录。用时：{}", updateLen, (System.currentTimeMillis() - startTime));
        updateZm(lastMonth);
        updateTotal(lastMonth);
    }

    /**
     * Manual harness that prints calcCxCk's output for two sample rows of one report as JSON; it
     * writes nothing to the report.
     */
    public static void main(String[] args) {
        List<AggrementRedJlEntity> redList = new ArrayList<>();
        redList.add(new AggrementRedJlEntity(80231L, "20220901", "20221011", new BigDecimal(2), "0", new BigDecimal(3)));
        redList.add(new AggrementRedJlEntity(80231L, "20221012", null, new BigDecimal(1), "1", new BigDecimal(3)));
        List<CxCkEntity> list = calcCxCk(redList);
        System.out.println(JSON.toJSONString(list));
    }

    /**
     * Produces one CxCkEntity per input row, in input order; an empty input gives an empty list.
     * Every row supplies ck tax amount, ck date and standard currency amount. Only rows whose isSq
     * is exactly "0" (null does not match) also get cx tax amount and cx date; other rows leave
     * them null.
     */
    public static List<CxCkEntity> calcCxCk(List<AggrementRedJlEntity> redList) {
        List<CxCkEntity> cxCkList = new ArrayList<>();
        for (AggrementRedJlEntity redJlEntity : redList) {
            CxCkEntity cxCk = new CxCkEntity();
            cxCk.setCkTaxAmount(redJlEntity.getTaxAmount());
            cxCk.setMaxCkDate(redJlEntity.getInvoiceDate());
            cxCk.setStandardCurrencyAmount(redJlEntity.getStandardCurrencyAmount());
            if ("0".equals(redJlEntity.getIsSq())) {
                cxCk.setCxTaxAmount(redJlEntity.getTaxAmount());
                cxCk.setMaxCxDate(redJlEntity.getCancelDate());
            }
            cxCkList.add(cxCk);
        }
        return cxCkList;
    }

    /**
     * A null or empty id list does nothing. Otherwise each report id gets one record: log row 0
     * fills the first issue, and rows 1 to 3 fill the first, second and third reissue slots. Rows
     * past index 3 are ignored, and row order follows the order the service returns.
     */
    public void updateCxCk(List<String> reportIds) {
        if (reportIds != null && reportIds.size() > 0) {

            List<AggrementRedJlEntity> allRedList = reportAggrementEpdStatisticService.getRedLog(reportIds);
            // Groups by the JSON text of the report id, so Long 80231 becomes the key "80231". The
            // grouping keeps the rows of each report in their original order.
            Map<String, List<AggrementRedJlEntity>> redByReportId = allRedList.stream().collect(Collectors.groupingBy(a -> JSON.toJSONString(a.getReportId())));
            List<ReportAggrementEpdStatistic> epdList = new ArrayList<>();
            Set<String> reportIdKeys = redByReportId.keySet();

            for (String reportId : reportIdKeys) {
                List<AggrementRedJlEntity> redList = redByReportId.get(reportId);
                if (redList != null && redList.size() > 0) {
                    List<CxCkEntity> cxCkList = calcCxCk(redList);
                    if (cxCkList != null && cxCkList.size() > 0) {
                        AggrementRedJlEntity arJlEntity = redList.get(0);
                        ReportAggrementEpdStatistic r = new ReportAggrementEpdStatistic();
                        r.setId(arJlEntity.getReportId());
                        // Taken from the first row only. A null value counts as zero, and it is
                        // the base of every total adjustment below.
                        BigDecimal standardCurrencyAmount = arJlEntity.getStandardCurrencyAmount();
                        if (standardCurrencyAmount == null) {
                            standardCurrencyAmount = new BigDecimal(0);
                        }
                        for (int i = 0; i < cxCkList.size(); i++) {
                            CxCkEntity info = cxCkList.get(i);
                            if (i == 0) {
                                // The sign is opposite to that of the standard currency amount.
                                // With a standard amount of -100 and a tax of 13 the result is 13;
                                // with 100 and 13 it is -13, and the adjustment is 100 - 13 = 87.
                                r.setAggrementRedTaxAmount(info.getStandardCurrencyAmount().compareTo(new BigDecimal(0)) < 0 ? info.getCkTaxAmount().abs() : info.getCkTaxAmount().abs().negate());
                                r.setAdjustmentTaxAmount(info.getStandardCurrencyAmount().abs().subtract(info.getCkTaxAmount().abs()));
                                r.setPaperDate(info.getMaxCkDate());
                                // Set only when row 0 was marked "0" and carried a cancel date;
                                // the i == 1 branch later overwrites these fields from the same
                                // row.
                                if (info.getMaxCxDate() != null) {
                                    r.setReverseTaxAmount(info.getCxTaxAmount());
                                    r.setReverseDate(info.getMaxCxDate());
                                }
                            }
                            // Reversal data always comes from the previous row, because a reissue
                            // follows the reversal of the row before it. The total is |standard|
                            // minus the raw tax, rounded away from zero: 100 - 13.004 = 86.996
                            // becomes 87.00.
                            if (i == 1) {
                                CxCkEntity cxCkEntity = cxCkList.get(i - 1);
                                r.setReverseTaxAmount(cxCkEntity.getCxTaxAmount());
                                r.setReverseDate(cxCkEntity.getMaxCxDate());
                                if (info.getCkTaxAmount() != null) {
                                    r.setReTaxAmount(info.getStandardCurrencyAmount().compareTo(new BigDecimal(0)) < 0 ? info.getCkTaxAmount().abs() : info.getCkTaxAmount().abs().negate());
                                    r.setRePaperDate(info.getMaxCkDate());
                                    r.setTotalAdjustmentTaxAmount(standardCurrencyAmount.abs().subtract(info.getCkTaxAmount()).setScale(2, BigDecimal.ROUND_UP));
                                }
                            } else if (i == 2) {
                                CxCkEntity cxCkEntity = cxCkList.get(i - 1);
                                r.setReverseTaxAmountSecond(cxCkEntity.getCxTaxAmount());
                                r.setReverseDateSecond(cxCkEntity.getMaxCxDate());
                                if (info.getCkTaxAmount() != null) {
                                    r.setReTaxAmountSecond(info.getStandardCurrencyAmount().compareTo(new BigDecimal(0)) < 0 ? info.getCkTaxAmount().abs() : info.getCkTaxAmount().abs().negate());
                                    r.setRePaperDateSecond(info.getMaxCkDate());
                                    r.setTotalAdjustmentTaxAmountSecond(standardCurrencyAmount.abs().subtract(info.getCkTaxAmount()).setScale(2, BigDecimal.ROUND_UP));
                                }
                            } else if (i == 3) {
                                CxCkEntity cxCkEntity = cxCkList.get(i - 1);
                                r.setReverseTaxAmountThird(cxCkEntity.getCxTaxAmount());
                                r.setReverseDateThird(cxCkEntity.getMaxCxDate());
                                if (info.getCkTaxAmount() != null) {
                                    r.setReTaxAmountThird(info.getStandardCurrencyAmount().compareTo(new BigDecimal(0)) < 0 ? info.getCkTaxAmount().abs() : info.getCkTaxAmount().abs().negate());
                                    r.setRePaperDateThird(info.getMaxCkDate());
                                    r.setTotalAdjustmentTaxAmountThird(standardCurrencyAmount.abs().subtract(info.getCkTaxAmount()).setScale(2, BigDecimal.ROUND_UP));
                                }
                            }
                        }
                        epdList.add(r);
                    }
                }
            }
            // A second, separate log fills only the upgrade fields. A report found in both logs
            // yields two records in epdList, each with only its own set of fields filled.
            List<AggrementRedJlEntity> allRedLetterList = reportAggrementEpdStatisticService.getRedLetterLog(reportIds);
            Map<String, List<AggrementRedJlEntity>> redLetterByReportId = allRedLetterList.stream().collect(Collectors.groupingBy(a -> JSON.toJSONString(a.getReportId())));
            Set<String> letterReportIdKeys = redLetterByReportId.keySet();
            for (String reportId : letterReportIdKeys) {
                List<AggrementRedJlEntity> redLetterList = redLetterByReportId.get(reportId);
                if (redLetterList != null && redLetterList.size() > 0) {
                    List<CxCkEntity> cxCkList = calcCxCk(redLetterList);
                    if (cxCkList != null && cxCkList.size() > 0) {
                        AggrementRedJlEntity arJlEntity = redLetterList.get(0);
                        ReportAggrementEpdStatistic r = new ReportAggrementEpdStatistic();
                        r.setId(arJlEntity.getReportId());
                        // Only the first row of each group is used here; later rows have no
                        // effect.
                        for (int i = 0; i < cxCkList.size(); i++) {
                            CxCkEntity info = cxCkList.get(i);
                            if (i == 0) {
                                r.setUpgradesAggrementRedTaxAmount(info.getStandardCurrencyAmount().compareTo(new BigDecimal(0)) < 0 ? info.getCkTaxAmount().abs() : info.getCkTaxAmount().abs().negate());
                                r.setUpgradesAdjustmentTaxAmount(info.getStandardCurrencyAmount().abs().subtract(info.getCkTaxAmount().abs()));
                                r.setUpgradesPaperDate(info.getMaxCkDate());
                            }
                        }
                        epdList.add(r);
                    }
                }
            }

            // Written in pages of 40 records; an empty epdList produces no pages and no service
            // call.
            Lists.partition(epdList, 40).forEach(epdListpage -> {
                log.info("分组更新撤销/重开记录 reportAggrementEpdStatisticService.updateCxCk size() {}", epdListpage.size());
                reportAggrementEpdStatisticService.updateCxCk(epdListpage);
            });

        }
    }

    /**
     * 更新抓取逻辑（供应商、红票项目组、已结款未开票税金、红字发票信息表/非协议升级红字发票信息表）
     */
    public void updateZm(String lastMonth) {
        Long startTime = System.currentTimeMillis();
        log.info("协议税务报表 更新 供应商名称，是否红票项目组 开始");
        // Supplier and project-group fields are refreshed first, followed by the
        // settled-but-uninvoiced tax.
        int updateLen = reportAggrementEpdStatisticService.updateBillDeduct(lastMonth);
        log.info("协议税务报表 更新 供应商名称，是否红票项目组 结束，共更新{}条记录。用时：{}", updateLen, (System.currentTimeMillis() - startTime));

        startTime = System.currentTimeMillis();
        log.info("协议税务报表 更新 已结款未开票税金 开始");
        updateLen = reportAggrementEpdStatisticService.updateUnInvoiceAmount(lastMonth);
        log.info("协议税务报表 更新 已结款未开票税金 结束，共更新{}条记录。用时：{}", updateLen, (System.currentTimeMillis() - startTime));

        // Ids are handed to updateCxCk 10000 at a time, so each log query receives at most that
        // many ids.
        List<String> reportIds = reportAggrementEpdStatisticService.getReportIds(lastMonth);
        log.info("协议税务报表 更新 撤销、重开 开始");

        Lists.partition(reportIds, 10000).forEach(epdListpage -> updateCxCk(epdListpage));
        // startTime was reset before the uninvoiced-tax step, so the logged time covers that step
        // plus the reversal/reissue work.
        log.info("协议税务报表 更新 撤销、重开 结束，共更新{}条记录。用时：{}", reportIds == null ? 0 : reportIds.size(), (System.currentTimeMillis() - startTime));
    }

    /**
     * 更新计算逻辑撤销、重开
     */
    @Data
    static class CxCkEntity {

        /**
         * Not assigned by calcCxCk.
         */
        private String month;

        /**
         * Tax amount of a row marked "0"; null for any other row.
         */
        private BigDecimal cxTaxAmount;

        /**
         * Cancel date of a row marked "0"; null for any other row.
         */
        private String maxCxDate;

        /**
         * Tax amount of every row; the slot logic flips its sign against the standard currency
         * amount.
         */
        private BigDecimal ckTaxAmount;

        /**
         * Invoice date of the row, stored as the paper or reissue date.
         */
        private String maxCkDate;

        /**
         * Decides the sign of the reported tax, which is positive only when this value is
         * negative.
         */
        private BigDecimal standardCurrencyAmount;
    }


    /**
     * 更新计算逻辑余额、差异
     */
    public void updateTotal(String lastMonth) {
        Long startTime = System.currentTimeMillis();
        log.info("协议税务报表 更新 余额 开始");
        // Balance is updated before the difference, and both receive the same pattern value.
        int updateLen = reportAggrementEpdStatisticService.updateBalance(lastMonth);
        log.info("协议税务报表 更新 余额 结束，共更新{}条记录。用时：{}", updateLen, (System.currentTimeMillis() - startTime));

        startTime = System.currentTimeMillis();
        log.info("协议税务报表 更新 差异 开始");
        updateLen = reportAggrementEpdStatisticService.updateDifferenceAmount(lastMonth);
        log.info("协议税务报表 更新 差异 结束，共更新{}条记录。用时：{}", updateLen, (System.currentTimeMillis() - startTime));
    }

    /**
     * 协议税务定期生成报表
     */
    @Scheduled(cron = "${quartz.AggrementReportQuartz.produce.cron}")
    public void produceAggrementReport() throws IOException {
        Long startTime = System.currentTimeMillis();
        log.info("协议税务报表 定期生成报表开始：{}", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
        // minusMonths crosses year boundaries, so a run in January yields the previous year's
        // December as yyyyMM.
        String period = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM"));
        reportAggrementEpdStatisticService.produceAggrementReport(period);
        // Elapsed milliseconds are measured from startTime, taken before the start timestamp was
        // logged.
        log.info("协议税务报表 定期生成报表完成：{}，耗时：{} ms", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")), System.currentTimeMillis() - startTime);
    }
}
