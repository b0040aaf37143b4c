/*
 * Holds the filter values for an invoice report query as plain mutable fields. Criteria that take
 * one value are strings, and criteria that may take several are string arrays. Callers fill it
 * through fluent setters that each return the same instance. The getters read it back, and
 * toString, equals and hashCode also go through the getters rather than the fields. Equality and
 * hashing cover exactly the fourteen fields declared here, with arrays compared element by element
 * through java.util.Arrays, so requests built from separate arrays with equal contents compare
 * equal. Nothing inherited from pageReq takes part in these three methods.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;

/**
 * The Swagger annotations only describe the fields for API documentation. No check is made here,
 * so any field may be null, empty or in any format when it is read.
 */
@ApiModel
public class ReportMTRJvInterInvoiceRequest extends pageReq {

    /**
     * 发票类型
     */
    @ApiModelProperty("发票类型")
    private String [] invoiceType;
    /**
     * 业务结算单号
     */
    @ApiModelProperty("业务结算单号")
    private String settlementNo;
    /**
     * 销方店号
     */
    @ApiModelProperty("销方店号")
    private String sellerStoreNo;
    /**
     * 购方店号
     */
    @ApiModelProperty("购方店号")
    private String [] purchaserStoreNo;
    /**
     * 发票代码
     */
    @ApiModelProperty("发票代码")
    private String invoiceCode;
    /**
     * 发票号码
     */
    @ApiModelProperty("发票号码")
    private String [] invoiceNo;
    /**
     * 开票日期
     */
    @ApiModelProperty("开票日期")
    private String invoiceDate;
    /**
     * 税码
     */
    @ApiModelProperty("税码")
    private String taxCode;
    /**
     * 业务扩展字段1
     */
    @ApiModelProperty("业务扩展字段1")
    private String ext1;
    /**
     * 发票备注
     */
    @ApiModelProperty("发票备注")
    private String remark;
    /**
     * 签收状态
     */
    @ApiModelProperty("签收状态")
    private String qsStatus;
    /**
     * 认证状态
     */
    @ApiModelProperty("认证状态")
    private String [] authStatus;
    /**
     * 认证日期
     */
    @ApiModelProperty("认证日期")
    private String authDate;
    /**
     * 发票状态
     */
    @ApiModelProperty("发票状态")
    private String [] invoiceStatus;





