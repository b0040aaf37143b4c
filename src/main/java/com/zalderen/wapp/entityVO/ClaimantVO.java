/*
 * Carries one deduction record between layers: company, seller and invoice details, per-invoice
 * and summed amounts, settlement and red-notice counts, and red-letter totals. Money values are
 * held as strings, while the counts use BigDecimal or Integer. The class computes nothing, so
 * derived fields such as the net-of-red totals and taxBalance must be filled in by whoever builds
 * the object.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality and the printed output.
 */
@Data
public class ClaimantVO {

    //主键Id
    private String id;
    //公司代码
    private String businessNo;
    //抵扣日期
    private Date deductDate;
    //建设单位
    private String purchaserName;
    //销方识别编号
    private String sellerNo;
    //销方名称
    private String sellerName;
    //税率
    private String taxRate;
    //价税合计
    private String amountWithTax;
    //金额（不含税）
    private String amountWithoutTax;
    //税额
    private String taxAmount;
    //发票类型
    private String invoiceType;
    //海关完税凭证开具日期
    private Date verdictDate;
    //发票批次
    private String batchNo;
    //抵扣发票
    private String deductInvoice;
    //金额（未税）（合计）
    private String sumAmountWithoutTax;
    //金额（含税）（合计）
    private String sumAmountWithTax;
    //税额（合计）
    private  String sumTaxAmount;
    //结算单份数
    private BigDecimal settlementCount;
    //红字通知单份数
    private BigDecimal redNotifiCount;
    //含税金额（合计）（红字通知单）
    private String  sumRedNotifiAmountWithTax;
    //税额（合计）（红字通知单）
    private String sumRedNotifiTaxAmount;
    //建设单位结算单金额（含税）=含税金额（合计）-红字通知单
    private String noneRedNotifiAmountWithTax;
    //建设单位结算单税额=税额（合计）-税额（合计）（红字通知单）
    private String noneRedNotifiTaxAmount;
    //结算单金额与发票金额差异
    private String taxBalance;
    //结算单号
    private  String settlementNo;
    //结算单号set存储字符串
    private  String settlementNoSet;
    //是否已升级
    private Integer  isUpgrades;
    //红字信息表数量
    private Integer  redLetterCount;
    //含税金额（合计）（红字信息表）
    private String  sumRedLetterAmountWithTax;
    //税额（合计）（红字信息表）
    private String sumRedLetterTaxAmount;
    //建设单位结算单金额（含税）=含税金额（合计）-红字信息表
    private String noneRedLetterAmountWithTax;

}
