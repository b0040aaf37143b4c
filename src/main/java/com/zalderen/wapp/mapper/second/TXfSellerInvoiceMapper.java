/*
 * MyBatis-Plus mapper for TXfSellerInvoice that adds two pairs of Map-filtered queries on top of
 * BaseMapper CRUD. In each pair, the first method returns the rows and the second returns a count,
 * and both take their filters from a raw Map.
 */
package com.zalderen.wapp.mapper.second;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfSellerInvoice;
import com.zalderen.wapp.entityVO.SellerInvoiceItemVO;
import com.zalderen.wapp.entityVO.TXfSellerInvoiceVO;

import java.util.List;
import java.util.Map;

import javax.annotation.sql.DataSourceDefinition;

@DataSourceDefinition(name = "secondDS", className = "com.zalderen.wapp.mapper.second")
public interface TXfSellerInvoiceMapper extends BaseMapper<TXfSellerInvoice> {
    List<SellerInvoiceItemVO> selectMapsByParams(Map params);

    Integer selectCountByParams(Map params);

    List<TXfSellerInvoiceVO> querySuccessInvoicee(Map params);

    Integer querySuccessInvoiceCount(Map params);
}
