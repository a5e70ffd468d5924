package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * A drug of a PrescriptionDTO.
 */
@Data
public class DrugDTO {
    /** organ drug code */
    private String drugCode;
    /** drug standard code */
    private String drugCscCode;
    private String drugName;
    private String drugSpec;
    private String prescriptionNo;
    private String frequencyCode;
    private String drugRoute;
    private String drugRouteCode;
    private String route;
    /** days of medication, decimal text */
    private String medicalDays;
    private float onceDose;
    private String doseUnit;
    /** PsychotropicEnum type; 0 when not psychotropic */
    private int isPsychotropic;
    private boolean basic;
    private boolean antiBacter;
    private boolean injection;
    private boolean anesthetic;
    private boolean costly;
    private boolean toxic;
    private boolean biological;
    private boolean precursor;
    private boolean medicareSpecial;
    private boolean monitor;
}
