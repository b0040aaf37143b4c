/*
 * Value object for purchase invoice tax data: buyer and seller tax numbers and names, invoice
 * code, number and type, tax rate, and totals such as invoice count and amounts with and without
 * tax, held as BigDecimal.
 */
package com.zalderen.wapp.entityVO;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality.
 */
@Data
public class PurcherTaxVO {

    /**
     * UUID
     */
    private String uuid;
    /**
     * 认证所属日期
     */
    private String rzhBelongDate;
    /**
     * 公司代码
     */
    private String companyCode;
    /**
     * 购方税号
     */
    private String gfTaxNo;
    /**
     * 购方名称
     */
    private String gfName;
    /**
     * 凭证号
     */
    private String jvcode;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 税率和徵收率
     */
    private String taxRate;
    private String dictname;
    /**
     * 发票操作类型
     */
    private String flowTypeNo;
    /**
     * 发票总张数
     */
    private BigDecimal invoiceCount;
    /**
     * 含税金额
     */
    private BigDecimal sumAmountWithTax;
    /**
     * 不含税金额
     */
    private BigDecimal sumAmountWithoutTax;
    /**
     * 总税额
     */
    private BigDecimal sumTaxAmount;

    /**
     * Separate from uuid above; this class sets no link between them.
     */
    private String id;

    private String taxCode;
    /**
     * 发票代码
     */
    private String invoiceCode;

    private String invoiceNo;

    /**
     * 销方税号
     */
    private String xfTaxNo;
    /**
     * 销方名称
     */
    private String xfName;

    /**
     * 是否进过总账
     */

    private String isGl;
}
