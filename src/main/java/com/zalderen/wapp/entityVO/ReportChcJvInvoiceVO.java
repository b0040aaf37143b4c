/*
 * Holds one per-JV row comparing invoice face amounts against clearing amounts, each with and
 * without tax, plus their differences, three payment stages, a total and a check amount, all as
 * Strings.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode, toString and a no-argument constructor.
 */
@Data
public class ReportChcJvInvoiceVO {

	/**JV**/
	private String jv;

	/**INVOICEAMOUNTWITHOUTTAX票面金额（不含税）**/
	private String invoiceAmountWithoutTax;

	/**INVOICETAXAMOUNT票面金额（税额）**/
	private String invoiceTaxAmount;

	/**BILLAMOUNTWITHOUTTAX清账金额（不含税）**/
	private String billAmountWithoutTax;

	/**BILLTAXAMOUNT清账金额（税额）**/
	private String billTaxAmount;

	/**DIFFINVOICEAMOUNTWITHOUTTAX差异金额（不含税）**/
	private String diffInvoiceAmountWithoutTax;

	/**DIFFINVOICETAXAMOUNT差异金额（税额）**/
	private String diffInvoiceTaxAmount;

	/**FIRSTPAYMENT首付款**/
	private String firstPayment;

	/**SECONDPAYMENT进度款**/
	private String secondPayment;

	/**THIRDPAYMENT尾款**/
	private String thirdPayment;

	/**TOTALAMOUNT合计**/
	private String totalAmount;

	/**CHECKAMOUNT校验金额**/
	private String checkAmount;

}
