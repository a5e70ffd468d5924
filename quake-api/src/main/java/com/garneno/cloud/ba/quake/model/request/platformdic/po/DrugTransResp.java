package com.garneno.cloud.ba.quake.model.request.platformdic.po;

import com.dur.api.pojo.durprescription.DrugErrorInfo;
import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugDTO;
import java.util.List;
import lombok.Data;

/**
 * Result of drugsTransHisToDur: the converted drugs and one error entry per failing drug.
 */
@Data
public class DrugTransResp {
    private boolean successful;
    private List<DrugErrorInfo> msg;
    private List<PlaDrugDTO> drugList;
}
