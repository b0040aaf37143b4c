package com.zalderen.wapp.service;

import com.zalderen.wapp.request.ReportJvChcInterInvoiceRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * 内部收票统计
 */
public interface ReportJvChcInterInvoiceService {
	/**
	 * 分页
	 */
	PageUtils queryPage(ReportJvChcInterInvoiceRequest request);

	/**
	 * 报表生成
	 */
	void produceReportJvChcInterInvoice(ReportJvChcInterInvoiceRequest request, String user);
}
