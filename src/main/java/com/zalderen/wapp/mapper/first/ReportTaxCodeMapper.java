/*
 * Looks up one tax code as text; ReportTaxCode keeps taxRate as a whole percent, so a rate of 0.13
 * is passed as 13.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportTaxCode;

import java.util.Map;

public interface ReportTaxCodeMapper extends BaseMapper<ReportTaxCode> {
    /** 按税率(taxRate)与发票类型(invoiceType)取税码 */
    String selectCodeByRateAndType(Map map);
}
