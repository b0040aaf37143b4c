/*
 * Generic MyBatis-Plus CRUD for ReportPurchaseQuart; it declares no statements of its own.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportPurchaseQuart;

public interface ReportPurchaseQuartMapper extends BaseMapper<ReportPurchaseQuart> {
}
