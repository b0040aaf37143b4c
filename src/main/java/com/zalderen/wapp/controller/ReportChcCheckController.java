/*
 * Serves the CHC and SHC check report. It offers a synchronous paged query, plus two endpoints
 * that start report generation or export on a new thread and return an acknowledgement without
 * waiting.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ChcCheckRequest;
import com.zalderen.wapp.service.ReportChcCheckService;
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
@RequestMapping("/walmart-report/report-chc-check")
public class ReportChcCheckController {
    @Autowired
    private ReportChcCheckService reportChcCheckService;

    @ApiOperation("CHC&SHC核对报表查询")
    @RequestMapping(value = "/queryChcCheck", method = RequestMethod.POST)
    @ResponseBody
    public R queryChcCheck( @RequestBody ChcCheckRequest params) {
        // The page result is wrapped under key page, as in the other report controllers.
        PageUtils page = reportChcCheckService.queryChcCheck(params);
        return R.ok().put("page", page);
    }

    @ApiOperation("CHC核对报表生成")
    @RequestMapping(value = "/produceChcCheck", method = RequestMethod.POST)
    @ResponseBody
    public R produceChcCheck( @RequestBody ChcCheckRequest params) {
        // Unlike chcCheckExport, this path takes no token header and passes only the request body
        // to the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportChcCheckService.produceChcCheck(params);

            }
        }).start();
        return R.ok("正在生成报表，请稍后在消息中心查看");
    }

    @ApiOperation("CHC&SHC核对报表生成(后台执行)")
    @RequestMapping(value = "/chcCheckExport", method = RequestMethod.POST)
    @ResponseBody
    public R chcCheckExport(@RequestBody ChcCheckRequest params, @RequestHeader(value = "token") String token) {

        // The header binding requires the token, so a missing header fails the request before any
        // thread starts. After that point, failures in the export never reach this response.
        new Thread(new Runnable() {
            @Override
            public void run() {

                reportChcCheckService.chcCheckExport(params,token);

            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
