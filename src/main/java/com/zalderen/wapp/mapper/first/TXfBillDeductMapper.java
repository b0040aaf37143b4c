package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfBillDeduct;

/**
 * 业务单据 (协议单、索赔单) Mapper 接口
 */
public interface TXfBillDeductMapper extends BaseMapper<TXfBillDeduct> {
}
