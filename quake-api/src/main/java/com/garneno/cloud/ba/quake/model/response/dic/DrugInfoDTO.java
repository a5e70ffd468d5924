package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * Organ drug key for the package data look-up.
 */
@Data
public class DrugInfoDTO {
    private String drugCoding;
    private String organCode;
}
