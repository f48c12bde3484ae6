package cn.obnezo.deliver.model;

import java.util.List;

/**
 * 
* @ClassName: SendSms 
* @Description: 发送短信群发调用接口生成的实体类
 */
public class SendSms {
	private SendSmsUser sms;
	private List<SendSmsList> send;
	/**
	 * 
	* @Title: SendSms 
	* @Description: 发送短信群发调用接口生成的实体类
	* @param sms :短信内容
	* @param send :需要群发的联系人列表
	 */
	public SendSms(SendSmsUser sms,List<SendSmsList> send){
		// Both parts are stored by reference; the list is not copied.
		this.sms = sms;
		this.send = send;
	}
	public SendSmsUser getSms(){
		return sms;
	}
	public List<SendSmsList> getSend(){
		return send;
	}
}
