package com.zalderen.wapp.service;

import com.zalderen.wapp.request.ReportMTRJvInterInvoiceRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * MTRJv内部收票统计表
 */
public interface ReportMTRJvInterInvoiceService {

    /**
     * 分页查询
     */
    PageUtils queryPage(ReportMTRJvInterInvoiceRequest req);

    /**
     * 统计
     */
    void produce(ReportMTRJvInterInvoiceRequest req,String user);

}
