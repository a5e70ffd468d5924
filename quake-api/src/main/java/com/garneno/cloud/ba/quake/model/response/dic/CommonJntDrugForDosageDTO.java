package com.garneno.cloud.ba.quake.model.response.dic;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * Package data of an organ drug; serialised with the capitalised keys the unit conversion reads.
 */
@Data
public class CommonJntDrugForDosageDTO {
    @JSONField(name = "DrugStandardCode")
    private String drugStandardCode;
    /** smallest unit */
    @JSONField(name = "MinUnit")
    private String minUnit;
    @JSONField(name = "DoseUnit")
    private String doseUnit;
    @JSONField(name = "PackUnit")
    private String packUnit;
    /** MinUnit count per PackUnit, decimal text */
    @JSONField(name = "PackNum")
    private String packNum;
    /** DoseUnit count per MinUnit, decimal text */
    @JSONField(name = "BaseDose")
    private String baseDose;
}
