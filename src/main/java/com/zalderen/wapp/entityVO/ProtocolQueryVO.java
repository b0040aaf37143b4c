/*
 * Holds one protocol record returned by a query: the seller and purchaser identifiers, the
 * agreement's amount, tax, reason, document and date details, and its batch, lock, import,
 * issuing, settlement and upgrade flags.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

@Data
public class ProtocolQueryVO {
    /**
     * 主键
     */
    private String id;
    /**
     * 销售方纳税人编码
     */
    private String sellerNo;
    /**
     * 销售方纳税人名称
     */
    private String sellerName;
    /**
     * 购买方纳税人编码
     */
    private String purchaserNo;
    /**
     * 合同金额（价税合计）
     */
    private String amountWithTax;
    /**
     * 协议理由代码
     */
    private String agreementReasonCode;
    /**
     * 业务编号
     */
    private String businessNo;
    /**
     * 协议税种代码
     */
    private String agreementTaxCode;
    /**
     * 抵扣年月
     */
    private String deductDate;
    /**
     * 税率
     */
    private String taxRate;
    /**
     * 税额
     */
    private String taxAmount;
    /**
     * 协议事由
     */
    private String agreementMemo;
    /**
     * 协议依据
     */
    private String agreementReference;
    /**
     * 协议编号
     */
    private String agreementDocumentNumber;
    /**
     * 协议/判决/裁定文书类型
     */
    private String agreementDocumentType;
    /**
     * 协议日期、判决日期、裁定日期
     */
    private String verdictDate;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 锁定标识
     */
    private String lockFlag;
    /**
     * 导入系统状态代码
     */
    private String statusNo;
    /**
     * 是否可开
     */
    private String status;
    /**
     * 结算状态
     */
    private String settlementStatus;
    /**
     * 是否升级过
     */
    private String isUpgrades;
}
