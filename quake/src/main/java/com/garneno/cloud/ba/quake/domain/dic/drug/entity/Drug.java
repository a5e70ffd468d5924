package com.garneno.cloud.ba.quake.domain.dic.drug.entity;

import lombok.Data;

/**
 * One drug of the prescription under review, plus the working values the dose checks compute.
 */
@Data
public class Drug {
    /** organ drug code */
    private String drugCode;
    /** drug standard code */
    private String drugCscCode;
    private String drugName;
    private String drugSpec;
    private String prescriptionNo;
    private String frequencyCode;
    /** route name */
    private String drugRoute;
    private String drugRouteCode;
    /** route name compared with the route conditions */
    private String route;
    /** days of medication, decimal text */
    private String medicalDays;
    private float onceDose;
    /** computed from onceDose and the frequency by the dose checks */
    private float dailyDose;
    private String doseUnit;
    /** doses converted to the dose rule's unit */
    private float onceDoseForRule;
    private float dailyDoseForRule;
    /** doses converted to the extreme-dose rule's unit */
    private float onceDoseForEtRule;
    private float dailyDoseForEtRule;
    /** DoseCheckEnum type of a failed dose-rule unit conversion */
    private String doseCheckFail;
    /** DoseCheckEnum type of a failed extreme-dose unit conversion */
    private String extremeCheckFail;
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
