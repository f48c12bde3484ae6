package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: EditSmsTemplate 
* @Description: 短信模板管理 - 编辑 - 事件总线
 */
public class EditSmsTemplate {
	private String msg;
	private String re;
	/**
	 * 
	* @Title: EditSmsTemplate 
	* @Description: 短信模板管理 - 编辑 - 事件总线
	* @param @param re ：返回码
	* @param @param msg ：返回值
	 */
	public EditSmsTemplate(String re,String msg){
		// Arguments arrive as (re, msg); swapping them would show the return code as the message.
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
