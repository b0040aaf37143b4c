/*
 * Exposes MyBatis-Plus's generic CRUD service methods for ReportClaimRedStatistic entities through
 * ReportClaimRedStatisticMapper, adding no logic of its own.
 */
package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.ReportClaimRedStatistic;
import com.zalderen.wapp.mapper.first.ReportClaimRedStatisticMapper;
import com.zalderen.wapp.service.ReportClaimRedStatisticService;

import org.springframework.stereotype.Service;

@Service
public class ReportClaimRedStatisticServiceImpl extends ServiceImpl<ReportClaimRedStatisticMapper, ReportClaimRedStatistic> implements ReportClaimRedStatisticService {


}
