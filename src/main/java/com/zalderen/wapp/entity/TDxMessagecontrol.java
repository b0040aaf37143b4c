package com.zalderen.wapp.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * A message-centre row: what the user sees in the bell after an export or import.
 */
@Data
@TableName("t_dx_messagecontrol")
public class TDxMessagecontrol {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String userAccount;
    private String title;
    private String content;
    private String url;
    private String operationStatus;
    private Date createTime;
}
