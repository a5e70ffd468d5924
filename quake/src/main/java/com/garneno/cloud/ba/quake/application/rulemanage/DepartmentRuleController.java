/*
 * REST endpoints for department drug rules within the caller's organization, where OperateInfo
 * supplies the organization code. Rule listing and deletion go to IOrganRelationService, and the
 * department tree is fetched over HTTP from the URL given by UrlConfig.getPsdUrl. The drug search
 * pages common custom drugs with MyBatis-Plus, then fills each row's drugCscCode from one batch
 * query through ICommonJntdrugsService.
 */
package com.garneno.cloud.ba.quake.application.rulemanage;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.imedcloud.common.exception.BusinessException;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.quake.api.manage.rule.DepartmentRuleClient;
import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;
import com.garneno.cloud.ba.quake.application.assembler.CommonCustdrugAssembler;
import com.garneno.cloud.ba.quake.config.UrlConfig;
import com.garneno.cloud.ba.quake.domain.common.enums.MappingExamineStatusEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.MappingStatusEnum;
import com.garneno.cloud.ba.quake.domain.common.util.RestUtil;
import com.garneno.cloud.ba.quake.domain.rule.service.IOrganRelationService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonJntdrugsPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonCustdrugsService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonJntdrugsService;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.dic.CommonCustdrugsVO;
import com.garneno.cloud.ba.quake.model.request.rule.DepartmentDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DepartmentRuleController implements DepartmentRuleClient {
    private static final Logger log = LoggerFactory.getLogger(DepartmentRuleController.class);

    @Autowired
    private UrlConfig urlConfig;

    @Autowired
    private IOrganRelationService iOrganRelationService;

    @Autowired
    private ICommonCustdrugsService iCommonCustdrugsService;

    @Autowired
    private ICommonJntdrugsService iCommonJntdrugsService;

    @Override
    public Result<Page<DepartmentDrugInfoVO>> getDepartmentRuleList(@OperateInfoAnt OperateInfo operateInfo,
                                                                    String deptCode, String deptName,
                                                                    String drugName, String manufactory,
                                                                    Integer size, Integer current) {
        return iOrganRelationService.getDepartmentRuleList(operateInfo,
                deptCode, deptName,drugName, manufactory, size, current);
    }

    @Override
    public Result deleteDepartmentRule(@OperateInfoAnt OperateInfo operateInfo,
                                       String departmentCode,
                                       String drugCscCode) {
        // Both codes are required; a null or empty value fails with ARGS_VALIDATE_FAILED, which
        // the ExceptionCatch advice returns as a failure Result.
        if(StringUtils.isEmpty(departmentCode)){
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        if(StringUtils.isEmpty(drugCscCode)){
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        // Deletion is scoped to the caller's organization code taken from operateInfo.
        return  iOrganRelationService.deleteDepartmentRule(departmentCode, operateInfo.getOrganCode(), drugCscCode);
    }

    @Override
    public Result getDepartmentTree(@OperateInfoAnt OperateInfo operateInfo) {
        // Calls GET on the base URL plus "Hospital/GetDepartmentsTree?organCode=<code>", so the
        // configured base URL must end with a slash for the path to join correctly.
        String result = RestUtil.Get(urlConfig.getPsdUrl() + "Hospital/GetDepartmentsTree" +
                "?organCode=" + operateInfo.getOrganCode());//请求机构服务获取数据
        log.info("获取科室树路迳是：{}",urlConfig.getPsdUrl());
        // The response body is parsed as a JSON object, and only its Data field is returned to the
        // client.
        Map<String, Object> resultMap = (Map<String, Object>) JSONArray.parse(result);//转换
        return Result.success(resultMap.get("Data"));
    }

    @Override
    public Result<Page<CommonCustdrugsVO>> getDrugInfo( String name, String manufactory,
                                                        Integer size, Integer current,
                                                        @OperateInfoAnt OperateInfo operateInfo) {

        // A bare Page keeps the MyBatis-Plus defaults (current 1, size 10) for any parameter left
        // null.
        Page pageConf = new Page();
        if(!ObjectUtils.isEmpty(current)){
            pageConf.setCurrent(current);
        }
        if(!ObjectUtils.isEmpty(size)){
            pageConf.setSize(size);
        }

        // Only drugs of the caller's organization whose mapper status is SORT and audit status is
        // PASS are listed; manufacturer and product name add optional LIKE filters.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("org_code", operateInfo.getOrganCode());
        queryWrapper.eq("mapper_status", MappingStatusEnum.SORT.getType());
        queryWrapper.eq("audit_status", MappingExamineStatusEnum.PASS.getType());

        if (!StringUtils.isEmpty(manufactory)) {
            queryWrapper.like("enterprise_cn_name", manufactory);
        }
        if (!StringUtils.isEmpty(name)) {
            queryWrapper.like("product_name", name);
        }

        // pageMaps fills pageConf in place, which is why total, size and current are read back
        // from pageConf.
        IPage<HashMap<String, Object>> page = iCommonCustdrugsService.pageMaps(pageConf, queryWrapper);
        Page<CommonCustdrugsVO> pageFinalConf = new Page<>();
        pageFinalConf.setTotal(pageConf.getTotal());
        pageFinalConf.setSize(pageConf.getSize());
        pageFinalConf.setCurrent(pageConf.getCurrent());
        // Rows come back as column maps, and CommonCustdrugAssembler converts them to VOs.
        List<CommonCustdrugsVO> commonCustdrugsVOS = CommonCustdrugAssembler.toVOList(page.getRecords());

        /*
         * 一次查询出所有skuId对应的药品标准编码,
         * 再根据skuId逐一匹配
         */
        List<String> platformDrugCodes = commonCustdrugsVOS.stream().
                map(CommonCustdrugsVO::getPlatformDrugCode).
                collect(Collectors.toList());
        QueryWrapper wrapper = new QueryWrapper();
        wrapper.in("sku_id", platformDrugCodes);
        // Only the two columns that the matching below reads are selected.
        wrapper.select("drug_standard_code","sku_id");
        // The IN query is skipped when the page has no rows, because an empty IN list would not
        // form a valid condition.
        List<CommonJntdrugsPo> commonJntdrugsPos = platformDrugCodes.size()>0 ?
                iCommonJntdrugsService.list(wrapper): new ArrayList<>();

        // Each VO is matched linearly against the fetched rows by comparing its platform drug code
        // with sku_id, and a null code compares as an empty string. With rows for skus A and B, a
        // VO with code B skips index 0 and takes B's standard code at index 1. A VO with code C
        // reaches the last index without a match and gets null.
        for (CommonCustdrugsVO commonCustdrugsVO : commonCustdrugsVOS) {
            // With no rows fetched, no VO can match, so every drugCscCode is cleared.
            if(commonJntdrugsPos.size() == 0){
                commonCustdrugsVO.setDrugCscCode(null);
                continue;
            }
            for (int i = 0; i < commonJntdrugsPos.size(); i++) {
                if(Optional.ofNullable(commonCustdrugsVO.getPlatformDrugCode()).orElse("").
                        equals(commonJntdrugsPos.get(i).getSkuId())){
                    commonCustdrugsVO.setDrugCscCode(commonJntdrugsPos.get(i).getDrugStandardCode());
                    break;
                }
                if(i == (commonJntdrugsPos.size() -1)){
                    commonCustdrugsVO.setDrugCscCode(null);
                }
            }
        }

        pageFinalConf.setRecords(commonCustdrugsVOS);

        return Result.success(pageFinalConf);
    }
}
