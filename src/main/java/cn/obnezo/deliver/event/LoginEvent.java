package cn.obnezo.deliver.event;

/**
 * 登陆事件
 */
public class LoginEvent{
	private String msg;
	private String re;
	/**
	 * 登陆事件
	 * 
	 * @param re error code
	 * @param msg error message
	 */
	public LoginEvent(String re,String msg){
		// Takes (re, msg); the javadoc calls them an error code and an error message.
		this.re = re;
		this.msg = msg;
	}
	public String getMsg(){
		return msg;
	}
	public String getRe(){
		return re;
	}
}
