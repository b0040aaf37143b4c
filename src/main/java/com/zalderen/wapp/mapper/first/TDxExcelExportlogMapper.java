/*
 * Generic MyBatis-Plus CRUD on t_dx_excel_exportlog, nothing declared here.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxExcelExportlog;

public interface TDxExcelExportlogMapper extends BaseMapper<TDxExcelExportlog> {
}
