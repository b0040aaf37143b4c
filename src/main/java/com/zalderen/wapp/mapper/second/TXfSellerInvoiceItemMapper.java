/*
 * MyBatis-Plus mapper giving TXfSellerInvoiceItem the inherited BaseMapper CRUD methods, with
 * nothing added.
 */
package com.zalderen.wapp.mapper.second;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfSellerInvoiceItem;

public interface TXfSellerInvoiceItemMapper extends BaseMapper<TXfSellerInvoiceItem> {

}
