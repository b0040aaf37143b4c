/*
 * Holds pairs of a string key and an array of column titles, each array giving the header row of
 * one Excel import template or exported report. A key and its array are linked only by sitting
 * next to each other and by their names; nothing in the class maps one to the other. Every field
 * is public static and not final, so reassigning a field or changing an array element anywhere is
 * seen by every later reader. Array order is column order, and several arrays repeat a label, so
 * their columns can only be told apart by index.
 */
package com.zalderen.wapp.config;

/**
 * Has only static members and no declared constructor, so the implicit one creates instances that
 * carry no state.
 */
public class ExcelTypeConfig {

	/**
	 * The key is the constant name in upper case with the underscores removed, a pattern most keys
	 * here follow but not all.
	 */
	public static String RECORD_INVOICE = "RECORDINVOICE";
	// 发票导入模板Excel标题行
	public static String[] RECORD_INVOICE_TitleList = { "序号", "发票种类", "发票代码", "发票号码", "开票机号", "JV Code", "购方名称",
			"购方税号", "购方地址电话", "购方银行账号", "开票日期", "商品名称", "规格型号", "计量单位", "单价", "数量", "金额", "税率", "税额", "商品Item号码",
			"单据编号", "所属月份", "作废标志", "备注" };

	/**
	 * Both "税额" and "备注" style labels appear once here, but code that reads columns by header text
	 * would need every label to be unique within its array.
	 */
	public static String FS_INVOICE = "FSINVOICE";
	// FS发票导入模板Excel标题行
	public static String[] FS_INVOICE_TitleList = { "期间", "NUM", "SEQ_NUM", "JV_CODE", "发票代码", "发票号码", "传递日期", "扫描日期",
			"供应商号码", "供应商名称", "费用承担门店", "税额", "税码", "税率", "含税金额", "不含税金额", "凭证号", "开票日期", "新发票号码", "上传备注", "票龄",
			"业务类型", "HANDOVER_PERSON", "费用类科目", "进项转出金额", "进项转出凭证", "可抵扣的固定资产进项税金", "USER_ID",
			"购入不动产或不动产的建筑安装将增加不动产原值是否超过50%", "大类（指商品类，资产类，费用类）", "发票类型", "功能小组", "箱号", "提醒",
			"Volume-No", "invoice_code", "购方税号", "购方名称", "销方税号", "销方名称", "Text", "备注",
			"认证状态", "认证所属期", "认证日期", "发票上传门店" };

	/**
	 * "税额" appears twice in this list (the line tax and the invoice-level tax), so a lookup by
	 * label would find only one of the two columns.
	 */
	public static String FS_INVOICE_DETAILS = "FSINVOICEDETAILS";
	// FS发票明细Excel标题行
	public static String[] FS_INVOICE_DETAILS_TitleList = { "认证状态", "认证所属期", "认证日期", "销方JV", "业务类型", "货物/服务发生期间", "店号",
			"销方代码", "发票上传日期", "业务结算单号", "发票类型", "销方编号", "购方编号", "购方名称", "购方税号", "购方地址电话", "购方银行名称/账号", "销方名称",
			"销方税号", "销方地址电弧", "销方银行名称/账号", "货物及服务名称", "数量单位", "数量", "税率", "单价", "不含税金额", "税额", "含税金额", "发票备注",
			"发票号码", "发票代码", "开票日期", "发票金额（不含税）", "税额", "发票总金额" };

	/**
	 * This list has no "JV Code" column, unlike the red-invoice list below it.
	 */
	public static String CHC_SELLER_INVOICE = "CHCSELLERINVOICE";
	// 卖方发票模板
	public static String[] CHC_SELLER_INVOICE_TitleList = { "发票种类", "发票代码", "发票号码", "开票机号", "购方名称", "购方税号", "购方地址电话",
			"购方银行账号", "开票日期", "报送状态", "报送日志", "所属月份", "合计金额", "税率", "合计税额", "主要商品名称", "商品税目", "备注", "开票人", "收款人",
			"打印标志", "作废标志", "清单标志", "修复标志", "复核人", "作废日期", "发票状态", "校验码" };

