/*
 * Declares the exception-report service over TXfExceptionReport via MyBatis-Plus IService. It has
 * three report types: red notices not generated, not signed and not user-verified, and signed with
 * the invoice not received. Each type pairs a paged query by ReportRequest with an export that
 * also takes the servlet request and response.
 */
package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfExceptionReport;
import com.zalderen.wapp.request.ReportRequest;
import com.zalderen.wapp.util.PageUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 系统-维护-异常报表 服务类
 * </p>
 */
public interface TXfExceptionReportService extends IService<TXfExceptionReport> {
	/**
	 * 分页查询未生成红字通知集合 （异常报表）
	 */
	PageUtils queryPageByType1(ReportRequest request);

	/**
	 * 导出未生成红字通知集合（异常报表）
	 */
	void exportExcelType1(ReportRequest params, HttpServletRequest request, HttpServletResponse response);

	/**
	 * 分页查询未签收，用户未校验 （异常报表）
	 */
	PageUtils queryPageByType2(ReportRequest request);

	/**
	 *  查询未签收，用户未校验 （异常报表）
	 */
	void exportExcelType2(ReportRequest params, HttpServletRequest request, HttpServletResponse response);

	/**
	 * 分页查询签收，发票未接收 （异常报表 未接收）
	 */
	PageUtils queryPageByType3(ReportRequest request);

	/**
	 *  查询签收，发票未接收 （异常报表 未接收）
	 */
	void exportExcelType3(ReportRequest params,HttpServletRequest request,HttpServletResponse response);

	/**
	 * Takes an untyped parameter map instead of a ReportRequest, together with the servlet request
	 * and response.
	 */
	void test(Map<String, Object> params, HttpServletRequest request, HttpServletResponse response);

}
