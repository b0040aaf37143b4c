/*
 * Serves three reports over HTTP: the non-commercial voucher list, the voucher detail list and the
 * input tax summary. Each has a synchronous paged query and a background export started on a new
 * thread. The tax query and tax export choose between two service variants: rzhYesorno equal to
 * "1" selects the certified variant, and any other value, null included, selects the other. The
 * test endpoint first inserts a task row and then uses its id to submit flow-type jobs to two
 * fixed thread pools, one for certified data and one for uncertified data.
 */
package com.zalderen.wapp.controller;

import com.zalderen.wapp.config.R;
import com.zalderen.wapp.entity.ReportPurchaseQuart;
import com.zalderen.wapp.mapper.first.ReportPurchaseQuartMapper;
import com.zalderen.wapp.request.PurcherTaxReq;
import com.zalderen.wapp.request.RecordInvoiceDetailsReq;
import com.zalderen.wapp.request.RecordInvoiceReq;
import com.zalderen.wapp.service.TDxRecordInvoiceService;
import com.zalderen.wapp.taskthread.PurchaserQuartzFalseThread;
import com.zalderen.wapp.taskthread.PurchaserQuartzTrueThread;
import com.zalderen.wapp.util.PageUtils;

import io.micrometer.core.instrument.util.StringUtils;
import io.swagger.annotations.ApiOperation;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/walmart-report/t-dx-record-invoice")
public class TDxRecordInvoiceController {

    private final static Logger log = LoggerFactory.getLogger(TDxRecordInvoiceController.class);

    @Autowired
    private TDxRecordInvoiceService tDxRecordInvoiceService;
    /**
     * The mapper is used only by the test endpoint, to insert the task row whose generated id ties
     * its jobs together.
     */
    @Autowired
    private ReportPurchaseQuartMapper quartMapper;

    /**
     * 非商流清单报表  【查询】
     * @param params
     * @return
     */
    @ApiOperation("查询非商传票清单")
    @RequestMapping(value = "/recordInvoiceQuery", method = RequestMethod.POST)
    @ResponseBody
    public R recordInvoiceQuery(@RequestBody RecordInvoiceReq params) {
        PageUtils page = tDxRecordInvoiceService.queryPageRecordInvoice(params);
        return R.ok().put("page", page);
    }

