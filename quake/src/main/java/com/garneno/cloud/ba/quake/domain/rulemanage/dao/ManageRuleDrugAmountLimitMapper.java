package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 药品金额限制 Mapper 接口
 */
@Mapper
public interface ManageRuleDrugAmountLimitMapper extends BaseMapper<ManageRuleDrugAmountLimit> {
}
