/*
 * Serves the management endpoints for common drug rule records (DrugContentPo). It provides paged
 * listing, with pageCommonRule adding drug dictionary fields, rule counts and ingredient names. It
 * imports standard codes from Excel, validates them against the dictionary and existing records,
 * and writes new records in the TOEDITED state. It also downloads the blank template, reads
 * operation logs, audits records pending review and counts rules per customer. upload and
 * downloaderror share state only through RuleRedisUtils: a failed import stores its error rows
 * under a time-based key and returns a path carrying that key, which downloaderror later reads
 * back as an Excel sheet.
 */
package com.garneno.cloud.ba.quake.application.rulemanage;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dayu.cloud.annotation.RestApi;
import com.imedcloud.common.protocol.Result;
import com.imedcloud.common.util.IdGenerator;
import com.imedcloud.common.util.JsonUtil;
import com.imedcloud.common.web.template.service.ServiceTemplate;
import com.garneno.cloud.ba.idic.api.PlatformDrugIngredientClient;
import com.garneno.cloud.ba.quake.api.manage.rule.CommonRuleClient;
import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;
import com.garneno.cloud.ba.quake.application.assembler.DrugContentAssembler;
import com.garneno.cloud.ba.quake.domain.common.enums.CommonRuleOperatEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.CommonRuleStateEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.FunctionalModuleEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.util.AssertUtil;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.common.util.UserThreadLocal;
import com.garneno.cloud.ba.quake.domain.log.entity.ReviewLogPo;
import com.garneno.cloud.ba.quake.domain.log.service.IReviewLogService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonJntdrugsPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.DrugContentPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ErrorExcelData;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ExcelData;
import com.garneno.cloud.ba.quake.domain.rulemanage.excel.DataListener;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonJntdrugsService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IDrugContentService;
import com.garneno.cloud.ba.quake.domain.rulerelation.service.IRuleOrganRelationService;
import com.garneno.cloud.ba.quake.model.request.dic.AuditVO;
import com.garneno.cloud.ba.quake.model.request.dic.DrugContentVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntdrugsDTO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;
import com.garneno.cloud.ba.quake.model.response.rule.RuleCountDTO;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestApi
@RestController
@Api(tags = "审方引擎审方接口")
public class CommonRuleController implements CommonRuleClient {
    private static final Logger log = LoggerFactory.getLogger(CommonRuleController.class);
    @Autowired
    private IReviewLogService reviewLogService;
    @Autowired
    private IDrugContentService drugContentService;
    @Autowired
    private ICommonJntdrugsService commonJntdrugsService;
    /**
     * Supplies the per-code rule counts used by pageCommonRule and the per-customer counts
     * returned by ruleCount.
     */
    @Autowired
    private IRuleOrganRelationService iRuleOrganRelationService;
    /**
     * Remote client that maps drug standard codes to ingredient names; pageCommonRule calls it
     * once per page with all codes on that page.
     */
    @Autowired
    private PlatformDrugIngredientClient platformDrugIngredientClient;
    @Autowired
    private ServiceTemplate serviceTemplate;

    /**
     * 通用药品分页查询
     * @param drugCSCCode
     * @param approvalNo
     * @param drugName
     * @param manufacturer
     * @param componentName
     * @param drugState
     * @param operatorName
     * @param auditionName
     * @param current
     * @param size
     * @return
     */
    @Override
    public Result<Page<DrugContentDTO>> page( @RequestParam(required = false) String drugCSCCode,  @RequestParam(required = false) String approvalNo,
                                              @RequestParam(required = false) String drugName,  @RequestParam(required = false) String manufacturer,
                                              @RequestParam(required = false) String componentName,  @RequestParam(required = false) String drugState,
                                              @RequestParam(required = false) String operatorName,  @RequestParam(required = false) String auditionName,
                                              @RequestParam(required = false) Integer current, @RequestParam(required = false) Integer size){
        // Copies each optional filter into the query object as given, so an omitted parameter
        // stays null; current and size choose the page.
        DrugContentVO vo = new DrugContentVO();
        vo.setDrugCscCode(drugCSCCode);
        vo.setApprovalNo(approvalNo);
        vo.setDrugName(drugName);
        vo.setManufacturer(manufacturer);
        vo.setDrugState(drugState);
        vo.setOperatorName(operatorName);
        vo.setAuditionName(auditionName);
        vo.setCurrent(current);
        vo.setSize(size);
        DrugContentDTO dto = DrugContentAssembler.toDTO(vo);
        log.info("分页获取通用药品规则:{}", JsonUtil.toJSON(vo));
        // Returns the service page as is, without the dictionary, rule-count and ingredient
        // enrichment that pageCommonRule adds.
        return Result.success(drugContentService.page(dto));
    }

