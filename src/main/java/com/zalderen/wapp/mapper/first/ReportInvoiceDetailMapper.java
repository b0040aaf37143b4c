/*
 * Generic MyBatis-Plus CRUD on report_invoice_detail, declaring nothing of its own.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportInvoiceDetail;

public interface ReportInvoiceDetailMapper extends BaseMapper<ReportInvoiceDetail> {
}
