/*
 * Holds one row of claim statistics as a MyBatis-Plus active-record entity: each instance can
 * insert, update, select or delete itself through the inherited Model methods. Lombok's @Data
 * generates the accessors, equals, hashCode and toString. Most fields map to columns by
 * MyBatis-Plus's default camel-case naming. The four reference-code fields name their columns
 * explicitly, because the default conversion would not put an underscore before a trailing digit.
 * Two fields are marked as not being columns, so the object also carries related data that the
 * generated SQL never touches.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 报账统计
 */
@Data
public class ReportClaimStatistic extends Model<ReportClaimStatistic> {

    /**
     * Model is Serializable, so a fixed version number keeps instances serialized under this class
     * version readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @Override
    protected Serializable pkVal() {
        // The value is null until the row is inserted, because IdType.AUTO lets the database
        // generate the key; id-based calls made before that have no row to target.
        return this.id;
    }

    /**
     * 月份
     */
    private String dateMonth;
    /**
     * 蓝票号
     */
    private String blueInvoiceNo;
    /**
     * 供应商编号
     */
    private String supplierNo;
    /**
     * 地点维度-含税金额
     */
    private BigDecimal claimAmountWithTax;
    /**
     * 地点维度-税额
     */
    private BigDecimal claimTaxAmount;
    /**
     * 地点维度-差额
     */
    private BigDecimal differenceTaxAmount;
    /**
     * 分摊零税率维度-含税金额
     */
    private BigDecimal zeroClaimAmountWithTax;
    /**
     * 分摊零税率维度-税额
     */
    private BigDecimal zeroClaimTaxAmount;
    /**
     * 地点红字通知申请单维度-含税金额
     */
    private String applyRedNotificationAmountWithTax;
    /**
     * 地点红字通知申请单维度-税金
     */
    private BigDecimal applyRedNotificationTaxAmount;
    /**
     * 地点红字通知反冲维度-含税金额
     */
    private BigDecimal reverseRedNotificationAmountWithTax;
    /**
     * 地点红字通知反冲维度-税额
     */
    private BigDecimal reverseRedNotificationTaxAmount;
    /**
     * 地点生成时间
     */
    private String createTime;
    /**
     * 当期未结算维度-含税金额
     */
    private BigDecimal unsettledAmountWithTax;
    /**
     * 当期未结算维度-税额
     */
    private BigDecimal unsettledTaxAmount;
    /**
     * 公司代码
     */
    private String companyCode;
    /**
     * 科目
     */
    private String subject;
    /**
     * 分配
     */
    private String allocation;
    /**
     * 凭证编号
     */
    private String certificateNo;
    /**
     * 业务范围
     */
    private String businessScope;
    /**
     * 凭证类型
     */
    private String certificateType;
    /**
     * 过账日
     */
    private String postingDate;
    /**
     * 凭证日期
     */
    private String certificateDate;
    /**
     * 记账代码
     */
    private String accountingCode;
    /**
     * 本位币金额
     */
    private BigDecimal standardCurrencyAmount;
    /**
     * 本位币
     */
    private String standardCurrency;
    /**
     * 税码
     */
    private String taxCode;
    /**
     * 清算凭证
     */
    private String clearCertificate;
    /**
     * 获利中心
     */
    private String profitCenter;
    /**
     * 段
     */
    private String duan;
    /**
     * 文本
     */
    private String textContent;
    /**
     * 反冲科目类型
     */
    private String reverseSubjectType;
    /**
     * 反冲科目账号
     */
    private String reverseSubjectAccount;
    /**
     * 贸易伙伴
     */
    private String partner;
    /**
     * 凭证抬头
     */
    private String certificateTitle;
    /**
     * 参考code bt_1
     */
    @TableField(value = "reference_code_bt_1")
    private String referenceCodeBt1;
    /**
     * 参考code tt_1
     */
    @TableField(value = "reference_code_tt_1")
    private String referenceCodeTt1;
    /**
     * 参考code 1
     */
    @TableField(value = "reference_code_1")
    private String referenceCode1;
    /**
     * 参考code 2
     */
    @TableField(value = "reference_code_2")
    private String referenceCode2;
    /**
     * 参考
     */
    private String reference;

    /**
     * 发票参考
     */
    private String invoiceReference;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 供应商d前发票号
     */
    private String supplierDInvoice;

    /**
     * 付款方未核销余额
     */
    private BigDecimal checkBalanceAmount;
    /**
     * 申请额度
     */
    private BigDecimal applyAmount;
    /**
     * 处理时间
     */
    private String dealTime;

    /**
     * 是否计算
     */
    private String isCount;
    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    /**
     * exist = false keeps this list out of every generated insert, update and select, so it is
     * only populated when code sets it directly.
     */
    @TableField(exist = false)
    private List<ReportClaimRedStatistic> redStatisticsList;


    /**
     * Like the list above, this is not a column, so it is never persisted with the row or loaded
     * from it.
     */
    @TableField(exist = false)
    private Date deductDate;

}
