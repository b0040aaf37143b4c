package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.QueryRedStatisticDomain;
import com.zalderen.wapp.entity.TXfRedNotification;
import com.zalderen.wapp.entityVO.ProtocolQueryRedNotifiVO;
import com.zalderen.wapp.entityVO.RedPurcherDetailVO;
import com.zalderen.wapp.entityVO.RedPurcherHistoryVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TXfRedNotificationMapper extends BaseMapper<TXfRedNotification> {

    List<QueryRedStatisticDomain> selectRedLastMounthAllBillByNo(Map params);

    List<QueryRedStatisticDomain> selectCXRedLastMounthAllBillByNo(Map params);

    List<String> selectRedByCXBlue(Map params);


    List<String> selectSettlementNoByMap(Map key);

    Map<String, Object> selectSumAmountByBusiness(String keyword, String status, String startTime, String endTime);

    BigDecimal selectDifferenceByIdSet(String keyword, String status, String startTime, String endTime,String type);

    Map<String, Object> selectSumAmountByBusiness2(String keyword, String status, String startTime, String endTime);

    Set<String> selectSettlementNoByBillNoSet(Set<String> keyword, String status);

    List<TXfRedNotification> selectRedNotification(String keyword, String status, String startTime, String endTime);

    /**
     * Paged form of the overload below. The count query takes the same filters without amountFlag.
     */
    List<RedPurcherDetailVO> selectDetailsByBillNo(Set<Long> keyword, String chc, String status, String startTime, String endTime, String type,String amountFlag,int pageNum, int pageSize);

    List<RedPurcherDetailVO> selectDetailsByBillNo(Set<Long> keyword, String chc, String status, String startTime, String endTime, String type,String amountFlag);

    Integer selectDetailsCountByBillNo(Set<Long> keyword, String chc, String status, String startTime, String endTime, String type);

    List<ProtocolQueryRedNotifiVO> selectSettlementAndRedNotifiByBillId(Set<String> set);

    List<RedPurcherDetailVO> selectTaxRateByIdSet(Set<Long> keyword);

    List<RedPurcherHistoryVO> selectHistoryTaxRateByIdSet(Set<Long> keyword);

    List<RedPurcherHistoryVO> getHistoryMsg(String keyWord, String billType);
}
