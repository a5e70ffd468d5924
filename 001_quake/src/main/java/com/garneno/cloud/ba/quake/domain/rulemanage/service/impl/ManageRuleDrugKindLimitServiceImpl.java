package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugKindLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugKindLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugKindLimitVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品品种限制 服务实现类
 */
@Service
public class ManageRuleDrugKindLimitServiceImpl extends ServiceImpl<ManageRuleDrugKindLimitMapper, ManageRuleDrugKindLimit> implements IManageRuleDrugKindLimitService {

    @Autowired
    private IManageDoctorInfoService iManageDoctorInfoService;

    @Autowired
    private IManageDrugInfoService iManageDrugInfoService;

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyKindLimit(ManageRuleDetailVO detail, ManageRuleDrugKindLimitVO limitVO) {
        String ruleType = ManageRuleType.DRUGKINDLIMIT.getType();
        ManageRuleDrugKindLimit limit = BeanUtil.copyProperties(limitVO, ManageRuleDrugKindLimit.class);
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
        // The doctor and drug lists of the request replace the stored ones.
        iManageDoctorInfoService.replaceDoctors(limit.getId(), ruleType, limit.getOrganCode(), limitVO.getDklrDoctorLists());
        iManageDrugInfoService.replaceDrugs(limit.getId(), ruleType, limit.getOrganCode(), limitVO.getDklrDrugLists());
        return true;
    }
}
