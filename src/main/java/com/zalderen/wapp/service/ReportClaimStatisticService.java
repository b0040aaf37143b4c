/*
 * Declares the claim output-tax statistics service on top of MyBatis-Plus IService for
 * ReportClaimStatistic. It covers uploads of a main sheet and an adjustment sheet from an
 * InputStream, paged summary and detail queries, exports, and Excel report generation keyed by a
 * makeDate string.
 */
package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.ReportClaimStatistic;
import com.zalderen.wapp.request.ReportClaimStatisticDetailsReq;
import com.zalderen.wapp.request.ReportClaimStatisticReq;
import com.zalderen.wapp.util.PageUtils;

import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 索赔-销项-统计 服务类
 * </p>
 */

public interface ReportClaimStatisticService extends IService<ReportClaimStatistic> {

	/**
	 * 主表上传
	 */
	void uploadMain(InputStream inputStream, String fileName, HttpServletResponse response, String user);

	/**
	 * 调整表上传
	 */
	void uploadChange(InputStream inputStream, String fileName, HttpServletResponse response, String user);


	/**
	 * 索赔一表通统计-查询
	 */
	PageUtils queryList(ReportClaimStatisticReq request);


	/**
	 * 索赔一表通统计-导出
	 */
	void export(ReportClaimStatisticReq reportClaimStatisticReq, String user);


	/**
	 * Overload of export that takes neither request filters nor a user.
	 */
	void export();


	/**
	 * 索赔一表通统计明细-查询
	 */
	PageUtils queryDetailsList(ReportClaimStatisticDetailsReq request);

	/**
	 *  主任务开始,Excel报表生成
	 */
	void startSelectZeroTaxRateForInsert(String makeDate);
}
