/*
 * Runs two cron jobs that each record a ReportPurchaseQuart row and hand one worker per flow type
 * to a thread pool. rzhTaxTrueQuartZ marks the row 1 and submits six PurchaserQuartzTrueThread
 * tasks for flow types 1 to 7 except 4, each stamped with the current yyyyMM. rzhTaxFalseQuartZ
 * marks the row 0 and submits five PurchaserQuartzFalseThread tasks, skipping 4 and 5. Every task
 * gets the generated row id as its task id.
 */
package com.zalderen.wapp.quartz;

import com.zalderen.wapp.entity.ReportPurchaseQuart;
import com.zalderen.wapp.mapper.first.ReportPurchaseQuartMapper;
import com.zalderen.wapp.request.PurcherTaxReq;
import com.zalderen.wapp.taskthread.PurchaserQuartzFalseThread;
import com.zalderen.wapp.taskthread.PurchaserQuartzTrueThread;
import com.zalderen.wapp.util.DateUtils;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class PurchaserQuartz {

    private final static Logger log = LoggerFactory.getLogger(PurchaserQuartz.class);

    @Autowired
    private ReportPurchaseQuartMapper quartMapper;

    /**
     * Each job has its own pool with seven core threads, at most ten, and ten queue slots; once
     * all are busy and full, execute throws RejectedExecutionException under the default policy.
     */
    private ThreadPoolExecutor threadPoolForTure = new ThreadPoolExecutor(7, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<>(10));
    private ThreadPoolExecutor threadPoolForFalse = new ThreadPoolExecutor(7, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<>(10));

    @Scheduled(cron = "${quartz.purchaser.PurchaserQuartz.cron}")
    public void rzhTaxTrueQuartZ() {
        ReportPurchaseQuart reportPurchaseQuart = new ReportPurchaseQuart();
        reportPurchaseQuart.setRzhYesorNo("1");
        quartMapper.insert(reportPurchaseQuart);
        // The id is read from the entity after the insert and tags every task submitted in this
        // run.
        Long taskID = reportPurchaseQuart.getId();
        log.info("taskid->{}", taskID);
        for (int i = 1; i <= 7; i++) {
            // This log line runs before the skip, so flow type 4 is logged but never submitted.
            log.info("开始处理进项税金（已认证）明细  taskid->{}flowType->{}", taskID, i);

            PurcherTaxReq query = new PurcherTaxReq();
            query.setFlowTypeNo(i + "");
            query.setRzhBelongDate(DateUtils.format(new Date(), "yyyyMM"));
            if ("4".equals(i + "")) continue;
            // Only flow type 1 is marked as electronic invoices; isNoAriba is set true for every
            // type but 2, which leaves it unset.
            if ("1".equals(i + "")) {
                query.setIsElectronicInvoice(true);
            } else {
                query.setIsElectronicInvoice(false);
            }
            if (!"2".equals(i + "")) query.setIsNoAriba(true);
            threadPoolForTure.execute(new PurchaserQuartzTrueThread(query, taskID));
        }
    }

    @Scheduled(cron = "${quartz.purchaser.PurchaserQuartz.wait.cron}")
    public void rzhTaxFalseQuartZ() {
        ReportPurchaseQuart reportPurchaseQuart = new ReportPurchaseQuart();
        reportPurchaseQuart.setRzhYesorNo("0");
        quartMapper.insert(reportPurchaseQuart);
        Long taskID = reportPurchaseQuart.getId();
        log.info("taskid->{}", taskID);
        for (int i = 1; i <= 7; i++) {
            // Flow types 4 and 5 are skipped, leaving 1, 2, 3, 6 and 7; these queries get no
            // belong month and no isNoAriba value.
            if (i == 5) continue;
            log.info("开始处理进项税金（待认证）明细  taskid->{}flowType->{}", taskID, i);
            PurcherTaxReq query = new PurcherTaxReq();
            query.setFlowTypeNo(i + "");
            if ("4".equals(i + "")) continue;
            if ("5".equals(i + "")) continue;

            if ("1".equals(i + "")) {
                //电子发票
                query.setIsElectronicInvoice(true);
            } else {
                //非电子发票
                query.setIsElectronicInvoice(false);
            }
            threadPoolForFalse.execute(new PurchaserQuartzFalseThread(query, taskID));
        }

    }
}
