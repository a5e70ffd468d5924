package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Doctor condition of a management limit rule.
 */
@Data
public class ManageDoctorInfoVO {

}
