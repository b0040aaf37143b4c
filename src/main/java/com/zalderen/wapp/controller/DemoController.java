/*
 * Exposes two GET endpoints that run the red-notification statistics by hand. /zeroTest passes a
 * month to the claim statistic service. /test loads the month's blue and reverse rows through the
 * notification mapper and merges them per supplier, blue invoice, deduct date and red date. It
 * then upserts each merged row into the red statistic table, with one select and one insert or
 * update per row. Both endpoints run on the request thread, so the call returns only after all
 * work ends, and the response body is empty.
 */
package com.zalderen.wapp.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zalderen.wapp.entity.QueryRedStatisticDomain;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.mapper.first.ReportTaxCodeMapper;
import com.zalderen.wapp.mapper.first.TXfRedNotificationMapper;
import com.zalderen.wapp.service.ReportClaimStatisticService;
import com.zalderen.wapp.util.DateUtils;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("Acme报表接口文档")
@Controller
@RequestMapping("/walmart-report/demo")
public class DemoController {

    private static final Logger log = LoggerFactory.getLogger(DemoController.class);

    @Autowired
    ReportTaxCodeMapper reportTaxCodeMapper;

    @Autowired
    TXfRedNotificationMapper tXfRedNotificationMapper;

    @Autowired
    private ReportClaimRedStatisticMapper reportClaimRedStatisticMapper;
    @Autowired
    private ReportClaimStatisticService reportClaimStatisticService;


