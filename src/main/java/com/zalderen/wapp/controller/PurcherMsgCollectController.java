/*
 * Serves the monthly red-notification summary. One call returns the month's summary under key vo,
 * one returns a page of detail rows for a clicked cell under key page, and one starts an export.
 * All work is delegated to the red notification service; the controller only unpacks request
 * bodies and wraps the results.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.entityVO.RedPurcherMsgCollectVO;
import com.zalderen.wapp.request.RedNotificationDetailReq;
import com.zalderen.wapp.request.RedNotificationReq;
import com.zalderen.wapp.service.TXfRedNotificationService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/walmart-report/pucherMsg-collect")
public class PurcherMsgCollectController {

    @Autowired
    private TXfRedNotificationService redNotificationService;


    @ApiOperation("查询统计当月办理红字信息表-月度汇总")
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    @ResponseBody
    public R query(@RequestBody RedNotificationReq params) {
        RedPurcherMsgCollectVO collectVO = redNotificationService.queryPurcherMsg(params.getDateMouth());
        return R.ok().put("vo", collectVO);
    }

    @ApiOperation("点击单元格查询明细")
    @RequestMapping(value = "/queryDetails", method = RequestMethod.POST)
    @ResponseBody
    public R queryDetails(@RequestBody RedNotificationDetailReq params) {

        PageUtils page = redNotificationService.queryDetails(params, true);
        return R.ok().put("page", page);
    }

    @ApiOperation("导出【chc月度红票汇总-月度汇总】")
    @RequestMapping(value = "/export", method = RequestMethod.POST)
    @ResponseBody
    public R export(@RequestBody RedNotificationDetailReq params, @RequestHeader(value = "token") String token) {

        // The export runs on a new, unpooled thread, so the response returns before it finishes
        // and any failure in it never reaches this caller. The token header is required, so a
        // request without it is rejected before the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {

                redNotificationService.export(params,token);

            }
        }).start();

        return R.ok("导出正在处理，请稍后在消息中心查看");
    }
}
