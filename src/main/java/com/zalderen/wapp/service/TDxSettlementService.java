package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TDxSettlement;

/**
 * <p>
 * 结算单信息 服务类
 * </p>
 */
public interface TDxSettlementService extends IService<TDxSettlement> {

}
