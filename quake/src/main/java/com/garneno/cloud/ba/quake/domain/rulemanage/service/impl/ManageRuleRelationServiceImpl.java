/*
 * Creates rule relation rows through the MyBatis-Plus ServiceImpl base, which supplies the
 * mapper-backed save; each new row links a base info id to a rule id and its rule type.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.BooleanEnum;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleRelationMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;

import org.springframework.stereotype.Service;

/**
 * 管控规则关联表 服务实现类
 */
@Service
public class ManageRuleRelationServiceImpl extends ServiceImpl<ManageRuleRelationMapper, ManageRuleRelation> implements IManageRuleRelationService {

    @Override
    public boolean addRelation(Long baseInfoId, Long ruleId, String ruleType) {
        ManageRuleRelation relation = new ManageRuleRelation();
        relation.setBaseInfoId(baseInfoId);
        relation.setRuleId(ruleId);
        relation.setRuleType(ruleType);
        // New relations always start as not deleted, stored as the letter form of BooleanEnum.NO.
        relation.setIsDelete(BooleanEnum.NO.getLetterType());
        // Returns the boolean outcome of the base class insert.
        return save(relation);
    }
}