    /**
     * 查询通用药品审方规则
     * @param drugCscCode
     * @param approvalNo
     * @param drugName
     * @param manufacturer
     * @param componentName
     * @param drugState
     * @param operatorName
     * @param auditionName
     * @param current
     * @param size
     * @return
     */
    @Override
    public Result<Page<DrugContentDTO>> pageCommonRule(@RequestParam(required = false) String drugCscCode, @RequestParam(required = false) String approvalNo,
                                                       @RequestParam(required = false) String drugName, @RequestParam(required = false) String manufacturer,
                                                       @RequestParam(required = false) String componentName, @RequestParam(required = false) String drugState,
                                                       @RequestParam(required = false) String operatorName, @RequestParam(required = false) String auditionName,
                                                       @RequestParam(required = false) Integer current, @RequestParam(required = false) Integer size) {
        // Builds the same query object as page; the enrichment below is applied only to the
        // records of the returned page.
        DrugContentVO vo = new DrugContentVO();
        vo.setDrugCscCode(drugCscCode);
        vo.setApprovalNo(approvalNo);
        vo.setDrugName(drugName);
        vo.setManufacturer(manufacturer);
        vo.setDrugState(drugState);
        vo.setOperatorName(operatorName);
        vo.setAuditionName(auditionName);
        vo.setCurrent(current);
        vo.setSize(size);
        DrugContentDTO dto = DrugContentAssembler.toDTO(vo);
        log.info("分页获取通用药品规则:{}", JsonUtil.toJSON(vo));
        Page<DrugContentDTO> drugContentDTOPages = drugContentService.page(dto);
        // With zero matches the page goes back at once, and no rule-count, ingredient or
        // dictionary lookups are made.
        if (drugContentDTOPages.getTotal() == 0) {
            return Result.success(drugContentDTOPages);
        } else {
            // Codes are taken from the current page's records only, so each downstream lookup is
            // limited to at most size codes.
            List<String> drugCSCCodeList = drugContentDTOPages.getRecords().stream().map(item -> item.getDrugCscCode()).collect(Collectors.toList());
            //查询关联规则
            List<RuleCountDTO> ruleCounts = iRuleOrganRelationService.getRuleCountByCscs(drugCSCCodeList, RuleFromType.PLATFORM.getType());
            //获取成分名称
            Result<Map<String,String>> platformDrugIngredient = platformDrugIngredientClient.listByDrugStandardCode(drugCSCCodeList);
            List<CommonJntdrugsPo> mapCds = new ArrayList<>();
            // Records can be empty even when the total is non-zero, for example when current
            // points past the last page; the dictionary query is then skipped and mapCds stays
            // empty.
            if (!CollectionUtils.isEmpty(drugCSCCodeList)) {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("drugCscCodes", drugCSCCodeList);
                mapCds = commonJntdrugsService.listByDrugScsCode(paramMap);
            }
            // mapCds is reassigned above, so the lambda needs this effectively final copy to
            // capture.
            List<CommonJntdrugsPo> finalMapCds = mapCds;
            drugContentDTOPages.getRecords().forEach(item -> {
                // Each record is compared with every dictionary row; if several rows share its
                // code, the last matching row sets the fields, and a null dictionary value becomes
                // an empty string.
                for (CommonJntdrugsPo commonJntdrugsPo : finalMapCds) {
                    if (item.getDrugCscCode().equals(commonJntdrugsPo.getDrugStandardCode())) {
                        item.setApprovalNo(commonJntdrugsPo.getApprovalNo() == null ? "" : commonJntdrugsPo.getApprovalNo());
                        item.setDrugName(commonJntdrugsPo.getDrugName() == null ? "" : commonJntdrugsPo.getDrugName());
                        item.setSpecifications(commonJntdrugsPo.getDrugSpecifications() == null ? "" : commonJntdrugsPo.getDrugSpecifications());
                        item.setDosageFormName(commonJntdrugsPo.getDrugDosageForm() == null ? "" : commonJntdrugsPo.getDrugDosageForm());
                        item.setManufacturer(commonJntdrugsPo.getEnterpriseCnName() == null ? "" : commonJntdrugsPo.getEnterpriseCnName());

                    }
                }
                // Only the first relation row whose code matches is used for the count.
                List<RuleCountDTO> ruleCountList = ruleCounts.stream()
                        .filter(f -> f.getDrugCscCode().equals(item.getDrugCscCode())).collect(Collectors.toList());
                // A record with a non-empty code gets its relation count plus 2, or 2 when it has
                // no relation row; an empty code gets 0. Example: ruleCount 5 for the code gives
                // commonRuleCount 7.
                if (ruleCountList.size() > 0) {
                    if (StringUtils.isEmpty(item.getDrugCscCode())) {
                        item.setCommonRuleCount(0L);
                    } else {
                        RuleCountDTO ruleCountDTO = ruleCountList.get(0);
                        item.setCommonRuleCount(ruleCountDTO.getRuleCount() + 2L);
                    }
                } else if (ruleCountList.size() == 0) {
                    if (StringUtils.isEmpty(item.getDrugCscCode())) {
                        item.setCommonRuleCount(0L);
                    } else {
                        item.setCommonRuleCount(2L);
                    }
                }
                // When the ingredient call returns no data map, componentName keeps whatever the
                // page query set; when the map exists but lacks the code, componentName becomes
                // null.
                Map<String, String> platformDrugIngredients = platformDrugIngredient.getData();
                if (null !=platformDrugIngredients){
                    String componentNames = platformDrugIngredients.get(item.getDrugCscCode());
                    item.setComponentName(componentNames);
                }
            });
        }
        return Result.success(drugContentDTOPages);
    }

