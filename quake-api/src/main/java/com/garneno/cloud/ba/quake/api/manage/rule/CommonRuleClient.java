package com.garneno.cloud.ba.quake.api.manage.rule;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.quake.api.config.QuakeClientConfiguration;
import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;
import com.garneno.cloud.ba.quake.model.request.dic.AuditVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;
import com.imedcloud.common.protocol.Result;

import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Common drug review rules, under /commonRule.
 */
@FeignClient(value = "quake", contextId = "commonRuleClient", configuration = QuakeClientConfiguration.class,
        fallbackFactory = JustThrowFallbackFactory.class)
public interface CommonRuleClient {

    /** 通用药品分页查询 */
    @GetMapping("/commonRule/page")
    Result<Page<DrugContentDTO>> page(@RequestParam(value = "drugCSCCode", required = false) String drugCSCCode,
                                      @RequestParam(value = "approvalNo", required = false) String approvalNo,
                                      @RequestParam(value = "drugName", required = false) String drugName,
                                      @RequestParam(value = "manufacturer", required = false) String manufacturer,
                                      @RequestParam(value = "componentName", required = false) String componentName,
                                      @RequestParam(value = "drugState", required = false) String drugState,
                                      @RequestParam(value = "operatorName", required = false) String operatorName,
                                      @RequestParam(value = "auditionName", required = false) String auditionName,
                                      @RequestParam(value = "current", required = false) Integer current,
                                      @RequestParam(value = "size", required = false) Integer size);

    /** 查询通用药品审方规则: the page with catalogue fields, rule counts and ingredient names */
    @GetMapping("/commonRule/pageCommonRule")
    Result<Page<DrugContentDTO>> pageCommonRule(@RequestParam(value = "drugCscCode", required = false) String drugCscCode,
                                                @RequestParam(value = "approvalNo", required = false) String approvalNo,
                                                @RequestParam(value = "drugName", required = false) String drugName,
                                                @RequestParam(value = "manufacturer", required = false) String manufacturer,
                                                @RequestParam(value = "componentName", required = false) String componentName,
                                                @RequestParam(value = "drugState", required = false) String drugState,
                                                @RequestParam(value = "operatorName", required = false) String operatorName,
                                                @RequestParam(value = "auditionName", required = false) String auditionName,
                                                @RequestParam(value = "current", required = false) Integer current,
                                                @RequestParam(value = "size", required = false) Integer size);

    /** Excel import of drug standard codes (.xls/.xlsx, part "file"). */
    @PostMapping(value = "/commonRule/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Result upload(@RequestPart("file") MultipartFile file);

    /** 下载导入模板 (writes the workbook to the response) */
    @GetMapping("/commonRule/download")
    void download(HttpServletResponse response);

    /** 导入错误日志下载: the error report stored under key by a failed upload */
    @GetMapping("/commonRule/downloaderror")
    void downloaderror(HttpServletResponse response, @RequestParam("key") String key);

    /** 根据父级id查询日志记录: data is the list of review log rows (the row type lives in the service) */
    @GetMapping("/commonRule/getLog")
    Result getLog(@RequestParam(value = "parentId", required = true) String parentId);

    /** Passes or rejects a rule pending review. */
    @PostMapping("/commonRule/audit")
    Result audit(@OperateInfoAnt OperateInfo operateInfo, @RequestBody AuditVO auditVO);

    /** 根据站点ID查询审方规则: common and organ rule counts of the site */
    @GetMapping("/commonRule/ruleCount")
    Result ruleCount(@RequestParam(value = "custCode", required = true) String custCode);
}
