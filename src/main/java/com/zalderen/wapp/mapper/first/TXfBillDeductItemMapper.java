/*
 * MyBatis-Plus mapper for bill items with one lookup returning text-only ClaimantDetailsVO rows.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfBillDeductItem;
import com.zalderen.wapp.entityVO.ClaimantDetailsVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface TXfBillDeductItemMapper extends BaseMapper<TXfBillDeductItem> {

    /**
     * Bill ids go in as String although TXfBillDeductItem.billId is Long; the statement refers to
     * the set by the name billIds.
     */
    List<ClaimantDetailsVO> selectDetailsByIds(@Param("billIds") Set<String> billIds);
}
