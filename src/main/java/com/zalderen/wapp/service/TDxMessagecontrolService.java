package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TDxMessagecontrol;

/**
 * <p>
 * 自动服务-消息通知 服务类
 * </p>
 */
public interface TDxMessagecontrolService extends IService<TDxMessagecontrol> {

}
