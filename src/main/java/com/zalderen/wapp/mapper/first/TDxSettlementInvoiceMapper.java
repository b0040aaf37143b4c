/*
 * Generic MyBatis-Plus CRUD for TDxSettlementInvoice; declares no statements of its own.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxSettlementInvoice;

public interface TDxSettlementInvoiceMapper extends BaseMapper<TDxSettlementInvoice> {
}
