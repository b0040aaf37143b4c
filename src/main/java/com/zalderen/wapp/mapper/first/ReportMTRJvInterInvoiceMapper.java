/*
 * Count-and-page pair for ReportMTRJvInterInvoiceVO rows, both reading the same raw parameter map.
 */
package com.zalderen.wapp.mapper.first;

import com.zalderen.wapp.entityVO.ReportMTRJvInterInvoiceVO;

import java.util.List;
import java.util.Map;

public interface ReportMTRJvInterInvoiceMapper {
    Integer selectAllCountByParam(Map params);

    List<ReportMTRJvInterInvoiceVO> selectMapsByParams(Map params);
}
