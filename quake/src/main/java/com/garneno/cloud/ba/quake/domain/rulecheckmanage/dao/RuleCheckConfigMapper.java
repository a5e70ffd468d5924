package com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审方校验配置 Mapper 接口
 */
@Mapper
public interface RuleCheckConfigMapper extends BaseMapper<RuleCheckConfig> {
}
