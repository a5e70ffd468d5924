/*
 * Saves a drug quantity limit of a base rule: the row is updated when its id still exists and
 * inserted otherwise, it is then linked to the base rule, and its doctor and drug lists are
 * replaced.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugQuantityLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugQuantityLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugQuantityLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugQuantityLimitVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品数量限制 服务实现类
 */
@Service
public class ManageRuleDrugQuantityLimitServiceImpl extends AbstractManageLimitService<ManageRuleDrugQuantityLimitMapper, ManageRuleDrugQuantityLimit> implements IManageRuleDrugQuantityLimitService {

    /**
     * The dqlr lists go to modifyLimit under type DRUGQUANTITYLIMIT; an id that matches no row
     * leads to a fresh insert, so the relation and the lists attach to the new id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyQuantityLimit(ManageRuleDetailVO detail, ManageRuleDrugQuantityLimitVO limitVO) {
        return modifyLimit(detail, limitVO, ManageRuleType.DRUGQUANTITYLIMIT, limitVO.getDqlrDoctorLists(), limitVO.getDqlrDrugLists());
    }
}
