/*
 * MyBatis-Plus mapper for ReportAggrementEpdStatistic with paged reads and a family of monthly
 * updates. Each update method takes the month text lastMonth and returns the count of rows
 * changed; the reverse and reopen updates come as first, second and third pairs. getReportIds
 * returns ids in the same List<String> form that getRedLog and getRedLetterLog take.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.AggrementRedJlEntity;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 协议和EPD税务报表 Mapper 接口
 */
public interface ReportAggrementEpdStatisticMapper extends BaseMapper<ReportAggrementEpdStatistic> {

    /**
     * Returns a boxed Integer, while selectReportAggrementCount returns a primitive int.
     */
    Integer selectAllCountByParam(Map map);

    List<ReportAggrementEpdStatistic> selectMapsByParams(Map map);

    int updateReportAES(ReportAggrementEpdStatistic reportAggrementEpdStatistic);

    /**
     * Keys come in a Set, so duplicate key maps collapse before the statement sees them.
     */
    int deleteByList(Set<Map<String, String>> queryKeys);

    int insertReportByList(List<ReportAggrementEpdStatistic> list);

    int updateAggrementRedTaxAmount(String lastMonth);

    int updateEpdRedTaxAmount(String lastMonth);

    int updateUnInvoiceAmount(String lastMonth);

    int updateBlueOffsetAmount(String lastMonth);

    int updateBalance(String lastMonth);

    int updateDifferenceAmount(String lastMonth);

    int updateFirstReverse(String lastMonth);

    int updateFirstReopen(String lastMonth);

    int updateSecondReverse(String lastMonth);

    int updateSecondReopen(String lastMonth);

    int updateThirdReverse(String lastMonth);

    int updateThirdReopen(String lastMonth);

    int updateNull(String lastMonth);

    List<String> getCalcPostDate(String yesterday);

    int updateBillDeduct(String lastMonth);

    /**
     * Takes report ids as text, matching what getReportIds yields for a month.
     */
    List<AggrementRedJlEntity> getRedLog(List<String> reportIds);

    List<AggrementRedJlEntity> getRedLetterLog(List<String> reportIds);

    int updateCxCk(List<ReportAggrementEpdStatistic> list);

    List<String> getReportIds(String lastMonth);

    int selectReportAggrementCount(Map<String, Object> map);

    List<ReportAggrementEpdStatistic> selectReportAggrement(Map<String, Object> map);
}
