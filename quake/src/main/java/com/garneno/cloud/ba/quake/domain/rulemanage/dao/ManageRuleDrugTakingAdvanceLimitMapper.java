package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 提前取药限制 Mapper 接口
 */
@Mapper
public interface ManageRuleDrugTakingAdvanceLimitMapper extends BaseMapper<ManageRuleDrugTakingAdvanceLimit> {
}
