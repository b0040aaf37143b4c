package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfSellerInvoice;
import com.zalderen.wapp.request.SellerInvoiceRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * <p>
 * 销方发票信息 服务类
 * </p>
 */
public interface TXfSellerInvoiceService extends IService<TXfSellerInvoice> {

	/**
	 * 已校验发票清单查询
	 */
	PageUtils querySuccessInvoicee(SellerInvoiceRequest request);

	/**
	 * 已校验发票清单导出
	 */
	void exportSuccessInvoice(SellerInvoiceRequest request,String user);

	/**
	 * 已校验红字发票清单查询
	 */
	PageUtils querySuccessRedInvoicee(SellerInvoiceRequest request);

	/**
	 * 已校验红字发票清单导出
	 */
	void exportSuccessRedInvoice(SellerInvoiceRequest request,String user);

	/**
	 * 异常收票汇总
	 */
	PageUtils queryInvoiceItemMsg(SellerInvoiceRequest request);

	/**
	 * 异常收票汇总
	 */
	void exportExcelByTime(SellerInvoiceRequest request,String user);

}
