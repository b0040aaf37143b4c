/*
 * Runs one scheduled query for input-tax invoice totals that are not yet verified and saves them
 * as report rows under a task ID. `run` calls `purcherTaxQuery2`, which loads per-invoice sums
 * through `TDxRecordInvoiceMapper`. For flow type "7" it keeps only certain `isGl` codes. It then
 * merges rows sharing invoice type, buyer tax number, tax rate and jvcode, and attaches a tax code
 * and the request's flow type. `run` then copies each merged row into a `ReportPurchaseQuartQuery`
 * and inserts it. The two-argument constructor must be used before `run`, since `run` reads
 * `query` and `taskID`.
 */
package com.zalderen.wapp.taskthread;

import com.alibaba.fastjson.JSON;
import com.zalderen.wapp.config.BeanContext;
import com.zalderen.wapp.entity.ReportPurchaseQuartQuery;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.mapper.first.ReportPurchaseQuartQueryMapper;
import com.zalderen.wapp.mapper.first.ReportTaxCodeMapper;
import com.zalderen.wapp.mapper.first.TDxRecordInvoiceMapper;
import com.zalderen.wapp.request.PurcherTaxReq;
import com.zalderen.wapp.util.MathUtils;

import io.micrometer.core.instrument.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName PurchaserQuartzFalseThread
 * @Description 定时任务-定时获取未认证进项税金
 */
public class PurchaserQuartzFalseThread implements Runnable {
    private final static Logger log = LoggerFactory.getLogger(PurchaserQuartzFalseThread.class);
    /**
     * Request whose properties become the mapper's query parameters; its flow type also picks the
     * `isGl` filter and is copied onto every result row.
     */
    private PurcherTaxReq query;
    private Long taskID;
    private ReportPurchaseQuartQueryMapper purchaseQuartQueryMapper;
    private TDxRecordInvoiceMapper tDxRecordInvoiceMapper;
    private ReportTaxCodeMapper reportTaxCodeMapper;


    /**
     * Leaves `query` and `taskID` null, so `run` can only be called on an instance built with the
     * two-argument constructor.
     */
    public PurchaserQuartzFalseThread() {
        purchaseQuartQueryMapper = BeanContext.getBean(ReportPurchaseQuartQueryMapper.class);
        tDxRecordInvoiceMapper = BeanContext.getBean(TDxRecordInvoiceMapper.class);
        reportTaxCodeMapper = BeanContext.getBean(ReportTaxCodeMapper.class);
    }

    /**
     * Mappers are fetched from `BeanContext` rather than injected; the request and task ID are
     * kept for `run`.
     */
    public PurchaserQuartzFalseThread(PurcherTaxReq req, Long taskID) {
        this.purchaseQuartQueryMapper = BeanContext.getBean(ReportPurchaseQuartQueryMapper.class);
        this.tDxRecordInvoiceMapper = BeanContext.getBean(TDxRecordInvoiceMapper.class);
        this.reportTaxCodeMapper = BeanContext.getBean(ReportTaxCodeMapper.class);
        this.query = req;
        this.taskID = taskID;
    }

    @Override
    public void run() {
        // The timing covers only the query and merge step; the insert loop below is not included
        // in the logged duration.
        long startTime = System.currentTimeMillis();
        List<PurcherTaxVO> purcherTaxVOS = purcherTaxQuery2(query);
        long endTime = System.currentTimeMillis();
        log.info("进项税金（待认证）查询结果  taskid->{}，flowType->{}，size->{}，耗时->{}", taskID, query.getFlowTypeNo(), purcherTaxVOS.size(), (endTime - startTime));
        for (PurcherTaxVO purcherTaxVO : purcherTaxVOS) {
            // A fastjson round trip copies the VO into the entity by matching property names, so
            // only properties both classes share are carried over.
            ReportPurchaseQuartQuery purchaseQuartQuery = JSON.parseObject(JSON.toJSONString(purcherTaxVO), ReportPurchaseQuartQuery.class);
            // The VO has no task ID, so it is set after the copy to link every inserted row to
            // this run.
            purchaseQuartQuery.setTaskId(taskID);
            purchaseQuartQueryMapper.insert(purchaseQuartQuery);
        }

    }

