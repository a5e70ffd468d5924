/*
 * Saves a drug duration limit of a base rule: the limit row is updated by id or written anew, and
 * is then linked to the base rule; no doctor or drug lists are kept for this type.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugDurationLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugDurationLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugDurationLimitVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品用药时长限制 服务实现类
 */
@Service
public class ManageRuleDrugDurationLimitServiceImpl extends AbstractManageLimitService<ManageRuleDrugDurationLimitMapper, ManageRuleDrugDurationLimit> implements IManageRuleDrugDurationLimitService {

    /**
     * Returns true once writeLimit has written the row and added its relation, and false when
     * neither the update nor the insert succeeded.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyDurationLimit(ManageRuleDetailVO detail, ManageRuleDrugDurationLimitVO limitVO) {
        return writeLimit(detail, limitVO, ManageRuleType.DRUGDURATIONLIMIT) != null;
    }
}
