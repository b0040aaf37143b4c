/*
 * MyBatis-Plus mapper for TXfBillDeduct serving two paged query types and the claim tax statement.
 * Type 1 pages ClaimantVO rows and type 2 ProtocolQueryVO rows, each with its own count; the
 * set-taking methods look up settlement counts, red notifications, red letters and record invoices
 * for a batch of ids or numbers at once. The sum methods return one
 * ReportClaimStatisticBeanWithTaxRate each.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.entity.ReportClaimStatisticBeanWithTaxRate;
import com.zalderen.wapp.entity.TXfBillDeduct;
import com.zalderen.wapp.entityVO.ClaimantVO;
import com.zalderen.wapp.entityVO.ProtocolQueryVO;
import com.zalderen.wapp.entityVO.TDxRecordInvoiceVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 业务单据 (协议单、索赔单) Mapper 接口
 */
public interface TXfBillDeductMapper extends BaseMapper<TXfBillDeduct> {

    // protocol and claim bills

    List<ClaimantVO> selectByParamsType1(Map params);

    /**
     * Returns a primitive int, whereas the type 2 count returns Integer.
     */
    int selectCountByParamsType1(Map params);

    List<ClaimantVO> selectSettlementCountByIds(@Param("billIds") Set<String> billIds);

    List<ClaimantVO> selectDeductRedNotification(@Param("billIds") Set<String> billIds);

    List<ClaimantVO> selectDeductRedLetter(@Param("billIds") Set<String> billIds);

    List<ProtocolQueryVO> selectByParamsType2(Map params);

    Integer selectCountByParamsType2(Map params);

    List<TDxRecordInvoiceVO> selectAllRecordInvoiceByRedNotificationNo(@Param("redNotificationNos") Set<String> redNotificationNos);

    List<TDxRecordInvoiceVO> selectAllRecordInvoiceByRedLetterNo(@Param("redLetterNos") Set<String> redLetterNos);

    // claim tax statement
    ReportClaimStatisticBeanWithTaxRate selectSumByParams(Map params);

    ReportClaimStatisticBeanWithTaxRate selectUnsettledSumByParams(Map params);

    List<ReportClaimStatistic> selecetZeroSumByParams(Map params);
}
