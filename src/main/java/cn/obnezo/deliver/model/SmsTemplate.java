package cn.obnezo.deliver.model;

/**
* @ClassName: SmsTemplate 
* @Description: 短信模板管理 - 界面
 */
public class SmsTemplate {
	private String id;
	private String msg;
	private String user_id;
	/**
	 * 
	* @Title: SmsTemplate 
	* @Description: 短信模板界面的实体类
	* @param @param id:短信模板的id
	* @param @param user_id : 用户id
	* @param @param msg : 短信模板内容
	 */
	public SmsTemplate(String id,String user_id,String msg){
		// Parameters run (id, user_id, msg), but fields are declared id, msg, user_id.
		this.id = id;
		this.msg = msg;
		this.user_id = user_id;
	}
	public String getId(){
		return id;
	}
	public String getMsg(){
		return msg;
	}
	public String getUser_id(){
		return user_id;
	}
}
