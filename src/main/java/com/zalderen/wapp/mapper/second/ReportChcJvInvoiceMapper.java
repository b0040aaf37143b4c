/*
 * Plain MyBatis mapper whose queries each take their filters as keys of a raw Map; one pair
 * returns a page of report rows and a count, the other returns invoice rows.
 */
package com.zalderen.wapp.mapper.second;

import com.zalderen.wapp.entityVO.ChcJvInvoiceVO;
import com.zalderen.wapp.entityVO.ReportChcJvInvoiceVO;

import java.util.List;
import java.util.Map;

public interface ReportChcJvInvoiceMapper {

    List<ReportChcJvInvoiceVO> selectMapsByParams(Map params);
    Integer selectAllCountByParam(Map params);

    List<ChcJvInvoiceVO> queryInvoice(Map params);
}
