/*
 * Annotation carrying a plugin name, kept at run time for reflection.
 */
package plugin.info;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义注解，用来获取插件名称
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface PluginName {
    String pluginName();
}
