/*
 * Count-and-page pair for ReportJvChcInterInvoiceVO rows, both reading the same raw parameter map.
 */
package com.zalderen.wapp.mapper.first;

import com.zalderen.wapp.entityVO.ReportJvChcInterInvoiceVO;

import java.util.List;
import java.util.Map;

public interface ReportJvChcInterInvoiceMapper {
    Integer selectAllCountByParam(Map params);

    List<ReportJvChcInterInvoiceVO> selectMapsByParams(Map params);
}
