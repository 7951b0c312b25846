package com.galnolix.lib.channel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  权限结果回调注解。会在 onRequestPermissionsResult 回调中接收到。
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    /**
     * 权限请求的唯一标识 REQUEST_CODE
     */
    int value();
}
