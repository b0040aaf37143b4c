/*
 * Line of a seller invoice, linked to its header by invoiceId. Quantity, unit price, amounts and
 * rate are BigDecimal.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 销方发票明细（数据源 second）
 */
@Data
@TableName("t_xf_seller_invoice_item")
public class TXfSellerInvoiceItem {
    @TableId(type = IdType.AUTO)
    private Long id;
    /** t_xf_seller_invoice.id */
    private Long invoiceId;
    /** 序号 */
    private String no;
    /**
     * cargoName is the name the report row TXfSellerInvoiceVO also carries next to the header's
     * goodsName.
     */
    private String cargoName;
    private String itemSpec;
    private String quantityUnit;
    private BigDecimal unitPrice;
    private BigDecimal quantity;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxRate;
    private BigDecimal taxAmount;
    /** 商品Item号码 */
    private String cargoCode;
    /** 单据编号 */
    private String matchSettlementNo;
}
