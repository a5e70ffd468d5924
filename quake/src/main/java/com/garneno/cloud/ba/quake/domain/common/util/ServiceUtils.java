package com.garneno.cloud.ba.quake.domain.common.util;

import com.garneno.cloud.ba.idic.api.OrgUseDrugRouteClient;
import com.garneno.cloud.ba.idic.api.PlatformDrugIngredientClient;
import com.garneno.cloud.ba.idic.api.PlatformUseDrugRouteClient;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.service.IUnitConversionFormulaService;
import com.garneno.cloud.ba.quake.domain.rule.ce.service.IConditionExpressionService;
import com.garneno.cloud.ba.quake.domain.rule.service.IAgeService;
import com.garneno.cloud.ba.quake.domain.rule.service.IAllergyService;
import com.garneno.cloud.ba.quake.domain.rule.service.IContraindicationService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDdiService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDiagnosisInfoService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDiagnosisService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDosageService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDuplicatetherapyService;
import com.garneno.cloud.ba.quake.domain.rule.service.IExtremeDoseRuleService;
import com.garneno.cloud.ba.quake.domain.rule.service.IFrequencyRuleService;
import com.garneno.cloud.ba.quake.domain.rule.service.IGenderService;
import com.garneno.cloud.ba.quake.domain.rule.service.IHumanClassifyService;
import com.garneno.cloud.ba.quake.domain.rule.service.IRouteService;
import com.garneno.cloud.ba.quake.domain.rule.service.IRuleCheckConfigDetailService;
import com.garneno.cloud.ba.quake.domain.rule.service.IRuleCheckConfigService;
import com.garneno.cloud.ba.quake.domain.rule.service.ITreatmentRuleService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugAmountLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugDurationLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugKindLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugQuantityLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugTakingAdvanceLimitService;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Static access to Spring beans for objects made outside Spring (executors built by reflection,
 * strategies, static utils). Usable once the application context has been created.
 */
@Component
public class ServiceUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        setContext(applicationContext);
    }

    private static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    private static <T> T bean(Class<T> type) {
        if (context == null) {
            throw new IllegalStateException("ServiceUtils used before the application context was set");
        }
        return context.getBean(type);
    }

    public static IConditionExpressionService getConditionExpressionService() {
        return bean(IConditionExpressionService.class);
    }

    public static IAgeService getIAgeService() {
        return bean(IAgeService.class);
    }

    public static IGenderService getIGenderService() {
        return bean(IGenderService.class);
    }

    public static IAllergyService getIAllergyService() {
        return bean(IAllergyService.class);
    }

    public static IContraindicationService getIContraindicationService() {
        return bean(IContraindicationService.class);
    }

    public static IDiagnosisService getIDiagnosisService() {
        return bean(IDiagnosisService.class);
    }

    public static IDiagnosisInfoService getIDiagnosisInfoService() {
        return bean(IDiagnosisInfoService.class);
    }

    public static IDosageService getRuleOrganIDosageService() {
        return bean(IDosageService.class);
    }

    public static IDuplicatetherapyService getIDuplicatetherapyService() {
        return bean(IDuplicatetherapyService.class);
    }

    public static IExtremeDoseRuleService getIExtremeDoseRuleService() {
        return bean(IExtremeDoseRuleService.class);
    }

    public static IFrequencyRuleService getIFrequencyRuleService() {
        return bean(IFrequencyRuleService.class);
    }

    public static IRouteService getIRouteService() {
        return bean(IRouteService.class);
    }

    public static ITreatmentRuleService getITreatmentRuleService() {
        return bean(ITreatmentRuleService.class);
    }

    public static IHumanClassifyService getIHumanClassifyService() {
        return bean(IHumanClassifyService.class);
    }

    public static IDdiService getIDdiService() {
        return bean(IDdiService.class);
    }

    public static IRuleCheckConfigService getIRuleCheckConfigService() {
        return bean(IRuleCheckConfigService.class);
    }

    public static IRuleCheckConfigDetailService getIRuleCheckConfigDetailService() {
        return bean(IRuleCheckConfigDetailService.class);
    }

    public static IUnitConversionFormulaService getIUnitConversionFormulaService() {
        return bean(IUnitConversionFormulaService.class);
    }

    public static PlatformDrugIngredientClient getIPlatformDrugIngredientClient() {
        return bean(PlatformDrugIngredientClient.class);
    }

    public static PlatformUseDrugRouteClient getPlatformUseDrugRouteClient() {
        return bean(PlatformUseDrugRouteClient.class);
    }

    public static OrgUseDrugRouteClient getOrgUseDrugRouteClient() {
        return bean(OrgUseDrugRouteClient.class);
    }

    public static IManageRuleDrugAmountLimitService getIManageRuleDrugAmountLimitService() {
        return bean(IManageRuleDrugAmountLimitService.class);
    }

    public static IManageRuleDrugKindLimitService getIManageRuleDrugKindLimitService() {
        return bean(IManageRuleDrugKindLimitService.class);
    }

    public static IManageRuleDrugQuantityLimitService getIManageRuleDrugQuantityLimitService() {
        return bean(IManageRuleDrugQuantityLimitService.class);
    }

    public static IManageRuleDrugDurationLimitService getIManageRuleDrugDurationLimitService() {
        return bean(IManageRuleDrugDurationLimitService.class);
    }

    public static IManageRuleDrugTakingAdvanceLimitService getIManageRuleDrugTakingAdvanceLimitService() {
        return bean(IManageRuleDrugTakingAdvanceLimitService.class);
    }
}
