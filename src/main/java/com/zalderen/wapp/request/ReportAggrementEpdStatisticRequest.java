/*
 * Holds filters for an agreement EPD statistics report. Single-value filters are strings, while
 * account, reference, voucher type and voucher number are arrays, so several values can be given
 * for each.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
@ApiModel
public class ReportAggrementEpdStatisticRequest extends pageReq {
    @ApiModelProperty(value = "过账日期")
    private String postingDate;
    @ApiModelProperty(value = "SAP凭证年月")
    private String sapCertificateDate;
    /**
     * These array fields have no initializer, so each stays null until it is set.
     */
    @ApiModelProperty(value = "冲销科目记账")
    private String[] reverseSubjectAccount;
    @ApiModelProperty(value = "参照")
    private String[] reference;
    @ApiModelProperty(value = "凭证类型")
    private String[] certificateType;
    @ApiModelProperty(value = "凭证编号")
    private String[] certificateNo;
    @ApiModelProperty(value = "文本")
    private String textContent;
    @ApiModelProperty(value = "凭证抬头文本")
    private String certificateTitle;
    @ApiModelProperty(value = "混用日期")
    private String mixedDate;
}
