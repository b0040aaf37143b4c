package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TDxRecordInvoice;
import com.zalderen.wapp.request.PurcherTaxReq;
import com.zalderen.wapp.request.RecordInvoiceDetailsReq;
import com.zalderen.wapp.request.RecordInvoiceReq;
import com.zalderen.wapp.util.PageUtils;

/**
 * <p>
 * 发票已登记报表拉取 服务类
 * </p>
 */
public interface TDxRecordInvoiceService extends IService<TDxRecordInvoice> {

	/**
	 * 已登记发票上传查询
	 */
	PageUtils queryPageRecordInvoice(RecordInvoiceReq req);

	/**
	 * 已登记发票上传导出
	 */
	void recordInvoiceExport(RecordInvoiceReq req,String user);

	/**
	 * 已登记发票上传明细查询
	 */
	PageUtils queryPageRecordInvoiceDeatils(RecordInvoiceDetailsReq req);

	/**
	 * 已登记发票上传明细导出
	 */
	void recordInvoiceDeatilsExport(RecordInvoiceDetailsReq req,String user);

	/**
	 * 部门税额校验明细查询
	 */
	PageUtils purcherTaxQuery1(PurcherTaxReq req);

	/**
	 * 部门税额校验明细查询
	 */
	PageUtils purcherTaxQuery2(PurcherTaxReq req);

	/**
	 * 部门税额校验明细导出
	 */
	void purcherTaxExport1(PurcherTaxReq req,String user);

	/**
	 * 部门税额校验明细导出
	 */
	void purcherTaxExport2(PurcherTaxReq req,String user);
}
