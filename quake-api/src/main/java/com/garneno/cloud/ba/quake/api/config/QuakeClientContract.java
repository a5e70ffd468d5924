/*
 * Builds Feign method metadata from Spring MVC annotations, but drops parameters that the server
 * fills itself. A parameter is treated as handled without being registered when it carries
 * @OperateInfoAnt, or when its type is or inherits a servlet request or response. Every other
 * parameter goes to the normal Spring MVC handling.
 */
package com.garneno.cloud.ba.quake.api.config;

import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;

import feign.MethodMetadata;

import java.lang.annotation.Annotation;
import java.util.List;

import org.springframework.cloud.openfeign.AnnotatedParameterProcessor;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.core.convert.ConversionService;

/**
 * Spring MVC contract that leaves out the parameters only the server side can fill:
 * {@code @OperateInfoAnt} operators and servlet request/response objects.
 */
public class QuakeClientContract extends SpringMvcContract {

    private static final String[] SERVER_ONLY_TYPES = {
            "javax.servlet.ServletRequest", "javax.servlet.ServletResponse"};

    public QuakeClientContract(List<AnnotatedParameterProcessor> processors, ConversionService conversionService) {
        super(processors, conversionService);
    }

    @Override
    protected boolean processAnnotationsOnParameter(MethodMetadata data, Annotation[] annotations, int paramIndex) {
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == OperateInfoAnt.class) {
                // Returning true marks the parameter as handled by an HTTP annotation, so Feign
                // does not take it as the request body. Because nothing is added to the metadata,
                // the argument is never sent.
                return true;
            }
        }
        // The type check applies even without any annotation, for example the HttpServletResponse
        // parameter of CommonRuleClient.download.
        if (isServerOnlyType(data.method().getParameterTypes()[paramIndex])) {
            return true;
        }
        return super.processAnnotationsOnParameter(data, annotations, paramIndex);
    }

    // By name, so clients need no servlet API on their class path.
    private static boolean isServerOnlyType(Class<?> type) {
        // Walks up the superclass chain. Interfaces are checked inside isServerOnlyName, so a
        // class implementing HttpServletRequest matches through ServletRequest.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (isServerOnlyName(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isServerOnlyName(Class<?> type) {
        for (String name : SERVER_ONLY_TYPES) {
            if (name.equals(type.getName())) {
                return true;
            }
        }
        // Recurses into superinterfaces. For example, HttpServletResponse matches because it
        // extends ServletResponse.
        for (Class<?> i : type.getInterfaces()) {
            if (isServerOnlyName(i)) {
                return true;
            }
        }
        return false;
    }
}
