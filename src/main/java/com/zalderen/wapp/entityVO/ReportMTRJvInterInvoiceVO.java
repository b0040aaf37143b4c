/*
 * Holds one row of invoice data exchanged between a seller and a purchaser: settlement number,
 * both parties' identifiers, invoice code, number and date, tax and amount figures, and the entry,
 * settlement, authentication and invoice statuses. Every value, including amounts, rates and
 * dates, is kept as text.
 */
package com.zalderen.wapp.entityVO;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates a getter and setter for every field, and equals, hashCode and toString over all
 * of them. Fields start null until set. Equality compares the text, so a taxAmount of "1.0" and
 * one of "1.00" make two rows unequal.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ReportMTRJvInterInvoiceVO {

    /**
     * 单据类型
     */
    private String invoiceType;

    /**
     * 发票清结来源单据号（结算单号）
     */
    private String settlementNo;

    /**
     * 销售方结算中心
     */
    private String sellerJv;

    /**
     * 销售方门店号
     */
    private String sellerStoreNo;

    /**
     * 销售方税号
     */
    private String sellerTaxNo;

    /**
     * 销售方名称
     */
    private String sellerName;

    /**
     * 购买方结算中心
     */
    private String purchaserJv;

    /**
     * 购买方门店号
     */
    private String purchaserStoreNo;

    /**
     * 购买方税号
     */
    private String purchaserTaxNo;

    /**
     * 购买方名称
     */
    private String purchaserName;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 发票号码
     */
    private String invoiceNo;

    /**
     * 开票日期
     */
    private String invoiceDate;

    /**
     * 税率
     */
    private String taxRate;

    /**
     * 税额
     */
    private String taxAmount;

    /**
     * 金额（不含税）
     */
    private String amountWithoutTax;

    /**
     * 金额（含税）
     */
    private String amountWithTax;

    /**
     * 税收编码
     */
    private String taxCode;

    /**
     * 扩展字段1
     */
    private String ext1;

    /**
     * 备注
     */
    private String remark;

    /**
     * 录入人状态
     */
    private String openerStatus;

    /**
     * 清结人状态
     */
    private String qsStatus;

    /**
     * 清结时间
     */
    private String qsDate;

    /**
     * 认证状态
     */
    private String authStatus;

    /**
     * 认证时间
     */
    private String authDate;

    /**
     * 手工作废
     */
    private String invoiceStatus;

}
