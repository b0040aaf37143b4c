/*
 * Holds filter values for a purchase tax invoice query, such as authentication state, invoice
 * date, month, company, tax rate and flow type, on top of pageReq, with Lombok-generated chained
 * accessors.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@ApiModel
@Accessors(chain = true)
public class PurcherTaxReq extends pageReq {

    //electronic invoice 是否电子发票
    private Boolean isElectronicInvoice;
    /**
     * Boxed Boolean, like the field above, so null is a third possible value besides true and
     * false.
     */
    private Boolean isNoAriba;

    @ApiModelProperty("是否认证")
    private String  rzhYesorno;

    @ApiModelProperty("开票日期")
    private String  invoiceDate;


    @ApiModelProperty("月份")
    private String  rzhBelongDate;
    @ApiModelProperty("公司代码")
    private String  companyCode;

    @ApiModelProperty("JV_CODE")
    private  String jvcode;

    @ApiModelProperty("发票类型")
    private String  invoiceType;
    @ApiModelProperty("税率")
    private String  taxRate;
    @ApiModelProperty("税码")
    private String  taxCode;
    /**
     * The flow type codes 1 to 7 listed in the label are kept as a string, and no range is
     * enforced here.
     */
    @ApiModelProperty("功能类型."+"1=商品类,2=Ariba费用,3=报销,4=MTR店转店,5=JV CHC, 6=BPMS费用"+"  7=直接认证")
    private String flowTypeNo;

}
