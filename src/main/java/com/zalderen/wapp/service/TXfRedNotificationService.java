package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfRedNotification;
import com.zalderen.wapp.entityVO.RedPurcherMsgCollectVO;
import com.zalderen.wapp.request.RedNotificationDetailReq;
import com.zalderen.wapp.util.PageUtils;

/**
 * <p>
 * 接口类：提供红字通知单相关服务
 * </p>
 */
public interface TXfRedNotificationService extends IService<TXfRedNotification> {
	/**
	 * 存在影响产量统计的异常红字清单
	 *
	 */
	RedPurcherMsgCollectVO queryPurcherMsg(String dateMouth);

	/**
	 * @description 查询红字清单明细
	 */
	PageUtils queryDetails(RedNotificationDetailReq req, Boolean deductionType);

	/**
	 * 异常红字清单明细导出
	 */
	void export(RedNotificationDetailReq req, String userId);
}
