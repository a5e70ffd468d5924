package com.garneno.cloud.ba.quake.domain.rule.ce.service.impl;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.ce.service.IConditionExpressionService;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.strategy.PreConditionStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Dispatches a pre-condition item to the PreConditionStrategy bean named after its ceType.
 */
@Service
public class ConditionExpressionServiceImpl implements IConditionExpressionService {
    private static final Logger log = LoggerFactory.getLogger(ConditionExpressionServiceImpl.class);

    /** ceType of a route condition (bean name of RouteStrategy) */
    public static final String CE_TYPE_ROUTE = "ROUTE";

    /** strategies by bean name, which is the ceType they evaluate */
    private final Map<String, PreConditionStrategy> strategies;

    public ConditionExpressionServiceImpl(Map<String, PreConditionStrategy> strategies) {
        this.strategies = new HashMap<>(strategies);
    }

    /**
     * An item of unknown or missing type does not restrict the rule, as a rule without conditions.
     */
    @Override
    public Boolean check(CEItem ceItem, Prescription px, Drug drug, Rule rule) {
        PreConditionStrategy strategy = ceItem.getCeType() == null ? null : strategies.get(ceItem.getCeType());
        if (strategy == null) {
            log.warn("未知的规则前提条件类型：{}，按无条件处理", ceItem.getCeType());
            return Boolean.TRUE;
        }
        return strategy.checkPreConditionByCeType(ceItem, px, drug, rule);
    }
}
