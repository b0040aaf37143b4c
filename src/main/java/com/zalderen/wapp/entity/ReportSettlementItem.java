/*
 * Holds one row of the report_settlement_item table as a plain MyBatis-Plus entity with no logic
 * of its own. Lombok's @Data generates the getters, setters, equals, hashCode and toString, and
 * fields map to columns by the library's naming rules.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

@Data
@TableName("report_settlement_item")
public class ReportSettlementItem {

    /**
     * Marks the primary key; with no id type given, MyBatis-Plus applies its globally configured
     * id strategy.
     */
    @TableId
    private Long id;

    private Long settlementId;

    private String settlementItemNo;

    private String settlementMethod;

    private String acctPeriod;

    private String transportMethod;

    private String invoiceGoodsCounterparts;

    private String orderNo;

    private String itemCode;

    private String itemName;

    private String itemSpec;

    /**
     * Quantity is kept as text, unlike the BigDecimal money fields, so any arithmetic on it must
     * parse it first.
     */
    private String quantity;

    private String quantityUnit;

    private String priceMethod;

    /**
     * BigDecimal keeps rates and amounts as exact decimals, avoiding binary floating-point
     * rounding.
     */
    private BigDecimal taxRate;

    private BigDecimal unitPrice;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    private BigDecimal discountWithoutTax;

    private BigDecimal discountTax;

    private BigDecimal discountWithTax;

    private String remark;

    private String status;

    private String orderDetailNo;

    private String taxPre;

    private String taxPreCon;

    private String zeroTax;

    private BigDecimal taxDedunction;

    private String extRemark;

    private String goodsNoVer;

    private String taxConvertCode;

    private String goodsTaxNo;

    private String standardItemName;

    private String itemNameFlag;

    private String origGoodsTaxNo;

    /**
     * Both timestamps are plain strings, so the entity does no date conversion.
     */
    private String createTime;

    private String updateTime;
}
