package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.ReportTaxCode;
import com.zalderen.wapp.mapper.first.ReportTaxCodeMapper;
import com.zalderen.wapp.service.ReportTaxCodeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 税码 服务实现类
 * </p>
 *
 */
@Service
public class ReportTaxCodeServiceImpl extends ServiceImpl<ReportTaxCodeMapper, ReportTaxCode> implements ReportTaxCodeService {

}
