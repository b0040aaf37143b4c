/*
 * Row of report_invoice, read and written through ReportInvoiceMapper's generic MyBatis-Plus CRUD.
 * JvChcInvoiceSyncMapper.queryInvoiceForPage returns pages of these, and queryInvoiceDetail takes
 * one back as its parameter to fetch its lines. Amounts are BigDecimal, while every date and
 * status is plain text, so sorting or comparing them is by string.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 内部发票 (table report_invoice), copied from t_dx_record_invoice by JvChcInvoiceSyncQuartz;
 * category1 is IC (JV-CHC) or MTR (JV-JV).
 */
@Data
@TableName("report_invoice")
public class ReportInvoice {
    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so a new row should be inserted
     * with id null and the database assigns it.
     */
    @TableId(type = IdType.AUTO)
    private Long id;
    private String invoiceCode;
    private String invoiceNo;
    private String invoiceType;
    private String invoiceDate;
    private BigDecimal invoiceAmount;
    private BigDecimal taxAmount;
    private BigDecimal totalAmount;
    /** 购方税号、名称 */
    private String gfTaxNo;
    private String gfName;
    /** 销方税号、名称 */
    private String xfTaxNo;
    private String xfName;
    private String remark;
    /** 购方jv */
    private String jvcode;
    private String category1;
    private String sellerStoreNo;
    private String settlementNo;
    private String sellerJv;
    private String purchaserStoreNo;
    private String ext1;
    private String qsStatus;
    private String qsDate;
    private String authStatus;
    private String authDate;
    private String invoiceStatus;
    private String createDate;
}
