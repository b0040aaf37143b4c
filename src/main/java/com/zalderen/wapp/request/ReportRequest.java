/*
 * Carries report lookup parameters as mutable fields: a deduction date, purchaser and seller
 * identifiers, a document number and two further codes. Fluent setters each return the same
 * instance, so a request can be built in one chained expression. The getters feed toString, equals
 * and hashCode. Equality compares all seven fields with a null-aware equals, and hashCode folds
 * the same seven values in the same order, so equal requests share a hash code.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * The annotation text is for API documentation only. No field is required, so every getter may
 * return null.
 */
@ApiModel
public class ReportRequest {

    private static final long serialVersionUID = 1L;
    /**
     * 扣款日期
     */
    @ApiModelProperty("扣款日期")
    private Date deductDate;
    /**
     * 购方公司/扣款公司
     */
    @ApiModelProperty("购方公司/扣款公司")
    private String purchaserName;
    /**
     * 供应商号
     */
    @ApiModelProperty("供应商号")
    private String sellerNo;
    /**
     * 单据号：索赔单号，协议单号，EPD单号
     */
    @ApiModelProperty("单据号：索赔单号，协议单号，EPD单号")
    private String billNo;
    /**
     * 购方代码
     */
    @ApiModelProperty("购方代码")
    private String purchaserNo;
    /**
     * 例外CODE
     */
    @ApiModelProperty("例外CODE")
    private String code;
    /**
     * 协议供应商6D
     */
    @ApiModelProperty("协议供应商6D")
    private String agreementMemo;


    /**
     * The stored Date object is returned itself. Because Date is mutable, calling setTime on the
     * result alters this request's equals and hashCode results.
     */
    public Date getDeductDate() {
        return deductDate;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public String getCode() {
        return code;
    }

    public String getAgreementMemo() {
        return agreementMemo;
    }

    /**
     * The passed Date reference is kept as is, and the method returns this so setters can be
     * chained. Changing that Date afterwards also changes this request.
     */
    public ReportRequest setDeductDate(final Date deductDate) {
        this.deductDate = deductDate;
        return this;
    }

    public ReportRequest setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
        return this;
    }

    public ReportRequest setSellerNo(final String sellerNo) {
        this.sellerNo = sellerNo;
        return this;
    }

    public ReportRequest setBillNo(final String billNo) {
        this.billNo = billNo;
        return this;
    }

    public ReportRequest setPurchaserNo(final String purchaserNo) {
        this.purchaserNo = purchaserNo;
        return this;
    }

    public ReportRequest setCode(final String code) {
        this.code = code;
        return this;
    }

    public ReportRequest setAgreementMemo(final String agreementMemo) {
        this.agreementMemo = agreementMemo;
        return this;
    }

    /**
     * deductDate is printed through Date.toString, which formats in the JVM default time zone. The
     * same request can therefore print differently on hosts with different zones.
     */
    public String toString() {
        return "ReportRequest(deductDate=" + this.getDeductDate() + ", purchaserName=" + this.getPurchaserName() + ", sellerNo=" + this.getSellerNo() + ", billNo=" + this.getBillNo() + ", purchaserNo=" + this.getPurchaserNo() + ", code=" + this.getCode() + ", agreementMemo=" + this.getAgreementMemo() + ")";
    }

    /**
     * Fields are checked in declaration order from deductDate to agreementMemo, and the first
     * difference returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReportRequest)) {
            return false;
        } else {
            ReportRequest other = (ReportRequest) o;
            // Delegating to the other object's canEqual keeps the relation symmetric when a
            // subclass narrows what it accepts.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Date.equals compares millisecond values. Two dates on the same calendar day but
                // at different times are therefore unequal.
                Object this$deductDate = this.getDeductDate();
                Object other$deductDate = other.getDeductDate();
                if (this$deductDate == null) {
                    if (other$deductDate != null) {
                        return false;
                    }
                } else if (!this$deductDate.equals(other$deductDate)) {
                    return false;
                }

                Object this$purchaserName = this.getPurchaserName();
                Object other$purchaserName = other.getPurchaserName();
                if (this$purchaserName == null) {
                    if (other$purchaserName != null) {
                        return false;
                    }
                } else if (!this$purchaserName.equals(other$purchaserName)) {
                    return false;
                }

                Object this$sellerNo = this.getSellerNo();
                Object other$sellerNo = other.getSellerNo();
                if (this$sellerNo == null) {
                    if (other$sellerNo != null) {
                        return false;
                    }
                } else if (!this$sellerNo.equals(other$sellerNo)) {
                    return false;
                }

                // billNo is matched as exact text, so case or surrounding spaces make two
                // otherwise equal numbers differ.
                Object this$billNo = this.getBillNo();
                Object other$billNo = other.getBillNo();
                if (this$billNo == null) {
                    if (other$billNo != null) {
                        return false;
                    }
                } else if (!this$billNo.equals(other$billNo)) {
                    return false;
                }

                Object this$purchaserNo = this.getPurchaserNo();
                Object other$purchaserNo = other.getPurchaserNo();
                if (this$purchaserNo == null) {
                    if (other$purchaserNo != null) {
                        return false;
                    }
                } else if (!this$purchaserNo.equals(other$purchaserNo)) {
                    return false;
                }

                Object this$code = this.getCode();
                Object other$code = other.getCode();
                if (this$code == null) {
                    if (other$code != null) {
                        return false;
                    }
                } else if (!this$code.equals(other$code)) {
                    return false;
                }

                Object this$agreementMemo = this.getAgreementMemo();
                Object other$agreementMemo = other.getAgreementMemo();
                if (this$agreementMemo == null) {
                    if (other$agreementMemo != null) {
                        return false;
                    }
                } else if (!this$agreementMemo.equals(other$agreementMemo)) {
                    return false;
                }

                // This is reached only when all seven fields matched, including pairs that were
                // both null.
                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ReportRequest;
    }

    /**
     * Each field multiplies the running result by 59 and then adds its own hash, or 43 when the
     * field is null. With every field null, the first three steps give 102, 6061 and 357642. Later
     * steps wrap past the int range, which does not matter for hashing.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $deductDate = this.getDeductDate();
        result = result * PRIME + ($deductDate == null ? 43 : $deductDate.hashCode());
        Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        Object $sellerNo = this.getSellerNo();
        result = result * PRIME + ($sellerNo == null ? 43 : $sellerNo.hashCode());
        Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        Object $purchaserNo = this.getPurchaserNo();
        result = result * PRIME + ($purchaserNo == null ? 43 : $purchaserNo.hashCode());
        Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $agreementMemo = this.getAgreementMemo();
        result = result * PRIME + ($agreementMemo == null ? 43 : $agreementMemo.hashCode());
        return result;
    }
}
