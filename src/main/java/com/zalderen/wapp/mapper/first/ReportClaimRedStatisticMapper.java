package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;

import java.util.List;
import java.util.Map;

/**
 * 索赔税务报表红字明细 Mapper 接口
 */
public interface ReportClaimRedStatisticMapper extends BaseMapper<ReportClaimRedStatistic> {

    /**
     * 某月份+蓝字发票号+供应商的红字明细（不分页）
     */
    List<ReportClaimRedStatistic> selectDetailsList(Map params);
}
