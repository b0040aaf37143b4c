/*
 * Serves POST endpoints for three seller-invoice reports: an invoice summary, a red-invoice
 * summary and an itemised agricultural invoice list. Each report has a synchronous query that
 * returns the service's PageUtils under "page". Each also has an export that reads the "token"
 * header, starts a new thread calling the matching service export with the body and token, and
 * replies at once. All endpoints go through the single injected TXfSellerInvoiceService.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.SellerInvoiceRequest;
import com.zalderen.wapp.service.TXfSellerInvoiceService;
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

/**
 * This value only labels the endpoints in the Swagger documentation; routing comes from the
 * RequestMapping below.
 */
@Api(value = "示例商户报表接口文档")
@Controller
@RequestMapping("/walmart-report/t-xf-seller-invoice")
public class TXfSellerInvoiceController {

    /**
     * A single service instance serves both the paged queries and the background exports of this
     * controller.
     */
    @Autowired
    private TXfSellerInvoiceService tXfSellerInvoiceService;

    @ApiOperation(value = "CHC&SHC开票汇总报表查询")
    @RequestMapping(value = "/querySuccess", method = RequestMethod.POST)
    @ResponseBody
    public R querySuccess(@RequestBody SellerInvoiceRequest params) {
        // Whatever the service puts in the PageUtils goes back unchanged under the "page" key.
        PageUtils page = tXfSellerInvoiceService.querySuccessInvoicee(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "CHC&SHC开票汇总报表导出")
    @RequestMapping(value = "/exportSuccessInvoice", method = RequestMethod.POST)
    @ResponseBody
    public R exportSuccessInvoice(@RequestBody SellerInvoiceRequest params,@RequestHeader("token") String token) {
        // A new thread is started per request with no pool or limit, so simultaneous export calls
        // all run in parallel. Errors inside the thread are not returned to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tXfSellerInvoiceService.exportSuccessInvoice(params,token);
            }
        }).start();
        // Returned before the export thread has run, so it does not show whether the export
        // succeeded.
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

    @ApiOperation(value = "CHC&SHC开具红票报表查询")
    @RequestMapping(value = "/queryRedSuccess", method = RequestMethod.POST)
    @ResponseBody
    public R queryRedSuccess(@RequestBody SellerInvoiceRequest params) {
        // Same paged-query shape as querySuccess, but it calls the red-invoice method of the
        // service.
        PageUtils page = tXfSellerInvoiceService.querySuccessRedInvoicee(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "CHC&SHC开具红票报表导出")
    @RequestMapping(value = "/exportSuccessRedInvoice", method = RequestMethod.POST)
    @ResponseBody
    public R exportSuccessRedInvoice(@RequestBody SellerInvoiceRequest params, @RequestHeader("token") String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body and token are captured by the anonymous Runnable and used after
                // this request has already returned.
                tXfSellerInvoiceService.exportSuccessRedInvoice(params,token);
            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }



    @ApiOperation(value = "查询加计扣除农产品开票明细清单")
    @RequestMapping(value = "/queryItem", method = RequestMethod.POST)
    @ResponseBody
    public R queryItem(@RequestBody SellerInvoiceRequest params) {
        // Item-level query for the agricultural deduction list; the result is paged like the
        // summary reports.
        PageUtils page = tXfSellerInvoiceService.queryInvoiceItemMsg(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "加计扣除农产品开票明细清单-导出")
    @RequestMapping(value = "/exportItem", method = RequestMethod.POST)
    @ResponseBody
    public R exportItem(@RequestBody SellerInvoiceRequest params, @RequestHeader("token") String token) {
        // Same background export as the others.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other exports, this one calls exportExcelByTime, passing the same
                // request object and token.
                tXfSellerInvoiceService.exportExcelByTime(params,token);
            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

}
