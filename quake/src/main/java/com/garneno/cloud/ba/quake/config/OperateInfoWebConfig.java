/*
 * Reads the operator from three request headers before the handler runs, keeps it in
 * UserThreadLocal until the request completes, and supplies it to controller parameters that carry
 * @OperateInfoAnt and have an OperateInfo type. The argument resolver prefers the thread-local
 * copy and builds one from the headers only when none is set. fromHeaders is the one place the
 * header values are parsed.
 */
package com.garneno.cloud.ba.quake.config;

import com.garneno.cloud.ba.quake.api.user.annotate.OperateInfoAnt;
import com.garneno.cloud.ba.quake.domain.common.util.UserThreadLocal;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the sign-in service: the operator (organ code, user id, name) comes from request headers,
 * is put in UserThreadLocal for the request and handed to @OperateInfoAnt parameters.
 */
@Configuration
public class OperateInfoWebConfig implements WebMvcConfigurer {
    public static final String HEADER_ORGAN_CODE = "X-Organ-Code";
    public static final String HEADER_USER_ID = "X-User-Id";
    public static final String HEADER_USER_NAME = "X-User-Name";

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Registered without path patterns, so it runs for each handler Spring MVC dispatches.
        registry.addInterceptor(new HandlerInterceptor() {
            @Override
            public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
                // Returning true lets the request through; an operator object is set even when all
                // three headers are absent.
                UserThreadLocal.set(fromHeaders(request));
                return true;
            }

            @Override
            public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
                // Clearing here matters because servlet threads are pooled: without it the next
                // request on this thread could see this operator. afterCompletion also runs when
                // the handler threw.
                UserThreadLocal.remove();
            }
        });
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new HandlerMethodArgumentResolver() {
            @Override
            public boolean supportsParameter(MethodParameter parameter) {
                // Both checks are needed: the annotation on a parameter of another type is left to
                // other resolvers.
                return parameter.hasParameterAnnotation(OperateInfoAnt.class)
                        && OperateInfo.class.isAssignableFrom(parameter.getParameterType());
            }

            @Override
            public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                          NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
                OperateInfo operateInfo = UserThreadLocal.get();
                // The header fallback covers a request where the interceptor did not set a value.
                return operateInfo != null ? operateInfo : fromHeaders(webRequest.getNativeRequest(HttpServletRequest.class));
            }
        });
    }

    private static OperateInfo fromHeaders(HttpServletRequest request) {
        OperateInfo operateInfo = new OperateInfo();
        operateInfo.setOrganCode(request.getHeader(HEADER_ORGAN_CODE));
        String userId = request.getHeader(HEADER_USER_ID);
        // Absent, empty or non-digit ids become 0; e.g. "42" gives 42 and "-1" gives 0, as a sign
        // is not a digit. A digit string too long for a long makes Long.valueOf throw
        // NumberFormatException.
        operateInfo.setUserId(StringUtils.isNumeric(userId) ? Long.valueOf(userId) : 0L);
        String name = request.getHeader(HEADER_USER_NAME);
        // The name is URL-decoded as UTF-8 so non-ASCII names can travel in a header; a "+"
        // decodes to a space.
        operateInfo.setName(name == null ? null : URLDecoder.decode(name, StandardCharsets.UTF_8));
        return operateInfo;
    }
}
