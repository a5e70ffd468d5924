package com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A checked unit-conversion group as the conversion service caches it under each of its units.
 */
@Data
public class UnitConversionFormulaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** group name; two units are convertible exactly when their groups' names are equal */
    private String ucfName;

    /** the group's common unit, spelled as one unit of formula */
    private String commonUnits;

    /** units of the group, each unit once, never null */
    private List<UnitConvertInfo> formula = new ArrayList<>();
}
