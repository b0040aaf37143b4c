/*
 * Runs one scheduled query for input-tax invoice totals that are already verified or accepted, and
 * stores them as report rows under a task ID. `purcherTaxQuery1` pulls two result sets through
 * `TDxRecordInvoiceMapper`, the tax-only one and the one excluding it, and joins them into one
 * list. It then merges rows sharing invoice type, buyer tax number, tax rate and jvcode, and adds
 * a cached tax code and the request's flow type. `run` copies each merged row into
 * `ReportPurchaseQuartQuery` and inserts it with the task ID. The two-argument constructor must
 * supply the request and task ID before `run` is called.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @ClassName PurchaserQuartzTrueThread
 * @Description 定时任务-定时获取已认证进项税金
 */
public class PurchaserQuartzTrueThread implements Runnable {

    private final static Logger log = LoggerFactory.getLogger(PurchaserQuartzTrueThread.class);
    /**
     * Request turned into mapper parameters; its flow type is also copied onto each result row.
     */
    private PurcherTaxReq query;
    /**
     * Written onto every inserted row so the rows of one run share a task ID.
     */
    private Long taskID;
    private ReportPurchaseQuartQueryMapper purchaseQuartQueryMapper;
    private TDxRecordInvoiceMapper tDxRecordInvoiceMapper;
    private ReportTaxCodeMapper reportTaxCodeMapper;


    /**
     * Leaves `query` and `taskID` null, which `run` dereferences, so this form is not enough for
     * `run`.
     */
    public PurchaserQuartzTrueThread() {
        purchaseQuartQueryMapper = BeanContext.getBean(ReportPurchaseQuartQueryMapper.class);
        tDxRecordInvoiceMapper = BeanContext.getBean(TDxRecordInvoiceMapper.class);
        reportTaxCodeMapper = BeanContext.getBean(ReportTaxCodeMapper.class);
    }

    /**
     * Mappers come from `BeanContext`; the request and task ID are stored for the later `run`
     * call.
     */
    public PurchaserQuartzTrueThread(PurcherTaxReq req, Long taskID) {
        this.purchaseQuartQueryMapper = BeanContext.getBean(ReportPurchaseQuartQueryMapper.class);
        this.tDxRecordInvoiceMapper = BeanContext.getBean(TDxRecordInvoiceMapper.class);
        this.reportTaxCodeMapper = BeanContext.getBean(ReportTaxCodeMapper.class);
        this.query = req;
        this.taskID = taskID;
    }

    /**
     * Queries, logs the row count with elapsed query time, then inserts the merged rows one at a
     * time.
     */
    @Override
    public void run() {
        //获取已认证或者受理成功
        long startTime = System.currentTimeMillis();
        List<PurcherTaxVO> purcherTaxVOS = purcherTaxQuery1(query);
        long endTime = System.currentTimeMillis();
        log.info("进项税金（已认证）查询结果  taskid->{}，flowType->{}，size->{},耗时->{}", taskID, query.getFlowTypeNo(), purcherTaxVOS.size(), (endTime - startTime));
        for (PurcherTaxVO purcherTaxVO : purcherTaxVOS) {
            // Copies by JSON property name into the entity, then adds the task ID, which the VO
            // does not carry.
            ReportPurchaseQuartQuery purchaseQuartQuery = JSON.parseObject(JSON.toJSONString(purcherTaxVO), ReportPurchaseQuartQuery.class);
            purchaseQuartQuery.setTaskId(taskID);
            purchaseQuartQueryMapper.insert(purchaseQuartQuery);
        }

    }

