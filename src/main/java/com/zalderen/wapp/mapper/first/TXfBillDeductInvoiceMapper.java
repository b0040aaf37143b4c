/*
 * Generic MyBatis-Plus CRUD for TXfBillDeductInvoice; declares no statements of its own.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfBillDeductInvoice;

public interface TXfBillDeductInvoiceMapper extends BaseMapper<TXfBillDeductInvoice> {
}
