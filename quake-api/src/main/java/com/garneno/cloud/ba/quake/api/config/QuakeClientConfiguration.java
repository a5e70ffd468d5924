/*
 * Supplies the Feign Contract for each quake client that names this class as its configuration. It
 * gathers the registered parameter processors and a conversion service and hands both to
 * QuakeClientContract.
 */
package com.garneno.cloud.ba.quake.api.config;

import feign.Contract;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cloud.openfeign.AnnotatedParameterProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.core.convert.ConversionService;
import org.springframework.format.support.DefaultFormattingConversionService;

/**
 * Feign configuration of the quake clients (set per client, deliberately not a @Configuration).
 */
public class QuakeClientConfiguration {

    @Bean
    public Contract feignContract(ObjectProvider<AnnotatedParameterProcessor> processors,
                                  @Qualifier("feignConversionService") ObjectProvider<ConversionService> conversionService) {
        List<AnnotatedParameterProcessor> list = new ArrayList<>();
        // orderedStream sorts the processors by their declared order, so the contract tries them
        // in that order.
        processors.orderedStream().forEach(list::add);
        // Falls back to a new DefaultFormattingConversionService when no feignConversionService
        // bean is available.
        return new QuakeClientContract(list, conversionService.getIfAvailable(DefaultFormattingConversionService::new));
    }
}
