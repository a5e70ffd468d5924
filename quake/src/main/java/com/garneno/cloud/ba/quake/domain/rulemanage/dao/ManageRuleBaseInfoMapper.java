package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleBaseInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 药品规则管理基表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ManageRuleBaseInfoMapper extends BaseMapper<ManageRuleBaseInfo> {

}
