package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: DeleteSmsTemplate 
* @Description: 短信模板管理 - 删除 - 事件总线
 */
public class DeleteSmsTemplate {
	private String msg;
	private String re;
	/**
	 * 
	* @Title: DeleteSmsTemplate 
	* @Description: 短信模板管理 - 删除 - 事件总线
	* @param @param re : 返回码
	* @param @param msg :返回值
	 */
	public DeleteSmsTemplate(String re,String msg){
		// Arguments arrive as (re, msg); callers must pass the return code first, not in field
		// order.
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
