// Stand-in for the CDSS service's DiseaseMatchResp (outside code, not available here).
package com.garneno.jk.intelligence.range.response;

import lombok.Data;

import java.util.List;

/**
 * CDSS match of one diagnosis; an empty cdssDiseaseData means no counterpart was found.
 */
@Data
public class DiseaseMatchResp {

    private String requestNo;

    private String icdCode;

    private String diseaseName;

    private String icdVersion;

    private List<CdssDiseaseResp> cdssDiseaseData;

    /**
     * One disease range the diagnosis belongs to.
     */
    @Data
    public static class CdssDiseaseResp {

        private String rangeCode;

        private String rangeName;

        private String type;
    }
}
