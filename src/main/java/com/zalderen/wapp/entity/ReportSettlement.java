package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

@Data
@TableName("report_settlement")
public class ReportSettlement {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 结算单号
     */
    private String settlementNo;

    /**
     * 结算期
     */
    private String settlementPeriod;

    /**
     * 业务单据类型枚举A01-结算单(发票),
     * B01-采购退货出库,
     * C01-销售退回入库
     * C02-销售退货入库(PK用)
     * C03-销售退货入库(协议用)
     */
    private String businessBillType;

    /**
     * 枚举“01”-普通蓝字发票,“02”-专票蓝字发票,“11”-普通红字发票，“12”-专票红字发票
     */
    private String invoiceType;

    /**
     * 预计开票日期
     */
    private String predictInvoiceDate;

    /**
     * 供应商代码
     */
    private String sellerNo;

    /**
     * 供应商税号
     */
    private String sellerTaxNo;

    /**
     * 发起方公司
     */
    private String jvCode;

    /**
     * 结算期关联期间(对账单/结算单)
     */
    private String relevancyPeriod;

    /**
     * 供应商名称
     */
    private String sellerName;
    /**
     * 地址
     */
    private String sellerAddress;

    /**
     * 电话
     */
    private String sellerTel;

    /**
     * 开户银行
     */
    private String sellerBankName;

    /**
     * 供应商开户银行账号
     */
    private String sellerBankAccount;

    /**
     * 采方单号
     */
    private String purchaserNo;

    /**
     * 采方税号
     */
    private String purchaserTaxNo;

    /**
     * 采方名称
     */
    private String purchaserName;

    /**
     * 地址
     */
    private String purchaserAddress;

    /**
     * 电话
     */
    private String purchaserTel;

    /**
     * 开户银行
     */
    private String purchaserBankName;

    /**
     * 采方开户银行账号
     */
    private String purchaserBankAccount;

    /**
     * 不含税金额
     */
    private BigDecimal amountWithoutTax;

    /**
     * 税金
     */
    private BigDecimal taxAmount;

    /**
     * 含税金额
     */
    private BigDecimal amountWithTax;

    /**
     * 折扣不含税金额(负数)
     */
    private BigDecimal discountWithoutTax;

    /**
     * 折扣税金(负数)
     */
    private BigDecimal discountTax;

    /**
     * 折扣含税金额(负数)
     */
    private BigDecimal discountWithTax;

    /**
     * 发票备注
     */
    private String remark;

    /**
     * 上传供应商标志（发票确认标志）0：不需要确认，1：需要确认
     */
    private String uploadConfirmFlag;

    /**
     * 结算单状态：
     0= 冻结 ;
     5= 未匹配;
     10=部分匹配;;
     20=完全匹配;
     25=开票中;
     30-发票拒绝;
     40=发票匹配ES;
     45=发票已开具;
     50= 关闭
     60 -自动结算;
     */
    private String status;

    /**
     * 原兰字发票号
     */
    private String originInvoiceNo;

    /**
     * 原兰字发票代码
     */
    private String originInvoiceCode;

    /**
     * 通知单单号
     */
    private String redNotificationNo;

    /**
     * 殊渠道 (PK/GPOS)
     */
    private String systemOrig;

    /**
     * 订单号(协议拓展用)
     */
    private String orderNo;

    /**
     * 合同号(协议拓展用)
     */
    private String contractNo;

    /**
     * 采方邮箱
     */
    private String purchaserEmail;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 扩展字段1 用于 PK结算单 渠道标识参数。M456=team渠道；其他=直连渠道
     */
    private String ext1;

    /**
     * 扩展字段2
     */
    private String ext2;

    /**
     * 扩展字段3
     */
    private String ext3;

    /**
     * 出纳员姓名
     */
    private String cashierName;

    /**
     * 审核员姓名
     */
    private String checkerName;

    /**
     * 开票员姓名
     */
    private String invoicerName;

    /**
     * 税码锁标示
     */
    private String lockFlag;
    /**
     * 税率(百分比小数)
     */
    private String taxRate;

    /**
     * 必填，枚举值
     01-PK审核通过
     02-PK审核不通过
     */
    private String purMachStatus;

    /**
     * 匹配状态
     20	完全匹配
     10	部分匹配
     5	未匹配
     */
    private Long matchStatus;

    /**
     * 父结算单ID（用于红字）
     */
    private Long parentSettlementId;

    /**
     * 租户编码（使用协议时租户补全）
     */
    private String tenantCode;

    /**
     * 集团结算单标志 0=全集团 1=非区集团
     */
    private String groupFlag;

    /**
     * 采方信息是否已补录 0-否。1-是
     */
    private String purchaserInfoFill;

    /**
     * 供应项信息是否已补录 0-否。1-是
     */
    private String sellerInfoFill;

    /**
     * 上传结果：//0-处理中，1-上传成功，2-上传失败
     */
    private String uploadStatus;

    /**
     * 上传失败原因
     */
    private String uploadResult;

    /**
     * 接受人
     */
    private String reciveUser;

    /**
     * 红冲原因
     */
    private String redReason;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * 开票机构代码
     */
    private String invoiceAgentCode;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 发票号码
     */
    private String invoiceNo;
}