	/**
	 * This list starts with "所属月份", whereas the seller invoice list above puts that label in the
	 * middle.
	 */
	public static String CHC_SELLER_RED_INVOICE = "CHCSELLERREDINVOICE";
	// 卖方红票模板
	public static String[] CHC_SELLER_RED_INVOICE_TitleList = { "所属月份", "发票种类", "发票代码", "发票号码", "开票机号", "JV Code", "购方名称",
			"购方税号", "购方地址电话", "购方银行账号", "开票日期", "主要商品名称", "报送状态", "报送日志", "合计金额", "税率", "合计税额", "备注", "清单标志", "打印标志",
			"作废标志", "发票状态", "作废日期" };

	/**
	 * The fields from here on switch from the `_TitleList` upper-case style to camel-case array
	 * names.
	 */
	public static String EPD_REPORT = "EPDREPORT";
	// EPD报表格式
	public static String[] epdReportTitleList = { "扣款公司", "SAP供应商编号", "供应商编号", "供应商名称", "扣款日期", "协议号", "结算单号", "含税金额", "税率",
			"不含税金额", "税额", "税码", "备注", "文档类型", "文档编号", "入账日期", "状态", "批次号", "入库日期", "例外CODE", "例外说明", "开票状态", "开票日期",
			"红字信息表编号", "蓝票号码", "红字信息表撤销时间", "红字信息表撤销原因", "是否已蓝冲", "蓝冲发票号码", "蓝冲发票代码", "蓝冲发票日期" };

	/**
	 * This one key is followed by three arrays, and only the first carries a matching name; which
	 * key the red-notice and exception lists go with is not set by this class.
	 */
	public static String PROTOCOL_QUERY = "PROTOCOLQUERY";
	// 协议单查询模板
	public static String[] protocolQueryTitleList = { "供应商编号", "供应商名称", "扣款公司编码", "含税金额", "协议类型编码", "协议号", "协议单类型", "税码", "扣款日期",
			"税率", "税额", "SAP供应商编号", "协议类型", "文档编号", "文档类型", "入账日期", "批次号", "入库日期", "锁定状态", "协议单状态" };
	// 红字信息表模板
	public static String[] protocolQueryRednotofiTitleList = { "协议号", "协议单类型", "入账日期", "含税金额", "结算单号", "结算单状态", "红字信息表编号",
			"红字信息表状态", "红字信息表申请日期", "红字信息表撤销日期", "红字确认单编号", "红字确认单状态", "红字确认单申请日期", "红字确认单确认日期", "红票状态", "开票日期",
			"蓝冲审批状态", "蓝票号码", "蓝冲发票代码", "蓝冲发票日期", "文档编号" };

	// 协议单异常查询模板
	public static String[] claimantQueryExceptionTitleList = { "协议号", "入账日期", "含税金额", "例外CODE", "例外说明", "文档编号" };

	/**
	 * The last label is a tax difference column, taken across the totals that come before it.
	 */
	public static String CLAIMANT_QUERY = "CLAIMANTQUERY";
	// 索赔查询模板
	public static String[] claimantQueryTitleList = { "索赔号", "索赔单类型", "扣款日期", "扣款公司", "供应商号", "供应商名称", "索赔主表含税金额", "索赔主表税率",
			"索赔主表不含税金额", "索赔主表税额", "扣款发票类型", "索赔定案日期", "批次号", "所扣发票号", "明细总不含税金额", "明细总含税金额", "明细总税额", "已匹配结算单数量",
			"已开红字信息表数量", "已开红字信息表含税金额", "已开红字信息表税额", "未开红字信息表含税金额", "已开红字确认单数量", "已开红字确认单含税金额", "已开红字确认单税额",
			"未开红字确认单含税金额", "税额差异" };

	/**
	 * The Chinese amount and tax labels repeat in pairs, and so do the difference labels, so these
	 * 14 columns are only distinct by position.
	 */
	public static String CHCCHECK_QUERY = "CHCCHECKQUERY";
	// CHC核对结果查询模板
	public static String[] chcCheckQueryTitleList = { "JV Code", "Tax Rate", "Sales", "Tax", "销售金额", "销售税额", "销售金额", "销售税额", "不含税金额",
			"税额", "销售金额差异", "税额差异", "销售金额差异", "税额差异" };