    /**
     * Imports drug standard codes from an Excel file that must have exactly one header column with
     * the expected title. It rejects the whole batch if any row fails a check, and otherwise
     * creates one TOEDITED record per distinct code. Checks run in this order: file, template, row
     * count, parse errors, duplicates, unknown codes, then already existing codes.
     */
    @Override
    public Result upload(MultipartFile file)  {
        try {
            log.info("药品筛选导入......fileName={}", file.getOriginalFilename());
            if (file.isEmpty()) {
                log.info("导入文件为空......");
                return Result.failure("导入文件为空");
            }
            //判断模板是否是系统指定的
            String fileExt = file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".") + 1);
            // The extension is the text after the last dot; a name with no dot gives lastIndexOf
            // -1, so the whole name is compared. Example: "codes" becomes fileExt "codes" and is
            // rejected.
            if (!"xls".equalsIgnoreCase(fileExt) && !"xlsx".equalsIgnoreCase(fileExt)) {
                log.info("模板错误，请使用系统指定上传模板");
                return Result.failure("模板错误，请使用系统指定上传模板");
            }
            // The listener fills headMap, list (parsed rows) and errorExcelDatas while doRead
            // runs, so its fields are only read after the read finishes.
            DataListener listener = new DataListener();
            EasyExcel.read(file.getInputStream(), ExcelData.class, listener).sheet().doRead();
            Map<Integer, CellData> headMap = listener.headMap;
            // Exactly one header column is accepted; a template with extra columns fails here even
            // if the first title matches.
            if (headMap == null || headMap.size() != 1) {
                log.info("模板错误，请使用系统指定上传模板");
                return Result.failure("模板错误，请使用系统指定上传模板");
            }
            String headName = headMap.get(0).toString();
            // The single header cell must match the required title text exactly.
            if (!"平台药品本位码(必填)".equals(headName)) {
                log.info("模板错误，请使用系统指定上传模板");
                return Result.failure("模板错误，请使用系统指定上传模板");
            }

