/*
 * Holds an SMS request: an int type code such as an SmsType value, a mobile number, and an
 * optional verification code.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class Sms {
	
	public int type;
	public String mobile;
	public String code;
	
	public Sms(){
		
	}
	
	public Sms(int type,String mobile){
		this.type = type;
		this.mobile = mobile;
	}
	
	public Sms(int type,String mobile,String code){
		this.type = type;
		this.mobile = mobile;
		this.code = code;
	}

}
