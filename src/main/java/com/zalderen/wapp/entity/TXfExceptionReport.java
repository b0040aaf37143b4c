package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

import java.util.Date;

/**
 * 例外报告 (table t_xf_exception_report); billNo is the business number of the bill.
 */
@Data
public class TXfExceptionReport {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String type;
    private String billNo;
    private Date deductDate;
    private String purchaserName;
    private String purchaserNo;
    private String sellerNo;
    private String agreementMemo;
    /**
     * 例外CODE
     */
    private String code;
    /**
     * 例外说明
     */
    private String description;
}
