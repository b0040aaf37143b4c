/*
 * Spring service that gives TDxSettlementInvoice entities the generic MyBatis-Plus ServiceImpl
 * CRUD methods through TDxSettlementInvoiceMapper and adds no methods of its own.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TDxSettlementInvoice;
import com.zalderen.wapp.mapper.first.TDxSettlementInvoiceMapper;
import com.zalderen.wapp.service.TDxSettlementInvoiceService;

import org.springframework.stereotype.Service;

@Service
public class TDxSettlementInvoiceServiceImpl extends ServiceImpl<TDxSettlementInvoiceMapper, TDxSettlementInvoice> implements TDxSettlementInvoiceService {

}
