package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

/**
 * 税码 (table report_tax_code): the tax code of an invoice type at a whole-percent rate.
 */
@Data
public class ReportTaxCode {
    @TableId(type = IdType.AUTO)
    private Long id;
    /** 税率，整数百分比，如 13 */
    private String taxRate;
    private String invoiceType;
    private String taxCode;
}
