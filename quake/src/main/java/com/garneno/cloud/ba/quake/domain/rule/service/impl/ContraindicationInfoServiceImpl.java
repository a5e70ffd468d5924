/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for the diagnosis rows of
 * contraindication rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.ContraindicationRuleInfoMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.service.IContraindicationInfoService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; queries go through ContraindicationRuleInfoMapper.
 */
@Service
public class ContraindicationInfoServiceImpl extends ServiceImpl<ContraindicationRuleInfoMapper, ContraindicationRuleInfo> implements IContraindicationInfoService {
}
