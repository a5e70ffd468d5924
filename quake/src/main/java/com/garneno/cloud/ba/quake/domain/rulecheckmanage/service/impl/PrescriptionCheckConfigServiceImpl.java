/*
 * Builds, for each hospital code named in a JSON query, a map holding that hospital's check
 * settings and check items, read from rule_check_config and rule_check_config_detail. organCodes
 * parses the JSON and gathers the distinct codes. getCheckOptionHospitalList then runs two queries
 * per code and wraps the resulting list in a success Result. The two Spring-injected mappers are
 * the only state.
 */
package com.garneno.cloud.ba.quake.domain.rulecheckmanage.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigDetailMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.service.IPrescriptionCheckConfigService;
import com.garneno.cloud.ba.quake.model.request.rulecheck.PrescriptionCheckConfigVO;
import com.imedcloud.common.protocol.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 方案区分规则配置 服务实现类
 */
@Service
public class PrescriptionCheckConfigServiceImpl implements IPrescriptionCheckConfigService {

    @Autowired
    private RuleCheckConfigMapper ruleCheckConfigMapper;

    @Autowired
    private RuleCheckConfigDetailMapper ruleCheckConfigDetailMapper;

    /**
     * The hospitals are read from the query's organCodes (list) and organCode; the options are read
     * from this service's own tables, so the token is not used. A hospital with no configuration gets
     * empty lists.
     */
    @Override
    public Result getCheckOptionHospitalList(String voJson, String token) {
        List<Map<String, Object>> hospitals = new ArrayList<>();
        // Each code costs two selects, so three codes mean six queries; an empty set returns an
        // empty list.
        for (String organCode : organCodes(voJson)) {
            // Ordering by id keeps the settings and items in insertion order, so repeated calls
            // return the same sequence.
            List<RuleCheckConfig> configs = ruleCheckConfigMapper.selectList(
                    new QueryWrapper<RuleCheckConfig>().eq("organ_code", organCode).orderByAsc("id"));
            List<RuleCheckConfigDetail> details = ruleCheckConfigDetailMapper.selectList(
                    new QueryWrapper<RuleCheckConfigDetail>().eq("organ_code", organCode).orderByAsc("id"));
            // LinkedHashMap keeps the keys in organCode, configs, details order when the result is
            // serialized.
            Map<String, Object> hospital = new LinkedHashMap<>();
            hospital.put("organCode", organCode);
            hospital.put("configs", configs);
            hospital.put("details", details);
            hospitals.add(hospital);
        }
        return Result.success(hospitals);
    }

    // Distinct non-blank hospital codes of the query VO, in their order.
    private Set<String> organCodes(String voJson) {
        Set<String> codes = new LinkedHashSet<>();
        // A null input gives a null VO and so no hospitals; malformed JSON makes fastjson throw,
        // which fails the whole call.
        PrescriptionCheckConfigVO vo = JSON.parseObject(voJson, PrescriptionCheckConfigVO.class);
        if (vo == null) {
            return codes;
        }
        if (vo.getOrganCodes() != null) {
            // Codes from the list come first in their given order, and blank entries are skipped.
            vo.getOrganCodes().stream().filter(StringUtils::isNotBlank).forEach(codes::add);
        }
        // The single organCode is added last, and the set keeps a duplicate in its first place:
        // organCodes [A, B] with organCode A gives A, B.
        if (StringUtils.isNotBlank(vo.getOrganCode())) {
            codes.add(vo.getOrganCode());
        }
        return codes;
    }
}