            List<ExcelData> excelDataList = listener.list;
            // The 1000-row limit counts parsed rows before blank codes and duplicates are removed,
            // so 1001 rows that reduce to 10 distinct codes are still rejected.
            if (excelDataList.size() > 1000) {
                log.info("模板错误,不能超过1000条");
                return Result.failure("模板错误,不能超过1000条");
            }
            List<ErrorExcelData> errorExcelDatas = listener.errorExcelDatas;
            // Every row failed parsing, so the listener's errors alone are saved for download and
            // nothing is validated further.
            if ((excelDataList.size() == 0) && (errorExcelDatas.size() > 0)) {
                //导入错误日志下载
                log.info("数据导入失败");
                //1. 错误日志地址
                String key = "quake:commonRule:import" + System.currentTimeMillis();
                // The error rows are kept for 60*60*12 = 43200 seconds; the key ends in the
                // current milliseconds, so two imports in the same millisecond would share a key.
                RuleRedisUtils.set(key, errorExcelDatas, 60 * 60 * 12);    //12H
                Result result = Result.failure("数据导入失败");
                Map<String, String> map = new HashMap<>();
                // The returned path carries the key that downloaderror uses to fetch these rows.
                map.put("errorAddress", "/commonRule/downloaderror?key=" + key);
                result.setData(map);
                return result;
            }
            // Neither parsed rows nor parse errors were produced, meaning the sheet had only its
            // header.
            if (excelDataList.size() == 0) {
                log.info("请在模板中录入数据");
                return Result.failure("请在模板中录入数据");
            }
            // Blank codes are dropped here and reported nowhere, so a sheet whose codes are all
            // blank fails with the message below rather than an error file.
            List<String> drugCSCCodeList = excelDataList.stream().filter(f -> StringUtils.isNotBlank(f.getDrugCscCode())).map(x -> x.getDrugCscCode()).collect(Collectors.toList());
            if (drugCSCCodeList == null || drugCSCCodeList.size() < 1) {
                log.info("模板错误,没有正确的本位码");
                return Result.failure("模板错误,没有正确的本位码");
            }
            //判断本位码是否重复
            List<String> reDrugCSCCode = new ArrayList<>();
            // Counts each code's occurrences; each code seen more than once gets one error row
            // with reason "重复,". Example: A, A, B gives A a count of 2, so one error row for A.
            Map<String, Long> collect = drugCSCCodeList.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
            collect.forEach((k, v) -> {
                if (v > 1) {
                    reDrugCSCCode.add(k);
                }
            });
            if (reDrugCSCCode.size() > 0) {
                reDrugCSCCode.forEach(item -> {
                    ErrorExcelData errorExcelData = new ErrorExcelData();
                    errorExcelData.setDrugCSCCode(item);
                    errorExcelData.setErrorReason("重复,");
                    errorExcelDatas.add(errorExcelData);
                });
            }
            //去重
            drugCSCCodeList = drugCSCCodeList.stream().distinct().collect(Collectors.toList());
            //判断是否存在该本位码的药品
            List<CommonJntdrugsDTO> commonJntdrugs = commonJntdrugsService.getCommonJntdrugs(drugCSCCodeList);
            // Codes the drug dictionary knows; any distinct code missing from this list is
            // reported as not existing.
            List<String> drugStandardCodes = commonJntdrugs.stream().map(m -> m.getDrugScsCode()).collect(Collectors.toList());
            List<String> reduce = drugCSCCodeList.stream().filter(item -> !drugStandardCodes.contains(item)).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(reduce)) {
                reduce.forEach(item -> {
                    // If the code already has error rows (for example from the duplicate check),
                    // the reason is appended to all of them; otherwise a new row is added. Reasons
                    // end in commas so they join, e.g. "重复,该本位码不存在,".
                    List<ErrorExcelData> codes = errorExcelDatas.stream().filter(i -> item.equals(i.getDrugCSCCode())).collect(Collectors.toList());
                    if (codes.size() != 0) {
                        ErrorExcelData code = codes.get(0);
                        if (code != null) {
                            errorExcelDatas.stream().filter(a -> code.getDrugCSCCode().equals(a.getDrugCSCCode())).forEach(b -> b.setErrorReason(b.getErrorReason() + "该本位码不存在,"));
                        }
                    } else {
                        ErrorExcelData errorExcelData = new ErrorExcelData();
                        errorExcelData.setDrugCSCCode(item);
                        errorExcelData.setErrorReason("该本位码不存在,");
                        errorExcelDatas.add(errorExcelData);
                    }
                });
            }
            //判断验证该药品是否已经存在
            List<DrugContentPo> drugCSCCodeLists = drugContentService.drugContentList(drugCSCCodeList);
            // Codes that already have a common rule record get "该本位码已重复存在," using the same
            // append-or-add rule as above.
            if (CollectionUtils.isNotEmpty(drugCSCCodeLists)) {
                List<String> drugCSCCodes = drugCSCCodeLists.stream().map(m -> m.getDrugCscCode()).collect(Collectors.toList());
                drugCSCCodes.forEach(item -> {
                    List<ErrorExcelData> codes = errorExcelDatas.stream().filter(i -> item.equals(i.getDrugCSCCode())).collect(Collectors.toList());
                    if (codes.size() != 0) {
                        ErrorExcelData code = codes.get(0);
                        if (code != null) {
                            errorExcelDatas.stream().filter(a -> code.getDrugCSCCode().equals(a.getDrugCSCCode())).forEach(b -> b.setErrorReason(b.getErrorReason() + "该本位码已重复存在,"));
                        }
                    } else {
                        ErrorExcelData errorExcelData = new ErrorExcelData();
                        errorExcelData.setDrugCSCCode(item);
                        errorExcelData.setErrorReason("该本位码已重复存在,");
                        errorExcelDatas.add(errorExcelData);
                    }
                });
            }
            // Any error at all, whether from parsing, duplicates, unknown codes or existing
            // records, stops the import before anything is written; there is no partial import.
            if (errorExcelDatas.size() > 0) {
                //导入错误日志下载
                log.info("数据导入失败");
                //1. 错误日志地址
                String key = "quake:commonRule:import" + System.currentTimeMillis();
                RuleRedisUtils.set(key, errorExcelDatas, 60 * 60 * 12);    //12H
                Result result = Result.failure("数据导入失败");
                Map<String, String> map = new HashMap<>();
                map.put("errorAddress", "/commonRule/downloaderror?key=" + key);
                result.setData(map);
                return result;
            }
            //写入请求
            OperateInfo userInfo = UserThreadLocal.get();
            // Builds one record per distinct code, each with a new "MED" id and the TOEDITED
            // state, recording the current thread's user as operator.
            List<DrugContentPo> pos = new ArrayList<>();
            drugCSCCodeList.forEach(item -> {
                DrugContentPo drugContentPo = new DrugContentPo();
                drugContentPo.setCode(IdGenerator.getNewId("MED"));
                drugContentPo.setDrugCscCode(item);
                drugContentPo.setDrugState(CommonRuleStateEnum.TOEDITED.getType());
                drugContentPo.setOperatorName(userInfo.getName() == null ? "" : userInfo.getName());
                // A user id of 0 is stored as an empty operator code.
                drugContentPo.setOperatorCode(userInfo.getUserId().intValue() == 0 ? "" : userInfo.getUserId().toString());
                pos.add(drugContentPo);
            });
            // The service receives the records together with the target state value, the IMPORT
            // operation value and the user, and reports success as a single Boolean for the batch.
            Boolean isSecces = drugContentService.addDrugContents(pos, CommonRuleStateEnum.TOEDITED.getValue(), CommonRuleOperatEnum.IMPORT.getValue(), userInfo);
            if (isSecces) {
                // The count is the number of distinct codes written; the message shows it as both
                // total and successes, with grouping, e.g. 1234 becomes "1,234".
                Integer number = drugCSCCodeList.size();
                Result result = Result.success();
                Map<String, String> map = new HashMap<>();
                map.put("successNumber", String.valueOf(number));
                result.setData(map);
                result.setMessage(String.format("共导入数据%,d条，成功导入%,d条", number, number));
                return result;
            } else {
                return Result.failure("数据导入失败");
            }
        } catch (IOException exception) {
            // An IOException from reading the upload gives the same generic failure as a failed
            // insert.
            return Result.failure("数据导入失败");
        }
    }

    /**
     * 下载导入模板
     * @param response
     */
    @Override
    public void download(HttpServletResponse response){
        // Streams an xlsx template built from the ExcelData model, passing no data rows, as an
        // attachment named after fileName.
        try
        {
            log.info("导入通用药品规则模板下载");
            // The name's UTF-8 bytes are reinterpreted as ISO-8859-1 for the header, so every byte
            // passes through unchanged for the client to decode as UTF-8.
            String fileName = "导入通用药品规则";
            //2.设置响应数据的类型
            response.setContentType("application/vnd.ms-excel;charset=utf-8");
            //3.设置字符集
            response.setCharacterEncoding("utf-8");
            //4.设置以附件形式下载
            response.setHeader("Content-disposition","attachment;filename="+new String(fileName.getBytes("utf-8"), "ISO8859-1")+".xlsx");
            EasyExcel.write(response.getOutputStream(), ExcelData.class).sheet("sheet1").doWrite(null);
        }catch (IOException e){
            // The failure is only logged; the response may already be partly written, and the
            // caller gets no error status from here.
            log.error("导入通用药品规则模板下载失败", e);
        }
    }

    /**
     * 导入错误日志下载接口
     * @param key
     * @param response
     */
    @Override
    public void downloaderror(HttpServletResponse response,String key) {
        // Writes the error rows stored under key as an xlsx attachment; an unknown or expired key
        // yields a sheet with no data rows.
        log.info("通用药品规则导入错误日志下载");
        ExcelWriter writer = null;
        OutputStream out = null;
        try {
            List<ErrorExcelData> errorExcelDatas = new ArrayList<>();
            Object errorExcelData = RuleRedisUtils.get(key);
            if (errorExcelData != null) {
                // The stored value is cast without checking its element type; it is expected to be
                // the list upload saved under this key.
                errorExcelDatas = (List<ErrorExcelData>) errorExcelData;
            }
            out = response.getOutputStream();
            writer = new ExcelWriter(out, ExcelTypeEnum.XLSX);
            String fileName = "通用药品规则导入错误日志";
            // Uses the writer/Sheet API: sheet number 1 with a header-line value of 0, and columns
            // taken from ErrorExcelData.
            Sheet sheet = new Sheet(1, 0, ErrorExcelData.class);
            sheet.setSheetName("sheet1");
            writer.write(errorExcelDatas, sheet);
            response.setCharacterEncoding("utf-8");
            response.setContentType("application/vnd.ms-excel;charset=utf-8");
            response.setHeader("Content-Disposition", "attachment;filename=" +
                    new String((fileName + ".xlsx").getBytes(), "ISO8859-1"));
            out.flush();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the client receives whatever was written
            // before the failure.
            e.printStackTrace();
        } finally {
            // finish must run before out is closed so that the workbook is fully written to the
            // stream.
            if (writer != null) {
                writer.finish();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据父级id查询日志记录
     * @param parentId
     * @return
     */
    @Override
    public Result<List<ReviewLogPo>> getLog(@RequestParam(required = true) String parentId){
        // Returns the review logs under parentId, restricted to the common-rule-modify module.
        log.info("查询操作日志{}",parentId);
        List<ReviewLogPo> logLists = reviewLogService.getLogLists(parentId, FunctionalModuleEnum.COMMON_RULE_MODIFY.getType());
        return Result.success(logLists);
    }

    @Override
    public Result audit(@OperateInfoAnt  OperateInfo operateInfo, @RequestBody AuditVO auditVO){
        // Audits one record: code and approval status are checked by AssertUtil, the record is
        // loaded by code, and only a record still pending review is passed to the service together
        // with the operator.
        log.info("审核操作{}", JSON.toJSONString(auditVO));
        AssertUtil.isBlank(auditVO.getCode());
        AssertUtil.isBlank(auditVO.getApprovalStatus());
        //查询药品获取药品状态
        DrugContentPo drugContentPo = drugContentService.getOne(new UpdateWrapper<DrugContentPo>().eq("code", auditVO.getCode()));
        if (drugContentPo == null){
            return  Result.failure("该数据不存在");
        }
        // Anything other than PENDINGREVIEW is refused, so a record that was already audited
        // cannot be audited again through this endpoint.
        if (!drugContentPo.getDrugState().equals(CommonRuleStateEnum.PENDINGREVIEW.getType())){
            return  Result.failure("当前状态已不为待审核");
        }
        // A false result from the service is turned into a failure message rather than an
        // exception.
        Boolean isAudit = drugContentService.audit(auditVO, operateInfo);
        if (isAudit){
            return  Result.success();
        }else {
            return  Result.failure("审核操作失败");
        }

    }

    /**
     * 根据站点ID查询审方规则
     * @param custCode
     * @return
     */
    @Override
    public Result ruleCount(@RequestParam(required = true) String custCode){
        // The service's per-key counts for the customer become the response data unchanged.
        Map<String, Integer> count = iRuleOrganRelationService.getRuleCount(custCode);
        Result result = Result.success();
        result.setData(count);
        return result;
    }

}
