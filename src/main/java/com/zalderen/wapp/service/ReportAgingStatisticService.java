package com.zalderen.wapp.service;

import com.zalderen.wapp.request.ReportAgingStatisticRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * 账龄报表统计
 */
public interface ReportAgingStatisticService {
    /**
     * 分页
     */
    PageUtils queryPage(ReportAgingStatisticRequest request);
    /**
     * 报表生成
     */
    void produceReportAgingStatistic(ReportAgingStatisticRequest request, String user);
}
