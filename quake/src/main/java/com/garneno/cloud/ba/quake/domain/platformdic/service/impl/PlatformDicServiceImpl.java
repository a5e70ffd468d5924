/*
 * Converts a hospital's own drug entries into platform drug entries and reports errors for each
 * drug. For each submitted drug, drugsTransHisToDur checks required and numeric fields, then
 * resolves the hospital drug and its platform drug through Redis with a database fallback. It maps
 * frequency and route codes through getPlaFrequency and getPlaRoute, which follow the same path: a
 * hospital row, then a cached platform row. Results build up in two lists on one DrugTransResp,
 * whose successful flag starts true and is set false by any failure.
 */
package com.garneno.cloud.ba.quake.domain.platformdic.service.impl;

import com.dur.api.pojo.durprescription.DrugErrorInfo;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.platformdic.dao.OrgUseDrugFrequencyMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.dao.OrgUseDrugRouteMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.dao.PlatformUseDrugFrequencyMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.dao.PlatformUseDrugRouteMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgDrugCache;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgUseDrugFrequency;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgUseDrugRoute;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.PlaDrugCache;
import com.garneno.cloud.ba.quake.domain.platformdic.service.PlatformDicSevice;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.CommonCustdrugsMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.CommonJntdrugsMapper;
import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugDTO;
import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugFrequencyDTO;
import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugRouteDTO;
import com.garneno.cloud.ba.quake.model.request.platformdic.po.DrugTransResp;
import com.garneno.cloud.ba.quake.model.request.platformdic.vo.DrugTransVO;
import com.garneno.cloud.ba.quake.model.request.platformdic.vo.OrgDrugVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PlatformDicServiceImpl implements PlatformDicSevice {

    private static final Logger log = LoggerFactory.getLogger(PlatformDicServiceImpl.class);

    /**
     * Looks up a hospital drug by hospital code and hospital drug code, and is called only on a
     * Redis miss for the custdrug key.
     */
    @Autowired
    private CommonCustdrugsMapper orgDrugBaseInfoMapper;

    /**
     * Looks up a platform drug by platform drug code, only on a Redis miss and only when that code
     * is not blank.
     */
    @Autowired
    private CommonJntdrugsMapper platformDrugBaseInfoMapper;

    /**
     * The hospital frequency and route mappers are queried on every lookup with no cache in front;
     * only the platform rows they point to are cached.
     */
    @Autowired
    private OrgUseDrugFrequencyMapper orgUseDrugFrequencyMapper;

    @Autowired
    private PlatformUseDrugFrequencyMapper platformUseDrugFrequencyMapper;

    @Autowired
    private OrgUseDrugRouteMapper orgUseDrugRouteMapper;

    @Autowired
    private PlatformUseDrugRouteMapper platformUseDrugRouteMapper;

    //正则表达式，用于判断a.bcd这种格式
    private static String onceDoseRegexp = "^[0-9]+(\\.[0-9]{1,5})?$";

    /**
     * A validation error stops the mapping steps for that drug but not for the rest of the list.
     * Each drug gets at most one DrugErrorInfo.
     */
    @Override
    public DrugTransResp drugsTransHisToDur(DrugTransVO drugTransVO) {
        //药品错误信息
        List<DrugErrorInfo> drugErrorInfoList = new ArrayList<>();
        // successful starts true and each failure branch below sets it false. No path sets it
        // back, so one failing drug marks the whole response failed.
        DrugTransResp resp = new DrugTransResp();
        resp.setSuccessful(true);
        try {
            //转换后的平台药品信息
            List<PlaDrugDTO> durDrugList = new ArrayList<>();
            // A null drug list throws here and lands in the catch block, which returns successful
            // as false.
            for (OrgDrugVO orgDrugVO : drugTransVO.getDrugList()) {
                DrugErrorInfo drugErrorInfo = new DrugErrorInfo();
                PlaDrugDTO plaDrugDTO = new PlaDrugDTO();
                //必填参数信息
                List<String> parameterRequiredList = new ArrayList<>();
                //有效性验证参数信息
                List<String> parameterValidList = new ArrayList<>();
                //校验非空参数
                if (StringUtils.isEmpty(orgDrugVO.getOrgDrugCode())) {
                    parameterRequiredList.add("药品编码");
                }
                if (StringUtils.isEmpty(orgDrugVO.getProductName())) {
                    parameterRequiredList.add("药品名称");
                }
                if (StringUtils.isEmpty(orgDrugVO.getDrugFrequency())) {
                    parameterRequiredList.add("药品给药频次");
                }
                if (StringUtils.isEmpty(orgDrugVO.getMedicationFrequencyCode())) {
                    parameterRequiredList.add("药品给药频次编码");
                }
                if (StringUtils.isEmpty(orgDrugVO.getDrugRoute())) {
                    parameterRequiredList.add("药品给药途径");
                }
                if (StringUtils.isEmpty(orgDrugVO.getDrugRouteCode())) {
                    parameterRequiredList.add("药品给药途径编码");
                }
                // Only the literal string "0.0" counts as zero here. "0", "00" and "0.00" are not
                // caught by this check and then pass the format check below.
                if (StringUtils.isEmpty(orgDrugVO.getOnceDose()) || "0.0".equals(orgDrugVO.getOnceDose())) {
                    parameterRequiredList.add("药品单次用药数量");
                } else {
                    // The pattern accepts digits with an optional point and one to five fraction
                    // digits. "2", "0.5" and "1.25" pass, while ".5", "1.", "-1", "1,5" and
                    // "1.123456" are reported as badly formatted.
                    if (!orgDrugVO.getOnceDose().matches(onceDoseRegexp)) {
                        parameterValidList.add("药品单次用药数量");
                    }
                }
                if (StringUtils.isEmpty(orgDrugVO.getDrugQty()) || "0.0".equals(orgDrugVO.getDrugQty())) {
                    parameterRequiredList.add("药品数量");
                } else {
                    if (!orgDrugVO.getDrugQty().matches(onceDoseRegexp)) {
                        parameterValidList.add("药品数量");
                    }
                }
                if (StringUtils.isEmpty(orgDrugVO.getOnceUnit())) {
                    parameterRequiredList.add("药品单次用药单位");
                }
                if (StringUtils.isEmpty(orgDrugVO.getDrugQtyUnit())) {
                    parameterRequiredList.add("药品单位");
                }
                if(!CollectionUtils.isEmpty(parameterRequiredList)){
                    // Missing fields are joined with "、" and given one suffix, so a missing name
                    // and route code give "药品名称、药品给药途径编码必填".
                    drugErrorInfo.setDrugParameterRequired(parameterRequiredList.stream().collect(Collectors.joining("、")) + "必填");
                }
                if (!CollectionUtils.isEmpty(parameterValidList)){
                    drugErrorInfo.setDrugParameterValid(parameterValidList.stream().collect(Collectors.joining("、")) + "格式不正确");
                }
                // The key is "custdrug" + hospital code + "_" + drug code, so the same drug code
                // under two hospitals is cached separately. This lookup runs even when validation
                // failed above.
                String orgDrugCacheKey = "custdrug"+drugTransVO.getHospitalCode()+"_"+orgDrugVO.getOrgDrugCode();
                OrgDrugCache orgDrugCache =(OrgDrugCache) RuleRedisUtils.get(orgDrugCacheKey);
                if(Objects.isNull(orgDrugCache)){
                    orgDrugCache = orgDrugBaseInfoMapper.selectForCheck(drugTransVO.getHospitalCode(),
                            orgDrugVO.getOrgDrugCode());
                    RuleRedisUtils.set(orgDrugCacheKey,orgDrugCache);
                }
                drugErrorInfo.setDrugCode(orgDrugVO.getOrgDrugCode());
                drugErrorInfo.setDrugName(orgDrugVO.getProductName());
                // Drug, frequency and route lookups are used only for drugs that passed every
                // required and format check.
                if (CollectionUtils.isEmpty(parameterRequiredList) && CollectionUtils.isEmpty(parameterValidList)) {
                    // The required check used isEmpty, so a code made only of spaces gets through
                    // it and is caught here by isBlank.
                    if (StringUtils.isBlank(orgDrugVO.getOrgDrugCode())) {
                        drugErrorInfo.setCustDrugInfo(String.format("机构药品%s，药品编码不存在，转码失败", orgDrugVO.getProductName()));
                        log.info(String.format("机构药品%s，药品编码不存在，转码失败", orgDrugVO.getProductName()));
                        //失败标志
                        resp.setSuccessful(false);
                    } else if (Objects.isNull(orgDrugCache)) {
                        // No hospital drug row exists for this hospital and code. Apart from
                        // validation, this is the only error that keeps the drug out of the
                        // returned list.
                        drugErrorInfo.setCustDrugInfo(String.format("机构药品%s(%s)不存在", orgDrugVO.getProductName(), orgDrugVO.getOrgDrugCode()));
                        log.info(String.format("机构药品%s_%s不存在", orgDrugVO.getOrgDrugCode(), orgDrugVO.getProductName()));
                        //失败标志
                        resp.setSuccessful(false);
                    } else {
                        // Specifications and the Chinese manufacturer name come from the hospital
                        // drug row. They are set even if the platform lookup below fails.
                        plaDrugDTO.setDrugSpecifications(orgDrugCache.getSpecifications());
                        plaDrugDTO.setEnterpriseCnName(orgDrugCache.getEnterpriseCnName());

                        String plaDrugCacheKey = "jntdrug"+orgDrugCache.getPlatformDrugCode();
                        PlaDrugCache plaDrugCache =(PlaDrugCache) RuleRedisUtils.get(plaDrugCacheKey);
                        // A blank platform code skips the database, so a hospital drug without a
                        // platform code ends up reported as not mapped.
                        if(Objects.isNull(plaDrugCache) && StringUtils.isNotBlank(orgDrugCache.getPlatformDrugCode())){
                            plaDrugCache = platformDrugBaseInfoMapper.selectForCheck(orgDrugCache
                                    .getPlatformDrugCode());
                            RuleRedisUtils.set(plaDrugCacheKey,plaDrugCache);
                        }
                        if (Objects.isNull(plaDrugCache)) {
                            drugErrorInfo.setJntDrugInfo(String.format("机构药品%s(%s)未配码", orgDrugVO.getProductName(), orgDrugVO.getOrgDrugCode()));
                            log.info(String.format("机构药品%s(%s)未配码", orgDrugVO.getProductName(), orgDrugVO.getOrgDrugCode()));
                            //失败标志
                            resp.setSuccessful(false);
                        } else {
                            // Package count, standard code and both name fields are set only when
                            // a platform drug was found.
                            plaDrugDTO.setPackageNum(orgDrugCache.getPackageNum());
                            plaDrugDTO.setDrugStandardCode(plaDrugCache.getDrugStandardCode());
                            plaDrugDTO.setDrugName(plaDrugCache.getDrugName());
                            //货到药师为平台药品名称
                            plaDrugDTO.setDrugName_HDY(plaDrugCache.getDrugName());
                        }
                    }

                    log.info("给药频次");
                    // Frequency and route are resolved even when the hospital or platform drug
                    // lookup failed, so one drug can carry several error messages at once.
                    PlaDrugFrequencyDTO plaFrequency = getPlaFrequency(drugTransVO.getHospitalCode(), orgDrugVO.getMedicationFrequencyCode());
                    if (Objects.isNull(plaFrequency)) {
                        drugErrorInfo.setDrugFrequency(String.format("给药频次%s(%s)未配码", orgDrugVO.getDrugFrequency(), orgDrugVO.getMedicationFrequencyCode()));
                        //失败标志
                        resp.setSuccessful(false);
                    } else {
                        plaDrugDTO.setDrugFrequency(plaFrequency.getName());
                        plaDrugDTO.setDrugFrequencyCode(plaFrequency.getCode());
                    }

                    log.info("给药途径");
                    PlaDrugRouteDTO plaRoute = getPlaRoute(drugTransVO.getHospitalCode(), orgDrugVO.getDrugRouteCode());
                    if (Objects.isNull(plaRoute)) {
                        drugErrorInfo.setDrugRoute(String.format("给药途径%s(%s)未配码", orgDrugVO.getDrugRoute(), orgDrugVO.getDrugRouteCode()));
                        //失败标志
                        resp.setSuccessful(false);
                    } else {
                        plaDrugDTO.setDrugRoute(plaRoute.getName());
                        plaDrugDTO.setDrugRouteCode(plaRoute.getCode());
                    }
                }

                // A drug whose platform drug, frequency or route is unmapped still enters the
                // list, with those fields unset, while the response is marked failed.
                if(org.springframework.util.StringUtils.isEmpty(drugErrorInfo.getCustDrugInfo())
                        &&CollectionUtils.isEmpty(parameterRequiredList)&& CollectionUtils.isEmpty(parameterValidList)){
                    durDrugList.add(plaDrugDTO);
                }
                // An error entry is kept if any message field or validation list is non-empty. A
                // drug with no problem adds nothing to the error list.
                if (StringUtils.isNotBlank(drugErrorInfo.getCustDrugInfo())
                        || StringUtils.isNotBlank(drugErrorInfo.getJntDrugInfo())
                        || StringUtils.isNotBlank(drugErrorInfo.getDrugFrequency())
                        || StringUtils.isNotBlank(drugErrorInfo.getDrugRoute())
                        || !CollectionUtils.isEmpty(parameterRequiredList)
                        || !CollectionUtils.isEmpty(parameterValidList)) {
                    drugErrorInfoList.add(drugErrorInfo);
                }
                // Both lists are set on every pass, and the same list objects keep growing, so
                // after the loop the response holds every processed drug. With an empty drug list
                // these setters never run.
                resp.setMsg(drugErrorInfoList);
                resp.setDrugList(durDrugList);

                log.info("完成药品转换");

            }
        } catch (Exception e) {
            // Any exception, including a failed cast of a cached value, ends the loop early. Drugs
            // already processed stay in the response, which is marked failed and returned rather
            // than rethrown.
            log.info(e.toString());
            resp.setSuccessful(false);
        }
        return resp;
    }

    /**
     * Resolves a hospital frequency code to the platform frequency. The hospital-to-platform row
     * is read from the database on every call. The platform row is then read from Redis under
     * "plaDrugFrequencyCache" + platform code, and loaded from the database on a miss. Returns
     * null if either row is missing.
     */
    private PlaDrugFrequencyDTO getPlaFrequency(String orgCode, String code) {
        OrgUseDrugFrequency orgUseDrugFrequencyDTO = orgUseDrugFrequencyMapper.getOrgFrequencyByCode(orgCode,code);
        String plaFreCode = "";
        if (!Objects.isNull(orgUseDrugFrequencyDTO)) {
            plaFreCode = orgUseDrugFrequencyDTO.getPlatformCode();
        } else if (StringUtils.isBlank(plaFreCode) || Objects.isNull(orgUseDrugFrequencyDTO)) {
            // Reached whenever no hospital row exists, since the first branch covers every
            // non-null row.
            log.info(String.format("给药频次%s_%s不存在", orgCode, code));
            return null;
        }
        // The key depends only on the platform code, so hospitals that map to the same platform
        // frequency share one cache entry.
        String key = "plaDrugFrequencyCache"+plaFreCode;
        PlaDrugFrequencyDTO plaDrugFrequencyDTO =(PlaDrugFrequencyDTO) RuleRedisUtils.get(key);
        if(Objects.isNull(plaDrugFrequencyDTO)){
            plaDrugFrequencyDTO = platformUseDrugFrequencyMapper.getPlaUseFrequencyByCode(plaFreCode);
            RuleRedisUtils.set(key,plaDrugFrequencyDTO);
        }
        if(Objects.isNull(plaDrugFrequencyDTO)){
            log.info(String.format("平台给药频次%s不存在,请检查是否已存在", plaFreCode));
            return null;
        }
        return plaDrugFrequencyDTO;
    }

    /**
     * Does the same two-step lookup as getPlaFrequency, but for administration routes, with
     * "plaDrugRouteCache" as the key prefix.
     */
    private PlaDrugRouteDTO getPlaRoute(String orgCode, String code) {
        OrgUseDrugRoute orgUseDrugRoutePo = orgUseDrugRouteMapper.getOrgRouteByCode(orgCode,code);
        String plaRouteCode = "";
        if (!Objects.isNull(orgUseDrugRoutePo)) {
            plaRouteCode = orgUseDrugRoutePo.getPlatformCode();
        } else if (StringUtils.isBlank(plaRouteCode) || Objects.isNull(orgUseDrugRoutePo)) {
            log.info(String.format("给药途径%s_%s不存在", orgCode, code));
            return null;
        }
        // Keyed by platform route code alone, so the cache entry is shared across hospitals.
        String key = "plaDrugRouteCache"+plaRouteCode;
        PlaDrugRouteDTO plaDrugRouteDTO =(PlaDrugRouteDTO) RuleRedisUtils.get(key);
        if(Objects.isNull(plaDrugRouteDTO)){
            plaDrugRouteDTO = platformUseDrugRouteMapper.getPlaUseRouteByCode(plaRouteCode);
            RuleRedisUtils.set(key,plaDrugRouteDTO);
        }
        if(Objects.isNull(plaDrugRouteDTO)){
            log.info(String.format("平台给药途径%s不存在,请检查是否已存在", plaRouteCode));
            return null;
        }
        return plaDrugRouteDTO;
    }
}
