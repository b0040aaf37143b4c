/*
 * Lombok bean holding tax rate and invoice type as strings, with setters returning this.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

@ApiModel
@Data
@Accessors(chain = true)
public class DemoReq {

    private static final long serialVersionUID = 1L;

    private String taxRate;

    private String invoiceType;
}