	/**
	 * Two keys sit alongside two arrays below, and those arrays differ only by the leading "税款所属期"
	 * column (13 against 12 columns).
	 */
	public static String JX_PURCHER_TAX1 = "PURCHERTAX1";
	public static String JX_PURCHER_TAX2 = "PURCHERTAX2";

	// 进项税查询模板（含税款所属期）
	public static String[] purcherTaxTitleList = { "税款所属期", "公司代码", "购方税号", "购方名称", "JV_CODE", "发票类型", "税率", "税码", "功能类型",
			"发票张数", "不含税金额", "税额", "含税金额" };

	// 进项税查询模板（不含税款所属期）
	public static String[] purcherTaxTitleList2 = { "公司代码", "购方税号", "购方名称", "JV_CODE", "发票类型", "税率", "税码", "功能类型", "发票张数", "不含税金额",
			"税额", "含税金额" };

	/**
	 * The applied red-notice amount and tax pair repeats many times in a row, so the width of this
	 * header depends on how many copies appear and not on distinct labels.
	 */
	public static String CLAIM_TAX_STATEMENT = "CLAIMTAXSTATEMENT";
	// 索赔调差模板
	public static String[] claimTaxStatementTitleList = { "公司代码", "科目", "分配", "凭证编号", "业务范围", "凭证类型", "过帐日期", "凭证日期", "记帐代码",
			"本币金额", "本币", "税码", "清帐凭证", "利润中心", "段", "文本", "冲销科目类型", "冲销科目记帐", "贸易伙伴", "凭证抬头文本", "参考码 (标题) 1", "参考码 (抬头) 2",
			"参考代码 1", "参考代码 2", "参照", "发票参考号", "年月", "蓝票号", "供应商号", "供应商名称", "供应商号（6D编号）&蓝票号", "强扣索赔金额", "强扣索赔税额",
			"税额差异（1）", "零税率扣款蓝票强扣索赔金额", "零税率扣款蓝票强扣索赔税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"已申请红字信息表含税金额", "已申请红字信息表税额", "已申请红字信息表含税金额", "已申请红字信息表税额",
			"撤销已申请红字信息表含税金额", "撤销已申请红字信息表税额", "撤销月份", "损益调账税额", "直接申报税额",
			"处理时间", "未处理含税金额", "未处理税额" };

	/**
	 * This key reads "AGGREMENT" in both the constant name and the string, and any lookup has to
	 * match that exact spelling.
	 */
	public static String REPORT_AGGREMENT_EPD_STATISTIC_QUERY = "REPORTAGGREMENTEPDSTATISTICQUERY";
	/**
	 * Labels such as "税差调整" and "开具日期" recur across the tax-control, digital and reissue groups,
	 * so each group's columns are fixed by index only.
	 */
	public static String[] REPORT_AGGREMENT_EPD_STATISTIC_TITLE = { "公司代码", "科目", "分配", "凭证编号", "业务范围", "凭证类型", "过帐日期", "凭证日期",
			"记帐代码", "本币金额", "本币", "税码", "清帐凭证", "利润中心", "段", "文本", "冲销科目类型", "冲销科目记帐", "贸易伙伴", "凭证抬头文本", "参考码 (标题) 1",
			"参考码 (抬头) 2", "参考代码 1", "参考代码 2", "参照", "发票参考号", "SAP凭证年月", "判断", "处理年月", "税额", "链接索引", "红票-AR（税控）", "税差调整（税控）",
			"开具日期（税控）", "红票-AR（数电）", "税差调整（数电）", "开具日期（数电）", "特殊补开（一）", "税差调整", "开具日期", "特殊补开（二）", "税差调整", "开具日期",
			"红票项目（税控）", "税差调整（税控）", "开具日期（税控）", "红票项目（数电）", "税差调整（数电）", "开具日期（数电）", "特殊补开", "税差调整", "开具日期", "PPA",
			"税差调整", "开具日期", "撤销税额（税控）", "撤销日期（税控）", "重开税额（税控）", "税差调整（税控）", "重开日期（税控）", "重开补开", "税差调整", "补开日期",
			"二次撤销（税控）", "二次撤销日期（税控）", "二次重开（税控）", "税差调整（税控）", "二次重开日期（税控）", "三次撤销（税控）", "三次撤销日期（税控）",
			"三次重开（税控）", "税差调整（税控）", "三次重开日期（税控）", "损益调账税额", "直接申报税额", "处理日期", "余额", "未结款协议税金", "已结款未开票税金", "已蓝冲税金", "差异" };

