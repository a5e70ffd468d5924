package com.garneno.cloud.ba.quake.domain.rule.strategy;

import com.garneno.cloud.ba.quake.domain.rule.ce.service.impl.ConditionExpressionServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.strategy.Impl.RouteStrategy;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers the pre-condition strategies as beans named after the ceType each evaluates.
 */
@Configuration
public class PreConditionStrategyConfig {

    @Bean(ConditionExpressionServiceImpl.CE_TYPE_ROUTE)
    public PreConditionStrategy routeStrategy() {
        return new RouteStrategy();
    }
}
