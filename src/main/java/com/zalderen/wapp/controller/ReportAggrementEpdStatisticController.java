/*
 * Serves the agreement and EPD tax report: a paged query, three file imports, report generation,
 * and manual triggers for the recalculation job. Every endpoint except the paged query starts a
 * fresh thread for the real work and replies at once with an acknowledgement. Results and errors
 * therefore surface only through the service or the job, never in the HTTP response. The three
 * imports and produceReportAES forward the required token header to the service.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.quartz.ReportAggrementEpdStatisticQuartz;
import com.zalderen.wapp.request.ReportAggrementEpdStatisticRequest;
import com.zalderen.wapp.service.ReportAggrementEpdStatisticService;
import com.zalderen.wapp.util.PageUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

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

@Api("Acme报表接口文档")
@Controller
@RequestMapping("/walmart-report/report_aggrement_epd_statistic")
public class ReportAggrementEpdStatisticController {
    @Autowired
    private ReportAggrementEpdStatisticService reportAggrementEpdStatisticService;
    /**
     * Job bean whose recalculation methods the two updateTask endpoints call directly.
     */
    @Autowired
    private ReportAggrementEpdStatisticQuartz reportAggrementEpdStatisticQuartz;

    @ApiOperation("协议和EPD税务报表查询")
    @RequestMapping(value = "/queryPage", method = RequestMethod.POST)
    @ResponseBody
    public R queryRAESPage( @RequestBody ReportAggrementEpdStatisticRequest params) {
        // Runs on the request thread, so the page comes back in this response under key page.
        PageUtils page = reportAggrementEpdStatisticService.queryRAESPage(params);
        return R.ok().put("page", page);
    }

    @ApiOperation("协议和EPD税务报表主信息导入")
    @RequestMapping(value = "/uploadMain", method = RequestMethod.POST)
    @ResponseBody
    public R uploadMain(@RequestParam("file") MultipartFile file, HttpServletResponse response, @RequestHeader(value = "token")String token) throws IOException {
        // The stream and the original file name are taken on the request thread and captured by
        // the worker. The worker receives them along with the response and the token.
        InputStream is = file.getInputStream();
        String filename = file.getOriginalFilename();

        new Thread(new Runnable() {
            @Override
            public void run() {
                reportAggrementEpdStatisticService.uploadMain(filename, is, response,token);

            }
        }).start();

        // Success here only means the worker thread was started; the import outcome is not yet
        // known.
        return R.ok("上传成功，处理结果请稍后在消息中心查看");
    }

    @ApiOperation("未结款协议税金表信息导入")
    @RequestMapping(value = "/uploadTax", method = RequestMethod.POST)
    @ResponseBody
    public R uploadTax(@RequestParam("file") MultipartFile file, HttpServletResponse response, @RequestHeader(value = "token")String token) throws IOException {
        InputStream is = file.getInputStream();
        String filename = file.getOriginalFilename();
        // Same hand-off as uploadMain; only the service method differs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportAggrementEpdStatisticService.uploadTax(filename, is, response,token);

            }
        }).start();
        return R.ok("上传成功，处理结果请稍后在消息中心查看");
    }

    @ApiOperation("调账税额表信息导入")
    @RequestMapping(value = "/uploadCheckTaxAmount", method = RequestMethod.POST)
    @ResponseBody
    public R uploadCheckTaxAmount(@RequestParam("file") MultipartFile file, HttpServletResponse response, @RequestHeader(value = "token")String token) throws IOException {
        InputStream is = file.getInputStream();
        String filename = file.getOriginalFilename();
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportAggrementEpdStatisticService.uploadCheckTaxAmount(filename, is, response,token);

            }
        }).start();
        return R.ok("上传成功，处理结果请稍后在消息中心查看");
    }

    @ApiOperation("协议和EPD税务报表生成")
    @RequestMapping(value = "/produceReportAES", method = RequestMethod.POST)
    @ResponseBody
    public R produceReportAES(@RequestBody ReportAggrementEpdStatisticRequest params, @RequestHeader(value = "token")String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportAggrementEpdStatisticService.produceReportAES(params,token);

            }
        }).start();
        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

    @RequestMapping(value = "/updateTask", method = RequestMethod.GET)
    @ResponseBody
    public R updateTask(@RequestParam String lastMonth) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A percent sign is appended before the call, so lastMonth X becomes X%. Otherwise
                // the value is passed as given.
                reportAggrementEpdStatisticQuartz.updateAggrementEpdStatistic(lastMonth+"%");

            }
        }).start();


        return R.ok("自动计算中，请稍后查看");
    }

    @RequestMapping(value = "/updateTask2", method = RequestMethod.GET)
    @ResponseBody
    public R updateTask2(@RequestParam String idList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Splits on commas with no trimming. For example, a,b gives a and b; a, b gives a
                // and a b with a leading space; an empty idList gives a single empty string. The
                // resulting list is fixed-size.
                List<String> strings = Arrays.asList(idList.split(","));
                reportAggrementEpdStatisticQuartz.updateCxCk(strings);

            }
        }).start();
        return R.ok("自动计算中，请稍后查看");
    }

    @RequestMapping(value = "/produce", method = RequestMethod.GET)
    @ResponseBody
    public R produce(@RequestParam String peried) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // peried is forwarded unchanged. No token is taken, unlike produceReportAES.
                reportAggrementEpdStatisticService.produceAggrementReport(peried);

            }
        }).start();


        return R.ok("报表生成中，请稍后查看");
    }

}
