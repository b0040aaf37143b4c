/*
 * Header of an invoice issued by CHC or SHC, read from the second data source through
 * MyBatis-Plus. Its lines are TXfSellerInvoiceItem rows whose invoiceId holds this id. Money and
 * rate fields are BigDecimal, while dates, flags and status are text, and TXfSellerInvoiceVO
 * carries most of these fields into the reports.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 销方发票（CHC/SHC 开具的发票，数据源 second）
 */
@Data
@TableName("t_xf_seller_invoice")
public class TXfSellerInvoice {
    @TableId(type = IdType.AUTO)
    private Long id;
    /** 销方税号 */
    private String sellerTaxNo;
    /** 发票种类 c/s/ce/se… */
    private String invoiceType;
    private String invoiceCode;
    private String invoiceNo;
    private String machineNo;
    private String jvCode;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserAddrTel;
    private String purchaserBankAccount;
    /** 开票日期 yyyyMMdd */
    private String paperDrewDate;
    /** 主要商品名称 */
    private String goodsName;
    /** 合计金额，红票为负 */
    private BigDecimal amountWithoutTax;
    /**
     * Three rate forms are in use: ReportInvoiceDetail keeps text like "0.13", ReportTaxCode a
     * whole percent like "13", and this a BigDecimal, so convert before looking up a tax code.
     */
    private BigDecimal taxRate;
    private BigDecimal taxAmount;
    private String remark;
    private String invoicerName;
    private String cashierName;
    private String checkerName;
    private String ext7;
    private String ext8;
    private String invalidateFlag;
    private String deposeTime;
    /** 发票状态 0作废 1正常 9删除 */
    private String status;
    private String checkCode;
}
