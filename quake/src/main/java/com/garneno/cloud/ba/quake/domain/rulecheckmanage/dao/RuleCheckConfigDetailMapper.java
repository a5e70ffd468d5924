package com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审方校验配置明细 Mapper 接口
 */
@Mapper
public interface RuleCheckConfigDetailMapper extends BaseMapper<RuleCheckConfigDetail> {

    /**
     * Items of an organ by keys organCode, status (setting status) and, when given, dicType.
     */
    List<RuleCheckConfigDetail> getRuleCheckConfigDetailsByParams(Map<String, Object> params);
}
