/*
 * Generic MyBatis-Plus CRUD for TDxSettlement, declaring nothing beyond BaseMapper.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxSettlement;

public interface TDxSettlementMapper extends BaseMapper<TDxSettlement> {
}
