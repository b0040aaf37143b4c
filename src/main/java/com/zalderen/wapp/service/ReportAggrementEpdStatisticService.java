/*
 * Declares the service behind the agreement, MFG, IT and maintenance-fee report. It offers a paged
 * query and a count, three spreadsheet uploads that each read an InputStream with a file name,
 * response and user, and report production. Most adjustment steps take a makeDate string and
 * return an int. These steps include red-letter tax, uninvoiced amount, balance, difference and
 * the three break-net deduction rounds, each with a matching reverse and reopen method.
 */
package com.zalderen.wapp.service;

import com.zalderen.wapp.entity.AggrementRedJlEntity;
import com.zalderen.wapp.entity.ReportAggrementEpdStatistic;
import com.zalderen.wapp.request.ReportAggrementEpdStatisticRequest;
import com.zalderen.wapp.util.PageUtils;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * 协议、MFG、IT、保养费报表
 */
public interface ReportAggrementEpdStatisticService {
	/**
	 * 分页查询
	 */
	PageUtils queryRAESPage(ReportAggrementEpdStatisticRequest request);

	/**
	 * 上传
	 */
	void uploadMain(String filename, InputStream inputStream, HttpServletResponse response, String user);

	/**
	 * 查询数量
	 */
	int queryRAESCount(ReportAggrementEpdStatisticRequest requset);

	/**
	 * 报表生成
	 */
	void produceReportAES(ReportAggrementEpdStatisticRequest request, String user);

	/**
	 * 套币
	 */
	void uploadTax(String filename, InputStream inputStream, HttpServletResponse response, String user);

	/**
	 * 核对表
	 */
	void uploadCheckTaxAmount(String filename, InputStream inputStream, HttpServletResponse response, String user);


	/**
	 * 红字调整
	 */
	int updateAggrementRedTaxAmount(String makeDate);

	/**
	 * MFG数据税额
	 */
	int updateEpdRedTaxAmount(String makeDate);

	/**
	 * 票额
	 */
 	int updateUnInvoiceAmount(String makeDate);

	/**
	 * 被冲账金额
	 */
 	int updateBlueOffsetAmount(String makeDate);

	/**
	 * 扣款余额
	 */
 	int updateBalance(String makeDate);

	/**
	 * 差异金额
	 */
 	int updateDifferenceAmount(String makeDate);

	/**
	 * 破净扣款第一次（预暂估）
	 */
 	int updateFirstReverse(String makeDate);

	/**
	 * (反）破净扣款第一次（预暂估）
	 */
 	int updateFirstReopen(String makeDate);

	/**
	 * 破净扣款第二次（温商办结）
	 */
 	int updateSecondReverse(String makeDate);

	/**
	 * （反）破净扣款第二次（温商办结）
	 */
 	int updateSecondReopen(String makeDate);

	/**
	 * 破净扣款第三次（发票接收）
	 */
 	int updateThirdReverse(String makeDate);

	/**
	 * （反）破净扣款第三次（发票接收）
	 */
 	int updateThirdReopen(String makeDate);

	/**
	 * 碎料款破净
	 */
	int updateNull(String makeDate);

	/**
	 * 查询calcId，发票原始金额代扣
	 */
	List<String> getCalcPostDate(String makeDate);

	/**
	 * 二期破净扣款（预暂估）
	 */
	int updateBillDeduct(String makeDate);

	/**
	 * 冲销
	 */
	List<AggrementRedJlEntity> getRedLog(List<String> userIds);

	/**
	 * 冲账
	 */
	List<AggrementRedJlEntity> getRedLetterLog(List<String> userIds);

	/**
	 * Unlike the makeDate updates, this takes a caller-built list of ReportAggrementEpdStatistic
	 * rows as its input and still returns an int.
	 */
	int updateCxCk(List<ReportAggrementEpdStatistic> statisticList);

	/**
	 * Produces the agreement report for one makeDate, with no user and no return value, unlike
	 * produceReportAES, which takes a request and a user.
	 */
	void produceAggrementReport(String makeDate);

	/**
	 * Returns string ids selected by the same makeDate key that the update methods use.
	 */
	List<String> getReportIds(String makeDate);
}
