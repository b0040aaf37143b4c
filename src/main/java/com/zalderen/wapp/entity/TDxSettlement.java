/*
 * Holds one settlement record as a MyBatis-Plus active-record entity, so an instance can save,
 * update or load itself through the inherited Model methods. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString for every field. The database assigns the auto-increment
 * id, and pkVal hands that id to Model's id-based operations. Dates, statuses and flags are kept
 * as plain Strings; only the amounts are Doubles.
 */
package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;

/**
 * 结算单
 */
@Data
public class TDxSettlement extends Model<TDxSettlement> {

    /**
     * Model is Serializable, so this fixed value is what Java serialization compares instead of a
     * UID computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 供应商Id
     */
    private String venderId;
    /**
     * 供应商名称
     */
    private String venderName;
    /**
     * 开户行名称
     */
    private String bankName;
    /**
     * 开户行账号
     */
    private String bankAccount;
    /**
     * 审批人邮箱
     */
    private String approverEmail;
    /**
     * 结算总金额
     */
    private Double settlementAmount;
    /**
     * 沃尔玛状态
     */
    private String walmartStatus;
    /**
     * 成本编号
     */
    private String costNo;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 是否有效
     */
    private String valid;
    /**
     * 备注
     */
    private String remark;

    /**
     * 扫描状态
     */
    private String scanStatus;
    /**
     * 所属单位
     */
    private String belongsTo;
    /**
     * 服务类型
     */
    private String serviceType;
    /**
     * 付款方式
     */
    private String paymentMode;
    /**
     * 付款日
     */
    private String payDay;
    /**
     * 合同
     */
    private String contract;

    /**
     * 是否有发票
     */
    private String hasInvoice;

    /**
     * 加急程度
     */
    private String urgency;
    /**
     * 付款模式
     */
    private String payModel;
    /**
     * EPS编号
     */
    private String epsNo;
    /**
     * eps流程Id
     */
    private String epsId;
    /**
     * 扫描失败原因
     */
    private String scanFailReason;
    /**
     * 是否删除
     */
    private String isDel;
    /**
     * 拒绝理由
     */
    private String rejectReason;
    /**
     * 沃尔玛时间
     */
    private String walmartDate;

    /**
     * 登录名
     */
    private String loginname;
    /**
     * 二次扫描时间
     */
    private String scantwoDate;
    /**
     * 推送状态
     */
    private String pushStatus;
    /**
     * 原单据id
     */

    private String oldBindId;

    /**
     * 拒绝理由
     */
    private String regectReason;
    /**
     * 扫描时间
     */
    private String scanDate;


    /**
     * 删除时间
     */
    private String delDate;


    /**
     * 员工邮箱
     */
    private String staffEmail;
    /**
     * 剩余金额
     */
    private Double surplusAmount;
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 流程实例Id
     */
    private String instanceId;
    /**
     * 流程Id
     */
    private String winId;
    /**
     * 原单据总金额
     */

    private Double oldTotalAmount;

    /**
     * Model's by-id operations call this to learn which row the instance stands for.
     */
    @Override
    protected Serializable pkVal() {
        // Stays null on a new instance until id is set or filled in by the database on insert, so
        // by-id calls before that have no key to match.
        return this.id;
    }

}
