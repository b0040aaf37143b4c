package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfSellerInvoiceItem;

/**
 * <p>
 * 销方发票明细 服务类
 * </p>
 */
public interface TXfSellerInvoiceItemService extends IService<TXfSellerInvoiceItem> {

}
