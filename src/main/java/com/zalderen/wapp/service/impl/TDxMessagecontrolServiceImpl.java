/*
 * Spring service for TDxMessagecontrol records, whose create, read, update and delete operations
 * come from MyBatis-Plus ServiceImpl over TDxMessagecontrolMapper.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TDxMessagecontrol;
import com.zalderen.wapp.mapper.first.TDxMessagecontrolMapper;
import com.zalderen.wapp.service.TDxMessagecontrolService;

import org.springframework.stereotype.Service;

@Service
public class TDxMessagecontrolServiceImpl extends ServiceImpl<TDxMessagecontrolMapper, TDxMessagecontrol> implements TDxMessagecontrolService {

}
