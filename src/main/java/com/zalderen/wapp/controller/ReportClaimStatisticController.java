/*
 * Serves the claim tax report over HTTP. Imports of main data and of adjustment data read the
 * upload on the request thread and then process it on a new thread. Paged summary and detail
 * queries run synchronously and return their result under "page". The export with a token runs in
 * the background. The month calculation and the no-argument full export run on the request thread
 * and return no body. All work is delegated to the injected service or to the injected scheduling
 * component.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.quartz.ReportClaimQuartZ;
import com.zalderen.wapp.request.ReportClaimStatisticDetailsReq;
import com.zalderen.wapp.request.ReportClaimStatisticReq;
import com.zalderen.wapp.service.ReportClaimStatisticService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/walmart-report/report-claim-statistic")
public class ReportClaimStatisticController {
    @Autowired
    private ReportClaimStatisticService reportClaimStatisticService;

    /**
     * The scheduling component is called directly, so its month calculation can be triggered by
     * hand without waiting for the schedule.
     */
    @Autowired
    private ReportClaimQuartZ reportClaimQuartZ;

    @ApiOperation("索赔税务报表[主信息]导入")
    @RequestMapping(value = "/uploadMain",method = RequestMethod.POST)
    @ResponseBody
    public R uploadMain(@RequestParam("file") MultipartFile file, final HttpServletResponse response, @RequestHeader("token") String token) throws IOException {
        // The file name and input stream are taken on the request thread. If opening the stream
        // fails, the IOException reaches the caller before any thread is started.
        final String originalFilename = file.getOriginalFilename();
        final InputStream inputStream = file.getInputStream();
        // The import runs detached, so the caller only gets the message below. The outcome has to
        // be checked elsewhere, the message pointing to the bell icon.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token goes along so the service can act on behalf of the user who uploaded
                // the file.
                reportClaimStatisticService.uploadMain(inputStream, originalFilename, response,token);
            }
        }).start();
        return R.ok("正在上传文件，稍后请在小铃铛中查看");
    }

    @ApiOperation("索赔税务报表[调账数据]导入")
    @RequestMapping(value = "/uploadChange", method = RequestMethod.POST)
    @ResponseBody
    public R uploadChange(@RequestParam("file") MultipartFile file, final HttpServletResponse response, @RequestHeader("token") String token) throws IOException {
        // This follows the same steps as uploadMain, but the stream is handed to the service's
        // adjustment-data import.
        final String originalFilename = file.getOriginalFilename();
        final InputStream inputStream = file.getInputStream();
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportClaimStatisticService.uploadChange(inputStream, originalFilename, response, token);
            }
        }).start();
        return R.ok("正在上传文件，稍后请在小铃铛中查看");
    }

    @ApiOperation("索赔税务报表【查询】")
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    @ResponseBody
    public R query(@RequestBody ReportClaimStatisticReq params) {
        // The service both filters and paginates. The controller does no check on the request
        // body.
        PageUtils page = reportClaimStatisticService.queryList(params);
        return R.ok().put("page", page);
    }

    @ApiOperation("索赔税务报表明细【查询】")
    @RequestMapping(value = "/detailQuery", method = RequestMethod.POST)
    @ResponseBody
    public R detailQuery(@RequestBody ReportClaimStatisticDetailsReq params) {
        PageUtils page = reportClaimStatisticService.queryDetailsList(params);
        return R.ok().put("page", page);
    }

    @ApiOperation("索赔税务报表【导出】")
    @RequestMapping(value = "/export", method = RequestMethod.POST)
    @ResponseBody
    public R export(@RequestBody final ReportClaimStatisticReq params, @RequestHeader("token") String token){
        // The export runs on a new thread, so its failures are never returned in this response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportClaimStatisticService.export(params, token);
            }
        }).start();

        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

    @RequestMapping(value = "/createDetailsByMonth", method = RequestMethod.POST)
    @ResponseBody
    public void createDetailsByMonth(@RequestBody ReportClaimStatisticReq params) {
        // The calculation runs on the request thread for the month given in the body. The void
        // return with @ResponseBody sends an empty body, so the caller learns only whether the
        // call finished or failed.
        reportClaimQuartZ.calculation(params.getDateMonth());
    }

    @RequestMapping(value = "/exportAll", method = RequestMethod.GET)
    @ResponseBody
    public void exportAll() {
        // This is the service's no-argument export overload. It runs synchronously with no token,
        // unlike the background export above.
        reportClaimStatisticService.export();
    }

}
