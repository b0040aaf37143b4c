/*
 * Spring service that gives TXfBillDeductItem entities the generic MyBatis-Plus ServiceImpl CRUD
 * methods through TXfBillDeductItemMapper, adding no methods.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TXfBillDeductItem;
import com.zalderen.wapp.mapper.first.TXfBillDeductItemMapper;
import com.zalderen.wapp.service.TXfBillDeductItemService;

import org.springframework.stereotype.Service;

@Service
public class TXfBillDeductItemServiceImpl extends ServiceImpl<TXfBillDeductItemMapper, TXfBillDeductItem> implements TXfBillDeductItemService {

}
