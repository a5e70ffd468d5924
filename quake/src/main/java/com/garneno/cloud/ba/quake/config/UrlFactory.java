package com.garneno.cloud.ba.quake.config;

import org.springframework.stereotype.Component;

/**
 * Gives static code the UrlConfig bean.
 */
@Component
public class UrlFactory {
    private static volatile UrlConfig urlConfig;

    public UrlFactory(UrlConfig urlConfig) {
        UrlFactory.urlConfig = urlConfig;
    }

    /** The UrlConfig bean; the name keeps the callers' capital G. */
    public static UrlConfig GetUrlConfig() {
        if (urlConfig == null) {
            throw new IllegalStateException("UrlConfig is not available before the Spring context has started");
        }
        return urlConfig;
    }
}
