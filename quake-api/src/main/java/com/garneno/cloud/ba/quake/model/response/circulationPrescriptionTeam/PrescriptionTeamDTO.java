package com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam;

import java.util.Date;
import lombok.Data;

/**
 * An audit team of a client.
 */
@Data
public class PrescriptionTeamDTO {
    private Integer id;
    /** client (organ) code */
    private String clientId;
    private String teamName;
    /** PLATFORM or CUSTOM */
    private String teamType;
    /** position in the client's list, from 1 */
    private Integer sort;
    private String remark;
    private Date createTime;
    private Date updateTime;
}
