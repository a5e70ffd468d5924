package com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity;

import lombok.Data;

/**
 * A diagnosis of a prescription, or a rule condition shaped as one for the CDSS lookup.
 */
@Data
public class Diagnosis {
    /** ICD code */
    private String code;
    private String name;
    /** claim number the diagnosis belongs to; echoed back by CDSS */
    private String requestNo;
}
