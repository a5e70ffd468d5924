/*
 * Gives callers the generic MyBatis-Plus CRUD for RuleCheckConfigDetail rows plus one filtered
 * lookup that hands a parameter map straight to the mapper.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigDetailMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rule.service.IRuleCheckConfigDetailService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class RuleCheckConfigDetailServiceImpl extends ServiceImpl<RuleCheckConfigDetailMapper, RuleCheckConfigDetail> implements IRuleCheckConfigDetailService {

    /**
     * The map is passed on unchanged, so its keys must be the ones the mapper query reads; the
     * list that query returns is returned as is.
     */
    @Override
    public List<RuleCheckConfigDetail> getRuleCheckConfigDetailsByParams(Map<String, Object> params) {
        return baseMapper.getRuleCheckConfigDetailsByParams(params);
    }
}
