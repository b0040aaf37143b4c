package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 申请信息表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TXfRedLetter extends Model<TXfRedLetter> {

    /**
     * Model is Serializable through MyBatis-Plus, so this value is fixed. Changing it makes
     * instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

      private Long id;

    /**
     * 用户请求流水号
     */
    private String customerSerialNo;

    /**
     * 发票类型
     */
    private String invoiceType;

    /**
     * 作用在哪个角色下的
     */
    private String userRole;

    /**
     * 销方名称
     */
    private String sellerName;

    /**
     * 销方税号
     */
    private String sellerTaxNo;

    /**
     * 购方名称
     */
    private String buyerName;

    /**
     * 购方税号
     */
    private String buyerTaxNo;

    /**
     * 单价计税方式:1：单价不含税，2：单价含税
     */
    private Integer pricingMethod;

    /**
     * 申请类型:1.普票申请 2.专票申请
     */
    private Integer applyType;

    /**
     * 2 该勾选发票已作进项抵扣 3 认证相符，发票丢失
     * 取值：1 开票有误 7 需要修改其他信息
     * 取值：1 销项负数红字 12 发票全票面作废
     * 取值：无此字段
     * 1 全额红冲 4 因开票有误需要红字冲销
     * 5 因开票有误需要重新开票 8 需要修改其他信息
     */
    private Integer redDashedReason;

    /**
     * 申请扣除金额不含税总金额
     */
    private BigDecimal amountWithoutTax;

    /**
     * 申请扣除金额税额总金额
     */
    private BigDecimal taxAmount;

    /**
     * 申请扣除金额含税总金额
     */
    private BigDecimal amountWithTax;

    /**
     * 原发票种类：1.普票 2专票
     */
    private String originalInvoiceType;

    /**
     * 所有电子普票发票号码
     */
    private String originalAllElectricInvoiceNo;

    /**
     * 原发票代码
     */
    private String originalInvoiceCode;

    /**
     * 原发票号码
     */
    private String originalInvoiceNo;

    /**
     * 原发票日期
     */
    private String originalInvoiceDate;

    /**
     * 单据号
     */
    private String billNo;

    /**
     * 申请人名称
     */
    private String applyPerson;

    /**
     * 添加时间
     */
    private Date createDate;

    /**
     * 申请成功时间
     */
    private String applySuccessTime;

    /**
     * 申请人电话
     */
    private String applyPersonTel;

    /**
     * 申请原因
     */
    private String applyReason;

    /**
     * 站点信息
     */
    private Integer oilMemo;

    /**
     * 扣减金额比例
     */
    private BigDecimal deduction;

    /**
     * -1 已作废， 0 待开票 1.申请成功 2税通审批通过，3 开票失败  5 确认中 6，确认成功  7 确认失败 8.已冲红 9.冲红失败
     */
    private Integer applyingStatus;

    /**
     * 申请是否含税，1 不含税 2 含税
     */
    private Integer originAmountType;

    /**
     * 取消时间
     */
    private String cancelTime;

    /**
     * 修改日期
     */
    private Date updateDate;

    /**
     * 传进来的需要冲红的单子id
     */
    private String redLetterNo;

    /**
     * 代开票申请来源 1.手动申请 2.批量申请
     */
    private String invoiceOrigin;

    /**
     * 原始申请id
     */
    private String originalRedLetterId;

    /**
     * 原始id 重新申请之后将原始id带入，验证原始id如果有值则这次为重新申请
     */
    private String newRedLetterId;

    /**
     * 扩展字段:公司orgId
     */
    private String ext1;

    /**
     * 扩展字段:含税金额
     */
    private String ext2;

    /**
     * 扩展字段：修改状态 0，1,  0资金中间表，1 领域事件驱动。
     */
    private String ext3;

    /**
     * 扩展字段：来源登记： NbiPlusApplyInfoDTO 实体的ID。
     */
    private String ext4;

    /**
     * 冲销来源  1 加油
     */
    private String ext5;

    /**
     * 业务类型 1 拍照申请
     */
    private Integer businessType;

    /**
     * 申请备注
     */
    private String applyRemark;

    /**
     * This field has no table annotation, so it maps to a column through the same default naming
     * as the other fields.
     */
    private String companyCode;

    /**
     * 特殊票种标识
     */
    private Integer specialInvoiceFlag;

    /**
     * 申请人账号
     */
    private String userAccount;

    /**
     * 申请人名称
     */
    private String userName;

    /**
     * 申请人ID
     */
    private String userId;

    /**
     * 通过申请模板申请的红冲生成的pdf地址
     */
    private String pdfUrl;

    /**
     * 拒绝原因
     */
    private String rejectRemark;

    /**
     * 冲销红标识备注
     */
    private String revertRemark;

    /**
     * 上级申请id
     */
    private String pid;

    /**
     * 审批状态
     */
    private Integer approveStatus;

    /**
     * 原单不含税金额
     */
    private BigDecimal originalAmountWithoutTax;

    /**
     * 原单税额
     */
    private BigDecimal originalTaxAmount;

    /**
     * 原单含税金额
     */
    private BigDecimal originalAmountWithTax;

    /**
     * 删除标识
     */
    private Integer isDelete;


}
