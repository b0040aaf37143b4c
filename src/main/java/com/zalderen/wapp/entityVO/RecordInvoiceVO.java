package com.zalderen.wapp.entityVO;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class RecordInvoiceVO {
    private String storeStart;//对账单期初
    /**Jv编码*/
    private String jvcode;
    /**发票号码*/
    private String invoiceNo;
    /**发票代码*/
    private String invoiceCode;
    /**供应商号*/
    private String supplierNumber;
    /**供应商名称*/
    private String vendername;
    /**
     * Held apart from invoiceStoreNo, which carries the arrival number after checking.
     */
    private String storeNo;
    /**适用税率*/
    private String taxCode;
    /**税率*/
    private String taxRate;
    /**发票金额（含税）*/
    private BigDecimal amountWithTax;
    /**发票金额（不含税）*/
    private BigDecimal amountWithoutTax;
    /**发票税额*/
    private BigDecimal taxAmount;
    /**发票日期*/
    private String invoiceDate;
    /**备注*/
    private String remark;

    /**业务类型*/
    private String bussinessType;
    /**发票类型*/
    private String invoiceType;
    /**发票号and发票代码*/
    private String invoiceNoAndCode;
    /**购方税号*/
    private String gfTaxNo;
    /**购方名称*/
    private String gfName;
    /**销方税号*/
    private String xfTaxNo;
    /**销方名称*/
    private String xfName;
    /**发票备注*/
    private String invoiceRemark;
    /**认证状态*/
    private String authStatus;
    /**入账月*/
    private String rzhBelongDate;
    /**操作时间*/
    private Date confirmDate;
    /**核对后到货编号*/
    private String invoiceStoreNo;
    /**大小类*/
    private String classA;
    /**职能*/
    private String functionGroup;
}
