/*
 * Builds a monthly claim tax report from red notification data on a schedule. The scheduled
 * calculation queries blue-invoice rows and reverse red-notification rows for a month.
 * combineBlueAndReverse merges them into one list keyed by supplier, blue invoice, deduction month
 * and red date. chooseInsertOrUpdate then upserts each merged row into the red statistic table,
 * storing reverse amounts negated. The scheduled run next calls changeUnAmount, which totals those
 * stored red rows for each claim record through getAllDetailsAmount and rewrites its unsettled
 * amount and tax, while a separate schedule starts the full export through the statistic service.
 */
package com.zalderen.wapp.quartz;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zalderen.wapp.entity.QueryRedStatisticDomain;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.mapper.first.ReportClaimStatisticMapper;
import com.zalderen.wapp.mapper.first.TXfRedNotificationMapper;
import com.zalderen.wapp.service.ReportClaimStatisticService;
import com.zalderen.wapp.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose scheduled methods take their cron expressions from configuration properties.
 */
@Service
public class ReportClaimQuartZ {

    private static final Logger log = LoggerFactory.getLogger(ReportClaimQuartZ.class);

    /**
     * Writes the per-red-date detail rows that changeUnAmount later totals.
     */
    @Autowired
    private ReportClaimRedStatisticMapper reportClaimRedStatisticMapper;

    /**
     * Source of both the blue-invoice rows and the reverse red-notification rows for a period.
     */
    @Autowired
    private TXfRedNotificationMapper tXfRedNotificationMapper;

    /**
     * Used only by exportAll.
     */
    @Autowired
    private ReportClaimStatisticService reportClaimStatisticService;

    /**
     * Reads and updates the claim records whose unsettled amounts are recomputed.
     */
    @Autowired
    private ReportClaimStatisticMapper reportClaimStatisticMapper;

    /**
     * 将蓝票全量清单+反向红冲全量清单组装成一个集合
     */
    private static List<QueryRedStatisticDomain> combineBlueAndReverse(List<QueryRedStatisticDomain> blueList,List<QueryRedStatisticDomain> reverseList){
        //合并后的最终集合
        List<QueryRedStatisticDomain> returnList = new ArrayList<>();
        // 将list2转为map，key为${供应商税号+蓝字发票号码+抵扣月份+红字日期}，value为对应数据
        HashMap<String, QueryRedStatisticDomain> map = new HashMap<>();
        // A later reverse row with the same key replaces an earlier one, so only the last is
        // merged; null key parts concatenate as the text null.
        for (QueryRedStatisticDomain reverseRow:reverseList){
            map.put(reverseRow.getSupplierNo()+reverseRow.getBlueInvoiceNo()+reverseRow.getDeductDate()+reverseRow.getRedDate(),reverseRow);
        }
        //遍历list1，判断key是否存在于map中，如果不存在直接add进returnList,如果存在，与list2中数据合并
        for (QueryRedStatisticDomain blueRow:blueList){
            // The key must be built from the same fields in the same order as the reverse map key,
            // or no blue row would ever match.
            String key = blueRow.getSupplierNo()+blueRow.getBlueInvoiceNo()+blueRow.getDeductDate()+blueRow.getRedDate();
            QueryRedStatisticDomain reverseRow = map.get(key);
            if (reverseRow == null){
                returnList.add(blueRow);
                continue;
            }
            // Only null reverse amounts are filled in, so a value the blue row already carries
            // wins; the blue row object is changed in place, so the caller's list sees the merge.
            if(blueRow.getReverseRedNotificationAmountWithTax() == null){ // 反向金额为空时取list2中的值
                blueRow.setReverseRedNotificationAmountWithTax(reverseRow.getReverseRedNotificationAmountWithTax());  //金额（反向）
            }
            if(blueRow.getReverseRedNotificationTaxAmount() == null){ // 反向税额为空时取list2中的值
                blueRow.setReverseRedNotificationTaxAmount(reverseRow.getReverseRedNotificationTaxAmount()); // 税额（反向）
            }
            // Removing the matched key keeps this reverse row from being appended again below; a
            // second blue row with the same key then finds no match and is added unchanged.
            map.remove(key);//删除已经合并的数据
            returnList.add(blueRow);
        }
        // 将map中剩余的（仅list2中存在的）数据加入结果
        Iterator it = map.keySet().iterator();
        // Leftover reverse rows come out in HashMap order, not in reverseList order; for example,
        // blue rows A and B with reverse rows B and C yield A, merged B, then C.
        while (it.hasNext()){
            String key = it.next().toString();
            QueryRedStatisticDomain value = map.get(key);
            returnList.add(value);
        }

        return returnList;
    }

