package com.garneno.cloud.ba.quake.model.request.pharmacistPrescription;

import lombok.Data;

/**
 * Audit team to save (request of PharmacistPrescriptionClient.savePrescriptionTeam).
 */
@Data
public class PrescriptionTeamVO {

}
