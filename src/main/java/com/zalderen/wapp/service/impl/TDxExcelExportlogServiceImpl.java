package com.zalderen.wapp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TDxExcelExportlog;
import com.zalderen.wapp.mapper.first.TDxExcelExportlogMapper;
import com.zalderen.wapp.service.TDxExcelExportlogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * excel导出日志 服务实现类
 * </p>
 *
 */
@Service
public class TDxExcelExportlogServiceImpl extends ServiceImpl<TDxExcelExportlogMapper, TDxExcelExportlog> implements TDxExcelExportlogService {

}
