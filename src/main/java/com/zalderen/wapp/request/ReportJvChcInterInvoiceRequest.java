/*
 * Query bean for inter-store invoice reports, carrying invoice, store, tax, remark and status
 * filters; Lombok generates accessors, and chained setters return this.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel
public class ReportJvChcInterInvoiceRequest  extends pageReq {

    /**
     * Invoice type, invoice number, authentication status and invoice status are arrays, so each
     * can hold several values at once, unlike the single-valued string filters.
     */
    @ApiModelProperty(value = "发票类型")
    private String[] invoiceType;

    @ApiModelProperty(value = "货物或应税劳务、服务名称")
    private String goodsName;

    @ApiModelProperty(value = "销方店号")
    private String sellerStoreNo;

    @ApiModelProperty(value = "购方店号")
    private String purchaserStoreNo;

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    private String[] invoiceNo;

    /**
     * Invoice and authentication dates are plain strings, and nothing in this class checks their
     * format.
     */
    @ApiModelProperty(value = "开票日期")
    private String invoiceDate;

    @ApiModelProperty(value = "税码")
    private String taxCode;

    @ApiModelProperty(value = "业务扩展字段1")
    private String ext1;

    @ApiModelProperty(value = "发票备注")
    private String remark;

    @ApiModelProperty(value = "签收状态")
    private String qsStatus;

    @ApiModelProperty(value = "认证状态")
    private String[] authStatus;

    @ApiModelProperty(value = "认证日期")
    private String authDate;

    @ApiModelProperty(value = "发票状态")
    private String[] invoiceStatus;

}
