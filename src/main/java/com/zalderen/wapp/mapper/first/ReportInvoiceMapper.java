/*
 * Generic MyBatis-Plus CRUD on report_invoice; declares nothing beyond BaseMapper.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportInvoice;

public interface ReportInvoiceMapper extends BaseMapper<ReportInvoice> {
}
