/*
 * Replaces stored EPD statistic rows for a set of keys and then recomputes per-month figures.
 * `run` deletes rows matching `queryKeys`, inserts `list` in batches of 45, and then calls
 * `ReportAggrementEpdStatisticQuartz.updateAggrementEpdStatistic` once per month in
 * `postDateMonthSet`. The steps run in that order in one thread, so the monthly updates start only
 * after all inserts have been issued.
 */
package com.zalderen.wapp.taskthread;

import com.google.common.collect.Lists;
import com.zalderen.wapp.config.BeanContext;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;
import com.zalderen.wapp.mapper.first.ReportAggrementEpdStatisticMapper;
import com.zalderen.wapp.quartz.ReportAggrementEpdStatisticQuartz;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportAggrementEpdStatisticThread implements Runnable{
    /**
     * Key maps passed whole to `deleteByList` to pick the rows to remove.
     */
    Set<Map<String, String>> queryKeys;
    List<ReportAggrementEpdStatistic> list;
    /**
     * Months whose statistics are recomputed after the insert.
     */
    Set<String> postDateMonthSet;
    private ReportAggrementEpdStatisticMapper reportAggrementEpdStatisticMapper;
    private ReportAggrementEpdStatisticQuartz reportAggrementEpdStatisticQuartz;
    public ReportAggrementEpdStatisticThread(Set<Map<String,String>> queryKey,List<ReportAggrementEpdStatistic> list,Set<String> postDateMonthSet ) {
        reportAggrementEpdStatisticMapper = BeanContext.getBean(ReportAggrementEpdStatisticMapper.class);
        reportAggrementEpdStatisticQuartz = BeanContext.getBean(ReportAggrementEpdStatisticQuartz.class);
        this.queryKeys = queryKey;
        this.list = list;
        this.postDateMonthSet = postDateMonthSet;
    }

    /**
     * Leaves all data fields null, so `run` needs the three-argument constructor.
     */
    public ReportAggrementEpdStatisticThread() {
        reportAggrementEpdStatisticMapper = BeanContext.getBean(ReportAggrementEpdStatisticMapper.class);
        reportAggrementEpdStatisticQuartz = BeanContext.getBean(ReportAggrementEpdStatisticQuartz.class);
    }

    @Override
    public void run() {
        reportAggrementEpdStatisticMapper.deleteByList(queryKeys);

        // Inserts in chunks of 45: 100 rows become batches of 45, 45 and 10, and an empty list
        // issues no insert.
        Lists.partition(list, 45).forEach(reqUpdateDataVOSP ->{
            reportAggrementEpdStatisticMapper.insertReportByList(reqUpdateDataVOSP);
        });

        for (String dateMonth : postDateMonthSet) {
            // Each month is passed with a trailing "%" wildcard, for example "202301%".
            reportAggrementEpdStatisticQuartz.updateAggrementEpdStatistic(dateMonth + "%");
        }
    }
}
