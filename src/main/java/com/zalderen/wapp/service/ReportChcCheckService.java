package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.ReportChcCheck;
import com.zalderen.wapp.request.ChcCheckRequest;
import com.zalderen.wapp.util.PageUtils;

/**
 * <p>
 * 对账 服务类
 * </p>
 */
public interface ReportChcCheckService extends IService<ReportChcCheck> {
	/**
	 * 分页获取对账数据
	 */
	PageUtils queryChcCheck(ChcCheckRequest request);

	/**
	 * 获取对账集合数据
	 */
	int queryChcCheckList(ChcCheckRequest request);

	/**
	 * 生成对账
	 */
	void produceChcCheck(ChcCheckRequest request);

	/**
	 * 导出对账
	 */
	void chcCheckExport(ChcCheckRequest request, String user);
}
