/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class PayListBean {
}
