package com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One unit of a conversion group and its factor: how many of this unit make one reference unit
 * (e.g. mg 1, μg 1000, g 0.001).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UnitConvertInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String unit;

    private Double factor;
}
