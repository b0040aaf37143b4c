package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TDxExcelExportlog;

/**
 * Excel文件导出记录表 服务类
 */
public interface TDxExcelExportlogService extends IService<TDxExcelExportlog> {


    /**
     * 请求中
     */
    String REQUEST = "1";

    /**
     * 已完成
     */
    String OK = "2";

    /**
     * 已失败
     */
    String FAIL = "3";

    /**
     * 业务报表导出类型
     */
    Long SERVICE_TYPE = 66L;
}
