package com.zalderen.wapp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfRedNotification;

/**
 * 红字通知单表 Mapper 接口
 */

public interface TXfRedNotificationMapper extends BaseMapper<TXfRedNotification> {

}
