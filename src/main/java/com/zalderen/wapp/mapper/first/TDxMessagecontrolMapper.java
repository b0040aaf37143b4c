/*
 * Generic MyBatis-Plus CRUD on t_dx_messagecontrol, the message-centre rows.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TDxMessagecontrol;

public interface TDxMessagecontrolMapper extends BaseMapper<TDxMessagecontrol> {
}