    /**
     * 计算上月抵扣清单数据
     */
    @Scheduled(cron = "${quartz.QuartZService.cron}")
    private void calculation(){
        log.info("开始计算索赔税务报表明细清单.......");
        // The month text from DateUtils is turned into a period map that both mapper queries take
        // as their parameters.
        String lastMonth = DateUtils.getMonth();
        Map fistAndLastByStringMap = DateUtils.getFistAndLastByString(lastMonth,"yyyyMM", "String", null);

        //查询蓝字数据
        List<QueryRedStatisticDomain> list = tXfRedNotificationMapper.selectRedLastMounthAllBillByNo(fistAndLastByStringMap);
        //查询反向红冲清单
        List<QueryRedStatisticDomain> reverseList = tXfRedNotificationMapper.selectCXRedLastMounthAllBillByNo(fistAndLastByStringMap);

        // 蓝字数据与正反向红冲数据集合组装成一个集合，准备逐条写入
        List<QueryRedStatisticDomain> combinedList = combineBlueAndReverse(list,reverseList);

        // Must run before changeUnAmount, which totals the red rows written here.
        chooseInsertOrUpdate(combinedList);

        // The unsettled amounts are recomputed from the red rows just written.
        changeUnAmount();
    }

    /**
     * Recalculates a given yyyyMM month the same way as the scheduled run, but never calls
     * changeUnAmount, so the unsettled amounts of claim records stay as they were.
     */
    public void calculation(String lastMonth){
        log.info("开始计算【{}】索赔税务报表清单.......",lastMonth);
        Map fistAndLastByStringMap = DateUtils.getFistAndLastByString(lastMonth,"yyyyMM", "String", null);

        //查询蓝字数据
        List<QueryRedStatisticDomain> list = tXfRedNotificationMapper.selectRedLastMounthAllBillByNo(fistAndLastByStringMap);
        //查询反向红冲清单
        List<QueryRedStatisticDomain> reverseList = tXfRedNotificationMapper.selectCXRedLastMounthAllBillByNo(fistAndLastByStringMap);

        // 蓝字数据与正反向红冲数据集合组装成一个集合，准备逐条写入
        List<QueryRedStatisticDomain> combinedList = combineBlueAndReverse(list,reverseList);

        chooseInsertOrUpdate(combinedList);

    }

