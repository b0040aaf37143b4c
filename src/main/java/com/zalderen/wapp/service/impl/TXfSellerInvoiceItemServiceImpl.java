package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TXfSellerInvoiceItem;
import com.zalderen.wapp.mapper.second.TXfSellerInvoiceItemMapper;
import com.zalderen.wapp.service.TXfSellerInvoiceItemService;

import org.springframework.stereotype.Service;

/**
* @description 销方发票明细的数据库操作Service实现
*/
@Service
public class TXfSellerInvoiceItemServiceImpl
    extends ServiceImpl<TXfSellerInvoiceItemMapper, TXfSellerInvoiceItem>
    implements TXfSellerInvoiceItemService{

}
