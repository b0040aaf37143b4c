/*
 * MyBatis-Plus mapper for TXfRedNotification: BaseMapper supplies the single-table CRUD methods,
 * and the methods declared here are extra queries that MyBatis binds to statements with the same
 * names. Arguments reach the SQL either as keys of a raw Map or under the names given in @Param,
 * so renaming a @Param value breaks its statement. Many of these queries share the firstDay,
 * lastDay, businessType, isRe and isBefore filters, all passed as strings.
 */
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

/**
 * 红字通知单表 Mapper 接口
 */
public interface TXfRedNotificationMapper extends BaseMapper<TXfRedNotification> {

    List<QueryRedStatisticDomain> selectRedLastMounthAllBillByNo(Map params);

    List<QueryRedStatisticDomain> selectCXRedLastMounthAllBillByNo(Map params);

    List<String> selectRedByCXBlue(Map params);


    List<String> selectSettlementNoByMap(Map key);

    /**
     * Returns one result row as column-name to value pairs; MyBatis returns null when the query
     * finds no row.
     */
    Map<String, Object> selectSumAmountByBusiness(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe);

    /**
     * Takes the same filters as selectSumAmountByBusiness plus isBefore and returns a single
     * scalar.
     */
    BigDecimal selectDifferenceByIdSet(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    Map<String, Object> selectSumAmountByBusiness2(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    Set<String> selectSettlementNoByBillNoSet(Set<String> keyword, String status);

    List<TXfRedNotification> selectRedNotification(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe);

    /**
     * Paged form of the overload below. The count query takes the same filters without pageFlag.
     */
    List<RedPurcherDetailVO> selectDetailsByBillNo(@Param("ids") Set<Long> ids, @Param("businessType") String businessType, @Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore, @Param("pageFlag") String pageFlag, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * Unpaged overload that takes the same filters and pageFlag but no pageNum or pageSize.
     */
    List<RedPurcherDetailVO> selectDetailsByBillNo(@Param("ids") Set<Long> ids, @Param("businessType") String businessType, @Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore, @Param("pageFlag") String pageFlag);

    Integer selectDetailsCountByBillNo(@Param("ids") Set<Long> ids, @Param("businessType") String businessType, @Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    List<ProtocolQueryRedNotifiVO> selectSettlementAndRedNotifiByBillId(Set<String> set);

    List<RedPurcherDetailVO> selectTaxRateByIdSet(@Param("ids") Set<Long> ids);

    List<RedPurcherHistoryVO> selectHistoryTaxRateByIdSet(@Param("ids") Set<Long> ids);

    List<RedPurcherHistoryVO> getHistoryMsg(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay);
}
