/*
 * Serves the JV-CHC&SHC internal invoice report over HTTP. The paged query calls the injected
 * service on the request thread and wraps the result under "page". The generate endpoint passes
 * the request body and the token header to the service on a new thread and replies at once.
 * Neither endpoint checks the request itself, so any filtering or validation is left to the
 * service.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ReportJvChcInterInvoiceRequest;
import com.zalderen.wapp.service.ReportJvChcInterInvoiceService;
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

@Api(value = "Acme报表接口文档")
@Controller
@RequestMapping("/walmart-report/report_jv_chc_inter_invoice")
public class ReportJvChcInterInvoiceController {

    @Autowired
    private ReportJvChcInterInvoiceService reportJvChcInterInvoiceService;

    /**
     *  JV-CHC&SHC内部发票报表
     */
    @ApiOperation(value = "JV-CHC&SHC内部发票报表分页查询")
    @RequestMapping(value = "/queryPage", method = RequestMethod.POST)
    @ResponseBody
    public R queryPage(@RequestBody ReportJvChcInterInvoiceRequest params) {
        // No batch check is made here, unlike the CHC-JV list query. The request body goes to the
        // service unchanged.
        PageUtils page = reportJvChcInterInvoiceService.queryPage(params);
        return R.ok().put("page", page);
    }


    @ApiOperation(value = "JV-CHC&SHC内部发票报表生成")
    @RequestMapping(value = "/produce", method = RequestMethod.POST)
    @ResponseBody
    public R produceReportJvChcInterInvoice(
            @RequestBody final ReportJvChcInterInvoiceRequest params,
            @RequestHeader("token") final String token) {
        // Generation runs detached from the request. Its completion and its errors are not
        // reported in this reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportJvChcInterInvoiceService.produceReportJvChcInterInvoice(params, token);
            }
        }).start();
        // The message points the user to the message center, where the finished report is
        // expected.
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
