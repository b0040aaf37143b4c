/*
 * Active-record MyBatis-Plus entity for a monthly purchase report row; each new instance is
 * stamped with the current month and creation time as formatted strings, and Model's CRUD methods
 * locate the row through pkVal.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.zalderen.wapp.util.DateUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReportPurchaseQuart extends Model<ReportPurchaseQuart> {

    private static final long serialVersionUID = 1L;

    /**
     * Left null until the database assigns the auto-increment value on insert.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * 当月 yyyyMM
     */
    private String dateMouth;

    /**
     * 是否入账
     */
    private String rzhYesorNo;

    /**
     * 创建时间
     */
    private String createdTime;

    /**
     * The month is formatted as e.g. 202405, and the timestamp as 2024-05-09 14:03:00.
     */
    public ReportPurchaseQuart(){
        this.dateMouth = DateUtils.format(new Date(),"yyyyMM");
        this.createdTime = DateUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Model's by-id operations use this value as the row key.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
