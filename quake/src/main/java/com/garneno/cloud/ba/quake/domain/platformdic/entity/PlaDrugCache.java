/*
 * Serializable Lombok bean holding one platform drug's standard code, names, manufacturer names
 * and dosage form. The drug conversion service reads it from Redis under a "jntdrug" key, or from
 * the platform drug mapper on a miss, and copies its standard code and name into the converted
 * drug.
 */
package com.garneno.cloud.ba.quake.domain.platformdic.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

@ApiModel(value = "机构科室对象", description = "机构科室对象")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class PlaDrugCache implements Serializable {

    /**
     * 药品本位码
     */
    @ApiModelProperty(value = "药品本位码")
    private String  drugStandardCode;
    /**
     * 药品名称
     */
    @ApiModelProperty(value = "药品名称")
    private String  drugName;
    /**
     * 药品英文名称
     */
    @ApiModelProperty(value = "药品英文名称")
    private String  drugEnglishName;
    /**
     * 生产企业名称（中文）
     */
    @ApiModelProperty(value = "生产企业名称（中文）")
    private String  enterpriseCnName;
    /**
     * 生产企业名称（英文）
     */
    @ApiModelProperty(value = "生产企业名称（英文）")
    private String  enterpriseEnName;
    /**
     * 剂型
     */
    @ApiModelProperty(value = "剂型")
    private String drugDosageForm;
}
