package com.garneno.cloud.ba.quake.model.request.platformdic.vo;

import java.util.List;
import lombok.Data;

/**
 * Hospital drugs to convert to platform drugs.
 */
@Data
public class DrugTransVO {
    private String hospitalCode;
    private List<OrgDrugVO> drugList;
}
