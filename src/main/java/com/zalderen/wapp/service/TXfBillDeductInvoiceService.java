package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfBillDeductInvoice;

/**
 * <p>
 * 破净扣款关联发票
 * </p>
 */
public interface TXfBillDeductInvoiceService extends IService<TXfBillDeductInvoice> {

}
