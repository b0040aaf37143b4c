/*
 * MyBatis-Plus mapper giving ReportSettlementItem the inherited BaseMapper CRUD methods, with
 * nothing added.
 */
package com.zalderen.wapp.mapper.second;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportSettlementItem;

public interface ReportSettlementItemMapper extends BaseMapper<ReportSettlementItem> {
}
