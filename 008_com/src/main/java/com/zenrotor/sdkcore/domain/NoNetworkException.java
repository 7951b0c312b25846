package com.zenrotor.sdkcore.domain;

import java.io.IOException;

/**
 * 无网络异常类
 */
public class NoNetworkException extends IOException {
}
