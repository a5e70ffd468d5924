package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupList;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DupList.
 */
@Mapper
public interface DupListMapper extends BaseMapper<DupList> {
}
