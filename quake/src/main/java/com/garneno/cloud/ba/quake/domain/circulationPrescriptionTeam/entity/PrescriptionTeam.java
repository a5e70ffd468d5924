package com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 审方团队：an audit team of a client (organ), listed in sort order. teamType is PLATFORM for the platform
 * team that audits for the client, CUSTOM for the client's own teams.
 */
@Data
@TableName("prescription_team")
public class PrescriptionTeam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** the platform team that audits for the client */
    public static final String TYPE_PLATFORM = "PLATFORM";

    /** a team the client defines itself */
    public static final String TYPE_CUSTOM = "CUSTOM";

    @TableId(type = IdType.AUTO)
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