    /**
     * Upserts each merged row by looking up date_month, blue_invoice_no, supplier_no and red_date,
     * the same four fields combineBlueAndReverse keys on; the lookup expects at most one stored
     * row per key.
     */
    private void chooseInsertOrUpdate(List<QueryRedStatisticDomain> list) {
        //数据库开始逐条写入
        Integer insertCount = 0,updateCount = 0;
        for(QueryRedStatisticDomain domain:list){
            QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
            wrapper.eq("date_month",domain.getDeductDate()).eq("blue_invoice_no",domain.getBlueInvoiceNo())
                    .eq("supplier_no",domain.getSupplierNo()).eq("red_date",domain.getRedDate());
            ReportClaimRedStatistic redStatistic = reportClaimRedStatisticMapper.selectOne(wrapper);
            if(redStatistic==null){
                ReportClaimRedStatistic reportClaimRedStatistic = new ReportClaimRedStatistic();
                reportClaimRedStatistic.setSupplierNo(domain.getSupplierNo());
                reportClaimRedStatistic.setBlueInvoiceNo(domain.getBlueInvoiceNo());
                reportClaimRedStatistic.setDateMonth(domain.getDeductDate());
                reportClaimRedStatistic.setRedDate(domain.getRedDate());
                reportClaimRedStatistic.setApplyRedNotificationTaxAmount(domain.getApplyRedNotificationTaxAmount());
                reportClaimRedStatistic.setApplyRedNotificationAmountWithTax(domain.getApplyRedNotificationAmountWithTax());
                // Reverse amounts are stored negated, so a reverse amount of 30.00 is saved as
                // -30.00 and later cancels out when added to the apply amounts.
                if(domain.getReverseRedNotificationTaxAmount()!=null)reportClaimRedStatistic.setReverseRedNotificationTaxAmount(domain.getReverseRedNotificationTaxAmount().negate());
                if(domain.getReverseRedNotificationAmountWithTax()!=null)reportClaimRedStatistic.setReverseRedNotificationAmountWithTax(domain.getReverseRedNotificationAmountWithTax().negate());
                reportClaimRedStatisticMapper.insert(reportClaimRedStatistic);
                insertCount++;
            }else{
                //更新已有记录的金额
                redStatistic.setApplyRedNotificationTaxAmount(domain.getApplyRedNotificationTaxAmount());
                redStatistic.setApplyRedNotificationAmountWithTax(domain.getApplyRedNotificationAmountWithTax());
                // Apply amounts are always copied, but a null reverse amount leaves the reverse
                // value the stored row already has.
                if(domain.getReverseRedNotificationTaxAmount()!=null)redStatistic.setReverseRedNotificationTaxAmount(domain.getReverseRedNotificationTaxAmount().negate());
                if(domain.getReverseRedNotificationAmountWithTax()!=null)redStatistic.setReverseRedNotificationAmountWithTax(domain.getReverseRedNotificationAmountWithTax().negate());
                reportClaimRedStatisticMapper.updateById(redStatistic);
                updateCount++;
            }

        }
        log.info("计算结束，本次【索赔税务】定时任务共计新增{}条，更新{}条..",insertCount,updateCount);
    }

    // 修改索赔报表的数据
    private void changeUnAmount(){
        // Uses the same month as the scheduled calculation, so the claim records read here match
        // the red rows just written.
        String lastMonth = DateUtils.getMonth();
        Map queryDeductMap = DateUtils.getFistAndLastByString(lastMonth,"yyyyMM", "String", null);
        List<ReportClaimStatistic> reportClaimStatistics = reportClaimStatisticMapper.selectListByParams(queryDeductMap);
        for(ReportClaimStatistic reportClaimStatistic:reportClaimStatistics){
            // The totals cover every red date for this month, invoice and supplier.
            Map<String,BigDecimal> allDetailsAmount = this.getAllDetailsAmount(reportClaimStatistic);
            if(allDetailsAmount==null)continue;
            // 冲账金额，可能为空
            BigDecimal checkBalanceAmount = reportClaimStatistic.getCheckBalanceAmount();
            // A missing write-off amount counts as zero, and it is subtracted only from the tax,
            // never from the amount with tax.
            if(checkBalanceAmount==null)checkBalanceAmount = new BigDecimal(0);
            // 如果初始索赔金额不为null，用初始索赔减去累计抵扣
            if(reportClaimStatistic.getZeroClaimAmountWithTax()!=null){
                // 金额
                reportClaimStatistic.setUnsettledAmountWithTax(
                        (reportClaimStatistic.getZeroClaimAmountWithTax() == null?BigDecimal.ZERO:reportClaimStatistic.getZeroClaimAmountWithTax())
                                .subtract(allDetailsAmount.get("amountWithTax")==null?new BigDecimal(0):allDetailsAmount.get("amountWithTax"))
                );
                // 税额
                reportClaimStatistic.setUnsettledTaxAmount(
                        (reportClaimStatistic.getZeroClaimTaxAmount() == null?BigDecimal.ZERO:reportClaimStatistic.getZeroClaimTaxAmount())
                                .subtract(allDetailsAmount.get("taxAmount")==null?new BigDecimal(0):allDetailsAmount.get("taxAmount"))
                                .subtract(checkBalanceAmount)
                );
                // The branch is chosen by the initial amount with tax alone, and inside it a null
                // initial tax counts as zero; for example, initial tax 50, red tax total 20 and
                // write-off 5 give an unsettled tax of 25.
                reportClaimStatisticMapper.updateById(reportClaimStatistic);
            }else{ // 否则用索赔减去累计抵扣
                // 金额
                reportClaimStatistic.setUnsettledAmountWithTax(
                        (reportClaimStatistic.getClaimAmountWithTax()==null?BigDecimal.ZERO:reportClaimStatistic.getClaimAmountWithTax())
                        .subtract(allDetailsAmount.get("amountWithTax")==null?new BigDecimal(0):allDetailsAmount.get("amountWithTax"))
                );
                // 税额
                reportClaimStatistic.setUnsettledTaxAmount(
                        (reportClaimStatistic.getClaimTaxAmount()==null?BigDecimal.ZERO:reportClaimStatistic.getClaimTaxAmount())
                        .subtract(allDetailsAmount.get("taxAmount")==null?new BigDecimal(0):allDetailsAmount.get("taxAmount"))
                        .subtract(checkBalanceAmount)
                );
                // Falls back to the claim amounts, with nulls as zero; for example, a claim amount
                // of 100 and a red total of 70 give an unsettled amount of 30.
                reportClaimStatisticMapper.updateById(reportClaimStatistic);
            }
        }
    }

