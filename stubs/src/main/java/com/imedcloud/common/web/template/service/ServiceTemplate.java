// Stand-in for the shared library's ServiceTemplate (outside code, not available here).
package com.imedcloud.common.web.template.service;

/**
 * Injected by controllers but never called; the service registers it as a bean.
 */
public class ServiceTemplate {
}
