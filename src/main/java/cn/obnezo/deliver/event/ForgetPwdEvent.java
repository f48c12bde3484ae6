package cn.obnezo.deliver.event;

/**
 * 忘记密码返回信息 
 */
public class ForgetPwdEvent  {
	private String re;
	private String msg;
	/**
	 * 忘记密码返回信息 
	 * 
	 * @param re 错误码
	 * @param msg 返回信息
	 */
	public ForgetPwdEvent(String re,String msg){
		// Order is (re, msg), the same as LoginEvent.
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
