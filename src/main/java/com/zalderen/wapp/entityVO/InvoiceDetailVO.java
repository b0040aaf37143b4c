package com.zalderen.wapp.entityVO;

import java.math.BigDecimal;
import java.sql.Date;

import lombok.Data;

/**
 * 
 * 发票详情
 * @ClassName InvoiceDetailVO.java
 *
 */
@Data
public class InvoiceDetailVO {

	/**
	 * 唯一键
	 */
	private String uuid;

	/** 认证状态 */
	private String authStatus;

	/** 认证归属期 */
	private String rzhBelongDate;

	/** 认证日期 */
	private String rzhDate;

	/** JV代码 */
	private String jvcode;

	/** 商务类型 */
	private String bussinessType;

	/** 起始仓库类型 */
	private String storeStart;

	/** 终止仓库类型 */
	private String storeEnd;

	/** 仓库编码 */
	private String storeNo;

	/** 订单添加时间 */
	private Date createTime;

	/** 商务单据号 */
	private String bussinessNo;

	/** 发票类型 */
	private String invoiceType;

	/**
	 *	供应商编码
	 */
	private String sellerNo;

	/** 购方代码 */
	private String purchaserNo;

	/**
	 * 购方名称
	 */
	private String gfName;

	/** 购方纳税编号 */
	private String gfTaxNo;

	/** 购方地址及电话 */
	private String gfAddressAndPhone;

	/** 购方银行及账号 */
	private String gfBankAndNo;

	/**
	 * 销方名称
	 */
	private String xfName;

	/**
	 * 销方纳税编号
	 */
	private String xfTaxNo;

	/**
	 * 销方地址电话
	 */
	private String xfAddressAndPhone;

	/**
	 * 销方银行和账号
	 */
	private String xfBankAndNo;

	/**
	 * 货物名称
	 */
	private String goodsName;

	/**
	 * 单位
	 */
	private String unit;

	/**
	 * 数量
	 */
	private String num;

	/**
	 * 税率
	 */
	private String taxRate;

	/**
	 * 单价
	 */
	private String unitPrice;

	/**
	 * 金额
	 */
	private BigDecimal detailAmount;

	/**
	 * 实际税额(明细行)
	 */
	private BigDecimal taxAmount;

	/** 备注 */
	private String remark;

	/**
	 * 发票号
	 */
	private String invoiceNo;

	/**
	 * 发票代码
	 */
	private String invoiceCode;

	/**
	 * 发票日期
	 */
	private Date invoiceDate;

	/**
	 * 总金额
	 */
	private String invoiceAmount;

	/**
	 * 税额
	 */
	private String taxAmountMain;

	/**
	 * 发票总金额
	 */
	private String totalAmount;

	/**
	 * 确认日期
	 */
	private Date confirmDate;

	/** 供应商编码 */
	private String venderId;

}
