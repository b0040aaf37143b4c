/*
 * Spring service that gives TDxSettlement entities the generic MyBatis-Plus ServiceImpl CRUD
 * methods through TDxSettlementMapper, with nothing added.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TDxSettlement;
import com.zalderen.wapp.mapper.first.TDxSettlementMapper;
import com.zalderen.wapp.service.TDxSettlementService;

import org.springframework.stereotype.Service;

@Service
public class TDxSettlementServiceImpl extends ServiceImpl<TDxSettlementMapper, TDxSettlement> implements TDxSettlementService  {

}
