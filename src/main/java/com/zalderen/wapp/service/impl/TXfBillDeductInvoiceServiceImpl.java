/*
 * Spring service that gives TXfBillDeductInvoice entities the generic MyBatis-Plus ServiceImpl
 * CRUD methods through TXfBillDeductInvoiceMapper and adds no methods of its own.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TXfBillDeductInvoice;
import com.zalderen.wapp.mapper.first.TXfBillDeductInvoiceMapper;
import com.zalderen.wapp.service.TXfBillDeductInvoiceService;

import org.springframework.stereotype.Service;

@Service
public class TXfBillDeductInvoiceServiceImpl extends ServiceImpl<TXfBillDeductInvoiceMapper, TXfBillDeductInvoice> implements TXfBillDeductInvoiceService {

}
