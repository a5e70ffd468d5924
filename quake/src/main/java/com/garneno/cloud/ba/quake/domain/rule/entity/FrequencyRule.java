package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Frequency rule: the drug's frequency must lie between the min and max frequency codes.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("frequency_rule")
public class FrequencyRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    private String minFrequencyCode;

    private String maxFrequencyCode;
}
