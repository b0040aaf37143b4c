/*
 * Serves POST endpoints for a protocol report and a claim report, each handing the request body to
 * TXfBillDeductService and wrapping the result in an R response. Query endpoints run synchronously
 * and return either a plain list under "list" or a paged result under "page". Export endpoints
 * also read the "token" header. Each starts a new thread that calls the matching service export,
 * then replies at once. The only thing requests share is the injected service.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.request.ClaimantQueryReq;
import com.zalderen.wapp.request.ProtocolQueryReq;
import com.zalderen.wapp.service.TXfBillDeductService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * (TXfBillDeduct)表控制层
 *
 */
@Controller
@RequestMapping("/walmart-report/t-xf-bill-deduct")
public class TXfBillDeductController {
    /**
     * 服务对象
     */
    @Autowired
    private TXfBillDeductService tXfBillDeductService;

    @ApiOperation(value = "协议综合查询报表-查询明细结算单和红字信息")
    @RequestMapping(value = "/protocolQueryRedNotifi", method = RequestMethod.POST)
    @ResponseBody
    public R protocolQueryRedNotifi(@RequestBody ProtocolQueryReq params) {
        // The detail rows come back as a raw list under "list", with no paging applied here.
        List list = tXfBillDeductService.protocolQueryRedNotifi(params);
        return R.ok().put("list", list);
    }

    @ApiOperation(value = "协议综合查询报表-查询明细例外报告")
    @RequestMapping(value = "/protocolQueryException", method = RequestMethod.POST)
    @ResponseBody
    public R protocolQueryException(@RequestBody ProtocolQueryReq params) {
        List list = tXfBillDeductService.protocolQueryException(params);
        return R.ok().put("list", list);
    }

    @ApiOperation(value = "协议综合查询报表")
    @RequestMapping(value = "/protocolQuery", method = RequestMethod.POST)
    @ResponseBody
    public R protocolQuery(@RequestBody ProtocolQueryReq params) {
        // The Type2 service methods back the protocol report; the claim report below uses the
        // Type1 pair.
        PageUtils page = tXfBillDeductService.queryPageByParamsType2(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "协议综合查询报表生成(后台执行)")
    @RequestMapping(value = "/protocolExport", method = RequestMethod.POST)
    @ResponseBody
    public R protocolExport(@RequestBody ProtocolQueryReq params, @RequestHeader("token") String token) {
        // Each call creates a fresh, unpooled thread, so the HTTP request returns without waiting.
        // Any exception thrown by the export stays in that thread and never reaches this caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tXfBillDeductService.exportByParamsType2(params,token);
            }
        }).start();
        // This reply is sent before the export has done any work, so a success here only means the
        // job was started; the text points the user to the message centre for the result.
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

    @ApiOperation(value = "索赔综合查询报表")
    @RequestMapping(value = "/claimantQuery", method = RequestMethod.POST)
    @ResponseBody
    public R claimantQuery(@RequestBody ClaimantQueryReq params) {
        PageUtils page = tXfBillDeductService.queryPageByParamsType1(params);
        return R.ok().put("page", page);
    }

    @ApiOperation(value = "索赔综合查询报表生成(后台执行)")
    @RequestMapping(value = "/claimantExport", method = RequestMethod.POST)
    @ResponseBody
    public R claimantExport(@RequestBody ClaimantQueryReq params, @RequestHeader("token") String token) {
        // Same fire-and-forget pattern as protocolExport, but it runs the Type1 claim export with
        // the caller's token.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tXfBillDeductService.exportByParamsType1(params,token);
            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
