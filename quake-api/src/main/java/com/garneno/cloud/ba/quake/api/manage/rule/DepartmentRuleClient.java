package com.garneno.cloud.ba.quake.api.manage.rule;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.quake.api.config.QuakeClientConfiguration;
import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;
import com.garneno.cloud.ba.quake.model.request.dic.CommonCustdrugsVO;
import com.garneno.cloud.ba.quake.model.request.rule.DepartmentDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.imedcloud.common.protocol.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Department rules of the operator's organ.
 */
@FeignClient(value = "quake", contextId = "departmentRuleClient", configuration = QuakeClientConfiguration.class,
        fallbackFactory = JustThrowFallbackFactory.class)
public interface DepartmentRuleClient {

    /** The organ's department rules, paged; every filter is optional. */
    @GetMapping("/departmentRule/getDepartmentRuleList")
    Result<Page<DepartmentDrugInfoVO>> getDepartmentRuleList(@OperateInfoAnt OperateInfo operateInfo,
                                                             @RequestParam(value = "deptCode", required = false) String deptCode,
                                                             @RequestParam(value = "deptName", required = false) String deptName,
                                                             @RequestParam(value = "drugName", required = false) String drugName,
                                                             @RequestParam(value = "manufactory", required = false) String manufactory,
                                                             @RequestParam(value = "size", required = false) Integer size,
                                                             @RequestParam(value = "current", required = false) Integer current);

    /** Deletes one department's rules for one drug; the controller refuses empty codes. */
    @PostMapping("/departmentRule/deleteDepartmentRule")
    Result deleteDepartmentRule(@OperateInfoAnt OperateInfo operateInfo,
                                @RequestParam(value = "departmentCode", required = false) String departmentCode,
                                @RequestParam(value = "drugCscCode", required = false) String drugCscCode);

    /** The department tree of the operator's organ, from the organisation service. */
    @GetMapping("/departmentRule/getDepartmentTree")
    Result getDepartmentTree(@OperateInfoAnt OperateInfo operateInfo);

    /** The organ's mapped and approved drugs, paged, with their platform standard codes. */
    @GetMapping("/departmentRule/getDrugInfo")
    Result<Page<CommonCustdrugsVO>> getDrugInfo(@RequestParam(value = "name", required = false) String name,
                                                @RequestParam(value = "manufactory", required = false) String manufactory,
                                                @RequestParam(value = "size", required = false) Integer size,
                                                @RequestParam(value = "current", required = false) Integer current,
                                                @OperateInfoAnt OperateInfo operateInfo);
}
