package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Route rule: its routes are the RouteInfo rows (parent_id = id).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("route_rule")
public class RouteRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** ContainType of the route list */
    private String contain;
}