    /**
     * 非商流清单报表  【导出】
     * @param params
     * @param token
     * @return
     */
    @ApiOperation("非商传票清单报表生成(后台执行)")
    @RequestMapping(value = "/recordInvoiceExport", method = RequestMethod.POST)
    @ResponseBody
    public R recordInvoiceExport(@RequestBody final RecordInvoiceReq params, @RequestHeader("token") final String token) {
        // The export runs on a new thread, so the caller gets only the message below. Errors
        // thrown by the service are not returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tDxRecordInvoiceService.recordInvoiceExport(params, token);
            }
        }).start();

        return R.ok("导出正在处理，请稍后在消息中心查看");
    }


    /**
     * 非商流清单明细报表  【查询】
     * @param params
     * @return
     */
    @ApiOperation("查询非商发票明细报表")
    @RequestMapping(value = "/recordInvoiceDetailsQuery", method = RequestMethod.POST)
    @ResponseBody
    public R recordInvoiceDetailsQuery(@RequestBody RecordInvoiceDetailsReq params) {
        PageUtils page = tDxRecordInvoiceService.queryPageRecordInvoiceDeatils(params);
        return R.ok().put("page", page);
    }

    /**
     * 非商流清单明细报表  【导出】
     * @param params
     * @param token
     * @return
     */
    @ApiOperation("非商发票明细报表生成(后台执行)")
    @RequestMapping(value = "/recordInvoiceDetailsExport", method = RequestMethod.POST)
    @ResponseBody
    public R recordInvoiceDetailsExport(@RequestBody final RecordInvoiceDetailsReq params, @RequestHeader("token") final String token) {
        // The detail export uses the same fire-and-forget pattern as the list export.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tDxRecordInvoiceService.recordInvoiceDeatilsExport(params, token);
            }
        }).start();

        return R.ok("导出正在处理，请稍后在消息中心查看");
    }




    /**
     * 进项税金报表  【查询】
     * @param params
     * @return
     */
    @ApiOperation("查询进项税金汇总报表")
    @RequestMapping(value = "/purcherTaxQuery", method = RequestMethod.POST)
    @ResponseBody
    public R purcherTaxQuery(@RequestBody PurcherTaxReq params) {
        //获得结算期间
        String dqskssq = params.getRzhBelongDate();
        // A settlement period is required only for certified data. A blank period with any other
        // status still reaches purcherTaxQuery2.
        if (StringUtils.isBlank(dqskssq) && "1".equals(params.getRzhYesorno())) {
            return R.error("已认证状态，结算期间不可为空");
        }
        // This initial value is always replaced by one of the two branches below.
        PageUtils page = new PageUtils();
        // Only the exact string "1" selects the certified query. A null or other status falls
        // through to purcherTaxQuery2.
        if ("1".equals(params.getRzhYesorno())) {
            page = tDxRecordInvoiceService.purcherTaxQuery1(params);
        } else {
            page = tDxRecordInvoiceService.purcherTaxQuery2(params);
        }

        return R.ok().put("page", page);
    }

    /**
     * 进项税金报表  【导出】
     * @param params
     * @param token
     * @return
     */
    @ApiOperation("导出进项税金汇总报表(后台执行)")
    @RequestMapping(value = "/purcherTaxExport", method = RequestMethod.POST)
    @ResponseBody
    public R purcherTaxExport(@RequestBody final PurcherTaxReq params, @RequestHeader("token") final String token) {
        // The export makes the same "1" versus everything-else choice as the query. Here no
        // settlement-period check is made first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(params.getRzhYesorno())) {
                    tDxRecordInvoiceService.purcherTaxExport1(params, token);
                } else {
                    tDxRecordInvoiceService.purcherTaxExport2(params, token);
                }
            }
        }).start();

        return R.ok("导出正在处理，请稍后在消息中心查看");
    }

    /**
     * The pool keeps 7 core threads, can grow to 10 threads, and holds at most 10 queued tasks;
     * extra threads stop after 60 seconds idle. With the default abort policy, the 21st job in
     * flight is rejected. Each full test run submits 6 jobs, so a fourth overlapping run hits the
     * rejection on its third job.
     */
    private ThreadPoolExecutor threadPoolForTure = new ThreadPoolExecutor(7, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
    /**
     * The separate pool keeps uncertified jobs from queueing behind certified ones, and the
     * reverse.
     */
    private ThreadPoolExecutor threadPoolForFalse = new ThreadPoolExecutor(7, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));

    @RequestMapping(value = "/test", method = RequestMethod.GET)
    @ResponseBody
    public void test(@RequestParam String type, @RequestParam String dataMouth, @RequestParam String flowTypeNo) {

        // The task row records the certification type and the month. Its generated id is passed to
        // every job this call submits.
        ReportPurchaseQuart reportPurchaseQuart = new ReportPurchaseQuart();
        reportPurchaseQuart.setRzhYesorNo(type);
        reportPurchaseQuart.setDateMouth(dataMouth);
        // 0.先插入任务表
        quartMapper.insert(reportPurchaseQuart);
        // 1.获得插入后的主键
        Long taskID = reportPurchaseQuart.getId();
        // The id is read from the entity after the insert, so it depends on the mapper writing the
        // generated key back.
        log.info("taskid->{}", taskID);

        //判断是否需要处理单独某流程
        if (StringUtils.isEmpty(flowTypeNo) || "0".equals(flowTypeNo)) {
            // 2.1不需要处理单独某流程，跳过流程4
            for (int i = 1; i <= 7; i++) {
                // Flow 4 is skipped in a full run, so flows 1, 2, 3, 5, 6 and 7 are submitted: six
                // jobs in all.
                if (i == 4) {
                    continue;
                }
                // Each iteration builds a new request object because the jobs run concurrently. A
                // shared object would be changed under jobs already queued.
                PurcherTaxReq query = new PurcherTaxReq();
                // Certified jobs carry the settlement month. Uncertified jobs carry only the flow
                // number and the electronic-invoice flag.
                if ("1".equals(type)) {
                    log.info("手动操作->开始处理进项税金（已认证）明细  taskid->{}flowType->{}", taskID, i);
                    query.setFlowTypeNo(i + "");
                    query.setRzhBelongDate(dataMouth);
                    threadPoolForTure.execute(new PurchaserQuartzTrueThread(query, taskID));
                } else {
                    query.setFlowTypeNo(i + "");
                    // Only flow 1 is marked as electronic invoices. For example, i=1 gives true,
                    // and i=2, 3, 5, 6 and 7 give false.
                    if ("1".equals(i + "")) {
                        query.setIsElectronicInvoice(true);
                    } else {
                        query.setIsElectronicInvoice(false);
                    }
                    log.info("手动操作->开始处理进项税金（待认证）明细  taskid->{}flowType->{}", taskID, i);
                    threadPoolForFalse.execute(new PurchaserQuartzFalseThread(query, taskID));
                }

            }
        } else {
            // 	2.2需要处理单独某流程
            PurcherTaxReq query = new PurcherTaxReq();
            // In the single-flow branch, flowTypeNo is used as given. A value of "4" is therefore
            // submitted here, even though a full run skips flow 4.
            if ("1".equals(type)) {
                // 已认证
                log.info("手动操作->开始处理进项税金（已认证）明细  taskid->{}flowType->{}", taskID, flowTypeNo);
                query.setFlowTypeNo(flowTypeNo);
                query.setRzhBelongDate(dataMouth);
                threadPoolForTure.execute(new PurchaserQuartzTrueThread(query, taskID));

            } else {
                // 未认证
                query.setFlowTypeNo(flowTypeNo);
                // The electronic-invoice flag follows the same rule as the loop: only flow "1" is
                // true.
                if ("1".equals(flowTypeNo)) {
                    query.setIsElectronicInvoice(true);
                } else {
                    query.setIsElectronicInvoice(false);
                }
                log.info("手动操作->开始处理进项税金（待认证）明细  taskid->{}flowType->{}", taskID, flowTypeNo);
                // The method returns once the job is queued. It does not wait for the job or
                // report on it.
                threadPoolForFalse.execute(new PurchaserQuartzFalseThread(query, taskID));
            }
        }

    }

}
