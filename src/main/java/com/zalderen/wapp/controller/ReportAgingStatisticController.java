/*
 * Serves the aging statistics report. The paged query runs synchronously and returns its result
 * under key page. The generation endpoint hands the request body and the required token to the
 * service on a new thread and replies at once.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ReportAgingStatisticRequest;
import com.zalderen.wapp.service.ReportAgingStatisticService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("Acme报表接口文档")
@Controller
@RequestMapping("/walmart-report/report_aging_statistic")
public class ReportAgingStatisticController {
    @Autowired
    private ReportAgingStatisticService reportAgingStatisticService;

    @ApiOperation("账龄统计报表分页查询")
    @RequestMapping(value = "/queryPage", method = RequestMethod.POST)
    @ResponseBody
    public R queryPage( @RequestBody ReportAgingStatisticRequest params) {
        PageUtils page = reportAgingStatisticService.queryPage(params);
        return R.ok().put("page", page);
    }

    @ApiOperation("账龄统计报表生成")
    @RequestMapping(value = "/produce", method = RequestMethod.POST)
    @ResponseBody
    public R produceReportAgingStatistic(@RequestBody ReportAgingStatisticRequest params, @RequestHeader(value = "token") String token) {

        // The thread is neither pooled nor tracked. The reply carries no result, and any exception
        // in the service stays on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                reportAgingStatisticService.produceReportAgingStatistic(params,token);

            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

}
