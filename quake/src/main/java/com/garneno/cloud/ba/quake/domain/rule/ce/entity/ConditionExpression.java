package com.garneno.cloud.ba.quake.domain.rule.ce.entity;

import java.util.List;

import lombok.Data;

/**
 * A rule's pre-condition, parsed from Rule.getConditionExpressionString(); all items must hold.
 */
@Data
public class ConditionExpression {
    private List<CEItem> ceList;
}
