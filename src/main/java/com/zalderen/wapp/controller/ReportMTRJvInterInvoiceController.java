/*
 * Serves the MTR JV-JV internal invoice report over HTTP. The paged query calls the injected
 * service on the request thread and returns the result under "page". Table generation passes the
 * request body and token to the service on a new thread and replies straight away. Neither
 * endpoint checks the request, so all filtering is left to the service.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ReportMTRJvInterInvoiceRequest;
import com.zalderen.wapp.service.ReportMTRJvInterInvoiceService;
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
@RequestMapping("/walmart-report/report_MTR_jv_inter_invoice")
public class ReportMTRJvInterInvoiceController {
    @Autowired
    private ReportMTRJvInterInvoiceService reportMTRJvInterInvoiceService;

    /**
     * 分页查询
     */
    @ApiOperation(value = "MTR JV-JV内部发票报表分页查询")
    @RequestMapping(value = "/queryPage", method = RequestMethod.POST)
    @ResponseBody
    public R queryPage(@RequestBody ReportMTRJvInterInvoiceRequest params) {
        // The request goes to the service without any check in the controller.
        PageUtils page = reportMTRJvInterInvoiceService.queryPage(params);
        return R.ok().put("page", page);
    }

    /**
     * 生成表格
     */

    @ApiOperation(value = "MTR JV-JV内部发票报表生成")
    @RequestMapping(value = "/produce", method = RequestMethod.POST)
    @ResponseBody
    public R produce(@RequestBody final ReportMTRJvInterInvoiceRequest params, @RequestHeader("token") final String token) {
        // The thread is started and not joined, so the reply below goes out while generation may
        // still be running. Exceptions inside run() never reach the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportMTRJvInterInvoiceService.produce(params, token);
            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
