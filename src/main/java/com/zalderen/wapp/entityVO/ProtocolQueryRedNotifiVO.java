/*
 * A mutable data holder carrying one combined record of agreement, settlement, red-notification
 * and blue-invoice details, typically filled by a query and passed along as a view object. Every
 * value, dates and amounts included, is kept as a String, so no parsing or validation happens
 * here; only redNotifiId is a Long.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

@Data
public class ProtocolQueryRedNotifiVO {

    /**
     * 协议编码
     */
    private String agreementDocumentNumber;
    /**
     * 协议业务号
     */
    private String businessNo;
    /**
     * 协议日期
     */
    private String verdictDate;
    /**
     * 协议含税金额
     */
    private String amountWithTax;
    /**
     * 结算单编号
     */
    private String settlementNo;
    /**
     * 结算单状态
     */
    private String settlementStatus;
    /**
     * 红字信息表编码
     */
    private String redNotificationNo;
    /**
     * 红字信息状态
     */
    private String redNotificationStatus;
    /**
     * 红字信息申请时间
     */
    private String redNotificationApplyDate;
    /**
     * 红字发票审批日期
     */
    private String redNotificationApproveDate;
    /**
     * 红字发票撤销状态
     */
    private String redInvoiceStatus;
    /**
     * 红字发票撤销时间
     */
    private String redInvoiceDate;
    /**
     * 审核状态
     */
    private String auditStatus;
    /**
     * 蓝字发票号码
     */
    private String blueInvoiceNo;
    /**
     * 蓝字发票代码
     */
    private String blueInvoiceCode;
    /**
     * 蓝字发票开收日期
     */
    private String blueInvoiceDate;
    /**
     * 红字信息表ID
     */
    private Long redNotifiId;
    /**
     * 申请状态
     */
    private String applyingStatus;
    /**
     * 审批状态
     */
    private String approveStatus;
    /**
     * 是否升版申请
     */
    private String isUpgrades;
    /**
     * 原红字信息表编号
     */
    private String redLetterNo;
    /**
     * 升版申请状态
     */
    private String upgradesApplyingStatus;
    /**
     * 红字信息申请时间
     */
    private String createDate;
    /**
     * 红字信息审批通过时间
     */
    private String applySuccessTime;
}
