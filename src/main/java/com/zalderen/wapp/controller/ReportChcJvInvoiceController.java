/*
 * Serves the CHC&SHC-JV blue invoice list over HTTP through two endpoints. The paged query checks
 * the batch period on the request thread and then calls the injected service. The generate
 * endpoint passes the request body and the token header to the same service on a new thread and
 * replies at once. Both calls go through the one injected service and keep no state between
 * requests.
 */
package com.zalderen.wapp.controller;

import com.alibaba.druid.util.StringUtils;
import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ReportChcJvInvoiceRequest;
import com.zalderen.wapp.service.ReportChcJvInvoiceService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "Acme报表接口文档")
@Controller
@RequestMapping("/walmart-report/report_chc_jv_invoice")
public class ReportChcJvInvoiceController {
    @Autowired
    private ReportChcJvInvoiceService reportChcJvInvoiceService;

    /**
     * CHC-JV蓝字发票清单
     */
    @ApiOperation(value = "CHC&SHC-JV蓝字发票清单查询")
    @RequestMapping(value = "/queryPage", method = RequestMethod.POST)
    @ResponseBody
    public R queryPage(@RequestBody ReportChcJvInvoiceRequest params) {

        // A missing or empty batch is rejected before the pattern check. The same message is
        // reused for a badly formed batch.
        if (StringUtils.isEmpty(params.getBatch())){
            return R.error("请输入查询批次");
        }
        // The batch must be a year that does not start with 0, followed by a month from 01 to 12.
        // Pattern.matches needs the whole string to match, so "202403" passes, while "202413",
        // "012403" and "2024031" fail.
        String regEx = "^([1-9]\\d{3})(0[1-9]|10|11|12)";
        if (!Pattern.matches(regEx, params.getBatch())){
            return R.error("请输入查询批次");
        }

        PageUtils page = reportChcJvInvoiceService.queryPage(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "CHC&SHC-JV蓝字发票清单生成")
    @RequestMapping(value = "/produce", method = RequestMethod.POST)
    @ResponseBody

    public R produceReportChcJvInvoice(@RequestBody final ReportChcJvInvoiceRequest params, @RequestHeader("token") final String token) {
        // Generation runs on its own thread, so the reply comes back before the report exists.
        // Exceptions thrown inside run() never reach this caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportChcJvInvoiceService.produceReportChcJvInvoice(params, token);
            }
        }).start();
        // The message tells the user to look for the result in the message center.
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
