package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TXfSettlement;
import com.zalderen.wapp.mapper.first.TXfSettlementMapper;
import com.zalderen.wapp.service.TXfSettlementService;

import org.springframework.stereotype.Service;

/**
* @description 结算单的数据库操作Service实现
*/
@Service
public class TXfSettlementServiceImpl extends ServiceImpl<TXfSettlementMapper, TXfSettlement>
    implements TXfSettlementService{

}
