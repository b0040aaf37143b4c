package com.zalderen.wapp.service;

import com.zalderen.wapp.request.ReportChcJvInvoiceRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * JV发票接收
 */
public interface ReportChcJvInvoiceService {
    /**
     * 分页
     */
    PageUtils queryPage(ReportChcJvInvoiceRequest request);
    /**
     * 报表生成
     */
    void produceReportChcJvInvoice(ReportChcJvInvoiceRequest request, String user);
}
