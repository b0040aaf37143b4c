package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;

/**
 * <p>
 * 索赔-销项-红字调整 服务类
 * </p>
 */
public interface ReportClaimRedStatisticService extends IService<ReportClaimRedStatistic> {

}
