/*
 * Red-notification row whose bill number, invoice date, cancel time and revert remark are all kept
 * as text; the database assigns id.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

/**
 * 红字通知单 (table t_xf_red_notification).
 */
@Data
public class TXfRedNotification {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String billNo;
    private String invoiceDate;
    private String cancelTime;
    private String revertRemark;
}
