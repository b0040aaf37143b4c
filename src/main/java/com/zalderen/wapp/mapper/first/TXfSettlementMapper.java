/*
 * MyBatis-Plus mapper giving TXfSettlement the inherited BaseMapper CRUD methods, with nothing
 * added.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfSettlement;

public interface TXfSettlementMapper extends BaseMapper<TXfSettlement> {
}
