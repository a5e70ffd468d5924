package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupContraryList;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DupContraryList.
 */
@Mapper
public interface DupContraryListMapper extends BaseMapper<DupContraryList> {
}
