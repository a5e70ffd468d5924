package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Row of the import error report: a drug standard code and the reasons it was refused.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ErrorExcelData extends BaseRowModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @ExcelProperty(value = "平台药品本位码", index = 0)
    private String drugCSCCode;

    @ExcelProperty(value = "错误原因", index = 1)
    private String errorReason;
}
