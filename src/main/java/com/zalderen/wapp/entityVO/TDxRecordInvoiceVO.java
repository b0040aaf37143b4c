/*
 * Carries red-letter notice and blue invoice data as strings: notice numbers, blue invoice code
 * and number, invoice number and date, and status and update-time values.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class TDxRecordInvoiceVO {
	/**
	 * Being static, this constant is left out of the Lombok-generated equals, hashCode and
	 * toString.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 红字通知单编号
	 */
	private String redNoticeNumber;
	
	/**
	 * 蓝票票号
	 */
	private String blueInvoiceNo;
	
	/** 
	 * 蓝票发票代码
	 */	
	private String blueInvoiceCode;
	
	/**
	 * 发票号
	 */
	private String invoiceNo;
	
	/**
	 * 发票时间
	 */
	private String invoiceDate;
	
	/**
	 * 蓝票更新状态
	 */
	private String invoiceStatus;
	
	/**
	 * 蓝票更新时间
	 */
	private String blueUpdateTime;
	
	/**
	 * 更新状态
	 */
	private String auditStatus;
	
	/**
	 * 红字通知单编号 RedLetterNumber 
	 */
	private String redLetterNumber;
	
}