    /**
     * @param params
     * @return
     * @Description 定时任务-未认证查询
     */
    public List<PurcherTaxVO> purcherTaxQuery2(PurcherTaxReq params) {
        // The request bean becomes a raw Map through JSON so each property is a named parameter
        // for the mapper's SQL; fastjson leaves out null properties by default.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        //进行分组数据
        List<PurcherTaxVO> voList = new ArrayList<>();
        // Caches tax codes per rate-plus-type key so each pair is looked up once per call,
        // provided the lookup returns a non-empty code.
        Map<String, String> taxCodeMap = new HashMap<>();
        //只查进项
        List<PurcherTaxVO> firstList = tDxRecordInvoiceMapper.selectPurcherTax2ByParamOnlyTax(map);
        //流程类型为7时只保留isGl为1、3、4、5的数据
        if ("7".equals(params.getFlowTypeNo())) {
            List<String> glList = Arrays.asList("1", "3", "4", "5");
            // Rows with a null `isGl` are removed first, so the `contains` test below only sees
            // non-null values.
            List<PurcherTaxVO> collect = firstList.stream().filter(e -> e.getIsGl() != null).collect(Collectors.toList());
            firstList = collect.stream().filter(e -> (glList.contains(e.getIsGl()))).collect(Collectors.toList());
        }
        log.info("总长度:{}",firstList.size());
        // The group key joins invoice type, buyer tax number, rate and jvcode with "_", writing an
        // empty or null rate or jvcode as "null". For example, type "01", tax number "X", rate
        // "0.13" and empty jvcode give "01_X_0.13_null". Company code and buyer name are not in
        // the key and come from the first row of each group.
        Map<String, List<PurcherTaxVO>> collect = firstList.stream().collect(Collectors.groupingBy(a -> {
            return a.getInvoiceType() + "_" + a.getGfTaxNo() + "_" + (StringUtils.isEmpty(a.getTaxRate()) ? "null" : a.getTaxRate())+ "_" + (StringUtils.isEmpty(a.getJvcode())?"null":a.getJvcode());
        }));
        Collection<List<PurcherTaxVO>> values = collect.values();
        for (List<PurcherTaxVO> oldlist : values) {
            PurcherTaxVO vo = new PurcherTaxVO();
            // Sums each amount over the group starting from zero; a null amount in any row makes
            // `BigDecimal.add` throw `NullPointerException`.
            BigDecimal taxAmount = oldlist.stream().map(PurcherTaxVO::getSumTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal amountwithoutTax = oldlist.stream().map(PurcherTaxVO::getSumAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal invoiceCount = oldlist.stream().map(PurcherTaxVO::getInvoiceCount).reduce(BigDecimal.ZERO, BigDecimal::add);
            vo.setCompanyCode(oldlist.get(0).getCompanyCode());
            vo.setGfTaxNo(oldlist.get(0).getGfTaxNo());
            vo.setGfName(oldlist.get(0).getGfName());
            vo.setJvcode(oldlist.get(0).getJvcode());
            vo.setInvoiceType(oldlist.get(0).getInvoiceType());
            vo.setTaxRate(oldlist.get(0).getTaxRate());
            vo.setInvoiceCount(invoiceCount);
            vo.setSumTaxAmount(taxAmount);
            vo.setSumAmountWithoutTax(amountwithoutTax);
            // The total with tax is derived, not summed from the rows: tax 13 plus 100 without tax
            // gives 113.
            vo.setSumAmountWithTax(taxAmount.add(amountwithoutTax));
            voList.add(vo);
        }
        log.info("遍历结束：{}",voList.size());
        //补充税码与流程类型
        for (PurcherTaxVO purcherTaxVO : voList) {
            // The rate is normalized with `MathUtils.formatPointInt` before it is used in the
            // cache key and the lookup, then converted back with `formatPointDouble` at the end of
            // the loop.
            String taxRate = MathUtils.formatPointInt(purcherTaxVO.getTaxRate());
            String invoiceType = purcherTaxVO.getInvoiceType();
            // The key concatenates rate and type with no separator, matching the key written in
            // the miss branch below.
            String taxCode = taxCodeMap.get(taxRate + invoiceType);
            log.info("税码集合：{}", JSON.toJSONString(taxCodeMap));
            // A miss, or a cached null or empty code, triggers a database lookup; a null result is
            // cached but looked up again the next time the same pair appears.
            if (StringUtils.isEmpty(taxCode)) {
                Map getCodeMap = new HashMap<>();
                getCodeMap.put("taxRate", taxRate);
                getCodeMap.put("invoiceType", invoiceType);
                taxCode = reportTaxCodeMapper.selectCodeByRateAndType(getCodeMap);
                taxCodeMap.put(taxRate + invoiceType, taxCode);
            }
            purcherTaxVO.setTaxCode(taxCode);
            // Flow type is set only when the request carries one; otherwise the VO keeps whatever
            // it has, which is null for these newly built VOs.
            if (StringUtils.isNotEmpty(params.getFlowTypeNo())) {
                purcherTaxVO.setFlowTypeNo(params.getFlowTypeNo());
            }
            if (purcherTaxVO != null) {
                purcherTaxVO.setTaxRate(MathUtils.formatPointDouble(taxRate));
            }
        }
        // Order follows the iteration of the HashMap that `groupingBy` builds, so callers get no
        // defined ordering.
        return voList;
    }

}
