/*
 * Holds one public static mutable flag, enabled, which starts as true.
 */
package com.talverio.android.frame;

/**
 * 全局配置
 */
@Deprecated
public class AppBuildConfig {

    public static boolean enabled = true;


}