    /**
     * @param params
     * @return
     * @Description 定时任务-已认证查询
     */
    public List<PurcherTaxVO> purcherTaxQuery1(PurcherTaxReq params) {
        // Converts the request to a Map through fastjson so its non-null properties serve as named
        // SQL parameters for both queries.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        List<PurcherTaxVO> firstList = new ArrayList<>();
        List<PurcherTaxVO> voList = new ArrayList<>();
        List<PurcherTaxVO> onlyTaxList = tDxRecordInvoiceMapper.selectPurcherTaxByParamOnlyTax(map);
        // A null or empty result is skipped, so either query may return nothing without breaking
        // the merge.
        if (!CollectionUtils.isEmpty(onlyTaxList)) {
            firstList.addAll(onlyTaxList);
        }
        List<PurcherTaxVO> exceptTaxList = tDxRecordInvoiceMapper.selectPurcherTaxByParamExceptTax(map);
        if (!CollectionUtils.isEmpty(exceptTaxList)) {
            firstList.addAll(exceptTaxList);
        }
        //进行分组数据
        Map<String, List<PurcherTaxVO>> collect = firstList.stream().collect(Collectors.groupingBy(a -> {
            // Rows from both queries are pooled before grouping, so a key present in both is
            // merged into one row. Key example: "04_X_null_J1" for type "04", tax number "X",
            // empty rate and jvcode "J1".
            return a.getInvoiceType() + "_" + a.getGfTaxNo() + "_" + (StringUtils.isEmpty(a.getTaxRate()) ? "null" : a.getTaxRate())+ "_" + (StringUtils.isEmpty(a.getJvcode())?"null":a.getJvcode());
        }));
        Collection<List<PurcherTaxVO>> values = collect.values();
        for (List<PurcherTaxVO> oldlist : values) {
            PurcherTaxVO vo = new PurcherTaxVO();
            // Group sums start from zero; a null amount on any row would make the add throw.
            BigDecimal taxAmount = oldlist.stream().map(PurcherTaxVO::getSumTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal amountwithoutTax = oldlist.stream().map(PurcherTaxVO::getSumAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal invoiceCount = oldlist.stream().map(PurcherTaxVO::getInvoiceCount).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Unlike the unverified query, the verification belonging date is carried over, taken
            // from the group's first row like the other descriptive fields.
            vo.setRzhBelongDate(oldlist.get(0).getRzhBelongDate());
            vo.setCompanyCode(oldlist.get(0).getCompanyCode());
            vo.setGfTaxNo(oldlist.get(0).getGfTaxNo());
            vo.setGfName(oldlist.get(0).getGfName());
            vo.setJvcode(oldlist.get(0).getJvcode());
            vo.setInvoiceType(oldlist.get(0).getInvoiceType());
            vo.setTaxRate(oldlist.get(0).getTaxRate());
            vo.setInvoiceCount(invoiceCount);
            vo.setSumTaxAmount(taxAmount);
            vo.setSumAmountWithoutTax(amountwithoutTax);
            // Total with tax equals tax plus amount without tax, for example 6 + 100 = 106.
            vo.setSumAmountWithTax(taxAmount.add(amountwithoutTax));
            voList.add(vo);
        }

        //补充税码与流程类型
        Map<String, String> taxCodeMap = new HashMap<>();
        for (PurcherTaxVO purcherTaxVO : voList) {
            String taxRate = MathUtils.formatPointInt(purcherTaxVO.getTaxRate());
            String invoiceType = purcherTaxVO.getInvoiceType();
            String taxCode = taxCodeMap.get(taxRate + invoiceType);
            // An empty or null cached code leads to a fresh lookup, so a pair with no code in the
            // table is queried for every row that uses it.
            if (StringUtils.isEmpty(taxCode)) {
                Map getCodeMap = new HashMap<>();
                getCodeMap.put("taxRate", taxRate);
                getCodeMap.put("invoiceType", invoiceType);
                taxCode = reportTaxCodeMapper.selectCodeByRateAndType(getCodeMap);
                taxCodeMap.put(taxRate + invoiceType, taxCode);
            }
            purcherTaxVO.setTaxCode(taxCode);
            // Flow type is copied only when the request has a non-empty one.
            if (StringUtils.isNotEmpty(params.getFlowTypeNo())) {
                purcherTaxVO.setFlowTypeNo(params.getFlowTypeNo());
            }
            if (purcherTaxVO != null) {
                // Stores the rate back as `MathUtils.formatPointDouble` of the normalized string,
                // replacing the value used for grouping.
                purcherTaxVO.setTaxRate(MathUtils.formatPointDouble(taxRate));
            }
        }
        return voList;
    }
}
