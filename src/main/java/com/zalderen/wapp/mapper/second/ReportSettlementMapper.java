/*
 * MyBatis-Plus mapper giving ReportSettlement the inherited BaseMapper CRUD methods, with nothing
 * added.
 */
package com.zalderen.wapp.mapper.second;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportSettlement;

public interface ReportSettlementMapper extends BaseMapper<ReportSettlement> {
}
