package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

/**
 * 发票 (table t_dx_record_invoice); uuid is invoice code + invoice number.
 */
@Data
public class TDxRecordInvoice {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String taxCode;
}
