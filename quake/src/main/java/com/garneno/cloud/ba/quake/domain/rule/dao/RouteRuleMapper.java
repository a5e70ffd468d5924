package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of RouteRule.
 */
@Mapper
public interface RouteRuleMapper extends BaseMapper<RouteRule> {
}
