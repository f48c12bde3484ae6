package cn.obnezo.deliver.event;

/**
* @ClassName: SmsSpareEvent 
* @Description: 请求余额和今天已经发送的短信 - 事件总线
 */
public class SmsSpareEvent {
	private String msg;
	private String re;
	private String smsSpare;
	private String smsToday;
	/**
	 * 
	* @Title: SmsSpareEvent 
	* @Description: 请求余额和今天已经发送的短信 - 事件总线
	* @param @param msg :返回的内容
	* @param @param re :返回码
	* @param @param smsSpare : 余额
	* @param @param smsToday :今天发送的短信数量
	 */
	public SmsSpareEvent(String msg,String re,String smsSpare,String smsToday){
		// Order is (msg, re, ...); the balance and today's count stay strings and must be parsed
		// before use.
		this.msg = msg;
		this.re = re;
		this.smsSpare = smsSpare;
		this.smsToday = smsToday;
	}
	public String getMsg(){
		return msg;
	}
	public String getRe(){
		return re;
	}
	public String getSmsSpare(){
		return smsSpare;
	}
	public String getSmsToday(){
		return smsToday;
	}
}
