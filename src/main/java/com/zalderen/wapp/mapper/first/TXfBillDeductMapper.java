package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entity.ReportClaimStatisticBeanWithTaxRate;
import com.zalderen.wapp.entity.TXfBillDeduct;

import java.util.List;
import java.util.Map;

/**
 * 业务单据 (协议单、索赔单) Mapper 接口
 */
public interface TXfBillDeductMapper extends BaseMapper<TXfBillDeduct> {

    // issue 11: claim tax statement
    ReportClaimStatisticBeanWithTaxRate selectSumByParams(Map params);

    ReportClaimStatisticBeanWithTaxRate selectUnsettledSumByParams(Map params);

    List<ReportClaimStatistic> selecetZeroSumByParams(Map params);
}
