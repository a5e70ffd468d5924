package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 管控规则关联表 Mapper 接口
 */
@Mapper
public interface ManageRuleRelationMapper extends BaseMapper<ManageRuleRelation> {

    /**
     * Relations of the switched-on base rules of an organ. Keys: organCode, isDelete.
     */
    List<ManageRuleRelation> getManageRuleByMap(Map<String, Object> map);
}
