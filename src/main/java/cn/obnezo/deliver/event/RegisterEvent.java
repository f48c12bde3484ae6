package cn.obnezo.deliver.event;

/**
 * 注册返回响应事件
 */
public class RegisterEvent {
	private String msg;
	private String re;
	private String phone;
	private String pwd;
	
	
	/**
	 * 输入注册信息类
	 * 
	 * @param re 错误码
	 * @param msg 返回信息
	 * @param phone 手机号
	 * @param pwd 密码
	 */
	public RegisterEvent(String re,String msg ,String phone ,String pwd){
		// The password is carried in plain form alongside the phone number to whoever receives
		// this event.
		this.re = re;
		this.msg = msg;
		this.phone = phone;
		this.pwd = pwd;
	}


	public String getMsg() {
		return msg;
	}

	public String getRe() {
		return re;
	}


	public String getPhone() {
		return phone;
	}


	public String getPwd() {
		return pwd;
	}
	
	
}
