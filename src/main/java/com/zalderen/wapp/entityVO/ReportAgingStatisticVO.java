/*
 * Holds one row of a supplier invoice aging statistic: period, posting date, voucher, invoice,
 * contract and supplier identifiers, the unsettled tax amount and seven day-range aging buckets
 * (0–30 through over 360). Every value, including amounts and dates, is kept as a String.
 */
package com.zalderen.wapp.entityVO;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor for
 * all fields.
 */
@Data
public class ReportAgingStatisticVO {

	/**PERIOD期间**/
	private String period;
	
	/**POSTINGDATE记账日期**/
	private String postingDate;
	
	/**CERTIFICATENO凭证号**/
	private String certificateNo;
	
	/**BLUEINVOICENO蓝票号**/
	private String blueInvoiceNo;
	
	/**AGGREMENTNO合同编号**/
	private String aggrementNo;
	
	/**SUPPLIERNO供应商编码**/
	private String supplierNo;
	
	/**ISREDINVOICEGROUP是否红冲组**/
	private String isRedInvoiceGroup;
	
	/**SUPPLIERNAME供应商名称**/
	private String supplierName;
	
	/**UNSETTLEDTAXAMOUNT未结算税额**/
	private String unsettledTaxAmount;
	
	/**PENDINGREMARK待下账分析**/
	private String pendingRemark;
	
	/**AGING账龄**/
	private String aging;
	
	/**AGING0TO30账龄0到30天**/
	private String aging0To30;
	
	/**AGING31TO60账龄31到60天**/
	private String aging31To60;
	
	/**AGING61TO90账龄61到90天**/
	private String aging61To90;
	
	/**AGING91TO120账龄91到120天**/
	private String aging91To120;
	
	/**AGING121TO180账龄121到180天**/
	private String aging121To180;
	
	/**AGING181TO360账龄181到360天**/
	private String aging181To360;
	
	/**AGINGGT360账龄大于360天**/
	private String agingGt360;

}
