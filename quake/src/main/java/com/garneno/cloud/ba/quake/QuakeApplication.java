/*
 * Starts the Spring Boot application with @Scheduled methods enabled, Feign proxies built only for
 * interfaces in the two listed packages, and one ServiceTemplate registered for injection.
 */
package com.garneno.cloud.ba.quake;

import com.imedcloud.common.web.template.service.ServiceTemplate;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 审方服务启动类：只启用本服务调用的远程客户端（字典服务、处方服务）
 */
@SpringBootApplication
@EnableScheduling
@EnableFeignClients(basePackages = {"com.garneno.cloud.ba.idic.api", "com.garneno.cloud.ba.quake.api.prescription"})
public class QuakeApplication {

    public static void main(String[] args) {
        SpringApplication.run(QuakeApplication.class, args);
    }

    // Created once by Spring and shared by each bean that injects a ServiceTemplate.
    @Bean
    public ServiceTemplate serviceTemplate() {
        return new ServiceTemplate();
    }
}
