/*
 * Paged aging queries, a count and a page method for each of two report kinds, both returning
 * ReportAgingStatisticVO and reading one raw parameter map.
 */
package com.zalderen.wapp.mapper.first;

import com.zalderen.wapp.entityVO.ReportAgingStatisticVO;

import java.util.List;
import java.util.Map;

/**
 * 账龄统计：报账（report_claim_statistic）与协议（report_aggrement_epd_statistic）
 */
public interface ReportAgingStatisticMapper {

    Integer selectClaimAllCountByParam(Map params);

    List<ReportAgingStatisticVO> selectClaimMapsByParams(Map params);

    Integer selectAggrementAllCountByParam(Map params);

    List<ReportAgingStatisticVO> selectAggrementMapsByParams(Map params);
}
