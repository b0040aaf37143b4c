/*
 * Maps t_dx_excel_exportlog for TDxExcelExportlogMapper; only the auto-increment id is mapped, so
 * nothing else can be read or written.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Excel文件导出记录; no member is read yet.
 */
@Data
@TableName("t_dx_excel_exportlog")
public class TDxExcelExportlog {
    @TableId(type = IdType.AUTO)
    private Long id;
}
