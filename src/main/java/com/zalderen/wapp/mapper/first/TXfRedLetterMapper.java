package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfRedLetter;

/**
 * 红字信息表 Mapper 接口
 */
public interface TXfRedLetterMapper extends BaseMapper<TXfRedLetter> {
}
