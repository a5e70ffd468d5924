package com.garneno.cloud.ba.quake.model.request.dic;

import lombok.Data;

/**
 * Prescription view object (PrescriptionAssembler.toDTO does not read it).
 */
@Data
public class PrescriptionVO {

}
