/*
 * Holds one settlement record (seller and purchaser identity, tax and bank details, invoice
 * amounts, status and audit fields) as a MyBatis-Plus active-record entity, so an instance can
 * persist itself through the methods it inherits from Model, keyed by id.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field below, so
 * adding a field also changes how instances compare.
 */
@Data
public class TXfSettlement extends Model<TXfSettlement> {

    /**
     * Model is Serializable, so changing this value stops previously serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 销方编号
     */
    private String sellerNo;
    /**
     * 销方名称(***)
     */
    private String sellerName;
    /**
     * 销方税号(***)
     */
    private String sellerTaxNo;
    /**
     * 销方电话(***)
     */
    private String sellerTel;
    /**
     * 销方地址(***)
     */
    private String sellerAddress;
    /**
     * 销方开户行(***)
     */
    private String sellerBankName;
    /**
     * 销方开户行帐号(***)
     */
    private String sellerBankAccount;
    /**
     * 购方编号
     */
    private String purchaserNo;
    /**
     * 购方名称(***)
     */
    private String purchaserName;
    /**
     * 购方税号(***)
     */
    private String purchaserTaxNo;
    /**
     * 购方电话(***)
     */
    private String purchaserTel;
    /**
     * 购方地址(***)
     */
    private String purchaserAddress;
    /**
     * 购方开户行(***)
     */
    private String purchaserBankName;
    /**
     * 购方开户行帐号(***)
     */
    private String purchaserBankAccount;
    /**
     * 发票类型(***)
     */
    private String invoiceType;
    /**
     * 含税金额(***)
     */
    private Double amountWithTax;
    /**
     * 不含税金额(***)
     */
    private Double amountWithoutTax;
    /**
     * 税额(***)
     */
    private Double taxAmount;
    /**
     * 备注(***)
     */
    private String remark;
    /**
     * 可用金额
     */
    private Double availableAmount;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 结算单号
     */
    private String settlementNo;
    /**
     * 结算类型
     */
    private Integer settlementType;
    /**
     * 结算状态
     */
    private Integer settlementStatus;
    /**
     * 税率
     */
    private Double taxRate;
    /**
     * BusinessType(***)
     */
    private Integer businessType;
    /**
     * 创建人
     */
    private Long createUser;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 计价方式(***)
     */
    private Integer priceMethod;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新人
     */
    private Long updateUser;
    /**
     * Primary key returned by pkVal; inherited by-id operations such as updateById and deleteById
     * locate the row through it.
     */
    private Long id;


    /**
     * Tells the inherited active-record methods which value identifies this row, tying every by-id
     * call to the id field.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
