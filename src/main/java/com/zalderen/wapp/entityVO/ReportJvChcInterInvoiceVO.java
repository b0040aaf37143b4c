/*
 * Holds one row of an invoice report between a seller and a purchaser, each identified by JV,
 * store code, tax number and name, with every value kept as a String.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so rows are
 * filled through setters.
 */
@Data
public class ReportJvChcInterInvoiceVO {
    /** 发票类别 */
    private String invoiceType;

    /** 货物或劳务名称 */
    private String goodsName;

    /** 销方jv */
    private String sellerJv;

    /** 销方门店编码 */
    private String sellerStoreNo;

    /** 销方纳税人识别号 */
    private String sellerTaxNo;

    /** 销方名称 */
    private String sellerName;

    /** 购方JV */
    private String purchaserJv;

    /** 购方门店编码 */
    private String purchaserStoreNo;

    /** 购方纳税人识别号 */
    private String purchaserTaxNo;

    /** 购方名称 */
    private String purchaserName;

    /** 发票代码 */
    private String invoiceCode;

    /** 发票号码 */
    private String invoiceNo;

    /** 开票日期 */
    private String invoiceDate;

    /** 税率 */
    private String taxRate;

    /** 税额 */
    private String taxAmount;

    /** 不含税金额 */
    private String amountWithoutTax;

    /** 含税金额 */
    private String amountWithTax;

    /** 税收分类编码 */
    private String taxCode;

    /** 扩展字段一 */
    private String ext1;

    /** 备注 */
    private String remark;

    /**
     * Free text; no allowed values are fixed here.
     */
    private String qsStatus;

    /**
     * Kept as a String like the other dates, so no format is checked.
     */
    private String qsDate;

    /** 认证状态 */
    private String authStatus;

    /** 认证日期 */
    private String authDate;

    /** 发票状态 */
    private String invoiceStatus;
}
