package com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A unit-conversion group as the platform dictionary delivers it.
 */
@Data
public class UnitConversionFormula implements Serializable {

    private static final long serialVersionUID = 1L;

    /** group name; units convert into each other only within one group */
    private String ucfName;

    /** the group's common unit */
    private String commonUnits;

    /** units of the group with their factors */
    private List<UnitConvertInfo> formula;
}
