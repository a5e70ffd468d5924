package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Row of the common drug rule import sheet: its one column is the drug standard code.
 */
@Data
public class ExcelData implements Serializable {

    private static final long serialVersionUID = 1L;

    @ExcelProperty(value = "平台药品本位码(必填)", index = 0)
    private String drugCscCode;
}
