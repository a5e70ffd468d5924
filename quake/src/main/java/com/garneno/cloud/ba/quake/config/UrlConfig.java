package com.garneno.cloud.ba.quake.config;

import lombok.Getter;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Base addresses of the other services (settings url.psdUrl, url.prescriptionUrl, url.serviceUrl).
 * Callers append paths directly, so each value is kept with a trailing "/".
 */
@Getter
@Component
@ConfigurationProperties(prefix = "url")
public class UrlConfig {
    // organisation service
    private String psdUrl;
    // prescription service
    private String prescriptionUrl;
    private String serviceUrl;

    public void setPsdUrl(String psdUrl) {
        this.psdUrl = withSlash(psdUrl);
    }

    public void setPrescriptionUrl(String prescriptionUrl) {
        this.prescriptionUrl = withSlash(prescriptionUrl);
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = withSlash(serviceUrl);
    }

    private static String withSlash(String url) {
        return url == null || url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }
}
