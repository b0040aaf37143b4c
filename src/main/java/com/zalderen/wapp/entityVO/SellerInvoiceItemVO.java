/*
 * Holds one seller invoice line as plain mutable fields: the invoice's identity (type, code,
 * number, machine, billing point), the purchaser's details, the goods line (name, spec, unit,
 * price, quantity, amounts, tax rate), and the settlement matching result with its status and
 * error text. Every field is a String except unitPrice, which is a BigDecimal.
 */
package com.zalderen.wapp.entityVO;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SellerInvoiceItemVO {

	/**
	 * 序列号
	 */
	private String no;
	
	/**
	 * 发票类型
	 */
	private String invoiceType;

	/**
	 * 发票代码
	 */
	private String invoiceCode;

	/**
	 * 发票号码
	 */
	private String invoiceNo;
	
	/**
	 * 机号
	 */
	private String machineNo;
	
	/** 
	 * 开票点（销售单位编码） 
	 */
	private String jvCode;
	
	/**
	 * 购方名称
	 */
	private String purchaserName;
	
	/**
	 * 购方税号
	 */
	private String purchaserTaxNo;

	/**
	 * 购方地址、电话
	 */
	private String purchaserAddrTel;

	/**
	 * 购方开户行及账号
	 */
	private String purchaserBankAccount;

	/**
	 * 开票日期
	 */
	private String paperDrewDate;

	/**
	 * 货物名称
	 */
	private String cargoName;

	/**
	 * 规格型号
	 */
	private String itemSpec;

	/**
	 * 计量单位
	 */
	private String quantityUnit;

	/**
	 * 单价
	 */
	private BigDecimal unitPrice;

	/**
	 * 数量
	 */
	private String quantity;

	/**
	 * 金额
	 */
	private String amountWithoutTax;

	/**
	 * 税率
	 */
	private String taxRate;

	/**
	 * 税额
	 */
	private String taxAmount;

	/** 
	 * 明细内码
	 */
	private String cargoCode;
	
	/** 
	 * 关联结算单号
	 */	             
	private String matchSettlementNo;
	
	/** 
	 * 匹配期间
	 */	            
	private String relevancyPeriod;
	
	/** 
	 * 关联状态 
	 */	             
	private String status;
	
	/** 
	 * 错误信息 
	 */	             
	private String remark;

}
