package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: AddSmsTemplate 
* @Description: 短信模板管理 - 添加 - 事件总线
 */
public class AddSmsTemplate {
	private String msg;
	private String re;
	/**
	 * 
	* @Title: AddSmsTemplate 
	* @Description: 短信模板管理 - 添加 - 事件总线
	* @param @param re : 返回码
	* @param @param msg : 返回值
	 */
	public AddSmsTemplate(String re,String msg){
		// The constructor takes the return code first and the message second, while the fields are
		// declared in the opposite order.
		this.msg = msg;
		this.re = re;
	}
	public String getMsg(){
		return msg;
	}
	public String getRe(){
		return re;
	}
}