    /**
     * Array getters return the stored array itself. A caller that edits an element of it changes
     * this request's equality, hash code and printed form.
     */
    public String [] getInvoiceType() {

        return invoiceType;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getSellerStoreNo() {
        return sellerStoreNo;
    }

    public String [] getPurchaserStoreNo() {
        return purchaserStoreNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String [] getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getExt1() {
        return ext1;
    }

    public String getRemark() {
        return remark;
    }

    public String getQsStatus() {
        return qsStatus;
    }

    public String [] getAuthStatus() {
        return authStatus;
    }

    public String getAuthDate() {
        return authDate;
    }

    public String [] getInvoiceStatus() {
        return invoiceStatus;
    }

    /**
     * The setter keeps the caller's array reference as is, so later edits to that array still show
     * up in this request. Returning this allows chained calls such as new
     * ReportMTRJvInterInvoiceRequest().setInvoiceType(types).setTaxCode(code).
     */
    public ReportMTRJvInterInvoiceRequest setInvoiceType(final String[] invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setSettlementNo(final String settlementNo) {
        this.settlementNo = settlementNo;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setSellerStoreNo(final String sellerStoreNo) {
        this.sellerStoreNo = sellerStoreNo;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setPurchaserStoreNo(final String[] purchaserStoreNo) {
        this.purchaserStoreNo = purchaserStoreNo;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setInvoiceNo(final String[] invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setInvoiceDate(final String invoiceDate) {
        this.invoiceDate = invoiceDate;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setTaxCode(final String taxCode) {
        this.taxCode = taxCode;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setExt1(final String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setRemark(final String remark) {
        this.remark = remark;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setQsStatus(final String qsStatus) {
        this.qsStatus = qsStatus;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setAuthStatus(final String[] authStatus) {
        this.authStatus = authStatus;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setAuthDate(final String authDate) {
        this.authDate = authDate;
        return this;
    }

    public ReportMTRJvInterInvoiceRequest setInvoiceStatus(final String[] invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
        return this;
    }

    /**
     * Arrays.deepToString prints array fields by content. For example, an invoiceNo of {"A1","B2"}
     * prints as [A1, B2] and a null array prints as null, where plain concatenation would show
     * only a type and identity code. Scalar fields are concatenated directly, so unset ones also
     * print as null.
     */
    public String toString() {
        return "ReportMTRJvInterInvoiceRequest(invoiceType=" + Arrays.deepToString(this.getInvoiceType()) + ", settlementNo=" + this.getSettlementNo() + ", sellerStoreNo=" + this.getSellerStoreNo() + ", purchaserStoreNo=" + Arrays.deepToString(this.getPurchaserStoreNo()) + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceNo=" + Arrays.deepToString(this.getInvoiceNo()) + ", invoiceDate=" + this.getInvoiceDate() + ", taxCode=" + this.getTaxCode() + ", ext1=" + this.getExt1() + ", remark=" + this.getRemark() + ", qsStatus=" + this.getQsStatus() + ", authStatus=" + Arrays.deepToString(this.getAuthStatus()) + ", authDate=" + this.getAuthDate() + ", invoiceStatus=" + Arrays.deepToString(this.getInvoiceStatus()) + ")";
    }

    /**
     * Fields are compared in declaration order, and the method returns false at the first
     * mismatch. Arrays go through Arrays.deepEquals and strings through a null-aware equals, so
     * two nulls match but a null never matches a value.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReportMTRJvInterInvoiceRequest)) {
            return false;
        } else {
            ReportMTRJvInterInvoiceRequest other = (ReportMTRJvInterInvoiceRequest) o;
            // The other object's canEqual is asked, not this one's. If a subclass overrides
            // canEqual to accept only its own type, the comparison then fails in both directions
            // instead of only one.
            if (!other.canEqual(this)) {
                return false;
            } else if (!Arrays.deepEquals(this.getInvoiceType(), other.getInvoiceType())) {
                return false;
            } else {
                // Each scalar field uses the same pattern. When this side is null, only a null on
                // the other side lets the check continue. Otherwise String.equals decides, so "A"
                // and "a" differ, as do values with extra spaces.
                Object this$settlementNo = this.getSettlementNo();
                Object other$settlementNo = other.getSettlementNo();
                if (this$settlementNo == null) {
                    if (other$settlementNo != null) {
                        return false;
                    }
                } else if (!this$settlementNo.equals(other$settlementNo)) {
                    return false;
                }

                Object this$sellerStoreNo = this.getSellerStoreNo();
                Object other$sellerStoreNo = other.getSellerStoreNo();
                if (this$sellerStoreNo == null) {
                    if (other$sellerStoreNo != null) {
                        return false;
                    }
                } else if (!this$sellerStoreNo.equals(other$sellerStoreNo)) {
                    return false;
                }

                // Array fields are checked in nested else branches and scalar fields in flat
                // blocks, but the effect is the same: any difference ends the method with false.
                if (!Arrays.deepEquals(this.getPurchaserStoreNo(), other.getPurchaserStoreNo())) {
                    return false;
                } else {
                    Object this$invoiceCode = this.getInvoiceCode();
                    Object other$invoiceCode = other.getInvoiceCode();
                    if (this$invoiceCode == null) {
                        if (other$invoiceCode != null) {
                            return false;
                        }
                    } else if (!this$invoiceCode.equals(other$invoiceCode)) {
                        return false;
                    }

                    if (!Arrays.deepEquals(this.getInvoiceNo(), other.getInvoiceNo())) {
                        return false;
                    } else {
                        // invoiceDate is a String, so two spellings of the same day compare
                        // unequal. No date parsing happens here.
                        Object this$invoiceDate = this.getInvoiceDate();
                        Object other$invoiceDate = other.getInvoiceDate();
                        if (this$invoiceDate == null) {
                            if (other$invoiceDate != null) {
                                return false;
                            }
                        } else if (!this$invoiceDate.equals(other$invoiceDate)) {
                            return false;
                        }

                        Object this$taxCode = this.getTaxCode();
                        Object other$taxCode = other.getTaxCode();
                        if (this$taxCode == null) {
                            if (other$taxCode != null) {
                                return false;
                            }
                        } else if (!this$taxCode.equals(other$taxCode)) {
                            return false;
                        }

                        Object this$ext1 = this.getExt1();
                        Object other$ext1 = other.getExt1();
                        if (this$ext1 == null) {
                            if (other$ext1 != null) {
                                return false;
                            }
                        } else if (!this$ext1.equals(other$ext1)) {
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

                        Object this$qsStatus = this.getQsStatus();
                        Object other$qsStatus = other.getQsStatus();
                        if (this$qsStatus == null) {
                            if (other$qsStatus != null) {
                                return false;
                            }
                        } else if (!this$qsStatus.equals(other$qsStatus)) {
                            return false;
                        }

                        // Element order matters in deepEquals: {"1","2"} and {"2","1"} are unequal
                        // even though they hold the same values.
                        if (!Arrays.deepEquals(this.getAuthStatus(), other.getAuthStatus())) {
                            return false;
                        } else {
                            Object this$authDate = this.getAuthDate();
                            Object other$authDate = other.getAuthDate();
                            if (this$authDate == null) {
                                if (other$authDate != null) {
                                    return false;
                                }
                            } else if (!this$authDate.equals(other$authDate)) {
                                return false;
                            }

                            // The method returns true only when this last array also matches and
                            // all thirteen earlier fields have matched.
                            if (!Arrays.deepEquals(this.getInvoiceStatus(), other.getInvoiceStatus())) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses that add fields of their own can override this to refuse plain instances. The
     * equals check above consults it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReportMTRJvInterInvoiceRequest;
    }

    /**
     * The fields are combined in the same order equals compares them, so equal requests always
     * produce equal hash codes. A null scalar adds 43, while a null array adds 0, because
     * Arrays.deepHashCode returns 0 for null.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // Worked example: with invoiceType null, result goes from 1 to 1*59+0 = 59. With an empty
        // array, deepHashCode is 1, so result becomes 60.
        result = result * PRIME + Arrays.deepHashCode(this.getInvoiceType());
        Object $settlementNo = this.getSettlementNo();
        // Continuing the example with settlementNo null: 59*59+43 = 3524. Each further field
        // multiplies by 59 before adding its own contribution.
        result = result * PRIME + ($settlementNo == null ? 43 : $settlementNo.hashCode());
        Object $sellerStoreNo = this.getSellerStoreNo();
        result = result * PRIME + ($sellerStoreNo == null ? 43 : $sellerStoreNo.hashCode());
        result = result * PRIME + Arrays.deepHashCode(this.getPurchaserStoreNo());
        Object $invoiceCode = this.getInvoiceCode();
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        result = result * PRIME + Arrays.deepHashCode(this.getInvoiceNo());
        Object $invoiceDate = this.getInvoiceDate();
        result = result * PRIME + ($invoiceDate == null ? 43 : $invoiceDate.hashCode());
        Object $taxCode = this.getTaxCode();
        result = result * PRIME + ($taxCode == null ? 43 : $taxCode.hashCode());
        Object $ext1 = this.getExt1();
        result = result * PRIME + ($ext1 == null ? 43 : $ext1.hashCode());
        Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        Object $qsStatus = this.getQsStatus();
        result = result * PRIME + ($qsStatus == null ? 43 : $qsStatus.hashCode());
        result = result * PRIME + Arrays.deepHashCode(this.getAuthStatus());
        Object $authDate = this.getAuthDate();
        result = result * PRIME + ($authDate == null ? 43 : $authDate.hashCode());
        // Products past the int range wrap around silently. That is harmless here because a hash
        // code only has to agree with equals, not be unique.
        result = result * PRIME + Arrays.deepHashCode(this.getInvoiceStatus());
        return result;
    }
}
