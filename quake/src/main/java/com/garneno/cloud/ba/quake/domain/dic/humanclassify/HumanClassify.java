package com.garneno.cloud.ba.quake.domain.dic.humanclassify;

import lombok.Data;

/**
 * A population class of the patient (e.g. pregnant, elderly), by platform code.
 */
@Data
public class HumanClassify {
    private String code;
    private String name;
}