    /**
     * Merges two lists on supplier number, blue invoice number, deduct date and red date. Items
     * from blueList come first, in their order, with null reverse amounts filled from the matching
     * reverseList item. Unmatched reverseList items follow. Within reverseList, a later item with
     * the same key replaces an earlier one.
     */
    private static List<QueryRedStatisticDomain> combineBlueAndReverse(List<QueryRedStatisticDomain> blueList, List<QueryRedStatisticDomain> reverseList) {
        // The result holds every blueList item plus the reverseList items that no blue item
        // matched. Blue items are changed in place, so callers see the filled amounts on their own
        // objects.
        List<QueryRedStatisticDomain> returnList = new ArrayList<>();
        // Maps each key to its reverse row. Entries are removed as they match, so whatever is left
        // at the end is unmatched.
        HashMap<String, QueryRedStatisticDomain> map = new HashMap<>();
        // 以 供应商编号+蓝票号码+扣款日期+红字日期 拼接为键
        for (QueryRedStatisticDomain reverseRow : reverseList) {
            // The parts are joined with no separator, and null parts become the text null. For
            // example, supplier S1, invoice B9 and dates D and R give the key S1B9DR.
            map.put(reverseRow.getSupplierNo() + reverseRow.getBlueInvoiceNo() + reverseRow.getDeductDate() + reverseRow.getRedDate(), reverseRow);
        }

        for (QueryRedStatisticDomain blueRow : blueList) {
            String key = blueRow.getSupplierNo() + blueRow.getBlueInvoiceNo() + blueRow.getDeductDate() + blueRow.getRedDate();
            QueryRedStatisticDomain reverseRow = map.get(key);
            if (reverseRow != null) {
                // Only missing amounts are copied. A blue row that already has a reverse amount
                // keeps it, even if the reverse row holds a different value.
                if (blueRow.getReverseRedNotificationAmountWithTax() == null) {
                    blueRow.setReverseRedNotificationAmountWithTax(reverseRow.getReverseRedNotificationAmountWithTax());
                }
                if (blueRow.getReverseRedNotificationTaxAmount() == null) {
                    blueRow.setReverseRedNotificationTaxAmount(reverseRow.getReverseRedNotificationTaxAmount());
                }
                // Removing the match keeps this reverse row out of the tail loop below, so it is
                // not emitted twice.
                map.remove(key);
                returnList.add(blueRow);
            } else {
                returnList.add(blueRow);
            }
        }

        // Only reverseList items with no blueList match remain here. HashMap iteration gives them
        // no fixed order.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            QueryRedStatisticDomain value = map.get(key);
            returnList.add(value);
        }
        return returnList;
    }

    @RequestMapping(value = "/zeroTest", method = RequestMethod.GET)
    @ResponseBody
    public void startSelectZeroTaxRateForInsertTest(@RequestParam String lastMonth) {
        reportClaimStatisticService.startSelectZeroTaxRateForInsert(lastMonth);
    }

    @RequestMapping(value = "/test", method = RequestMethod.GET)
    @ResponseBody
    public void test(@RequestParam String lastMonth) {
        // Builds the query parameter map from lastMonth, read with the pattern yyyyMM. Both mapper
        // queries below share this same map.
        Map fistAndLastByStringMap = DateUtils.getFistAndLastByString(lastMonth, "yyyyMM", "String", null);
        List<QueryRedStatisticDomain> list = tXfRedNotificationMapper.selectRedLastMounthAllBillByNo(fistAndLastByStringMap);
        List<QueryRedStatisticDomain> reverseList = tXfRedNotificationMapper.selectCXRedLastMounthAllBillByNo(fistAndLastByStringMap);
        // Blue rows go in first, so a blue row's own reverse amounts win over those from the
        // reverse query.
        List<QueryRedStatisticDomain> combinedList = combineBlueAndReverse(list, reverseList);
        chooseInsertOrUpdate(combinedList);
    }

    /**
     * Upserts one statistic row per merged item, matching on month, blue invoice, supplier and red
     * date; the deduct date is stored as the month. The counts are only logged, not returned.
     */
    private void chooseInsertOrUpdate(List<QueryRedStatisticDomain> list) {
        Integer insertCount = 0;
        Integer updateCount = 0;
        for (QueryRedStatisticDomain domain : list) {
            QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
            wrapper.eq("date_month", domain.getDeductDate())
                    .eq("blue_invoice_no", domain.getBlueInvoiceNo())
                    .eq("supplier_no", domain.getSupplierNo())
                    .eq("red_date", domain.getRedDate());
            // selectOne expects at most one row for these four columns; MyBatis-Plus raises an
            // error when several rows match.
            ReportClaimRedStatistic redStatistic = reportClaimRedStatisticMapper.selectOne(wrapper);
            if (redStatistic == null) {
                ReportClaimRedStatistic reportClaimRedStatistic = new ReportClaimRedStatistic();
                reportClaimRedStatistic.setSupplierNo(domain.getSupplierNo());
                reportClaimRedStatistic.setBlueInvoiceNo(domain.getBlueInvoiceNo());
                reportClaimRedStatistic.setDateMonth(domain.getDeductDate());
                reportClaimRedStatistic.setRedDate(domain.getRedDate());
                reportClaimRedStatistic.setApplyRedNotificationTaxAmount(domain.getApplyRedNotificationTaxAmount());
                reportClaimRedStatistic.setApplyRedNotificationAmountWithTax(domain.getApplyRedNotificationAmountWithTax());
                if (domain.getReverseRedNotificationTaxAmount() != null) {
                    // Reverse amounts are stored negated, so 12.50 becomes -12.50. A null amount
                    // leaves the column unset.
                    reportClaimRedStatistic.setReverseRedNotificationTaxAmount(domain.getReverseRedNotificationTaxAmount().negate());
                }
                if (domain.getReverseRedNotificationAmountWithTax() != null) {
                    reportClaimRedStatistic.setReverseRedNotificationAmountWithTax(domain.getReverseRedNotificationAmountWithTax().negate());
                }
                reportClaimRedStatisticMapper.insert(reportClaimRedStatistic);
                insertCount += 1;
            } else {
                // Apply amounts are always overwritten from the merged row. Null reverse amounts
                // below leave the stored values as they were.
                redStatistic.setApplyRedNotificationTaxAmount(domain.getApplyRedNotificationTaxAmount());
                redStatistic.setApplyRedNotificationAmountWithTax(domain.getApplyRedNotificationAmountWithTax());
                if (domain.getReverseRedNotificationTaxAmount() != null) {
                    redStatistic.setReverseRedNotificationTaxAmount(domain.getReverseRedNotificationTaxAmount().negate());
                }
                if (domain.getReverseRedNotificationAmountWithTax() != null) {
                    redStatistic.setReverseRedNotificationAmountWithTax(domain.getReverseRedNotificationAmountWithTax().negate());
                }
                reportClaimRedStatisticMapper.updateById(redStatistic);
                updateCount += 1;
            }
        }
        log.info("计算结束，本次【索赔税务】定时任务共计新增{}条，更新{}条..", insertCount, updateCount);
    }

}
