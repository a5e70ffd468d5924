package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * First- and second-level error codes of a check result (RuleCheckResult.firstLeverErrorCode / secondLeverErrorCode).
 */
@Getter
@AllArgsConstructor
public enum ErrorLevelEnum {
    // first level: 转码失败
    TRANSCODING_FAIL("TRANSCODING_FAIL"),
    // first level: 审查处方失败
    CHECK_PRESCRIPTION_FAIL("CHECK_PRESCRIPTION_FAIL"),
    // second level: 字典转码失败
    DIC_TRANSCODING_FAIL("DIC_TRANSCODING_FAIL"),
    // second level: 无过敏信息
    NONE_ALLERY_INFO("NONE_ALLERY_INFO"),
    // second level: 无诊断信息
    NONE_DIAG_INFO("NONE_DIAG_INFO"),
    // second level: CDSS 匹配失败
    MATCH_CDSS_FAIL("MATCH_CDSS_FAIL"),
    // second level: 无频次编码
    NONE_FER_CODE("NONE_FER_CODE"),
    // second level: 无频次系数
    NONE_FER_COFFI_CODE("NONE_FER_COFFI_CODE"),
    // second level: 频次计算失败
    CAL_FRE_FAIL("CAL_FRE_FAIL"),
    // second level: 无剂量
    NONE_DOSE("NONE_DOSE"),
    // second level: 无关联成分
    NONE_COMPOSITON_INFO("NONE_COMPOSITON_INFO"),
    // second level: 无体重
    NONE_WEIGHT_INFO("NONE_WEIGHT_INFO"),
    // second level: 无身高
    NONE_HEIGHT_INFO("NONE_HEIGHT_INFO"),
    // second level: 单位换算失败
    UNIT_CONVERT_FAIL("UNIT_CONVERT_FAIL");

    private final String code;
}
