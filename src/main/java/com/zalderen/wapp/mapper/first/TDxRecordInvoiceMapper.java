/*
 * MyBatis-Plus mapper for invoice records that inherits generic CRUD from BaseMapper and adds
 * custom reads. Two queries carry their SQL inline in @Select; the others take a raw Map of query
 * parameters, or a single key or a set of IDs.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxRecordInvoice;
import com.zalderen.wapp.entityVO.InvoiceDetailVO;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.entityVO.RecordInvoiceVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 发票表 Mapper 接口
 */

public interface TDxRecordInvoiceMapper extends BaseMapper<TDxRecordInvoice> {
   /**
    * Returns one entry per matching row, so repeated or null red_notice_number values come back as
    * they are; no match gives an empty list.
    */
   @Select("select red_notice_number from t_dx_record_invoice where settlement_no=#{refSettlementNo}")
   List<String> queryRedNotificationBySettlementNo(String refSettlementNo);
   /**
    * The argument is compared with red_notice_number, not settlement_no, and only rows with
    * invoice_status 5 count; count(*) yields 0 when none match.
    */
   @Select("select count(*) from t_dx_record_invoice  where red_notice_number=#{refSettlementNo} and invoice_status=5")
   Integer queryIsBlue(String refSettlementNo);

   // 非商传票清单与明细、进项税金汇总
   List<RecordInvoiceVO> selectRecordInvoiceByParam(Map map);

   Integer selectRecordInvoiceCountByParam(Map map);

   /** 非商传票税码，key 为 业务类型_整数税率，如 2_13 */
   String getFeiShangTaxCode(String key);

   /** 业务类型的二级分组，列名 class_a、function_group */
   Map getBusinessInfo(String bussinessType);

   List<InvoiceDetailVO> selectDetailsByParam(Map map);

   List<InvoiceDetailVO> selectDetailsByUuidSet(@Param("uuidSet") Set<String> uuidSet);

   Integer selectDetailsCountByParam(Map map);

   /** 已认证，单一税率的发票按主表税率汇总 */
   List<PurcherTaxVO> selectPurcherTaxByParamOnlyTax(Map map);

   /** 已认证，主表无税率（多税率）的发票按明细行税率汇总 */
   List<PurcherTaxVO> selectPurcherTaxByParamExceptTax(Map map);

   /** 未认证，按主表税率汇总 */
   List<PurcherTaxVO> selectPurcherTax2ByParamOnlyTax(Map map);
}
