package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugTakingAdvanceLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugTakingAdvanceLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugTakingAdvanceLimitVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 提前取药限制 服务实现类
 */
@Service
public class ManageRuleDrugTakingAdvanceLimitServiceImpl extends ServiceImpl<ManageRuleDrugTakingAdvanceLimitMapper, ManageRuleDrugTakingAdvanceLimit> implements IManageRuleDrugTakingAdvanceLimitService {

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyDurationLimit(ManageRuleDetailVO detail, ManageRuleDrugTakingAdvanceLimitVO limitVO) {
        String ruleType = ManageRuleType.DRUGTAKINGADVANCELIMIT.getType();
        ManageRuleDrugTakingAdvanceLimit limit = BeanUtil.copyProperties(limitVO, ManageRuleDrugTakingAdvanceLimit.class);
        // A row with an id is updated; a row without one, or whose id is gone, is written anew.
        boolean written = limit.getId() != null && updateById(limit);
        if (!written) {
            limit.setId(null);
            written = save(limit);
        }
        if (!written) {
            return false;
        }
        iManageRuleRelationService.addRelation(detail.getId(), limit.getId(), ruleType);
        return true;
    }
}
