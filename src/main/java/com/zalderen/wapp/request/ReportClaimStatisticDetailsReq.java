/*
 * Query bean for claim statistic details, filtered by month, blue invoice number and supplier
 * number; Lombok generates accessors with chainable setters.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel
public class ReportClaimStatisticDetailsReq extends pageReq {

    @ApiModelProperty(value = "月份")
    private String dateMonth;

    @ApiModelProperty(value = "蓝票号")
    private String blueInvoiceNo;

    @ApiModelProperty(value = "供应商号")
    private String supplierNo;
}
