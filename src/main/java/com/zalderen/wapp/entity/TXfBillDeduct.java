/*
 * Holds one deduction bill row as a MyBatis-Plus active-record entity: Lombok generates the
 * accessors, and pkVal exposes id so that inherited Model methods such as updateById or deleteById
 * address the row by that key. Dates and timestamps are kept as plain strings, unparsed.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = false)
public class TXfBillDeduct extends Model<TXfBillDeduct> {

    private static final long serialVersionUID = 1L;

    private String businessNo;

    /**
     * 业务类型
     */
    private Integer businessType;

    private String refSettlementNo;

    /**
     * 审批日期
     */
    private String verdictDate;

    /**
     * 扣除日期
     */
    private String deductDate;

    /**
     * 扣除发票
     */
    private String deductInvoice;

    /**
     * 税率
     */
    private BigDecimal taxRate;

    /**
     * 协议原因代码
     */
    private String agreementReasonCode;

    /**
     * 协议参考
     */
    private String agreementReference;

    /**
     * 税码
     */
    private String agreementTaxCode;

    /**
     * 协议备注
     */
    private String agreementMemo;

    /**
     * 单据编号
     */
    private String agreementDocumentNumber;

    /**
     * 单据类型
     */
    private String agreementDocumentType;

    /**
     * 税额
     */
    private BigDecimal taxAmount;

    /**
     * 备注
     */
    private String remark;

    /**
     * 数据状态
     */
    private Integer status;

    private String purchaserNo;

    private String sellerNo;

    private String sellerName;

    private BigDecimal amountWithoutTax;

    private BigDecimal amountWithTax;

    private Integer lockFlag;

    private String batchNo;

    /**
     * 来源id
     */
    private Long sourceId;

    private String purchaserName;

    private String updateTime;

    private String createTime;

    /**
     * Primary key read by pkVal; while it is null, the by-id active-record calls have no key to
     * target.
     */
    private Long id;

    /**
     * Returns the boxed id unchanged, so a null id passes through as null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
