package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfSettlement;

/**
 * <p>
 * 结算单 服务类
 * </p>
 */
public interface TXfSettlementService extends IService<TXfSettlement> {

}
