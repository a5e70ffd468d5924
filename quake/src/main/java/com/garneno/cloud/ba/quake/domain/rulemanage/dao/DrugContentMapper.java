package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.DrugContentPo;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 通用药品组合内容表 Mapper 接口
 */
@Mapper
public interface DrugContentMapper extends BaseMapper<DrugContentPo> {

    /**
     * One page of common drug rules, newest first; the non-empty fields of the filter narrow it
     * (code by prefix, names by part).
     */
    Page<DrugContentDTO> page(@Param("page") Page<DrugContentDTO> page, @Param("po") DrugContentPo po);
}
