/*
 * Recomputes claim statistics for groups of incoming rows and writes them back as inserts or
 * updates. `run` indexes `updateList`, the rows already stored, by month, blue invoice number and
 * supplier. For each group in `collect` it takes the first row and, when its month has six
 * characters, fills claimed amounts from `TXfBillDeductMapper`. It also fills the tax difference
 * and the unsettled amounts net of red-statistic totals from `getAllDetailsAmount`. A row whose
 * key matches a stored one is updated under that row's ID; otherwise it is inserted, but only with
 * a valid month.
 */
package com.zalderen.wapp.taskthread;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zalderen.wapp.config.BeanContext;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entity.ReportClaimStatisticBeanWithTaxRate;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.mapper.first.ReportClaimStatisticMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductMapper;
import com.zalderen.wapp.util.DateUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class ReportClaimUploadMainExcelThread implements Runnable {
    private TXfBillDeductMapper tXfBillDeductMapper;
    private ReportClaimStatisticMapper reportClaimStatisticMapper;
    private ReportClaimRedStatisticMapper reportClaimRedStatisticMapper;

    /**
     * Rows already in the statistics table; only used to find the ID of a matching row.
     */
    private List<ReportClaimStatistic> updateList;
    /**
     * Incoming rows grouped by key; keys must use the same "month_blueInvoiceNo_supplierNo" form
     * built in `run`, or every group is treated as new.
     */
    private Map<String, List<ReportClaimStatistic>> collect;

    /**
     * Leaves both data fields null; `run` needs the two-argument constructor.
     */
    public ReportClaimUploadMainExcelThread() {
        this.tXfBillDeductMapper = BeanContext.getBean(TXfBillDeductMapper.class);
        this.reportClaimStatisticMapper = BeanContext.getBean(ReportClaimStatisticMapper.class);
        this.reportClaimRedStatisticMapper = BeanContext.getBean(ReportClaimRedStatisticMapper.class);
    }

    public ReportClaimUploadMainExcelThread(List<ReportClaimStatistic> updateList, Map<String, List<ReportClaimStatistic>> collect) {
        this.tXfBillDeductMapper = BeanContext.getBean(TXfBillDeductMapper.class);
        this.reportClaimStatisticMapper = BeanContext.getBean(ReportClaimStatisticMapper.class);
        this.reportClaimRedStatisticMapper = BeanContext.getBean(ReportClaimRedStatisticMapper.class);
        this.updateList = updateList;
        this.collect = collect;
    }

    @Override
    public void run() {
        // Key example: month "202301", invoice "12345678", supplier "S001" give
        // "202301_12345678_S001".
        Map<String, List<ReportClaimStatistic>> existingByKey = updateList.stream().collect(Collectors.groupingBy(a -> {
            return a.getDateMonth() + "_" + a.getBlueInvoiceNo() + "_" +a.getSupplierNo();
        }));
        Set<Map.Entry<String, List<ReportClaimStatistic>>> entries = collect.entrySet();
        Iterator<Map.Entry<String, List<ReportClaimStatistic>>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ReportClaimStatistic>> next = iterator.next();
            List<ReportClaimStatistic> value = next.getValue();
            // Only the first row of each incoming group is computed and written; any others in the
            // group are ignored.
            ReportClaimStatistic reportClaimStatistic = value.get(0);
            //开票日期判空
            if (reportClaimStatistic.getDateMonth() != null && reportClaimStatistic.getDateMonth().length() == 6) {
                BigDecimal standardCurrencyAmount = reportClaimStatistic.getStandardCurrencyAmount();
                // The query parameters start from what `DateUtils.getFistAndLastByString` returns
                // for the month, then get the invoice and supplier added.
                Map queryDeductMap = DateUtils.getFistAndLastByString(reportClaimStatistic.getDateMonth(), "yyyyMM", "String", null);
                queryDeductMap.put("blueInvoiceNo",reportClaimStatistic.getBlueInvoiceNo());
                queryDeductMap.put("supplierNo",reportClaimStatistic.getSupplierNo());
                ReportClaimStatisticBeanWithTaxRate deductSum = tXfBillDeductMapper.selectSumByParams(queryDeductMap);
                // No deduction sum yields zeros, so the subtractions below have values; a non-null
                // result is used as returned.
                if (deductSum==null){
                    deductSum = new ReportClaimStatisticBeanWithTaxRate();
                    deductSum.setClaimAmountWithTax(new BigDecimal(0));
                    deductSum.setClaimTaxAmount(new BigDecimal(0));
                }
                reportClaimStatistic.setClaimAmountWithTax(deductSum.getClaimAmountWithTax());
                reportClaimStatistic.setClaimTaxAmount(deductSum.getClaimTaxAmount());
                //差异税额 = 本币金额的绝对值 - 已请款税额
                if (standardCurrencyAmount == null) {
                    standardCurrencyAmount = new BigDecimal(0);
                }
                // Tax difference is the absolute base-currency amount minus claimed tax: an amount
                // of -500 with 30 claimed gives 470.
                reportClaimStatistic.setDifferenceTaxAmount(standardCurrencyAmount.abs().subtract(deductSum.getClaimTaxAmount()));

                Map<String, BigDecimal> allDetailsAmount = getAllDetailsAmount(reportClaimStatistic);
                // `getAllDetailsAmount` always returns a map with both keys set, so this block
                // runs whenever the month is valid.
                if (allDetailsAmount != null) {
                    BigDecimal redAmountWithTax = allDetailsAmount.get("amountWithTax")==null?new BigDecimal(0):allDetailsAmount.get("amountWithTax");
                    BigDecimal redTaxAmount = allDetailsAmount.get("taxAmount")==null?new BigDecimal(0):allDetailsAmount.get("taxAmount");
                    // Unsettled equals claimed minus red totals, for example 113 claimed with tax
                    // and 50 in red notices leaves 63.
                    reportClaimStatistic.setUnsettledAmountWithTax(deductSum.getClaimAmountWithTax().subtract(redAmountWithTax));
                    reportClaimStatistic.setUnsettledTaxAmount(deductSum.getClaimTaxAmount().subtract(redTaxAmount));
                }

            }
            //查询该月份+蓝字发票号+供应商下的统计表数据
            List<ReportClaimStatistic> updateStatisticsList = existingByKey.get(next.getKey());
            // A new row with a missing or wrongly sized month is dropped, but a stored row is
            // updated even when its claim fields were not recalculated.
            if (CollectionUtils.isEmpty(updateStatisticsList)) {
                //数据库中不存在
                //开票日期判空
                if (reportClaimStatistic.getDateMonth() != null && reportClaimStatistic.getDateMonth().length() == 6) {
                    reportClaimStatisticMapper.insert(reportClaimStatistic);
                }
            } else {
                //数据库中存在
                ReportClaimStatistic updateStatistics = updateStatisticsList.get(0);
                // Copying the stored ID makes `updateById` overwrite that row with the incoming
                // values; if several stored rows share the key, only the first is updated.
                reportClaimStatistic.setId(updateStatistics.getId());
                reportClaimStatisticMapper.updateById(reportClaimStatistic);
            }
        }
    }

    /**
     * @Description 汇总红字统计表中的价税合计与税额
     */
    private Map<String, BigDecimal> getAllDetailsAmount(ReportClaimStatistic domain) {
        // Matches red-statistic rows on the same month, blue invoice number and supplier columns
        // as the claim row.
        QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
        wrapper.eq("date_month", domain.getDateMonth());
        wrapper.eq("blue_invoice_no", domain.getBlueInvoiceNo());
        wrapper.eq("supplier_no",domain.getSupplierNo());
        List<ReportClaimRedStatistic> redStatisticList = reportClaimRedStatisticMapper.selectList(wrapper);
        //红字的价税合计金额
        BigDecimal countAmountWithTax = new BigDecimal("0");
        //红字的税额
        BigDecimal countTaxAmount = new BigDecimal("0");
        // Adds both apply and reverse amounts, skipping nulls; no matching rows leaves both totals
        // at zero.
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
        // Keys "amountWithTax" and "taxAmount" are the names `run` reads back.
        Map returnMap = new HashMap();
        returnMap.put("amountWithTax",countAmountWithTax);
        returnMap.put("taxAmount",countTaxAmount);
        return returnMap;
    }

}
