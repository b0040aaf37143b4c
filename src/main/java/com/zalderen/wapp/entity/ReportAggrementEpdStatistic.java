/*
 * Holds one row of a rebate ledger statistics record: SAP voucher line data such as company code,
 * account, voucher numbers, amounts and reference codes, followed by groups of tax amounts and
 * paper-invoice dates for a first round, a second or upgrade round, and a third round of
 * adjustment. Lombok's Data generates the getters, setters and toString, and EqualsAndHashCode
 * with callSuper false makes equality compare only the fields declared here, including id.
 * Extending MyBatis-Plus Model gives each instance ActiveRecord-style methods such as insert,
 * updateById and selectById. Money values typed as BigDecimal keep exact decimal arithmetic, while
 * dates and several amount-like columns are held as plain strings, so no format is checked when
 * they are set.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 返利台帐统计表-epd主表
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ReportAggrementEpdStatistic extends Model<ReportAggrementEpdStatistic> {

    /**
     * Model is Serializable, so the serialized form of this class is tied to this fixed version
     * number rather than to one the JVM computes from the class structure. The number therefore
     * stays the same when fields are added or removed. Data saved from an older layout of the
     * class can still be read back, with any added field left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 公司代码
     */
    private String companyCode;

    /**
     * 记账科目(SAP)
     */
    private String subject;

    /**
     * 分配(SAP)
     */
    private String allocation;

    /**
     * 凭证号--合同编号
     */
    private String certificateNo;

    /**
     * 业务范围(SAP)
     */
    private String businessScope;

    /**
     * 凭证类型(SAP)
     */
    private String certificateType;

    /**
     * 凭证日期(SAP)
     */
    private String postingDate;

    /**
     * 记账日期(SAP)
     */
    private String certificateDate;

    /**
     * 借/贷记账代码(SAP)
     */
    private String accountingCode;

    /**
     * 记账货币额(SAP)
     */
    private BigDecimal standardCurrencyAmount;

    /**
     * 记账货币(SAP)
     */
    private String standardCurrency;

    /**
     * 税代码(SAP)
     */
    private String taxCode;

    /**
     * 清账凭证(SAP)
     */
    private String clearCertificate;

    /**
     * 利润中心(SAP)
     */
    private String profitCenter;

    /**
     * 段(SAP)
     */
    private String duan;

    /**
     * 文本(SAP)
     */
    private String textContent;

    /**
     * 反向记账科目类型(SAP)
     */
    private String reverseSubjectType;

    /**
     * 反向记账科目(SAP)
     */
    private String reverseSubjectAccount;

    /**
     * 业务伙伴(SAP)
     */
    private String partner;

    /**
     * 凭证抬头文本(SAP)
     */
    private String certificateTitle;

    /**
     * 参照代码4(BT1)
     */
    private String referenceCodeBt1;

    /**
     * 参照代码(TT1)
     */
    private String referenceCodeTt1;

    /**
     * 参照代码1(SAP)
     */
    private String referenceCode1;

    /**
     * 参照代码2(SAP)
     */
    private String referenceCode2;

    /**
     * 参照(SAP)
     */
    private String reference;

    /**
     * 发票参照(SAP)
     */
    private String invoiceReference;

    /**
     * xx月凭证日期(SAP)
     */
    private String sapCertificateDate;

    /**
     * 判断
     */
    private String judge;

    /**
     * 所属年月
     */
    private String dealMonth;

    /**
     * 应抵税金额
     */
    private BigDecimal taxAmount;

    /**
     * 链接索引
     */
    private String linkIndex;

    /**
     * 协议红字税额(首次)
     */
    private BigDecimal aggrementRedTaxAmount;

    /**
     * 调整后税额(首次)
     */
    private BigDecimal adjustmentTaxAmount;

    /**
     * 纸票日期(首次)
     */
    private String paperDate;

    /**
     * 前置政策抽取（除冲,首次）
     */
    private String preSpeDrawFirst;

    /**
     * 前置政策调整税额(首次)
     */
    private String preAdjustmentTaxAmountFirst;

    /**
     * 前置政策纸票日期(首次)
     */
    private String prePaperDateFirst;

    /**
     * 前置政策抽取（除冲,升级）
     */
    private String preSpeDrawSecond;

    /**
     * 前置政策调整税额(升级)
     */
    private String preAdjustmentTaxAmountSecond;

    /**
     * 前置政策纸票日期(升级)
     */
    private String prePaperDateSecond;

    /**
     * EPD红冲（除冲,首次）
     */
    private BigDecimal epdRedTaxAmount;

    /**
     * 调整税额(首次)
     */
    private BigDecimal epdAdjustmentTaxAmount;

    /**
     * 纸票日期(首次)
     */
    private String epdPaperDate;

    /**
     * 前置政策抽取（除冲,首次）
     */
    private String preEpdSpeDraw;

    /**
     * 前置政策调整税额(首次)
     */
    private String preEpdAdjustmentTaxAmount;

    /**
     * 前置政策纸票日期(首次)
     */
    private String preEpdPaperDate;

    /**
     * ppa(首次)
     */
    private String ppa;

    /**
     * ppa调整红字税额
     */
    private String ppaAdjustmentTaxAmount;

    /**
     * 前置政策除冲红字金额
     */
    private BigDecimal reverseTaxAmount;

    /**
     * 账务除冲确认日期
     */
    private String reverseDate;

    /**
     * 调整抵扣税额(首次,返利)
     */
    private BigDecimal reTaxAmount;

    /**
     * 调整后抵扣税额合计
     */
    private BigDecimal totalAdjustmentTaxAmount;

    /**
     * 返利补充纸票开具日期
     */
    private String rePaperDate;

    /**
     * 账面金额
     */
    private String ckBkAmount;

    /**
     * 调整后抵扣税额(首次,手工)
     */
    private String hAdjustmentTaxAmount;

    /**
     * 纸票补充开具日期
     */
    private String hPaperDate;

    /**
     * 差额红冲(除冲,第二次)
     */
    private BigDecimal reverseTaxAmountSecond;
    /**
     * 账务除冲力确认日期(第二次)
     */
    private String reverseDateSecond;

    /**
     * 调整抵扣税额(第二次,返利)
     */
    private BigDecimal reTaxAmountSecond;
    /**
     * 调整后抵扣税额合计(第二次)
     */
    private BigDecimal totalAdjustmentTaxAmountSecond;

    /**
     * 返利补充开具日期(第二次)
     */
    private String rePaperDateSecond;

    /**
     * 差额红冲(除冲,第三次)
     */
    private BigDecimal reverseTaxAmountThird;
    /**
     * 账务除冲力确认日期(第三次)
     */
    private String reverseDateThird;

    /**
     * 调整抵扣税额(第三次,返利)
     */
    private BigDecimal reTaxAmountThird;

    /**
     * 调整后抵扣税额合计(第三次)
     */
    private BigDecimal totalAdjustmentTaxAmountThird;

    /**
     * 返利补充开具日期(第三次)
     */
    private String rePaperDateThird;

    /**
     * 返利红冲税额合计
     */
    private BigDecimal checkBalanceTaxAmount;

    /**
     * 其中：所属账务中应抵扣税额
     */
    private BigDecimal applyTaxAmount;

    /**
     * 客户实际成交日期
     */
    private String dealDate;

    /**
     * 差额(对账余额)
     */
    private BigDecimal balance;

    /**
     * 剩余未结率
     */
    private BigDecimal unSettleAmount;

    /**
     * 未开率
     */
    private BigDecimal unInvoiceAmount;

    /**
     * 蓝票冲抵金额
     */
    private BigDecimal blueOffsetAmount;

    /**
     * 差异金额
     */
    private BigDecimal differenceAmount;

    /**
     * ppa纸票日期
     */
    private String ppaPaperDate;

    /**
     * 协议红字税额(第二次，升级)
     */
    private BigDecimal upgradesAggrementRedTaxAmount;

    /**
     * 调整后税额(第二次，升级)
     */
    private BigDecimal upgradesAdjustmentTaxAmount;

    /**
     * 纸票日期(第二次，升级)
     */
    private String upgradesPaperDate;

    /**
     * EPD红冲(第二次，升级)
     */
    private BigDecimal upgradesEpdRedTaxAmount;

    /**
     * 调整后税额(第二次，升级)
     */
    private BigDecimal upgradesEpdAdjustmentTaxAmount;

    /**
     * 纸票日期(第二次，升级)
     */
    private String upgradesEpdPaperDate;
}
