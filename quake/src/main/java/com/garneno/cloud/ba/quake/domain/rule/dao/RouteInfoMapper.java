package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of RouteInfo.
 */
@Mapper
public interface RouteInfoMapper extends BaseMapper<RouteInfo> {
}
