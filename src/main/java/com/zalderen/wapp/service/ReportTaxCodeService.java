package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.ReportTaxCode;

/**
 * <p>
 * 税码 服务类
 * </p>
 */
public interface ReportTaxCodeService extends IService<ReportTaxCode> {

}
