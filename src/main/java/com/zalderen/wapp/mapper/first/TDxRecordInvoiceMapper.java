package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxRecordInvoice;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * 发票表 Mapper 接口
 */

public interface TDxRecordInvoiceMapper extends BaseMapper<TDxRecordInvoice> {
   /**
    * One entry per matching row, so duplicates and nulls can appear; empty list when nothing
    * matches.
    */
   @Select("select red_notice_number from t_dx_record_invoice where settlement_no=#{refSettlementNo}")
   List<String> queryRedNotificationBySettlementNo(String refSettlementNo);
   /**
    * Argument is matched against red_notice_number, not settlement_no; returns the count of
    * matching rows with invoice_status 5.
    */
   @Select("select count(*) from t_dx_record_invoice  where red_notice_number=#{refSettlementNo} and invoice_status=5")
   Integer queryIsBlue(String refSettlementNo);
}
