/*
 * Saves an early drug-taking limit of a base rule: the limit row is written or updated and linked
 * to the base rule, and no doctor or drug lists are kept for this type.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugTakingAdvanceLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugTakingAdvanceLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugTakingAdvanceLimitVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 提前取药限制 服务实现类
 */
@Service
public class ManageRuleDrugTakingAdvanceLimitServiceImpl extends AbstractManageLimitService<ManageRuleDrugTakingAdvanceLimitMapper, ManageRuleDrugTakingAdvanceLimit> implements IManageRuleDrugTakingAdvanceLimitService {

    /**
     * Because the method is transactional, an exception in the relation insert rolls back the
     * limit row as well; the result is false only when neither the update nor the insert wrote the
     * row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyTakingAdvanceLimit(ManageRuleDetailVO detail, ManageRuleDrugTakingAdvanceLimitVO limitVO) {
        return writeLimit(detail, limitVO, ManageRuleType.DRUGTAKINGADVANCELIMIT) != null;
    }
}
