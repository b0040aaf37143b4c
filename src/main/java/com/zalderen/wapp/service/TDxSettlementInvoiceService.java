package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TDxSettlementInvoice;

/**
 * <p>
 * 结算发票信息 服务类
 * </p>
 */
public interface TDxSettlementInvoiceService extends IService<TDxSettlementInvoice> {

}
