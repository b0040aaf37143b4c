/*
 * Carries invoice-record query filters as a Swagger-documented request model. Lombok generates
 * accessors, equality and toString, and chained setters return the object, so several filters can
 * be set in one expression.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ToString
@ApiModel
public class RecordInvoiceReq extends pageReq {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "认证状态")
    private String authStatus;
    @ApiModelProperty(value = "期间")
    private String storeStart;
    @ApiModelProperty(value = "JV_CODE")
    private String jvcode;
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;
    @ApiModelProperty(value = "供应商号码")
    private String supplierNumber;
    @ApiModelProperty(value = "供应商名称")
    private String vendername;
    @ApiModelProperty(value = "费用承担门店")
    private String storeNo;
    /**
     * A raw List, so this model fixes no element type and accepts elements of any type.
     */
    @ApiModelProperty(value = "业务类型")
    private List  bussinessType;
}
