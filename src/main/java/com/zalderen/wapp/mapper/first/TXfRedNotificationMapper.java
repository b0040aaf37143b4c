package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.QueryRedStatisticDomain;
import com.zalderen.wapp.entity.TXfRedNotification;
import com.zalderen.wapp.entityVO.ProtocolQueryRedNotifiVO;
import com.zalderen.wapp.entityVO.RedPurcherDetailVO;
import com.zalderen.wapp.entityVO.RedPurcherHistoryVO;
import org.apache.ibatis.annotations.Param;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TXfRedNotificationMapper extends BaseMapper<TXfRedNotification> {

    List<QueryRedStatisticDomain> selectRedLastMounthAllBillByNo(Map params);

    List<QueryRedStatisticDomain> selectCXRedLastMounthAllBillByNo(Map params);

    List<String> selectRedByCXBlue(Map params);


    List<String> selectSettlementNoByMap(Map key);

    Map<String, Object> selectSumAmountByBusiness(@Param("firstDay") String keyword, @Param("lastDay") String status, @Param("businessType") String startTime, @Param("isRe") String endTime);

    BigDecimal selectDifferenceByIdSet(@Param("firstDay") String keyword, @Param("lastDay") String status, @Param("businessType") String startTime, @Param("isRe") String endTime, @Param("isBefore") String type);

    Map<String, Object> selectSumAmountByBusiness2(@Param("firstDay") String keyword, @Param("lastDay") String status, @Param("isRe") String startTime, @Param("isBefore") String endTime);

    Set<String> selectSettlementNoByBillNoSet(Set<String> keyword, String status);

    List<TXfRedNotification> selectRedNotification(@Param("firstDay") String keyword, @Param("lastDay") String status, @Param("businessType") String startTime, @Param("isRe") String endTime);

    /**
     * Paged form of the overload below. The count query takes the same filters without amountFlag.
     */
    List<RedPurcherDetailVO> selectDetailsByBillNo(@Param("ids") Set<Long> keyword, @Param("businessType") String chc, @Param("firstDay") String status, @Param("lastDay") String startTime, @Param("isRe") String endTime, @Param("isBefore") String type, @Param("pageFlag") String amountFlag, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    List<RedPurcherDetailVO> selectDetailsByBillNo(@Param("ids") Set<Long> keyword, @Param("businessType") String chc, @Param("firstDay") String status, @Param("lastDay") String startTime, @Param("isRe") String endTime, @Param("isBefore") String type, @Param("pageFlag") String amountFlag);

    Integer selectDetailsCountByBillNo(@Param("ids") Set<Long> keyword, @Param("businessType") String chc, @Param("firstDay") String status, @Param("lastDay") String startTime, @Param("isRe") String endTime, @Param("isBefore") String type);

    List<ProtocolQueryRedNotifiVO> selectSettlementAndRedNotifiByBillId(Set<String> set);

    List<RedPurcherDetailVO> selectTaxRateByIdSet(@Param("ids") Set<Long> keyword);

    List<RedPurcherHistoryVO> selectHistoryTaxRateByIdSet(@Param("ids") Set<Long> keyword);

    List<RedPurcherHistoryVO> getHistoryMsg(@Param("firstDay") String keyWord, @Param("lastDay") String billType);
}
