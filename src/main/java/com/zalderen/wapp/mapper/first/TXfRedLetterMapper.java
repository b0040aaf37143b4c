/*
 * MyBatis-Plus mapper for TXfRedLetter with month-window queries. Every method except
 * selectTaxRateByIdSet takes firstDay and lastDay, the same keys
 * DateUtils.getMounthFistAndLastByString returns, as yyyy-MM-dd by default, plus businessType and
 * isRe flags as text; some add isBefore. Details come as a page method plus a count method over
 * the same filters.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfRedLetter;
import com.zalderen.wapp.entityVO.RedPurcherDetailVO;
import org.apache.ibatis.annotations.Param;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 红字信息表 Mapper 接口
 */
public interface TXfRedLetterMapper extends BaseMapper<TXfRedLetter> {

    // monthly red-notification summary (数电)
    Map<String, Object> selectSumAmountByBusiness(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe);

    /**
     * Like selectSumAmountByBusiness with an isBefore flag; the result maps column names to
     * values, so its keys follow the statement's column aliases.
     */
    Map<String, Object> selectSumAmountByBusiness2(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    BigDecimal selectDifferenceByIdSet(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    List<TXfRedLetter> selectRedNotification(@Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("businessType") String businessType, @Param("isRe") String isRe);

    /**
     * pageNum and pageSize are primitive ints, so callers must pass numbers even when pageFlag
     * asks for no paging.
     */
    List<RedPurcherDetailVO> selectDetailsByBillNo(@Param("ids") Set<Long> ids, @Param("businessType") String businessType, @Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore, @Param("pageFlag") String pageFlag, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * Same filters as selectDetailsByBillNo without the paging trio, for the total row count.
     */
    Integer selectDetailsCountByBillNo(@Param("ids") Set<Long> ids, @Param("businessType") String businessType, @Param("firstDay") String firstDay, @Param("lastDay") String lastDay, @Param("isRe") String isRe, @Param("isBefore") String isBefore);

    /**
     * Takes only the id set, with no month window or flags.
     */
    List<RedPurcherDetailVO> selectTaxRateByIdSet(@Param("ids") Set<Long> ids);
}
