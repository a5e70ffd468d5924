package com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam;

import lombok.Data;

/**
 * An audit team of a client.
 */
@Data
public class PrescriptionTeamDTO {

}
