/*
 * Line of an internal invoice, stored in report_invoice_detail through ReportInvoiceDetailMapper.
 * It holds no invoice id, only invoiceCode plus invoiceNo, so that pair is the sole link to its
 * ReportInvoice.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 内部发票明细 (table report_invoice_detail), copied from t_dx_record_invoice_detail; taxRate is a
 * decimal text such as "0.13".
 */
@Data
@TableName("report_invoice_detail")
public class ReportInvoiceDetail {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String invoiceCode;
    private String invoiceNo;
    private String detailNo;
    private String goodsName;
    private String model;
    private String unit;
    /**
     * num and unitPrice are text while detailAmount and taxAmount are BigDecimal, so any
     * arithmetic on them must parse first.
     */
    private String num;
    private String unitPrice;
    private BigDecimal detailAmount;
    private String taxRate;
    private BigDecimal taxAmount;
}
