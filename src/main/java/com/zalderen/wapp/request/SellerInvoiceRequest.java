/*
 * Holds the filters of a seller-side invoice query as five strings, with fluent setters that
 * return the same instance for chaining. Every value, including the dates and the month period, is
 * kept and compared as text and never parsed. equals, hashCode and toString use only these five
 * fields through their getters, so nothing inherited from pageReq affects equality or appears in
 * the printed form.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class SellerInvoiceRequest extends pageReq {

    /**
     * 发票类型
     */
    @ApiModelProperty("发票类型")
    private String invoiceType;
    /**
     * 开票日期
     */
    @ApiModelProperty("开票日期")
    private String paperDrewDate;
    /**
     * 所属月份yyyymm
     */
    @ApiModelProperty("所属月份yyyymm")
    private String relevancyPeriod;
    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remark;
    /**
     * 税号类型
     */
    @ApiModelProperty("税号类型")
    private String taxNoType;

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public String getRelevancyPeriod() {
        return relevancyPeriod;
    }

    public String getRemark() {
        return remark;
    }

    public String getTaxNoType() {
        return taxNoType;
    }

    /**
     * Each setter stores the value unchanged and returns this, so calls can be chained in one
     * expression. Null and empty strings are accepted as given.
     */
    public SellerInvoiceRequest setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    public SellerInvoiceRequest setPaperDrewDate(final String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
        return this;
    }

    public SellerInvoiceRequest setRelevancyPeriod(final String relevancyPeriod) {
        this.relevancyPeriod = relevancyPeriod;
        return this;
    }

    public SellerInvoiceRequest setRemark(final String remark) {
        this.remark = remark;
        return this;
    }

    public SellerInvoiceRequest setTaxNoType(final String taxNoType) {
        this.taxNoType = taxNoType;
        return this;
    }

    /**
     * Only the five fields declared here are printed; nothing from pageReq appears in the output.
     */
    public String toString() {
        return "SellerInvoiceRequest(invoiceType=" + this.getInvoiceType() + ", paperDrewDate=" + this.getPaperDrewDate() + ", relevancyPeriod=" + this.getRelevancyPeriod() + ", remark=" + this.getRemark() + ", taxNoType=" + this.getTaxNoType() + ")";
    }

    /**
     * The fields are compared in declaration order with a null-aware equals, and the method
     * returns false at the first one that differs.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SellerInvoiceRequest)) {
            return false;
        } else {
            SellerInvoiceRequest other = (SellerInvoiceRequest) o;
            // The other side's canEqual is consulted so that a subclass narrowing equality cannot
            // match a plain instance in one direction only.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$invoiceType = this.getInvoiceType();
                Object other$invoiceType = other.getInvoiceType();
                if (this$invoiceType == null) {
                    if (other$invoiceType != null) {
                        return false;
                    }
                } else if (!this$invoiceType.equals(other$invoiceType)) {
                    return false;
                }

                // paperDrewDate is plain text, so two spellings of the same day are different
                // values.
                Object this$paperDrewDate = this.getPaperDrewDate();
                Object other$paperDrewDate = other.getPaperDrewDate();
                if (this$paperDrewDate == null) {
                    if (other$paperDrewDate != null) {
                        return false;
                    }
                } else if (!this$paperDrewDate.equals(other$paperDrewDate)) {
                    return false;
                }

                // No format check is made on relevancyPeriod; a value that does not follow the
                // month pattern is stored and compared as given.
                Object this$relevancyPeriod = this.getRelevancyPeriod();
                Object other$relevancyPeriod = other.getRelevancyPeriod();
                if (this$relevancyPeriod == null) {
                    if (other$relevancyPeriod != null) {
                        return false;
                    }
                } else if (!this$relevancyPeriod.equals(other$relevancyPeriod)) {
                    return false;
                }

                Object this$remark = this.getRemark();
                Object other$remark = other.getRemark();
                if (this$remark == null) {
                    if (other$remark != null) {
                        return false;
                    }
                } else if (!this$remark.equals(other$remark)) {
                    return false;
                }

                Object this$taxNoType = this.getTaxNoType();
                Object other$taxNoType = other.getTaxNoType();
                if (this$taxNoType == null) {
                    if (other$taxNoType != null) {
                        return false;
                    }
                } else if (!this$taxNoType.equals(other$taxNoType)) {
                    return false;
                }

                // This is reached only when all five fields match, with two nulls counting as a
                // match.
                return true;
            }
        }
    }

    /**
     * Subclasses adding their own fields can override this to refuse plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SellerInvoiceRequest;
    }

    /**
     * Worked example with every field null: result goes 1, 102, 6061, 357642, 21100921, then
     * 1244954382. Each step is result*59+43, and this total still fits in an int.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        Object $paperDrewDate = this.getPaperDrewDate();
        result = result * PRIME + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
        Object $relevancyPeriod = this.getRelevancyPeriod();
        result = result * PRIME + ($relevancyPeriod == null ? 43 : $relevancyPeriod.hashCode());
        Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        Object $taxNoType = this.getTaxNoType();
        result = result * PRIME + ($taxNoType == null ? 43 : $taxNoType.hashCode());
        // Any request whose five fields are equal returns the same value, because the fields are
        // folded in the same order equals checks them.
        return result;
    }
}
