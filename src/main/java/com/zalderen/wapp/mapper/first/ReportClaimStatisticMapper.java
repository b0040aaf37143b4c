/*
 * MyBatis-Plus mapper for ReportClaimStatistic: selectListByKeyMap finds existing rows for a Set
 * of key maps, so duplicate keys collapse, while the params pair below serves paged listing.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportClaimStatistic;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 索赔税务报表 Mapper 接口
 */
public interface ReportClaimStatisticMapper extends BaseMapper<ReportClaimStatistic> {

    /**
     * 按 date_month + blue_invoice_no + supplier_no 查询已有数据
     */
    List<ReportClaimStatistic> selectListByKeyMap(Set<Map<String, String>> keys);

    /**
     * Pairs with selectCountByParams, taking the same raw map.
     */
    List<ReportClaimStatistic> selectListByParams(Map params);

    Integer selectCountByParams(Map params);
}
