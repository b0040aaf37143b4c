/*
 * Assigns tax codes to invoice records and computes monthly claim tax statistics, both as batch
 * passes over rows loaded through MyBatis-Plus mappers. setTaxCode loads invoice projections,
 * derives each code in formatTaxCode from the record's flow type, and writes the result back by
 * id. calculation walks the statistics rows whose is_count flag is '0', fills claim, zero and
 * unsettled sums from deduction queries for the row's month, upserts per-month red notification
 * records, and then flags the row as counted. The two public methods share no state beyond the
 * injected mappers.
 */
package com.zalderen.wapp.service;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zalderen.wapp.entity.OptionEntity;
import com.zalderen.wapp.entity.QueryRedStatisticDomain;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entity.ReportClaimStatisticBeanWithTaxRate;
import com.zalderen.wapp.entity.TDxRecordInvoice;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.mapper.first.ReportClaimStatisticMapper;
import com.zalderen.wapp.mapper.first.TDxRecordInvoiceMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductMapper;
import com.zalderen.wapp.util.DateUtils;

import io.micrometer.core.instrument.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuartZService {
    private static final Logger log = LoggerFactory.getLogger(QuartZService.class);
    /**
     * The invoice mapper supplies both the rows processed by setTaxCode and the option, org type
     * and cost tax code lookups used by formatTaxCode.
     */
    @Autowired
    private TDxRecordInvoiceMapper tDxRecordInvoiceMapper;
    @Autowired
    private ReportClaimStatisticMapper reportClaimStatisticMapper;
    @Autowired
    private ReportClaimRedStatisticMapper reportClaimRedStatisticMapper;
    @Autowired
    private TXfBillDeductMapper tXfBillDeductMapper;

    /**
     * Each loaded row is converted and saved by its own updateById call inside the loop.
     */
    public void setTaxCode(){
        List<PurcherTaxVO> datas = tDxRecordInvoiceMapper.selectEntityByNull();
        for(PurcherTaxVO vo : datas){
            vo.setTaxCode(formatTaxCode(vo));
            // An empty result, such as a flow type with no rule or a lookup that finds no label,
            // is stored as "-1" so the record gets a non-empty code.
            if(StringUtils.isEmpty(vo.getTaxCode())){
                vo.setTaxCode("-1");
            }
            // The VO is copied into the entity by a fastjson round trip, which carries across the
            // fields whose names match; updateById then writes the entity by its id.
            TDxRecordInvoice tDxRecordInvoice = JSON.parseObject(JSON.toJSONString(vo),TDxRecordInvoice.class);
            tDxRecordInvoiceMapper.updateById(tDxRecordInvoice);
        }
    }
    public void calculation(){
        QueryWrapper<ReportClaimStatistic> queryWrapper = new QueryWrapper<>();
        // Only rows still flagged '0' are picked up, and each is set to "1" at the end of its
        // pass, so a later run skips rows already processed.
        queryWrapper.eq("is_count",'0');
        List<ReportClaimStatistic> datas = reportClaimStatisticMapper.selectList(queryWrapper);
        for(ReportClaimStatistic reportClaimStatistic : datas){
            log.info("开始计算索赔税务报表清单.......");
            BigDecimal standardCurrencyAmount = reportClaimStatistic.getStandardCurrencyAmount();
            String dateMonth = reportClaimStatistic.getDateMonth();
            // Rows whose dateMonth is not exactly six characters, as in yyyyMM, skip every query
            // below but are still flagged as counted.
            if(dateMonth.length() == 6){
                // One map built from the month serves all five deduction queries, with the blue
                // invoice number and supplier number added so each sum is scoped to this
                // statistics row.
                Map fistAndLastByStringMap = DateUtils.getFistAndLastByString(dateMonth,"yyyyMM","String",null);
                fistAndLastByStringMap.put("blueInvoiceNo",reportClaimStatistic.getBlueInvoiceNo());
                fistAndLastByStringMap.put("supplierNo",reportClaimStatistic.getSupplierNo());
                ReportClaimStatisticBeanWithTaxRate deductSum = tXfBillDeductMapper.selectSumByParams(fistAndLastByStringMap);
                if(deductSum != null){
                    reportClaimStatistic.setClaimAmountWithTax(deductSum.getClaimAmountWithTax());//索赔含税金额
                    reportClaimStatistic.setClaimTaxAmount(deductSum.getClaimTaxAmount());//索赔税额
                    // For example, a base-currency amount of 100.00 with a claim tax of 13.00
                    // gives a difference of 87.00. If deductSum is null, the fields keep their stored
                    // values.
                    reportClaimStatistic.setDifferenceTaxAmount(standardCurrencyAmount.subtract(deductSum.getClaimTaxAmount()));//差异税额 = 本位币金额 - 索赔税额
                }
                // As with the claim sum, a null zero or unsettled sum leaves those fields at their
                // stored values.
                ReportClaimStatisticBeanWithTaxRate zeroSum = tXfBillDeductMapper.selecetZeroSumByParams(fistAndLastByStringMap);
                if(zeroSum != null){
                    reportClaimStatistic.setZeroClaimTaxAmount(zeroSum.getZeroClaimTaxAmount());
                    reportClaimStatistic.setZeroClaimAmountWithTax(zeroSum.getZeroClaimAmountWithTax());
                }
                ReportClaimStatisticBeanWithTaxRate unsettledSum = tXfBillDeductMapper.selectUnsettledSumByParams(fistAndLastByStringMap);
                if(unsettledSum != null){
                    reportClaimStatistic.setUnsettledTaxAmount(unsettledSum.getUnsettledTaxAmount());
                    reportClaimStatistic.setUnsettledAmountWithTax(unsettledSum.getUnsettledAmountWithTax());
                }
                //按月汇总红字信息表金额,写入或更新红字统计记录
                List<QueryRedStatisticDomain> list = tXfBillDeductMapper.selectRedStatisticOrderByMonth(fistAndLastByStringMap);
                for(QueryRedStatisticDomain queryRedDomin:list){
                    QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
                    // The key is the month of each result's own deduct date plus the blue invoice
                    // and supplier numbers, so one statistics row can feed several monthly red
                    // records.
                    wrapper.eq("date_month",DateUtils.format(queryRedDomin.getDeductDate(),"yyyyMM")).eq("blue_invoice_no",reportClaimStatistic.getBlueInvoiceNo()).eq("supplier_no",reportClaimStatistic.getSupplierNo());
                    ReportClaimRedStatistic redStatistic = reportClaimRedStatisticMapper.selectOne(wrapper);
                       // Insert when no record exists for the key, otherwise overwrite the apply
                       // amounts; values are replaced rather than added, so repeating the pass
                       // gives the same amounts.
                       if(redStatistic == null){
                           ReportClaimRedStatistic reportClaimRedStatistic = new ReportClaimRedStatistic();
                           reportClaimRedStatistic.setSupplierNo(reportClaimStatistic.getSupplierNo());
                           reportClaimRedStatistic.setBlueInvoiceNo(reportClaimStatistic.getBlueInvoiceNo());
                           reportClaimRedStatistic.setDateMonth(DateUtils.format(queryRedDomin.getDeductDate(),"yyyyMM"));
                           reportClaimRedStatistic.setApplyRedNotificationTaxAmount(queryRedDomin.getApplyRedNotificationTaxAmount());
                           reportClaimRedStatistic.setApplyRedNotificationAmountWithTax(queryRedDomin.getApplyRedNotificationAmountWithTax());
                           reportClaimRedStatisticMapper.insert(reportClaimRedStatistic);
                       }else{
                           redStatistic.setApplyRedNotificationTaxAmount(queryRedDomin.getApplyRedNotificationTaxAmount());
                           redStatistic.setApplyRedNotificationAmountWithTax(queryRedDomin.getApplyRedNotificationAmountWithTax());
                           reportClaimRedStatisticMapper.updateById(redStatistic);
                       }
                }
                // This second pass uses the same key but writes only the reverse amounts, so it
                // may update a record the apply pass just inserted while leaving its apply amounts
                // in place.
                List<QueryRedStatisticDomain> queryList = tXfBillDeductMapper.selectDelSumByParams(fistAndLastByStringMap);
                for(QueryRedStatisticDomain queryRedDomin:queryList){
                    QueryWrapper<ReportClaimRedStatistic> wrapper = new QueryWrapper<>();
                    wrapper.eq("date_month",DateUtils.format(queryRedDomin.getDeductDate(),"yyyyMM")).eq("blue_invoice_no",reportClaimStatistic.getBlueInvoiceNo()).eq("supplier_no",reportClaimStatistic.getSupplierNo());
                    ReportClaimRedStatistic redStatistic = reportClaimRedStatisticMapper.selectOne(wrapper);
                    if(redStatistic == null){
                        ReportClaimRedStatistic reportClaimRedStatistic = new ReportClaimRedStatistic();
                        reportClaimRedStatistic.setSupplierNo(reportClaimStatistic.getSupplierNo());
                        reportClaimRedStatistic.setBlueInvoiceNo(reportClaimStatistic.getBlueInvoiceNo());
                        reportClaimRedStatistic.setDateMonth(DateUtils.format(queryRedDomin.getDeductDate(),"yyyyMM"));
                        reportClaimRedStatistic.setReverseRedNotificationTaxAmount(queryRedDomin.getReverseRedNotificationTaxAmount());
                        reportClaimRedStatistic.setReverseRedNotificationAmountWithTax(queryRedDomin.getReverseRedNotificationAmountWithTax());
                        reportClaimRedStatisticMapper.insert(reportClaimRedStatistic);
                    }else{
                        redStatistic.setReverseRedNotificationTaxAmount(queryRedDomin.getReverseRedNotificationTaxAmount());
                        redStatistic.setReverseRedNotificationAmountWithTax(queryRedDomin.getReverseRedNotificationAmountWithTax());
                        reportClaimRedStatisticMapper.updateById(redStatistic);
                    }
                }
            }
            // The flag is set after all queries so the updateById below saves the computed amounts
            // and the flag in one write.
            reportClaimStatistic.setIsCount("1");
            reportClaimStatisticMapper.updateById(reportClaimStatistic);
        }
    }
    /***
     * 计划任务中根据发票信息确定税码
     * @param entity
     * @return
     */
    private String formatTaxCode(PurcherTaxVO entity){
        // Picks the code by flow type: types 1 and 7 look up an option by invoice type and rate,
        // type 6 keeps the current code, type 2 uses cost tax codes, and any other type gives an
        // empty string.
        String invoiceType = entity.getInvoiceType();
        //流水类型1:按发票类型和税率整数部分查询税码
        if("1".equals(entity.getFlowType()) && entity.getTaxRate() != null && invoiceType != null){
            // Only the integer part of the rate is used, so "13.00" and "13" become "13" and the
            // lookup key is the invoice type followed by "_13".
            String hostTaxRate = entity.getTaxRate().split("\\.")[0];
            // A rate such as ".5" or "" splits to an empty first part, which returns "" before any
            // lookup.
            if(hostTaxRate.isEmpty()){
                return "";
            }
            String value = invoiceType + '_' + hostTaxRate;
            OptionEntity optionEntity = tDxRecordInvoiceMapper.queryHostTaxRate(value);
            if(optionEntity != null && optionEntity.getLabel() != null && StringUtils.isNotEmpty(optionEntity.getLabel())) return optionEntity.getLabel();
            return "";
        }else if("6".equals(entity.getFlowType())){//流水类型6:沿用原税码
            // The current code may itself be null or empty, in which case setTaxCode stores "-1".
            return entity.getTaxCode();
        }else if("7".equals(entity.getFlowType())){//流水类型7:销方机构类型为5时按税率查询税码
            // The org type is found by seller tax number and name; when it is empty the branch
            // falls through to the final return of "".
            String orgType = tDxRecordInvoiceMapper.selectOrgType(entity.getXfTaxNo(),entity.getXfName());
            if(StringUtils.isNotEmpty(orgType)){
                // Only org type "5" gets the same lookup as flow type 1; any other org type
                // returns "".
                if(orgType.equals("5") && entity.getTaxRate() != null && invoiceType != null){
                    String hostTaxRate = entity.getTaxRate().split("\\.")[0];
                    if(hostTaxRate.isEmpty()){
                        return "";
                    }
                    String value = invoiceType + '_' + hostTaxRate;
                    OptionEntity optionEntity = tDxRecordInvoiceMapper.queryHostTaxRate(value);
                    if(optionEntity != null && optionEntity.getLabel() != null && StringUtils.isNotEmpty(optionEntity.getLabel())) return optionEntity.getLabel();
                }
                return "";
            }
            //流水类型2:按发票代码和号码查询成本税码
        }else if("2".equals(entity.getFlowType())){
            // The lookup key is the invoice code and number joined with no separator, e.g. code
            // 011 and number 123 give "011123".
            String uuid = entity.getInvoiceCode() + entity.getInvoiceNo();
            List<OptionEntity> costTaxCode =  tDxRecordInvoiceMapper.getCostTaxCode(uuid);
            // With a blank tax rate all distinct labels are returned; otherwise only the first
            // label is used, so the mapper's row order decides which code wins.
            if(costTaxCode.size()>0 && StringUtils.isBlank(entity.getTaxRate())){
                List<String> listNew=new ArrayList<>();
                String taxCode = "";
                // Duplicates are dropped while first-seen order is kept, so labels A, B, A give
                // the list A, B.
                for(OptionEntity oe : costTaxCode){
                    if (!listNew.contains(oe.getLabel())){
                        listNew.add(oe.getLabel());
                    }
                }
                // Each label is followed by a comma and the last comma is then cut, so A, B become
                // "A,B".
                for(String taxCodes : listNew){
                    taxCode = taxCode + taxCodes+ ",";
                }

                // The check keeps substring from running on an empty string, which would give an
                // index of -1.
                if(!taxCode.equals("")){
                    taxCode = taxCode.substring(0, taxCode.length()-1);
                }
                return taxCode;
            }else if(costTaxCode.size()>0 && costTaxCode.get(0).getLabel() != null){
                return costTaxCode.get(0).getLabel();
            }else{
                return "";
            }
        }
        // Reached for flow types other than 1, 2, 6 and 7, and for type 7 when no org type is
        // found.
        return "";
    }
}