    /**
     * 获取该蓝票号下已有红冲明细数据的累计金额与税额
     */
    private Map<String,BigDecimal> getAllDetailsAmount(ReportClaimStatistic domain) {
        // Filters on month, invoice and supplier but not on red date, so the rows for every red
        // date add up.
        QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
        wrapper.eq("date_month",domain.getDateMonth()).eq("blue_invoice_no",domain.getBlueInvoiceNo())
                .eq("supplier_no",domain.getSupplierNo());
        List<ReportClaimRedStatistic> redStatisticList = reportClaimRedStatisticMapper.selectList(wrapper);
        BigDecimal countAmountWithTax = new BigDecimal("0");
        BigDecimal countTaxAmount = new BigDecimal("0");
        // Each row adds its apply amount plus its stored, already negated reverse amount, with
        // nulls as zero, so apply 100 and reverse -30 add 70; with no rows both totals stay zero.
        for(ReportClaimRedStatistic redStatistic:redStatisticList){
            countAmountWithTax = countAmountWithTax.add(redStatistic.getApplyRedNotificationAmountWithTax()==null?BigDecimal.ZERO:redStatistic.getApplyRedNotificationAmountWithTax()).add(redStatistic.getReverseRedNotificationAmountWithTax()==null?BigDecimal.ZERO:redStatistic.getReverseRedNotificationAmountWithTax());
            countTaxAmount = countTaxAmount.add(redStatistic.getApplyRedNotificationTaxAmount()==null?BigDecimal.ZERO:redStatistic.getApplyRedNotificationTaxAmount()).add(redStatistic.getReverseRedNotificationTaxAmount()==null?BigDecimal.ZERO:redStatistic.getReverseRedNotificationTaxAmount());
        }
        // The keys amountWithTax and taxAmount must match the names changeUnAmount reads.
        Map returnMap = new HashMap();
        returnMap.put("amountWithTax",countAmountWithTax);
        returnMap.put("taxAmount",countTaxAmount);
        return returnMap;
    }

    /**
     * Runs on its own cron property, independent of the calculation schedule.
     */
    @Scheduled(cron = "${quartz.QuartZService.exportAll.cron}")
    private void exportAll(){
        log.info("开始导出全量清单.......");
        reportClaimStatisticService.export();
    }
}