	/**
	 * One key here goes with two header arrays, one for each of two sheet layouts.
	 */
	public static String REPORT_CHC_JV_INVOICE_QUERY = "REPORTCHCJVINVOICEQUERY";
	/**
	 * The first layout has 12 columns: totals, differences, three payment batches, a sum and a
	 * check column.
	 */
	public static String[] REPORT_CHC_JV_INVOICE_TITLE_SHEET0 = { "JV Code", "开票金额", "开票税额", "单据金额", "单据税额", "差异金额", "差异税额",
			"第一批付款0%+9%", "第二批付款13%(1)", "第三批付款13%(2)", "合计", "核对" };
	/**
	 * The second layout has 25 per-invoice columns, starting with a sequence number.
	 */
	public static String[] REPORT_CHC_JV_INVOICE_TITLE_SHEET123 = { "序号", "发票种类", "发票代码", "发票号码", "报送状态", "开票终端", "JV Code", "购方名称",
			"购方税号", "购方地址电话", "购方银行账号", "金额", "税率", "税额", "价税合计", "开票日期", "报税期", "主要商品名称", "开票人", "收款人", "复核人", "作废标志",
			"销售单据编号", "所属月份", "备注" };

	public static String REPORT_JV_CHC_INTER_INVOICE_QUERY = "REPORTJVCHCINTERINVOICEQUERY";
	/**
	 * This list has 26 columns and matches the MTR list below except in its second column.
	 */
	public static String[] REPORT_JV_CHC_INTER_INVOICE_TITLE = { "发票类型", "货物或应税劳务、服务名称", "销方JV#", "销方店号", "销方税号", "销方名称", "购方JV#",
			"购方店号", "购方税号", "购方名称", "发票代码", "发票号码", "开票日期", "税率", "税额", "不含税金额", "价税合计", "税码", "业务扩展字段1", "发票备注", "开票状态",
			"签收状态", "签收日期", "认证状态", "认证日期", "发票状态" };

	public static String REPORT_AGING_STATISTIC_QUERY = "REPORTAGINGSTATISTICQUERY";
	/**
	 * The seven aging labels cover day ranges from 0 upward with no gap, ending in an open-ended
	 * ">360day" bucket.
	 */
	public static String[] REPORT_AGING_STATISTIC_TITLE = { "所属期", "过账日期", "凭证号", "蓝票号", "协议号", "供应商编号", "是否红票项目组", "供应商名称",
			"税额余额", "PendingRemark", "Aging", "0-30days", "31-60days", "61-90days", "91-120days", "121-180days", "181-360days",
			">360day" };

	public static String REPORT_MTR_JV_INTER_INVOICE_QUERY = "REPORTMTRJVINTERINVOICEQUERY";
	/**
	 * Apart from "业务结算单号" in place of the goods-name column, this 26-column list is identical to
	 * the JV-CHC list above.
	 */
	public static String[] REPORT_MTR_JV_INTER_INVOICE_TITLE = { "发票类型", "业务结算单号", "销方JV#", "销方店号", "销方税号", "销方名称", "购方JV#",
			"购方店号", "购方税号", "购方名称", "发票代码", "发票号码", "开票日期", "税率", "税额", "不含税金额", "价税合计", "税码", "业务扩展字段1", "发票备注", "开票状态",
			"签收状态", "签收日期", "认证状态", "认证日期", "发票状态" };

}
