/*
 * Statements of the t_dx_record_invoice to report_invoice sync: the last end time, paged invoices
 * in a time window, the lines of one invoice, and a log insert for the run.
 */
package com.zalderen.wapp.mapper.first;

import com.zalderen.wapp.entity.ReportInvoice;
import com.zalderen.wapp.entity.ReportInvoiceDetail;

import java.util.List;
import java.util.Map;

/**
 * t_dx_record_invoice 同步到 report_invoice 的读取与同步日志
 */
public interface JvChcInvoiceSyncMapper {
    /** 上次同步的结束时间 yyyy-MM-dd HH:mm:ss，未同步过为 null */
    String getMaxSyncTime();

    /** startDate（可空）、endDate、currPage（从1开始）、pageSize */
    List<ReportInvoice> queryInvoiceForPage(Map<String, Object> params);

    List<ReportInvoiceDetail> queryInvoiceDetail(ReportInvoice invoice);

    int insertSyncLog(Map<String, Object> params);
}
