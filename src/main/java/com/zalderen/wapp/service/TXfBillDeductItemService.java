package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfBillDeductItem;

/**
 * <p>
 * 破净扣款申请中的账单
 * </p>
 */
public interface TXfBillDeductItemService extends IService<TXfBillDeductItem> {

}
